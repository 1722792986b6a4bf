/*
 * Reply of the WeChat OAuth token call. Gson maps the snake_case key access_token onto
 * accessToken, while openid keeps its name.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat OAuth access token reply.
 */
public class WechatResponse {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("openid")
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }
}
