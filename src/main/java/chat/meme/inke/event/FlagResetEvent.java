/*
 * Event with a public boolean flag; the constructor always overwrites its false initializer.
 */
package chat.meme.inke.event;

public class FlagResetEvent {
    public boolean flag = false;

    public FlagResetEvent(boolean flag) {
        this.flag = flag;
    }
}
