/*
 * Gson-mapped bingo gift entry holding the gift id, its rank and the image URL to display.
 */
package chat.meme.inke.operate_activity.room_view.bingo.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BingoGiftItem {
    @SerializedName("giftId")
    @Expose
    public long giftId;
    @SerializedName("rank")
    @Expose
    public int rank;
    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;
}
