/*
 * Request body naming an agent user, adding the current stream id to the session, channel and
 * language fields from SecureParams.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgentParams extends SecureParams {
    @SerializedName("streamId")
    @Expose
    private long streamId;

    @SerializedName("agentUid")
    @Expose
    private long agentUid;

    public AgentParams(long agentUid) {
        this.agentUid = agentUid;
        // Reads the group id once at construction, so the id reflects the moment the object is
        // built.
        this.streamId = RtmConnectionManager.getGroupId();
    }
}
