/*
 * Request body for switching the room topic; it sends the topic id with the current group's
 * streamId.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeTopicReq extends SecureParams {
    @Expose
    @SerializedName("topic")
    public long topic;

    @SerializedName("streamId")
    @Expose
    public long streamId;

    /**
     * streamId is read from RtmConnectionManager when the object is constructed.
     */
    public ChangeTopicReq(long topic) {
        this.topic = topic;
        streamId = RtmConnectionManager.getGroupId();
    }
}
