/*
 * Response body that Fomo3dPresenter passes to its view on success. It carries timing and status,
 * gift and price fields, and the name and icon in willWinName and willWinIcon. It also holds
 * anchor figures, blessing anchors and coin amounts, an H5 entry and the session number. @Keep
 * stops shrinking tools from removing or renaming these fields.
 */
package chat.meme.inke.operate_activity.fomo_3d.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Fomo3DInfoRsp {

    public int beginTime;
    public long endTime;
    public int status;
    public long giftId;
    public int initCoin;
    public int cow6SetNum;
    public int nextSetPrice;
    public int setPrice;
    public String willWinName;
    public String willWinIcon;
    public int tenProfit;
    public int anchorCoin;
    public int anchorScore;
    public List<BlessingAnchor> blessingAnchor;

    public List<Integer> blessingCoin;

    public String language;

    public String moreName;

    public boolean isJoin;

    public int h5GameId;
    public String h5Url;
    public String h5Tag;
    public int clientGroupId;
    public int awardCoin;

    public int cow6SessionNum;


    /**
     * One entry of blessingAnchor: a display name, an icon and two int amounts.
     */
    @Keep
    public static class BlessingAnchor {
        public String name;
        public String icon;
        public int coin;
        public int prize;
    }
}
