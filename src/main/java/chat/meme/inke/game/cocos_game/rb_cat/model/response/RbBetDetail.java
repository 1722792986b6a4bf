/*
 * Three int arrays, one per cat. Each is null when absent and is returned as the stored array
 * rather than a copy.
 */
package chat.meme.inke.game.cocos_game.rb_cat.model.response;

import androidx.annotation.Keep;

/**
 * Chip values already bet, per cat.
 */
@Keep
public class RbBetDetail {
    private int[] blueCat;
    private int[] redCat;
    private int[] whiteCat;

    public int[] getBlueCat() {
        return blueCat;
    }

    public int[] getRedCat() {
        return redCat;
    }

    public int[] getWhiteCat() {
        return whiteCat;
    }
}
