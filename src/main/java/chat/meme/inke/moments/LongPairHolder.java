/*
 * Wraps one mutable long value that is set from the constructor.
 */
package chat.meme.inke.moments;

public class LongPairHolder {
    public long value;

    public LongPairHolder(long value, long value2) {
        this.value = value;
    }
}
