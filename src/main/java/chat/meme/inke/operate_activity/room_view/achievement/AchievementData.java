/*
 * Holds one achievement-activity status response. Gson fills each field from the JSON key named in
 * its annotation, and AchievementPresenter hands the result to its view callback.
 */
package chat.meme.inke.operate_activity.room_view.achievement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AchievementData {

    @SerializedName("activityContent")
    @Expose
    public String activityContent;
    @SerializedName("actId")
    @Expose
    public int actId;
    @SerializedName("score")
    @Expose
    public int score;
    @SerializedName("seqId")
    @Expose
    public int seqId;
    @SerializedName("countDown")
    @Expose
    public long countDown;
    @SerializedName("collectTaskRuleDetail")
    @Expose
    public String collectTaskRuleDetail;
    /**
     * Both gift-id lists stay null when their key is absent from the JSON, because Gson leaves
     * missing fields at their defaults.
     */
    @SerializedName("giftIds")
    @Expose
    public List<Long> giftIds;
    @SerializedName("completeGifts")
    @Expose
    public List<Long> completeGifts;

}
