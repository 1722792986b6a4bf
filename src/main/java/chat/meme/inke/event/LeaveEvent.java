/*
 * Empty event class with no fields or explicit constructor.
 */
package chat.meme.inke.event;

public class LeaveEvent {
}
