/*
 * Gson model for the recommended-user response; its "list" array is read into P2pCouponUser items
 * through getList.
 */
package chat.meme.inke.p2pchat.coupon;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponListResponse {

    @SerializedName("list")
    private ArrayList<P2pCouponUser> list;

    public CouponListResponse() {
    }

    public ArrayList<P2pCouponUser> getList() {
        return list;
    }
}
