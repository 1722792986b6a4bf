/*
 * Empty event class whose type carries its whole meaning.
 */
package chat.meme.inke.event;

public class ReconnectEvent {
}
