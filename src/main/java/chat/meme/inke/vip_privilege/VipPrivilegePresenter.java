/*
 * Loads the VIP anchor data for a lifecycle-aware view. The ConfigClient request is subscribed on
 * an IO thread and its results are observed on the Android main thread. Each outcome goes to the
 * view unless the presenter's lifecycle has been destroyed.
 */
package chat.meme.inke.vip_privilege;

import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.schedulers.Schedulers;

public class VipPrivilegePresenter extends BaseLifecyclePresenter {

    private final BaseContract.BaseLifecycleView<VipPrivilegeResp> view;

    public VipPrivilegePresenter(BaseContract.BaseLifecycleView<VipPrivilegeResp> view) {
        // A null view passes a null lifecycle to the base class instead of failing here.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    public void loadVipAnchors() {
        ConfigClient.getInstance().getVipAnchorList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseSubscriber<VipPrivilegeResp>() {
                    @Override
                    public void onResponseSucceed(VipPrivilegeResp data) {
                        super.onResponseSucceed(data);
                        // Results that arrive after destruction are dropped, so a view that is
                        // already gone is not updated.
                        if (VipPrivilegePresenter.this.isDestroy()) {
                            return;
                        }
                        VipPrivilegePresenter.this.view.onBusinessSuccess(data);
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (VipPrivilegePresenter.this.isDestroy()) {
                            return;
                        }
                        // The failure code and message are discarded; the view always receives a
                        // null message.
                        VipPrivilegePresenter.this.view.onBusinessFailed(null);
                    }
                });
    }
}
