/*
 * Event carrying one public boolean flag set by its constructor.
 */
package chat.meme.inke.event;

public class FlagEvent {
    public boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
