/*
 * Submits an invitation code through ConfigClient on an IO thread and reports the outcome to the
 * view on the main thread while the lifecycle is still alive. A new submission cancels one still
 * in flight, and onDestroy cancels whatever is pending.
 */
package chat.meme.inke.home.active_pop;

import androidx.annotation.NonNull;

import chat.meme.inke.bean.response.JavaBaseResponse;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

class InvitationPresenter extends BaseLifecyclePresenter {

    private final BaseContract.BaseLifecycleView<JavaBaseResponse> view;

    private Subscription subscription;

    InvitationPresenter(BaseContract.BaseLifecycleView<JavaBaseResponse> view) {
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    void submitCode(String code) {
        // A null code is ignored; the dialog sends only trimmed, non-empty text.
        if (code == null) {
            return;
        }
        // Repeated submits therefore deliver only the last response.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = ConfigClient.getInstance().submitInvitationCode(new InvitationCodeRequest(code))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<JavaBaseResponse>() {

                    @Override
                    public void onResponseSucceed(@NonNull JavaBaseResponse response) {
                        super.onResponseSucceed(response);
                        if (view != null && !isDestroy()) {
                            view.onBusinessSuccess(response);
                        }
                    }

                    @Override
                    public void onResponseFailed(int code, String errorMessage) {
                        super.onResponseFailed(code, errorMessage);
                        // Failures reach the view only when isUndefinedErrorCode returns true for
                        // the code; for other codes only super.onResponseFailed runs.
                        if (view != null && !isDestroy() && isUndefinedErrorCode(code)) {
                            view.onBusinessFailed(errorMessage);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
