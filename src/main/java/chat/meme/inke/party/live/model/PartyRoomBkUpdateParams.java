package chat.meme.inke.party.live.model;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sets the background image of a party room; needAudit asks for a review of an uploaded image.
 */
public class PartyRoomBkUpdateParams extends SecureParams {

    @Expose
    @SerializedName("bkImageUrl")
    public String bkImageUrl;

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("needAudit")
    public boolean needAudit;
}
