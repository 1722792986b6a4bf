package chat.meme.inke.rtm;

import com.obterex.duplex.RequestCallback;

import f.a.a;

/**
 * Only logs the result; the response is not inspected and a failed send is not repeated here.
 */
public class SendBroadcastGroupCallback implements RequestCallback {

    @Override
    public void onComplete(Object resp) {
        a.a("[rtm][SendBroadCastGroupCallback][onComplete]");
    }

    @Override
    public void onError() {
        a.d("[rtm][SendBroadCastGroupCallback][onError]");

    }
}
