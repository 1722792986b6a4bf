/*
 * Immutable wrapper holding a single boolean value that is fixed at construction.
 */
package chat.meme.inke.gift.holder;

public class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
