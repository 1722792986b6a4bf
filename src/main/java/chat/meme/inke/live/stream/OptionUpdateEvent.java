package chat.meme.inke.live.stream;

/**
 * Posted on EventBus when the stream option stored under key has changed.
 */
public class OptionUpdateEvent {
    public final String key;

    public OptionUpdateEvent(String key) {
        this.key = key;
    }
}
