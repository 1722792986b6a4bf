/*
 * Gson response body for achievement collect tasks on top of FpnnResponse; only the @Expose fields
 * map to the quoted JSON names, and each gift task carries a gift id and a done flag.
 */
package chat.meme.inke.achievement.collect;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AchievementCollectTaskList extends FpnnResponse {
    @SerializedName("taskStatus")
    @Expose
    public int taskStatus;
    @SerializedName("endtime")
    @Expose
    public long endtime = 0;
    @SerializedName("guardLevel")
    @Expose
    public int guardLevel = 0;
    @SerializedName("giftList")
    @Expose
    public List<GiftTask> giftList;

    /**
     * Gson calls this no-argument constructor, so a field missing from the JSON keeps these
     * values: endtime becomes the current time, replacing its 0 initializer, and giftList holds
     * four tasks, each already done, while taskStatus and guardLevel stay 0.
     */
    public AchievementCollectTaskList() {
        endtime = System.currentTimeMillis();
        giftList = new ArrayList<>();
        giftList.add(new GiftTask(100411, true));
        giftList.add(new GiftTask(100560, true));
        giftList.add(new GiftTask(100394, true));
        giftList.add(new GiftTask(100388, true));
    }

    public static class GiftTask {
        @SerializedName("giftId")
        @Expose
        public long giftId;
        @SerializedName("isDone")
        @Expose
        public boolean isDone;

        public GiftTask(long giftId, boolean isDone) {
            this.giftId = giftId;
            this.isDone = isDone;
        }
    }
}
