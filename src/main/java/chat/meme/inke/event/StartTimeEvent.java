/*
 * Immutable event carrying one long time, fixed at construction.
 */
package chat.meme.inke.event;

public class StartTimeEvent {
    public final long time;

    public StartTimeEvent(long time) {
        this.time = time;
    }
}
