package chat.meme.inke.bean.response;

import chat.meme.inke.bean.RedEventData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * data is null when the response carries no "data".
 */
public class CheckRedEnvelopeAvailableResponse extends JavaBaseResponse {
    @Expose
    @SerializedName("data")
    private RedEventData data;

    public RedEventData getData() {
        return data;
    }

    public void setData(RedEventData data) {
        this.data = data;
    }
}
