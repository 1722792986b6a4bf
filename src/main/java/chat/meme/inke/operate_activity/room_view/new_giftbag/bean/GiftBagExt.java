/*
 * Plain holder for extension text, leftTime and depositId, kept from code shrinking.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag.bean;

import androidx.annotation.Keep;

@Keep
public class GiftBagExt {
    public String extension;
    public long leftTime;
    public String depositId;
}
