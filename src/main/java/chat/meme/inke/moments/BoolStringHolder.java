/*
 * Mutable pair of a boolean and a string, both publicly writable.
 */
package chat.meme.inke.moments;

public class BoolStringHolder {
    public boolean flag;
    public String text;

    public BoolStringHolder(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
