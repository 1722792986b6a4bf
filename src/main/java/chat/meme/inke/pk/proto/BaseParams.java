/*
 * Common body for PK requests, sent through Gson: the current stream id, read from the connection
 * manager's group id when the object is built, plus a match mode.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseParams extends SecureParams {
    public static final int PK_MODE_RANDOM = 0;         //随机匹配
    public static final int PK_MODE_FRIEND = 1;         //好友邀请
    public static final int PK_MODE_AIR = 2;         //空降PK

    /**
     * streamId
     */
    @Expose
    @SerializedName("streamId")
    public long streamId = RtmConnectionManager.getGroupId();

    /**
     * 模式
     */
    @Expose
    @SerializedName("mode")
    public int mode;

    /**
     * Mode should be one of the PK_MODE constants above.
     */
    public BaseParams(int mode) {
        this.mode = mode;
    }

    /**
     * Leaves mode at 0, which is PK_MODE_RANDOM.
     */
    public BaseParams() {
    }
}
