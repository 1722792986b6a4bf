/*
 * Payload for saving a barrier count. seqId is written under the JSON key "type", while count and
 * streamId carry no Gson annotations.
 */
package chat.meme.inke.operate_activity.golf.barrier;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BarrierSetting {

    @SerializedName("type")
    @Expose
    private long seqId;
    private int count;
    private long streamId;

    public BarrierSetting(long seq, int count, long streamId) {
        this.seqId = seq;
        this.count = count;
        this.streamId = streamId;
    }
}
