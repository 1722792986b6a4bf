package chat.meme.inke.bean.response;

import chat.meme.inke.utils.JsonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyActiveResponse {

    @Expose
    @SerializedName("ctime")
    private long createUTCTime;

    public long getCreateUTCTime() {
        return createUTCTime;
    }

    public void setCreateUTCTime(long createUTCTime) {
        this.createUTCTime = createUTCTime;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
