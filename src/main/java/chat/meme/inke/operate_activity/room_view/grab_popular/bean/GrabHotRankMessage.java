/*
 * Gson model for a real-time grab-hot-rank message: the activity id and action used for matching,
 * plus actData in the same shape as a status response.
 */
package chat.meme.inke.operate_activity.room_view.grab_popular.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrabHotRankMessage {

    @Expose @SerializedName("activityId") public long activityId;
    @Expose @SerializedName("action") public String action;
    @Expose @SerializedName("actData") public GrabHotRankStatusResponse actData;

}
