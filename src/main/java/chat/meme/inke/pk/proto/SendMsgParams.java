/*
 * Request body for sending a text message during a PK: the current stream id, read from the
 * connection manager at creation, and the message passed to the constructor.
 */
package chat.meme.inke.pk.proto;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.handler.RtmConnectionManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMsgParams extends SecureParams {

    /**
     * streamId
     */
    @Expose
    @SerializedName("streamId")
    public long streamId = RtmConnectionManager.getGroupId();

    /**
     * 消息
     */
    @Expose
    @SerializedName("msg")
    public String msg;

    public SendMsgParams(String msg) {
        this.msg = msg;
    }
}
