/*
 * Logging-only RequestCallback for group broadcast sends. Completion is logged at debug level and
 * failure at error level; the response object is ignored.
 */
package chat.meme.inke.rtm;

import com.obterex.duplex.RequestCallback;

import timber.log.Timber;

public class SendBroadcastGroupCallback implements RequestCallback {

    @Override
    public void onComplete(Object resp) {
        Timber.d("[rtm][SendBroadCastGroupCallback][onComplete]");
    }

    @Override
    public void onError() {
        Timber.e("[rtm][SendBroadCastGroupCallback][onError]");

    }
}
