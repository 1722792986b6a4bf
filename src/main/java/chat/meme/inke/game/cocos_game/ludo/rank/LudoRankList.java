package chat.meme.inke.game.cocos_game.ludo.rank;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A page of the ludo rank list with the logged-in user's own row.
 */
@Keep
public class LudoRankList {
    public List<LudoRank> list;
    private LudoRank userInfo;

    public LudoRank getUserInfo() {
        return this.userInfo;
    }
}
