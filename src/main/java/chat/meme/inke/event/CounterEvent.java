/*
 * Event with a public int count; the constructor always overwrites its zero initializer.
 */
package chat.meme.inke.event;

public class CounterEvent {
    public int count = 0;

    public CounterEvent(int count) {
        this.count = count;
    }
}
