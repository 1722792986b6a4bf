/*
 * Event with a public boolean flag; the constructor overwrites its false initializer.
 */
package chat.meme.inke.event;

public class ToggleSwitchEvent {
    public boolean flag = false;

    public ToggleSwitchEvent(boolean flag) {
        this.flag = flag;
    }
}
