/*
 * Event carrying one public boolean flag set by its constructor.
 */
package chat.meme.inke.event;

public class ToggleStateEvent {
    public boolean flag;

    public ToggleStateEvent(boolean flag) {
        this.flag = flag;
    }
}
