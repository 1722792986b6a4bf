/*
 * Event with a public boolean enabled; the constructor replaces its false initializer.
 */
package chat.meme.inke.event;

public class EnabledStateEvent {

    public boolean enabled = false;

    public EnabledStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
