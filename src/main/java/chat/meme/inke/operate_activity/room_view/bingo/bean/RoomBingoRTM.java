/*
 * Gson-mapped real-time bingo message holding an activity id, an action string and nested data
 * whose gift list is read from the JSON key giftListRtm rather than giftList.
 */
package chat.meme.inke.operate_activity.room_view.bingo.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomBingoRTM {

    @SerializedName("activityId")
    @Expose
    public long activityId;
    @SerializedName("action")
    @Expose
    public String action;
    @SerializedName(value = "actData")
    @Expose
    public ActData actData;

    public class ActData {
        @SerializedName("giftListRtm")
        @Expose
        public List<BingoGiftItem> giftList;
    }
}
