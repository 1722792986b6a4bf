/*
 * Deprecated Gson model of a VIP viewer: stream id, uid, nick, level, contribution position,
 * entrance animation and big-fan artwork.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class RTMVipViewer {

    public boolean isVip;


    public boolean isBigR;
    public int uiLevel;

    @Expose
    @SerializedName("bigFansEnter")
    public RTMSingleViewer.BigFansEnter bigFansEnter;

    @Expose
    @SerializedName("liveId")
    private long liveId;

    @Expose
    @SerializedName("uid")
    private long uid;

    @Expose
    @SerializedName("nick")
    private String nickName;

    @Expose
    @SerializedName("level")
    private long level;

    @Expose
    @SerializedName("posInContributionList")
    private String posInContributionList;


    @Expose
    @SerializedName("animateTime")
    private long animateTime;
    @Expose
    @SerializedName("aniUrl")
    private String aniUrl;

    /**
     * The labels differ from the JSON keys (liveId as streamId, nick as vipNickName). The
     * animation fields and bigFansEnter are left out.
     */
    @Override
    public String toString() {
        return "streamId:" + liveId + ",vipUid:" + uid + ",vipNickName:" + nickName + "<vipLevel:" + level + "<vipPosInContributionList:"
                + posInContributionList + "<isBigR:" + isBigR + "<isVip:" + isVip + "<uiLevel:" + uiLevel;
    }
}
