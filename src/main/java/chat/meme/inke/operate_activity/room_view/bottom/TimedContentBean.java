package chat.meme.inke.operate_activity.room_view.bottom;

import com.google.gson.annotations.SerializedName;

/**
 * A tip for the room's "more" button, shown between beginTime and endTime (server seconds);
 * version tells one tip from the next.
 */
public class TimedContentBean {

    @SerializedName("version")
    public String version;

    @SerializedName("content")
    public String content;

    @SerializedName("beginTime")
    public long beginTime;

    @SerializedName("endTime")
    public long endTime;
}
