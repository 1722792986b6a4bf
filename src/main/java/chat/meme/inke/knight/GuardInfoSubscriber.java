/*
 * Receives the current guard information for a room and stores it on the GuardManager that the
 * UserLiteInfoSubscriber points to, then tells that manager's listener. A result is applied only
 * while the manager's activity is alive and still showing the room the request was made for.
 */
package chat.meme.inke.knight;

import android.content.Context;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.network.SimpleSubscriber;

class GuardInfoSubscriber extends SimpleSubscriber<ObjectReturn<GetCurGuardInfoResp>> {
    final UserLiteInfoSubscriber subscriber;
    /**
     * Taken when the request is sent, so the debug log can report how long the round trip took in
     * milliseconds.
     */
    final long requestTime;
    GuardInfoSubscriber(UserLiteInfoSubscriber subscriber, Context context, long requestTime) {
        super(context);
        this.subscriber = subscriber;
        this.requestTime = requestTime;
    }

    @Override
    public void onNext(ObjectReturn<GetCurGuardInfoResp> object) {
        super.onNext(object);

        timber.log.Timber.tag("").d("getCurUserGuardedInfo cost "+(System.currentTimeMillis()-requestTime ));

        LiveShowActivity activity = subscriber.guardManager.getActivity();

        // The room may have changed while the request was in flight, and then the reply belongs to
        // another room and is dropped.
        if (object == null
                || activity == null
                || activity.isFinishing()
                || activity.getLiveUid() != subscriber.uid) {
            timber.log.Timber.tag("").d("getCurUserGuardedInfo no act or bad room!");
            return;
        }

        subscriber.guardManager.guardInfo = object.getReturnObject(GetCurGuardInfoResp.class);
        // An empty response is stored so that guardInfo is never null here, because
        // handleGuardMessage ignores every message while guardInfo is null.
        if ( subscriber.guardManager.guardInfo == null) {
            subscriber.guardManager.guardInfo =  new GetCurGuardInfoResp();
        }


        if (subscriber.guardManager.listener != null) {
            subscriber.guardManager.listener.onGuardInfoUpdate(subscriber.guardManager.guardInfo);
        }


    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.tag("").e(e);
        super.onError(e);
    }
}
