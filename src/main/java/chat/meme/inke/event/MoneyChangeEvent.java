/*
 * Immutable event recording a money change type, a long amount and a success flag, plus its
 * creation time.
 */
package chat.meme.inke.event;

import android.os.SystemClock;

public class MoneyChangeEvent {
    public final Events.MoneyChangeType type;
    public final long amount;
    public final boolean success;
    public final long createdAt;

    public MoneyChangeEvent(Events.MoneyChangeType type, long amount, boolean success) {
        this.type = type;
        this.amount = amount;
        this.success = success;
        // uptimeMillis counts from boot and excludes deep sleep, so createdAt is not a wall-clock
        // time.
        this.createdAt = SystemClock.uptimeMillis();
    }
}
