/*
 * Asks the server whether a free-call coupon should be offered and, if so, tells the view to show
 * the dialog. Codes 1 and 3 lead to onShowCouponDialog. A null result, any other code, an error,
 * or an expiring coupon already shown today each post an OnlineCountEvent on the default EventBus
 * instead. Nothing happens once the presenter is destroyed, and the request is cancelled on
 * ON_DESTROY.
 */
package chat.meme.inke.p2pchat.coupon;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.OnlineCountEvent;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.DateUtils2;

import com.fenvonor.meme.common.utils.PrefsManager;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 获取免费当话费状态
 */
public class P2pRetrieveCouponPresenter extends BaseLifecyclePresenter implements P2pCouponContract.IRetrieveCouponPresenter {

    private Subscription subscription;
    private final P2pCouponContract.IRetrieveCouponView view;

    public P2pRetrieveCouponPresenter(P2pCouponContract.IRetrieveCouponView view, Lifecycle lifecycle) {
        super(lifecycle);
        this.view = view;
    }

    @Override
    public void getP2PCouponInfo() {
        // Cancels any earlier request so that only one result is handled.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        subscription = FpnnClient.getInstance().getP2PCouponInfo(new FpnnSecureRequest<>(new SecureParams()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<P2pCouponInfo>>(null) {
                    @Override
                    public void onNext(ObjectReturn<P2pCouponInfo> objectReturn) {
                        super.onNext(objectReturn);
                        // Returns without showing a dialog or posting the event once the lifecycle
                        // has ended.
                        if (isDestroy()) return;
                        P2pCouponInfo info = objectReturn.getReturnObject(P2pCouponInfo.class);
                        if (info == null) {
                            publishCountEvent();
                            return;
                        }
                        // Code 1 gives type 1 and showType 1, and code 3 gives type 2 and showType
                        // 2, so the two values always match.
                        if (info.getRetCode() == 1 || info.getRetCode() == 3) {
                            int type = info.getRetCode() == 1 ? 1 : 2;
                            int showType = 1;
                            if (type == 1) {
                                showType = 1;
                            } else if (info.getRetCode() == 3) {
                                showType = 2;
                            }
                            if (view != null) {
                                // showType 2 is suppressed when the dialog stored a
                                // "p2p_coupon_dialog" timestamp on the same day. The default 0 is
                                // read when none was stored.
                                if (showType == 2 && DateUtils2.isSameDay(PrefsManager.getInstance().getLong("p2p_coupon_dialog", 0), System.currentTimeMillis())) {
                                    publishCountEvent();
                                    return;
                                }
                                view.onShowCouponDialog(type, showType);
                            }
                        } else {
                            publishCountEvent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        publishCountEvent();
                    }

                    private void publishCountEvent() {
                        EventBus.getDefault().post(new OnlineCountEvent(300));
                    }
                });
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        try {
            // Any exception from unsubscribing is printed and ignored.
            if (subscription != null) subscription.unsubscribe();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
