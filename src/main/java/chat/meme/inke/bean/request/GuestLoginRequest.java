/*
 * Login body for a guest: type is fixed to "guest", the id comes from
 * SettingsHandler.getOrCreateGuestId, and channel is the client type id.
 */
package chat.meme.inke.bean.request;

import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.AppHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestLoginRequest {
    public GuestLoginRequest() {
        this.type = "guest";
        this.guestId = SettingsHandler.getOrCreateGuestId();
        this.channel = AppHelper.getClientTypeId();
    }

    @Expose
    @SerializedName("type")
    private final String type;

    /**
     * The Java field guestId is sent under the key deviceId.
     */
    @Expose
    @SerializedName("deviceId")
    private final String guestId;

    @Expose
    @SerializedName("channel")
    private int channel;
}
