package chat.meme.inke.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CeremonyResp extends JavaBaseResponse {

    @SerializedName("data")
    public DataBean data;

    /**
     * endTime stays 0 when the response has no "endTime". The other fields default to null or 0.
     */
    public static class DataBean {
        @SerializedName("type")
        public int type;
        @SerializedName("activityTitle")
        public String activityTitle;
        @SerializedName("activityBackground")
        public String activityBackground;
        @SerializedName("activityContent")
        public List<String> activityContent;
        @SerializedName("status")
        public int status;
        @SerializedName("endTime")
        public long endTime = 0;
    }
}
