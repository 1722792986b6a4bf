/*
 * Receives the server's reply to an unbind request and passes it to the manager held by its
 * listener. The reply code is forwarded as it is, and a network error is reported as -1, always
 * for the listener's platform type.
 */
package chat.meme.inke.bind;

import android.content.Context;

import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.SimpleSubscriber;

class UnbindSubscriber extends SimpleSubscriber<ObjectReturn<CodeFpnnResponse>> {
    final UnbindClickListener listener;

    UnbindSubscriber(UnbindClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onNext(ObjectReturn<CodeFpnnResponse> data) {
        super.onNext(data);
        listener.manager.notifyUnbindResult(data.getReturnObject(CodeFpnnResponse.class).code, listener.type);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        listener.manager.notifyUnbindResult(-1, listener.type);
    }
}
