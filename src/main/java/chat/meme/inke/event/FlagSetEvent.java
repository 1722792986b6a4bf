/*
 * Event carrying one boolean flag, replaced from the constructor argument at creation.
 */
package chat.meme.inke.event;

public class FlagSetEvent {
    public boolean flag = false;

    public FlagSetEvent(boolean flag) {
        this.flag = flag;
    }
}
