/*
 * Fetches the coupon list over FpnnClient with RxJava; each request runs on the io scheduler and
 * delivers on the main thread. refreshCoupons clears and refills the shared coupons list, which
 * the fragment's adapter also reads, then reports to the view, and a failure reports
 * onBusinessFailed. Starting a request cancels the previous one, and the lifecycle destroy event
 * cancels the current one.
 */
package chat.meme.inke.p2pchat.coupon.list;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class P2pCouponListPresenter extends BaseLifecyclePresenter implements BaseContract.IBaseListPresenter<CouponItem> {

    /**
     * The latest request; each new request cancels the one before, so an older reply cannot
     * overwrite a newer one.
     */
    private Subscription subscription;

    private final BaseContract.BaseLifecycleListView<CouponItem> view;

    /**
     * Returned by reference from getBaseData, so changes here are what the adapter displays.
     */
    private final ArrayList<CouponItem> coupons = new ArrayList<>();

    public P2pCouponListPresenter(BaseContract.BaseLifecycleListView<CouponItem> view) {
        // A null view gives the base presenter a null lifecycle; refreshCoupons checks view for
        // null before each callback.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    private void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Deprecated
    public void loadCoupons(BaseContract.BaseView<Integer> view) {
        cancelRequest();

        subscription = FpnnClient.getInstance()
                .getCouponList(new FpnnSecureRequest<>(new SecureParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CouponListResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CouponListResponse> couponListResponse) {
                        super.onNext(couponListResponse);
                        if (P2pCouponListPresenter.this.isDestroy()) return;
                        CouponListResponse data = couponListResponse.getReturnObject(CouponListResponse.class);
                        if (data != null) {
                            view.onBusinessSuccess(data.getAvailableCount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onBusinessFailed(null);
                        }
                    }
                });
    }

    @Override
    public ArrayList<CouponItem> getBaseData() {
        return coupons;
    }

    public void refreshCoupons() {
        cancelRequest();

        subscription = FpnnClient.getInstance()
                .getCouponList(new FpnnSecureRequest<>(new SecureParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CouponListResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CouponListResponse> couponListResponse) {
                        super.onNext(couponListResponse);
                        // Skipped once the presenter is destroyed, so the list and view are not
                        // touched after the screen is gone.
                        if (P2pCouponListPresenter.this.isDestroy()) return;
                        // Clearing comes before the null checks, so a reply with no data or no
                        // list yields an empty list and the view then shows its empty state.
                        coupons.clear();
                        CouponListResponse data = couponListResponse.getReturnObject(CouponListResponse.class);
                        if (data != null) {
                            ArrayList<CouponItem> items = data.getList();
                            if (items != null) {
                                coupons.addAll(items);
                            }
                        }

                        if (view != null) {
                            view.onBusinessSuccess(coupons);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onBusinessFailed(null);
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        cancelRequest();
    }

}
