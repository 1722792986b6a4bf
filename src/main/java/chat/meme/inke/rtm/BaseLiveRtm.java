package chat.meme.inke.rtm;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * An activity message that belongs to one live room.
 */
@Keep
public class BaseLiveRtm<T> extends BaseRtm<T> {

    @SerializedName("liveId")
    private long liveId;

    public long getLiveId() {
        return liveId;
    }
}
