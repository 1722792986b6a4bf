/*
 * Gson model of a box activity RTM message: an action name, the target activity id, and countdown
 * text per language tag.
 */
package chat.meme.inke.operate_activity.room_view.box;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.TreeMap;

public class BoxRtm {
    @Expose
    @SerializedName("action")
    public String      action;
    @Expose
    @SerializedName("activityId")
    public long        activityId;
    @Expose
    @SerializedName("actData")
    public ActData     actData;
    public class ActData {
        @Expose
        @SerializedName("activityContentRtm")
        public TreeMap<String, String> actData;
    }

}
