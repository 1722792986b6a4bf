/*
 * Response type that reads the RTM token from the "rtmToken" key, on top of the FpnnResponse
 * fields.
 */
package chat.meme.inke.bean.parameter;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RtmToken extends FpnnResponse {
    @SerializedName(value = "rtmToken")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }
}
