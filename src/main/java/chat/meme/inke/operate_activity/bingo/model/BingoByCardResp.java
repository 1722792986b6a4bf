/*
 * Response to a card purchase. It adds the drawn balls as a single string, a count, the total
 * bonus and accessors for the cardCount field it inherits from BingoCardList.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;

@Keep
public class BingoByCardResp extends BingoCardList {
    private String ballList;
    private int num;
    private int totalBonus;

    public String getBallList() {
        return ballList;
    }

    /**
     * cardCount is declared in BingoCardList; these accessors read and write that inherited field.
     */
    public int getCardCount() {
        return cardCount;
    }

    public int getNum() {
        return num;
    }

    public int getTotalBonus() {
        return totalBonus;
    }

    public void setBallList(final String ballList) {
        this.ballList = ballList;
    }

    public void setCardCount(final int cardCount) {
        this.cardCount = cardCount;
    }

    public void setNum(final int num) {
        this.num = num;
    }

    public void setTotalBonus(final int totalBonus) {
        this.totalBonus = totalBonus;
    }
}
