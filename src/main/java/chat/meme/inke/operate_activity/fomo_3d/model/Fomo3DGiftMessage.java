/*
 * Plain data holder for a gift message: sender and receiver nicknames, set count, prices, award
 * coins and remaining time, tagged by game and session number.
 */
package chat.meme.inke.operate_activity.fomo_3d.model;

import androidx.annotation.Keep;

@Keep
public class Fomo3DGiftMessage {

    public int gameId;
    public int cow6SetNum;
    public int netSetPrice;
    public int setPrice;
    public String fromNick;
    public String toNick;
    public int cow6SessionNum;
    public int awardCoin;
    public int remainTime;
}
