/*
 * DBFlow model recording a game id and play time, with a generated-style id and a no-argument
 * constructor for DBFlow.
 */
package chat.meme.inke.home.game;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class HomeGameTable extends BaseModel {

    public int id;

    public int gameId;

    public long playTime;

    public HomeGameTable(int gameId, long playTime) {
        this.gameId = gameId;
        this.playTime = playTime;
    }

    public HomeGameTable() {
    }
}
