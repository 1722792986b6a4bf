package chat.meme.inke.im.network;

import android.content.Context;

/**
 * Message auth check of a chat page (ImMessager.verifyMsgAuth2); the page fills in the three
 * results.
 */
public abstract class VerifyMsgAuthCallback extends VerifyMsgAuthSubscriber {

    public VerifyMsgAuthCallback(Context context) {
        super(context);
    }
}
