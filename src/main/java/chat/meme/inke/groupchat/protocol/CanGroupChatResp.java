/*
 * Response holding canChat, a reason code and two limit levels; isCanMuti reads canChat against
 * the two constants.
 */
package chat.meme.inke.groupchat.protocol;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CanGroupChatResp extends FpnnResponse {
    public static final int CAN_CAST = 0;
    public static final int LIMIT_CAST = 1;

    @SerializedName("reason")
    @Expose
    public int reason = -1;

    @SerializedName("canChat")
    @Expose
    public int canChat;

    @SerializedName("limitLevel")
    @Expose
    public int limitLevel;

    @SerializedName("limitPerfLv")
    @Expose
    public int limitPerfLv;

    /**
     * True only when canChat is 1 (LIMIT_CAST); 0 (CAN_CAST) or any other value gives false.
     */
    public boolean isCanMuti() {
        return canChat == LIMIT_CAST;
    }
}
