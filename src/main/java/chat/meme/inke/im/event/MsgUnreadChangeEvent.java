package chat.meme.inke.im.event;

/**
 * The unread IM messages may have changed (new message, conversation read or removed, IM page
 * closed).
 */
public class MsgUnreadChangeEvent {
}
