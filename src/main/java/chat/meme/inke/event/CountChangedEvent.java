/*
 * Immutable event carrying one int count, fixed at construction time.
 */
package chat.meme.inke.event;

public class CountChangedEvent {
    public final int count;

    public CountChangedEvent(int count) {
        this.count = count;
    }
}
