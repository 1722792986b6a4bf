/*
 * Holds two int values, left and right, with getters only; nothing in the class assigns them, so
 * they stay 0 unless set from outside it.
 */
package chat.meme.inke.operate_activity.bingo.model;

public class IntPair {

    private int left;
    private int right;

    public int getRight() {
        return this.right;
    }

    public int getLeft() {
        return this.left;
    }
}
