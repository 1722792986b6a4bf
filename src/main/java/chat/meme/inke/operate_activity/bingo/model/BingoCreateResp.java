/*
 * Response to creating a game; it adds the new game's BingoGameInfo to the activity text inherited
 * from RespBase.
 */
package chat.meme.inke.operate_activity.bingo.model;

import androidx.annotation.Keep;

@Keep
public class BingoCreateResp extends RespBase {
    private BingoGameInfo bingoGameInfo;

    public BingoGameInfo getBingoGameInfo() {
        return bingoGameInfo;
    }
}
