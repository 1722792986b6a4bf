/*
 * Request body carrying only a streamId; one constructor takes the value explicitly, and the other
 * reads the current group id.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupChatReq extends SecureParams {

    @SerializedName("streamId")
    @Expose
    public long streamId;

    public GroupChatReq(long streamId) {
        this.streamId = streamId;
    }

    /**
     * Uses whatever group id RtmConnectionManager holds at construction.
     */
    public GroupChatReq() {
        streamId = RtmConnectionManager.getGroupId();
    }
}
