/*
 * Finishes the feedback request sent by the confirm button; after the base class handles the
 * result, success and failure alike close the dialog as alive.
 */
package chat.meme.inke.live.heartbeat.alive;

import android.content.Context;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.SimpleSubscriber;

class AliveFeedbackSubscriber extends SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> {

    final AliveNoticeDialog dialog;

    AliveFeedbackSubscriber(AliveNoticeDialog dialog, Context context, String subName) {
        super(context, subName);
        this.dialog = dialog;
    }

    @Override
    public void onNext(ObjectReturn<CodeFpnnResponse> objectReturn) {
        super.onNext(objectReturn);
        dialog.dismissAsAlive();
    }

    @Override
    public void onError(Throwable e) {
        // A failed request still counts as a confirmation, so a network error does not end the
        // live.
        super.onError(e);
        dialog.dismissAsAlive();
    }
}
