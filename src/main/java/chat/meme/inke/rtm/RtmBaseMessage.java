/*
 * Holds the fields shared by RTM messages (uid, liveId, customId, userRole and the identitys
 * array), which subclasses inherit. It renders any message as JSON through JsonUtils unless a
 * subclass overrides toString.
 */
package chat.meme.inke.rtm;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RtmBaseMessage {

    @Expose
    @SerializedName("uid")
    public long uid;
    @Expose
    @SerializedName("liveId")
    public long liveId;
    @Expose
    @SerializedName("customId")
    public String customId;
    @Expose
    @SerializedName("userRole")
    public int userRole;
    @SerializedName("identitys")
    public Integer[] identitys;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
