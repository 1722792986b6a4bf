/*
 * Event keeping one final boolean flag, taken from the first constructor argument.
 */
package chat.meme.inke.event;

public class FlagAndNameEvent {
    public final boolean flag;

    public FlagAndNameEvent(boolean flag, String name) {
        this.flag = flag;
    }
}
