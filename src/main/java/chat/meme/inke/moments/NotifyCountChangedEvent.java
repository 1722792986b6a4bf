package chat.meme.inke.moments;

/**
 * Posted by the notification tabs after they loaded or cleared entries.
 */
public class NotifyCountChangedEvent {
}
