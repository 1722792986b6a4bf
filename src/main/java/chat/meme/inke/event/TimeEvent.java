/*
 * Event keeping one public long time, taken from the constructor's first argument.
 */
package chat.meme.inke.event;

public class TimeEvent {

    public long time;

    public TimeEvent(long time, boolean cancel) {
        this.time = time;
    }
}
