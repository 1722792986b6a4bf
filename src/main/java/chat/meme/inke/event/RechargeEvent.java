package chat.meme.inke.event;

/**
 * Result of a recharge.
 */
public class RechargeEvent {
    public final boolean success;

    public RechargeEvent(boolean success) {
        this.success = success;
    }
}
