/*
 * Data for a greeting message: target uid, message text, a send-success flag and the reply text.
 */
package chat.meme.inke.home.nearby.model;

import com.google.gson.annotations.SerializedName;

/**
 * 打招呼消息返回的数据
 */

public class NearbyReplyMessage {

    @SerializedName("uid")
    public long userId;

    @SerializedName("msg")
    public String message;

    @SerializedName("sendSucc")
    public int sendSuccess;

    @SerializedName("replyMsg")
    public String replyMessage;

    /**
     * The boolean is stored as an int, 1 for true and 0 for false; this constructor leaves
     * replyMessage null.
     */
    public NearbyReplyMessage(long userId, String message, boolean issueSuccess) {
        this.userId = userId;
        this.message = message;
        this.sendSuccess = issueSuccess ? 1 : 0;
    }
}
