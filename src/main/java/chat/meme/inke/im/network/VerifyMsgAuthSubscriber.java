/*
 * Turns the outcome of a message auth request into exactly one of three abstract callbacks that a
 * subclass fills in. onNext decodes the answer and picks one of success, blocked or failed.
 * onError forwards the throwable to the failed callback. In both methods the SimpleSubscriber
 * handling runs first.
 */
package chat.meme.inke.im.network;

import android.content.Context;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.SimpleSubscriber;

/**
 * Receives the answer of service/verifyMsgAuth: SUCCEED goes to onSuccess, any other answer code
 * to onBlocked, a failed request or an undecodable answer to onFailed.
 */
public abstract class VerifyMsgAuthSubscriber extends SimpleSubscriber<ObjectReturn<IMVerifyMsgAuthResponse>> {

    public VerifyMsgAuthSubscriber(Context context) {
        super(context);
    }

    public abstract void onSuccess(IMVerifyMsgAuthResponse authResponse);

    public abstract void onFailed(Throwable t);

    public abstract void onBlocked(int answerCode);

    @Override
    public void onNext(ObjectReturn<IMVerifyMsgAuthResponse> response) {
        super.onNext(response);
        // A null response and a return object that decodes to null both count as a failure, not as
        // a block.
        IMVerifyMsgAuthResponse authResponse = response == null ? null
                : response.getReturnObject(IMVerifyMsgAuthResponse.class);
        if (authResponse == null) {
            // onFailed gets null here, so implementations cannot count on a throwable being
            // present.
            onFailed(null);
        } else if (authResponse.answerCode == IMVerifyMsgAuthResponse.SUCCEED) {
            onSuccess(authResponse);
        } else {
            onBlocked(authResponse.answerCode);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Runs after super.onError, so the base handling is done before the page reacts.
        onFailed(e);
    }
}
