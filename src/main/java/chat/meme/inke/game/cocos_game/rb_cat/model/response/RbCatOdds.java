/*
 * Odds per cat as strings that callers must parse. Each getter returns null while its field is
 * unset.
 */
package chat.meme.inke.game.cocos_game.rb_cat.model.response;

import androidx.annotation.Keep;

/**
 * Red-blue cat odds per side.
 */
@Keep
public class RbCatOdds {
    private String blueCat;
    private String redCat;
    private String whiteCat;

    public String getBlueCat() {
        return blueCat;
    }

    public String getRedCat() {
        return redCat;
    }

    public String getWhiteCat() {
        return whiteCat;
    }
}
