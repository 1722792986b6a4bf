/*
 * Gson model for the status response: the activity id that real-time messages are matched against,
 * and its display text.
 */
package chat.meme.inke.operate_activity.room_view.normal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OkLampStatus {
    @Expose
    @SerializedName("actId")
    public long actId;

    @Expose
    @SerializedName("activityContent")
    public String activityContent;
}
