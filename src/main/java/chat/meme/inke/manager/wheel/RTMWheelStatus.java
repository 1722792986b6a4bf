/*
 * Carries a real-time wheel status update: current and total draw counts, a boost value and an end
 * time.
 */
package chat.meme.inke.manager.wheel;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RTMWheelStatus extends FpnnResponse{

    @Expose
    @SerializedName("currentTimes")
    public long                         currentTimes;

    @Expose
    @SerializedName("totalTimes")
    public long                         totalTimes;

    /**
     * This is a long here, while GetLuckDrawInfoResp carries boost as a boolean.
     */
    @Expose
    @SerializedName("boost")
    public long                         boost;

    @Expose
    @SerializedName("endTime")
    public long                         endTime;

}
