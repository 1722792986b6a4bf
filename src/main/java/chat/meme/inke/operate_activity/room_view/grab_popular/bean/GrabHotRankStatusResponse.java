/*
 * Gson model for the grab-hot-rank status: an activity id, a count, and a countdown map that
 * callers read by its begin and end keys.
 */
package chat.meme.inke.operate_activity.room_view.grab_popular.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GrabHotRankStatusResponse {
    /**
     * The JSON key is actId, not activityId.
     */
    @Expose @SerializedName("actId") public long activityId;
    @Expose @SerializedName("count") public int count;
    @Expose @SerializedName("countdown") public Map<String, Long> countdown;

}
