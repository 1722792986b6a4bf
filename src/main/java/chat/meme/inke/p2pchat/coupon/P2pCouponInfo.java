package chat.meme.inke.p2pchat.coupon;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a paid-call coupon can be offered: retCode 1 and 3 name the two coupon kinds, any other
 * code offers none.
 */
public class P2pCouponInfo {

    @SerializedName("retCode")
    private int retCode;

    public int getRetCode() {
        return retCode;
    }
}
