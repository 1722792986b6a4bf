/*
 * Empty event class whose type alone carries its meaning.
 */
package chat.meme.inke.event;

public class ShowEvent {
}
