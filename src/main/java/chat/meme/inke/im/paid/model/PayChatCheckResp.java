package chat.meme.inke.im.paid.model;

import androidx.annotation.Keep;

/**
 * Answer to PayChatCheckReq: code 0 allows the send; payChat is the paid state, freeChat the free
 * allowance left.
 */
@Keep
public class PayChatCheckResp {
    public int code;
    public PayChatModel payChat;
    public FreeChat freeChat;

    @Keep
    public static class FreeChat {
        public int remain;
        public boolean isFollowing;
        /**
         * Server text; a %d in it stands for the remaining count.
         */
        public String reason;

        public String getReason(int remain) {
            if (reason == null) {
                return "";
            }
            return reason.contains("%d") ? String.format(reason, remain) : reason;
        }
    }
}
