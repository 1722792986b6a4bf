/*
 * Gson-mapped description of one bingo activity: its id, the gifts it uses, a status code, an end
 * time, content text and an alert seconds value. The @Expose marks matter only when Gson is built
 * to exclude fields that lack them.
 */
package chat.meme.inke.operate_activity.room_view.bingo.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BingoActivity {

    @SerializedName("actId")
    @Expose
    public long actId;
    @SerializedName("giftList")
    @Expose
    public List<BingoGiftItem> giftList;
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("endTime")
    @Expose
    public long endTime;
    @SerializedName("activityContent")
    @Expose
    public String activityContent;
    @SerializedName("alertSeconds")
    @Expose
    public int alertSeconds;
}
