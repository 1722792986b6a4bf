/*
 * Holds a live-status payload: an action string, the pause and resume live ids, a reason text and
 * code, a nick and an activity id, most of them exposed through read-only getters.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveStatusMessage extends RtmBaseMessage {
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("pauseLiveId")
    private long pauseLiveId;
    @Expose
    @SerializedName("resumeLiveId")
    private long resumeLiveId;
    @Expose
    @SerializedName("reason")
    private String reason;

    @Expose
    @SerializedName("reasonCode")
    private long reasonCode;

    @Expose
    @SerializedName("nick")
    public String nick;

    @SerializedName("invisible")
    public int invisible;

    @Expose
    @SerializedName("activityId")
    public long activityId;

    /**
     * getLiveId and getUid only expose the liveId and uid fields inherited from RtmBaseMessage;
     * the pause and resume ids are separate fields.
     */
    public long getLiveId() {
        return liveId;
    }

    public long getUid() {
        return uid;
    }

    public String getAction() {
        return action;
    }

    public long getPauseLiveId() {
        return pauseLiveId;
    }

    public long getResumeLiveId() {
        return resumeLiveId;
    }

    public String getReason() {
        return reason;
    }

    public long getReasonCode() {
        return reasonCode;
    }
}
