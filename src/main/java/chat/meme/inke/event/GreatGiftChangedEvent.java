package chat.meme.inke.event;

/**
 * State of the great gift animation; status 0 means it has ended.
 */
public class GreatGiftChangedEvent {
    public final int status;

    public GreatGiftChangedEvent(int status) {
        this.status = status;
    }
}
