/*
 * Holds two coupon counts read from a response, one named for ten draws and one for single draws.
 */
package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCouponResp extends FpnnResponse{

    @Expose
    @SerializedName("tenCoupon")
    public long         tenCoupon;

    @Expose
    @SerializedName("singleCoupon")
    public long         singleCoupon;
}
