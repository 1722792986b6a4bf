/*
 * Immutable pair of a boolean and a long, both set once.
 */
package chat.meme.inke.moments;

public class BoolLongHolder {
    public final boolean flag;
    public final long value;

    public BoolLongHolder(boolean flag, long value) {
        this.flag = flag;
        this.value = value;
    }
}
