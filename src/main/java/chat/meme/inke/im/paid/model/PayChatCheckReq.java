package chat.meme.inke.im.paid.model;

import androidx.annotation.Keep;

/**
 * Asks the server whether a message of the given type may be sent to uid, and at what price.
 * transId names the paid item (gift, poke flow); emoTabId and emoId the emoji, when one is sent.
 */
@Keep
public class PayChatCheckReq {
    public int type;
    public long uid;
    public String transId;
    public int emoTabId;
    public int emoId;
    public long count;

    public PayChatCheckReq(int type, long uid, String transId) {
        this.type = type;
        this.uid = uid;
        this.transId = transId;
    }

    public PayChatCheckReq(int type, long uid, String transId, int emoTabId, int emoId) {
        this(type, uid, transId);
        this.emoTabId = emoTabId;
        this.emoId = emoId;
    }

    /**
     * A red envelope (type 6) of count coins for uid.
     */
    public PayChatCheckReq(int type, long count, long uid) {
        this.type = type;
        this.count = count;
        this.uid = uid;
    }
}
