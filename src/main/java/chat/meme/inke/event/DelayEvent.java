/*
 * Event holding one long time value supplied through its constructor.
 */
package chat.meme.inke.event;

public class DelayEvent {
    public long time;

    public DelayEvent(long time) {
        this.time = time;
    }
}
