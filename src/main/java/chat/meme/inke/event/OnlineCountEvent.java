/*
 * Immutable event carrying one int count, fixed at construction.
 */
package chat.meme.inke.event;

public class OnlineCountEvent {
    public final int count;

    public OnlineCountEvent(int count) {
        this.count = count;
    }
}
