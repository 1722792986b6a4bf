/*
 * Holds a viewer count for one live id; both fields are private and have no accessors here.
 */
package chat.meme.inke.rtm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveViewerInfo {
    @Expose
    @SerializedName("viewerCount")
    private long viewerCount;

    @Expose
    @SerializedName("liveId")
    private long liveId;
}
