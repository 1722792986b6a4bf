/*
 * Builds the parameters of one draw request: a single or ten-draw type, whether to spend a coupon,
 * and the current group id sent as the stream id.
 */
package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LuckyDrawReq extends SecureParams {

    public static final int             TYPE_ONE                = 0;
    public static final int             TYPE_TEN                = 1;

    @Expose
    @SerializedName("type")
    public int                          type;

    @Expose
    @SerializedName("useCoupon")
    public int                          useCoupon;

    /**
     * This value is read from RtmConnectionManager when the object is constructed, not when the
     * request is sent.
     */
    @Expose
    @SerializedName("streamId")
    public long                         streamId            = RtmConnectionManager.getGroupId();

    public LuckyDrawReq(int type, boolean useCoupon) {
        this.type = type;
        // The boolean is sent as 1 or 0.
        this.useCoupon = useCoupon ? 1 : 0;
    }

}
