package chat.meme.inke.im.paid.model;

import androidx.annotation.Keep;

import chat.meme.inke.im.network.IMVerifyMsgAuthResponse;

/**
 * Answer to PayChatCheckReq: code 0 allows the send; payChat is the paid state, freeChat the free
 * allowance (answer code, remaining count, follow relation) in the form of a message auth answer.
 */
@Keep
public class PayChatCheckResp {
    public int code;
    public PayChatModel payChat;
    public IMVerifyMsgAuthResponse freeChat;
}
