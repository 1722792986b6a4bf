/*
 * Event carrying one public boolean flag set by its constructor.
 */
package chat.meme.inke.event;

public class MuteEvent {
    public boolean flag;

    public MuteEvent(boolean flag) {
        this.flag = flag;
    }
}
