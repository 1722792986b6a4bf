/*
 * Empty event class with no fields; its type carries the meaning.
 */
package chat.meme.inke.event;

public class JoinRoomEvent {
}
