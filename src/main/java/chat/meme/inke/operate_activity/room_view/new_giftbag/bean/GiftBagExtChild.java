/*
 * Plain holder of a content string and a list of tipHours integers, kept from shrinking.
 */
package chat.meme.inke.operate_activity.room_view.new_giftbag.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class GiftBagExtChild {
    public String content;
    public ArrayList<Integer> tipHours;
}
