/*
 * Field-less event class constructed with a boolean argument.
 */
package chat.meme.inke.event;

public class ScreenStateEvent {
    public ScreenStateEvent(boolean on_off) {
    }
}
