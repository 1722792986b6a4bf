/*
 * Event carrying one public long time set by its constructor.
 */
package chat.meme.inke.event;

public class TimestampEvent {
    public long time;

    public TimestampEvent(long time) {
        this.time = time;
    }
}
