/*
 * Carries the wheel's configuration and state from a response: timing values, the draw count, a
 * boost threshold, the enabled and boost flags, and the list of prize slots.
 */
package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLuckDrawInfoResp extends FpnnResponse {

    @Expose
    @SerializedName("duration")
    public long                             duration;

    @Expose
    @SerializedName("drawTimes")
    public long                             drawTimes;

    @Expose
    @SerializedName("boostThreshold")
    public long                             boostThreshold;

    @SerializedName("list")
    @Expose()
    public List<AwardInfo> list;

    @SerializedName("timeRemain")
    @Expose()
    public long timeRemain;

    /**
     * isEnabled counts only exactly 1 as on, so 0, 2 or any other value reads as off.
     */
    @SerializedName("enabled")
    @Expose()
    public int enabled                                  = 0;

    @SerializedName("boost")
    @Expose()
    public boolean boost                               = false;

    /**
     * Exposes the boost flag; true marks the boosted wheel state.
     */
    public boolean isCrazyTime() {
        return boost;
    }

    public boolean isEnabled() {
        return enabled == 1;
    }
}
