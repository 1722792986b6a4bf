/*
 * Gson request body for one guest's contributors: the room's streamId and the guest's uid. The
 * factory fills both in one call.
 */
package chat.meme.inke.live.guest.contirbution;

import chat.meme.inke.bean.parameter.SecureParams;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the contributors of one guest in a room.
 */
public class GuestContributionReq extends SecureParams {

    @Expose
    @SerializedName("streamId")
    public long streamId;

    @Expose
    @SerializedName("guestUid")
    public long guestUid;

    /**
     * Going through the factory ensures both ids are set; a bare constructor leaves them at 0.
     */
    public static GuestContributionReq create(long streamId, long guestUid) {
        GuestContributionReq req = new GuestContributionReq();
        req.streamId = streamId;
        req.guestUid = guestUid;
        return req;
    }
}
