package chat.meme.inke.game.cocos_game.rb_cat.model;

import androidx.annotation.Keep;

/**
 * The card drawn for one cat of a red-blue cat round.
 */
@Keep
public class RbCatFinger {
    private int betColor;
    private String betOption;
    private int cardNum;

    public int getBetColor() {
        return betColor;
    }

    public String getBetOption() {
        return betOption;
    }

    public int getCardNum() {
        return cardNum;
    }
}
