/*
 * Empty event class whose type is its only content.
 */
package chat.meme.inke.event;

public class NoticeEvent {
}
