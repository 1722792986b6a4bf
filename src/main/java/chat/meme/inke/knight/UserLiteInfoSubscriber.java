/*
 * Handles the user-info reply that GuardManager.loadGuardInfo requests. If the reply still belongs
 * to the activity and room that were attached when the request was made, it checks whether the
 * user's region is enabled. It tells the manager's listener whether to show the guard entry, and
 * only for enabled regions does it go on to request the room's guard information, handled by
 * GuardInfoSubscriber.
 */
package chat.meme.inke.knight;

import android.content.Context;

import chat.meme.inke.activity.LiveShowActivity;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

class UserLiteInfoSubscriber extends SimpleSubscriber<ObjectReturn<UserLiteInfo>> {

    final GuardManager guardManager;

    final long uid;
    /**
     * Compared by identity with the manager's current activity, so that a reply for an activity
     * that has been replaced is dropped.
     */
    final LiveShowActivity activity;

    UserLiteInfoSubscriber(GuardManager guardManager, Context context, long uid, LiveShowActivity activity) {
        super(context);
        this.guardManager = guardManager;
        this.uid = uid;
        this.activity = activity;
    }


    /**
     * Asks for the guard of the room uid: the work runs on the IO scheduler and the result is
     * delivered on the main thread. The start time goes with the request so that its delay can be
     * logged.
     */
    void requestGuardInfo (){
        GetGuardInfoReq req = new GetGuardInfoReq();
        req.guardedUid = uid;
        long requestTime  = System.currentTimeMillis();
        FpnnClient.getInstance().getCurUserGuardedInfo(new FpnnSecureRequest<>(req))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new GuardInfoSubscriber(this, null, requestTime));
    }


    @Override
    public void onNext(ObjectReturn<UserLiteInfo> chainObj) {
        super.onNext(chainObj);

        UserLiteInfo userInfo = chainObj.getReturnObject(UserLiteInfo.class);
        if ( userInfo == null) return;

        LiveShowActivity actCurrent= guardManager.getActivity();
        // The reply is dropped if the activity was replaced, is finishing, or now shows a
        // different room.
        if ( actCurrent == null || activity != actCurrent || actCurrent.isFinishing() || actCurrent.getLiveUid() != uid) {
            timber.log.Timber.tag("").d("getCurUserGuardedInfo no act or bad room!");
            return;
        }

        boolean enable = GuardManager.isRegionEnabled(userInfo.region);
        if (guardManager.listener != null) {
            guardManager.listener.onGuardEntryShow(enable);
        }

        // For a disabled region, any stored guard info is cleared, so handleGuardMessage and
        // isCurrentUserGuard stop acting on it.
        if (!enable ){
            guardManager.guardInfo = null;
            return;
        }

        requestGuardInfo();
    }

}
