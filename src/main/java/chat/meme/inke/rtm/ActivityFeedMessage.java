/*
 * Pairs a StreamFeed with the id of its activity, read from the "streamFeed" and "activityId"
 * keys; toString returns the object as JSON via JsonUtils.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivityFeedMessage {
    @Expose
    @SerializedName("streamFeed")
    public StreamFeed streamFeed;
    @Expose
    @SerializedName("activityId")
    public int activityId;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
