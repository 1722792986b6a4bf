package chat.meme.inke.event;

/**
 * Kind of money change reported by MoneyChangeEvent.type.
 */
public enum Events$MoneyChangeType {
    blance_changed,
    ticket_changed,
    vcurrency_changed,
}
