/*
 * Loads the recommended users for the coupon dialog and hands them to its view. Each call to
 * getP2pCouponUserList drops any request still running and fetches on the io scheduler. On the
 * main thread it then replaces the contents of the one list that the dialog's pager adapter also
 * holds. The subscription is cancelled on the ON_DESTROY lifecycle event.
 */
package chat.meme.inke.p2pchat.coupon;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

import java.util.ArrayList;

import rx.Subscription;

public class P2pCouponUserPresenter extends BaseLifecyclePresenter implements P2pCouponContract.ICouponUserPresenter {

    private final P2pCouponContract.ICouponUserView view;
    private final ArrayList<P2pCouponUser> users = new ArrayList<>();

    private Subscription subscription;

    P2pCouponUserPresenter(P2pCouponContract.ICouponUserView view) {
        // Binds to the view's lifecycle, or to none when there is no view.
        super(view != null ? view.getLifecycle() : null);
        this.view = view;
    }

    @Override
    public ArrayList<P2pCouponUser> getBaseData() {
        return users;
    }

    @Override
    public void getP2pCouponUserList() {
        // Cancels an earlier request so that only the latest response updates the list.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
        subscription = FpnnClient.getInstance().getRecommendP2PList(new FpnnSecureRequest<>(new SecureParams()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CouponListResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CouponListResponse> couponListResponseObjectReturn) {
                        super.onNext(couponListResponseObjectReturn);
                        // The list is cleared and refilled in place, not replaced, because the
                        // dialog's adapter keeps this same instance. A null response or list
                        // leaves it empty, which the view treats as no users.
                        users.clear();
                        CouponListResponse response = couponListResponseObjectReturn.getReturnObject(CouponListResponse.class);
                        if (response != null && response.getList() != null) users.addAll(response.getList());
                        if (view != null) view.onBusinessSuccess(users);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onBusinessFailed(null);
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }

}
