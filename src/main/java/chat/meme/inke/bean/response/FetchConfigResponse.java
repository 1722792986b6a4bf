package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of fetchConfigs and fetchChargeConfigs: the config content as a JSON string, and whether
 * the room cover should change with the topic.
 */
public class FetchConfigResponse {

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    @Expose
    @SerializedName("changeImg")
    private boolean changeImg;

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isChangeImg() {
        return changeImg;
    }

    @Override
    public String toString() {
        return "FetchConfigResponse{content='" + content + "', timestamp=" + timestamp + ", changeImg=" + changeImg + '}';
    }
}
