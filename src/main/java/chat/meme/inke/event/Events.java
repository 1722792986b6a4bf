package chat.meme.inke.event;

/**
 * Holder of the event kinds that code names as {@code Events.X}.
 */
public class Events {

    /**
     * Kind of money change reported by MoneyChangeEvent.type.
     */
    public enum MoneyChangeType {
        blance_changed,
        ticket_changed,
        vcurrency_changed,
    }
}
