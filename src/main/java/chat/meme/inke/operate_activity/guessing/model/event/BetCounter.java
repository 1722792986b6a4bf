/*
 * Immutable holder for one int count, set only in the constructor.
 */
package chat.meme.inke.operate_activity.guessing.model.event;

public class BetCounter {
    private int count;

    public BetCounter(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
