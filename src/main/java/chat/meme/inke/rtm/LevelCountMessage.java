/*
 * Carries a user's nickname, level, a count, an active badge id, an invisible flag and a longData
 * value, on top of the uid and liveId from RtmBaseMessage.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelCountMessage extends RtmBaseMessage {
    @Expose
    @SerializedName("nick")
    private String nickname;
    @Expose
    @SerializedName("level")
    private long level;
    @Expose
    @SerializedName("count")
    public long count;
    @Expose
    @SerializedName("activeBadgeId")
    public long activeBadgeId;

    @Expose
    @SerializedName("invisible")
    public int invisible;

    @Expose
    @SerializedName("longData")
    public long longData;

    //获取字段接口
    public long getLevel() {
        return level;
    }

    /**
     * Returns the uid inherited from RtmBaseMessage; this class declares no uid of its own.
     */
    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

}
