/*
 * Holds one bingo card's balls, its card number, how many of its balls have been shaken and a
 * highlight flag. Its ordering ranks cards by match count, then by card number, and the presenter
 * sorts and then reverses cards with it.
 */
package chat.meme.inke.operate_activity.bingo.gaming;

import java.util.Arrays;

public class BingoCard implements Comparable<BingoCard> {
    private int[] balls;
    private int number;
    private int matchedCount;
    private boolean highlighted;

    /**
     * More matches ranks higher, and a tie falls back to card number; for example, card 4 and card
     * 2 with 3 matches each order 2 before 4.
     */
    @Override
    public int compareTo(BingoCard o) {
        if (matchedCount > o.matchedCount)
            return 1;
        else if (matchedCount == o.matchedCount)
            return Integer.compare(number, o.number);
        else
            return -1;
    }

    /**
     * Two cards are equal when their ball arrays match element by element and their match counts
     * agree; card number and highlight are ignored.
     */
    public boolean equals(Object obj) {
        if (obj instanceof BingoCard) {
            return Arrays.equals(balls, ((BingoCard) obj).balls) && matchedCount == ((BingoCard) obj).matchedCount;
        } else {
            return super.equals(obj);
        }
    }

    public int[] getBalls() {
        return balls;
    }

    public int getNumber() {
        return number;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setBalls(int[] balls) {
        this.balls = balls;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setMatchedCount(int matchedCount) {
        this.matchedCount = matchedCount;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
