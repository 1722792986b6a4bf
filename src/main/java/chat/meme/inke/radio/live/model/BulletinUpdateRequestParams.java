package chat.meme.inke.radio.live.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sets a voice room's title and bulletin (and, for party rooms, its cover, with needAudit asking
 * for review first).
 */
public class BulletinUpdateRequestParams extends SecureParams {
    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("bulletin")
    public String bulletin;

    @Expose
    @SerializedName("needAudit")
    public boolean needAudit;

    @Expose
    @SerializedName("roomCoverUrl")
    public String roomCoverUrl;
}
