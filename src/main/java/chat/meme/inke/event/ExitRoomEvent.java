/*
 * Empty event class with no fields; only its type carries meaning.
 */
package chat.meme.inke.event;

public class ExitRoomEvent {
}
