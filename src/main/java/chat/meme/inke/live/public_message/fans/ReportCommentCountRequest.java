/*
 * Gson request body pairing a room id with the number of comments sent there. Both values come
 * only through the constructor.
 */
package chat.meme.inke.live.public_message.fans;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reports how many comments the user has sent in a room.
 */
public class ReportCommentCountRequest extends SecureParams {

    @Expose
    @SerializedName("roomId")
    public long roomId;

    @Expose
    @SerializedName("commentCount")
    public int commentCount;

    /**
     * The count is sent as given, with no range check, so zero or negative values reach the server
     * unchanged.
     */
    public ReportCommentCountRequest(long roomId, int commentCount) {
        this.roomId = roomId;
        this.commentCount = commentCount;
    }
}
