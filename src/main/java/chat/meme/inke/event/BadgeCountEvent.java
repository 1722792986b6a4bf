/*
 * Event carrying one mutable int count, set by its constructor.
 */
package chat.meme.inke.event;

public class BadgeCountEvent {
    public int count;

    public BadgeCountEvent(int count) {
        this.count = count;
    }
}
