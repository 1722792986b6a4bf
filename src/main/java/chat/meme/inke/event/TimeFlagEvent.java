/*
 * Immutable event pairing a long time with a boolean flag.
 */
package chat.meme.inke.event;

public class TimeFlagEvent {
    public final long time;
    public final boolean flag;

    public TimeFlagEvent(long time, boolean flag) {
        this.time = time;
        this.flag = flag;
    }
}
