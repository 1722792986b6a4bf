/*
 * Event keeping a single public long time, taken from the first constructor argument.
 */
package chat.meme.inke.event;

public class ExpireEvent {
    public long time;

    public ExpireEvent(long time, long expires, String token) {
        this.time = time;
    }
}
