/*
 * Event with one public int count copied from its constructor argument.
 */
package chat.meme.inke.event;

public class CountUpdateEvent {
    public int count;

    public CountUpdateEvent(int count) {
        this.count = count;
    }
}
