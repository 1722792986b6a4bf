/*
 * Gift-bag request that adds a deposit id to the inherited user fields.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag.bean;

import androidx.annotation.Keep;

@Keep
public class GiftBagIdReq extends GiftBagReq {
    public String depositId;

    public GiftBagIdReq(String depositId) {
        this.depositId = depositId;
    }
}
