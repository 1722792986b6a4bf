/*
 * Gson model holding the single "status" string of a status reply.
 */
package chat.meme.inke.pay.wechat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeChatStatusResp {
    @SerializedName(value = "status")
    @Expose
    public String status;
}
