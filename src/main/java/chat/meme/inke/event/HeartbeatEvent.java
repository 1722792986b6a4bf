/*
 * Empty event class whose type alone is meaningful.
 */
package chat.meme.inke.event;

public class HeartbeatEvent {
}
