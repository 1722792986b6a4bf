/*
 * Holds share text from a reply: a title, content and a share URL, with a separate URL for WeChat
 * sharing.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeQShareResp extends FpnnResponse {
    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("shareUrl")
    public String shareUrl;

    @Expose
    @SerializedName("shareUrlWechat")
    public String shareUrlWechat;
}
