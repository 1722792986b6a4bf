/*
 * Request body for recommended performers with a fixed fetch count.
 */
package chat.meme.inke.bean.parameter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendedPerformersParams extends SecureParams {
    public RecommendedPerformersParams() {
        // Every request asks for 20 entries; there is no setter.
        fetchCount = 20L;
    }

    @SerializedName(value = "fetchCount")
    @Expose
    private long fetchCount;
}
