/*
 * Secure request to send prop propId, with content and extension, into the current group. streamId
 * comes from RtmConnectionManager and activeBadgeId from the cached user info, both read at
 * construction.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendPropRequest extends SecureParams {

    @Expose
    @SerializedName("propId")
    public int propId;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("extension")
    public String extension;

    @Expose
    @SerializedName("activeBadgeId")
    public long activeBadgeId;

    public SendPropRequest(int propId, String content, String extension) {
        this.propId = propId;
        this.content = content;
        this.extension = extension;
        // Uses the group at construction, so an object built before switching groups keeps the old
        // id.
        this.streamId = RtmConnectionManager.getGroupId();
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        // With no cached user info, activeBadgeId stays 0.
        if (userInfo != null) {
            this.activeBadgeId = userInfo.activeBadgeId;
        }
    }
}
