/*
 * Immutable event pairing a long amount with an enabled flag; the one-argument constructor sets
 * enabled to true.
 */
package chat.meme.inke.event;

public class TimedToggleEvent {
    public final long amount;
    public final boolean enabled;

    public TimedToggleEvent(long amount){
        this(amount, true);
    }

    public TimedToggleEvent(long amount, boolean enabled) {
        this.amount = amount;
        this.enabled = enabled;
    }
}
