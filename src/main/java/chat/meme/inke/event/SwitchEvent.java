/*
 * Event carrying one public boolean flag set by its constructor.
 */
package chat.meme.inke.event;

public class SwitchEvent {
    public boolean flag;

    public SwitchEvent(boolean flag) {
        this.flag = flag;
    }
}
