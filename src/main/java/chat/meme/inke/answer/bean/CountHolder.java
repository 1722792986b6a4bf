/*
 * Immutable wrapper for one int count, set by the constructor and read through getValue.
 */
package chat.meme.inke.answer.bean;

public class CountHolder {



    public CountHolder(int count) {
        this.value = count;
    }

    private int value;

    public int getValue() {
        return value;
    }

}
