/*
 * Field-less event class constructed with a boolean argument.
 */
package chat.meme.inke.event;

public class ToggleEvent {
    public ToggleEvent(boolean on) {
    }
}
