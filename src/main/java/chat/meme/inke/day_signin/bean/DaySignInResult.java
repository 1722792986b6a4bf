package chat.meme.inke.day_signin.bean;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.pay.wechat.WeChatResp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The paid sign-in order for WeChat: the same request as AliPaySignInResp, its data read as a
 * WeChat pay order.
 */
public class DaySignInResult extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    public WeChatResp weChatResp;
}
