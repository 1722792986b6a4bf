/*
 * Mutable boolean box whose public value field callers read and overwrite directly.
 */
package chat.meme.inke.pk;

public class BoolHolder {
    public boolean value;

    public BoolHolder(boolean value) {
        this.value = value;
    }
}
