/*
 * Gson model for one hour-rank row: its display text and a color string applied as the row
 * background.
 */
package chat.meme.inke.operate_activity.room_view.hour_rank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HourRankItem {
    @Expose @SerializedName("content") public String content;
    @Expose @SerializedName("color") public String color;

}
