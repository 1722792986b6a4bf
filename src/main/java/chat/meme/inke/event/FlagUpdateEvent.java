/*
 * Event wrapping a single boolean flag passed to its constructor.
 */
package chat.meme.inke.event;

public class FlagUpdateEvent {
    public boolean flag;

    public FlagUpdateEvent(boolean flag) {
        this.flag = flag;
    }
}
