/*
 * Immutable event carrying one int count, fixed at construction.
 */
package chat.meme.inke.event;

public class TotalCountEvent {
    public final int count;

    public TotalCountEvent(int count) {
        this.count = count;
    }
}
