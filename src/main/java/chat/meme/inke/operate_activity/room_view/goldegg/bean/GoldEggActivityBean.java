/*
 * Gson data holder pairing an activity id and a live id with an action string, each field bound to
 * the JSON key of the same name.
 */
package chat.meme.inke.operate_activity.room_view.goldegg.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoldEggActivityBean {
    @SerializedName("activityId")
    @Expose
    public long activityId;

    @SerializedName("action")
    @Expose
    public String action;

    @SerializedName("liveId")
    @Expose
    public long liveId;
}
