/*
 * Gson model for a response that lists days. data.dayCount is a count, and data.day maps each JSON
 * object key to a DayItem holding a uid, a date value and two flags, isLive and fan. Each field
 * reads the JSON key named in its SerializedName.
 */
package chat.meme.inke.operate_activity.cast_preview;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GetLivePreListResp extends JavaBaseResponse {

    public static class Data {
        @Expose
        @SerializedName("dayCount")
        public long dayCount;
        @Expose
        @SerializedName("day")
        public Map<String, DayItem> day;
    }

    public static class DayItem {
        @Expose
        @SerializedName("uid")
        public long uid;
        @Expose
        @SerializedName("date")
        public long date;
        @Expose
        @SerializedName("isLive")
        public boolean isLive;
        @Expose
        @SerializedName("fan")
        public boolean fan;
    }

    @Expose
    @SerializedName("data")
    public Data data;
}
