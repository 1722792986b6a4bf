/*
 * Gson model of a share award notice: who earned it, the amount and type, the stream, and whether
 * it is a world message.
 */
package chat.meme.inke.live.share.model;

import com.google.gson.annotations.SerializedName;

public class ShareAwardInfo {

    @SerializedName("nickName")
    private String nickName; //昵称
    @SerializedName("awardAmount")
    private int awardAmount;
    /**
     * The JSON key is spelled isWorldMSg, and that exact spelling must be kept for the flag to
     * parse.
     */
    @SerializedName("isWorldMSg")
    private boolean worldMessage; //是否是世界消息
    @SerializedName("awardType")
    private int awardType;
    @SerializedName("streamId")
    private long streamId;
    @SerializedName("invisible")
    public int invisible;

    public int getAwardAmount() {
        return awardAmount;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getNickName() {
        return nickName;
    }

    public long getStreamId() {
        return streamId;
    }

    public boolean isWorldMessage() {
        return worldMessage;
    }
}
