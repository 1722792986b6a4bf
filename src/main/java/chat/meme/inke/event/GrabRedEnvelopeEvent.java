package chat.meme.inke.event;

/**
 * Asks the room to grab the red envelope of the given pool.
 */
public class GrabRedEnvelopeEvent {
    public final String poolId;

    public GrabRedEnvelopeEvent(String poolId) {
        this.poolId = poolId;
    }
}
