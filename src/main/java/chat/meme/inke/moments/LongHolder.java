/*
 * Wraps one mutable long value that is set at construction.
 */
package chat.meme.inke.moments;

public class LongHolder {
    public long value;

    public LongHolder(long value) {
        this.value = value;
    }
}
