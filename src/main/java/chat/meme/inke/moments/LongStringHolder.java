/*
 * Pairs a mutable long with a string; the one-argument constructor leaves the string null.
 */
package chat.meme.inke.moments;

public class LongStringHolder {
    public long value;
    public String text;

    public LongStringHolder(long value) {
        this.value = value;
    }

    public LongStringHolder(long value, String text) {
        this.value = value;
        this.text = text;
    }
}
