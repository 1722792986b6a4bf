/*
 * Field-less event class with only an implicit default constructor.
 */
package chat.meme.inke.event;

public class HideKeyboardEvent {
}
