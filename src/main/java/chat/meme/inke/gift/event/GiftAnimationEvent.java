/*
 * Immutable event carrying an animation type, a timestamp and an optional action that a matching
 * subscriber runs.
 */
package chat.meme.inke.gift.event;

@Deprecated
public class GiftAnimationEvent {
    public final int type;
    public final long timestamp;
    public final Runnable action;

    public GiftAnimationEvent(int type, long timestamp, Runnable action) {
        this.type = type;
        this.timestamp = timestamp;
        this.action = action;
    }
}
