/*
 * Wraps one mutable long set from the constructor's uid argument.
 */
package chat.meme.inke.moments;

public class UidHolder {
    public long value;

    public UidHolder(long uid) {
        this.value = uid;
    }
}
