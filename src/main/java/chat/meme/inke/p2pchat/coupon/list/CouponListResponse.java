/*
 * Gson model of the coupon list reply: an available count and the coupon items.
 */
package chat.meme.inke.p2pchat.coupon.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponListResponse {
    @Expose
    @SerializedName("availableCount")
    private int availableCount;

    @Expose
    @SerializedName("list")
    private ArrayList<CouponItem> list;

    public int getAvailableCount() {
        return availableCount;
    }

    public ArrayList<CouponItem> getList() {
        return list;
    }
}
