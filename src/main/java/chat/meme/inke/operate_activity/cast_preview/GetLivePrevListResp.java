/*
 * Gson model for a list of live-stream appointments. data holds the server's currTime and two maps
 * from JSON object keys to CastPreviewItem: appointmentList and appointmentRecommendList. Each
 * item carries the appointment's id, uid, time and enable flag, its ctime and utime values (read
 * into createTime and updateTime), and the host's online state, portrait and nick.
 */
package chat.meme.inke.operate_activity.cast_preview;

import chat.meme.inke.bean.response.JavaBaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GetLivePrevListResp extends JavaBaseResponse {

    public static class Data {
        @Expose
        @SerializedName("currTime")
        public long currTime;
        @Expose
        @SerializedName("appointmentList")
        public Map<String, CastPreviewItem> appointmentList;
        @Expose
        @SerializedName("appointmentRecommendList")
        public Map<String, CastPreviewItem> appointmentRecommendList;

    }

    /**
     * Unlike GetLivePrevDateResp, no code here converts appointmentTime; it keeps the value
     * exactly as the server sent it.
     */
    public static class CastPreviewItem {
        @Expose
        @SerializedName("id")
        public long id;
        @Expose
        @SerializedName("uid")
        public long uid;
        @Expose
        @SerializedName("appointmentTime")
        public long appointmentTime;
        @Expose
        @SerializedName("enable")
        public int enable;
        @Expose
        @SerializedName("ctime")
        public long createTime;
        @Expose
        @SerializedName("utime")
        public long updateTime;

        @Expose
        @SerializedName("online")
        public boolean online;
        @Expose
        @SerializedName("portrait")
        public String portrait;
        @Expose
        @SerializedName("nick")
        public String nick;

    }

    @Expose
    @SerializedName("data")
    public Data data;
}
