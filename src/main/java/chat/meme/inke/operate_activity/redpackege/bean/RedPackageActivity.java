/*
 * Holds one activity's content, image and begin and end times. RedPackageView treats the times as
 * seconds and, when a time is 0, falls back to the begin and end in the countdown map.
 */
package chat.meme.inke.operate_activity.redpackege.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

public class RedPackageActivity {

    @Expose
    @SerializedName("actId")
    long actId;
    @Expose
    @SerializedName("activityContent")
    String activityContent;
    long beginTime, endTime;
    @Expose
    @SerializedName("countdown")
    TreeMap<String, Long> countdown;

    String imageUrl;

    public String getActivityContent() {
        return activityContent;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the map's begin value only when the map exists, has the key and the value is
     * nonzero. Every other case gives 0, which RedPackageView treats as unset.
     */
    public long getCountdownBegin() {
        if (countdown != null && countdown.containsKey("begin") && countdown.get("begin") != 0) {
            return countdown.get("begin");
        }
        return 0;
    }

    public long getCountdownEnd() {
        if (countdown != null && countdown.containsKey("end") && countdown.get("end") != 0) {
            return countdown.get("end");
        }
        return 0;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
