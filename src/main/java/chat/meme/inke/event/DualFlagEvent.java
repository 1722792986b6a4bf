/*
 * Event carrying two independent booleans, flagA and flagB, in constructor order.
 */
package chat.meme.inke.event;

public class DualFlagEvent {
    public boolean flagA;
    public boolean flagB;

    public DualFlagEvent(boolean flagA, boolean flagB) {
        this.flagA = flagA;
        this.flagB = flagB;
    }
}
