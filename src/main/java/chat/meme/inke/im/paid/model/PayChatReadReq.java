package chat.meme.inke.im.paid.model;

import androidx.annotation.Keep;

/**
 * Reports that the paid message flowId from uid (in room roomId) was read.
 */
@Keep
public class PayChatReadReq {
    public long uid;
    public long roomId;
    public String flowId;

    public PayChatReadReq(long uid, long roomId, String flowId) {
        this.uid = uid;
        this.roomId = roomId;
        this.flowId = flowId;
    }
}
