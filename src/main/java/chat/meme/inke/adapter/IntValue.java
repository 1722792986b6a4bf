/*
 * Holds one mutable int that starts at 15 when built with no argument.
 */
package chat.meme.inke.adapter;

public class IntValue {
    public IntValue(final int value) {
        mValue = value;
    }

    public IntValue() {
        this(15);
    }

    public void setValue(final int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    private int mValue = 0;
}
