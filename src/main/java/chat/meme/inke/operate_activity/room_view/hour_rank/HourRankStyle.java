/*
 * Gson model holding a string-to-string content map and a single color string.
 */
package chat.meme.inke.operate_activity.room_view.hour_rank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class HourRankStyle {
    @Expose @SerializedName("content") public Map<String, String> content;
    @Expose @SerializedName("color") public String color;
}
