/*
 * Plain data holder for an award message: four int fields keyed by game and session number.
 */
package chat.meme.inke.operate_activity.fomo_3d.model;

import androidx.annotation.Keep;

@Keep
public class Fomo3DAwardMessage {

    public int addAwardCoin;
    public int cow6SessionNum;
    public int awardCoin;
    public int gameId;
}
