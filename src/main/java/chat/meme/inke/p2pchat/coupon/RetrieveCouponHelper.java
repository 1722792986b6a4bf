/*
 * Connects a host activity to the retrieve-coupon presenter and opens P2pCouponDialog when the
 * presenter asks for it. The activity is held weakly, and the presenter is registered on the
 * activity's lifecycle so that its request is cancelled on destroy. requestCouponInfo starts the
 * check.
 */
package chat.meme.inke.p2pchat.coupon;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

public class RetrieveCouponHelper implements P2pCouponContract.IRetrieveCouponView {

    private final WeakReference<AppCompatActivity> activityRef;
    private P2pCouponContract.IRetrieveCouponPresenter presenter;
    private P2pCouponDialog dialog;
    private P2pCouponDialog.OnCouponDialogCallback callback;

    public RetrieveCouponHelper(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        Lifecycle lifecycle = activity != null ? activity.getLifecycle() : null;
        this.presenter = new P2pRetrieveCouponPresenter(this, lifecycle);
        if (lifecycle != null) lifecycle.addObserver(presenter);
    }

    public void requestCouponInfo() {
        if (presenter != null) presenter.getP2PCouponInfo();
    }

    public void setCallback(P2pCouponDialog.OnCouponDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onShowCouponDialog(int type, int showType) {
        if (activityRef != null && activityRef.get() != null) {
            // Creates no dialog when the callback refuses or a dialog is already shown, and
            // onNextStage is not called in either case.
            if (callback != null && !callback.isShowble()) return;

            if (dialog != null && dialog.isShown()) return;

            // newInstance already starts loading users. The dialog shows itself when they arrive,
            // and it then consults the callback set on the next line.
            dialog = P2pCouponDialog.newInstance(activityRef.get().getSupportFragmentManager(), type, showType);
            dialog.setCallback(callback);
            dialog.setCancelable(false);
        }
    }
}
