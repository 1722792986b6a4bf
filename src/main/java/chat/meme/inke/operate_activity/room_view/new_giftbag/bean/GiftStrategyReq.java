/*
 * Adds an int type to the inherited user fields, sent under JSON key type.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftStrategyReq extends GiftBagReq {
    @SerializedName("type")
    @Expose
    public int type;

    public GiftStrategyReq(int type) {
        this.type = type;
    }

}
