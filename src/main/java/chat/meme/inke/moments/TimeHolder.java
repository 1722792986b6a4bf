/*
 * Wraps one mutable long set from the constructor's time argument.
 */
package chat.meme.inke.moments;

public class TimeHolder {
    public long value;

    public TimeHolder(long time) {
        this.value = time;
    }
}
