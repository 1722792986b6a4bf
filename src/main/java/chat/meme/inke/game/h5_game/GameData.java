/*
 * Response body for the start and exit game requests, carrying a play id that is read back through
 * IGameModel.
 */
package chat.meme.inke.game.h5_game;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.JavaBaseResponse;

@Keep
public class GameData extends JavaBaseResponse implements IGameModel {

    private String playId;

    @Override
    public String getPlayId() {
        return playId;
    }
}
