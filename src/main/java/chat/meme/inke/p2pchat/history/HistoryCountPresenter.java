/*
 * Fetches the count returned by getP2pUnreadUnanswerCount and hands it to a lifecycle-bound view.
 * Each fetch first cancels any in-flight request, runs the call on the IO scheduler and delivers
 * the result on the main thread. The subscription field is shared by the fetch and the ON_DESTROY
 * hook, which cancels it. Results that arrive after the presenter reports destroyed are dropped.
 */
package chat.meme.inke.p2pchat.history;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.history.model.UnAnswerCountResponse;

import rx.Observable;
import rx.Subscription;

public class HistoryCountPresenter extends BaseLifecyclePresenter {

  /**
   * Holds only the most recent request; each fetch replaces it and cancelPendingRequest cancels
   * it.
   */
  private Subscription subscription;
  private final BaseContract.BaseLifecycleView<UnAnswerCountResponse> view;

  public HistoryCountPresenter(BaseContract.BaseLifecycleView<UnAnswerCountResponse> view) {
    // A null view gives the base presenter a null lifecycle.
    super(view != null ? view.getLifecycle() : null);
    this.view = view;
  }

  private void cancelPendingRequest() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  public void fetchUnAnswerCount() {
    // Cancelling first means only the latest fetch can reach the view, so overlapping fetches
    // cannot deliver an older count after a newer one.
    cancelPendingRequest();
    // With no client instance the fetch is skipped and the view gets neither callback.
    if (FpnnClient.getInstance() == null) {
      return;
    }

    Observable<ObjectReturn<UnAnswerCountResponse>> pendingRequest =
        FpnnClient.getInstance().getP2pUnreadUnanswerCount(new FpnnSecureRequest<>(new SecureParams()));
    subscription = pendingRequest.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new SimpleSubscriber<ObjectReturn<UnAnswerCountResponse>>(null) {
          @Override
          public void onNext(ObjectReturn<UnAnswerCountResponse> objectReturn) {
            super.onNext(objectReturn);
            // Delivery is asynchronous, so the view may already be gone; isDestroy guards every
            // view call.
            if (HistoryCountPresenter.this.isDestroy()) {
              return;
            }

            if (objectReturn != null) {
              UnAnswerCountResponse response = objectReturn.getReturnObject(UnAnswerCountResponse.class);
              HistoryCountPresenter.this.view.onBusinessSuccess(response);
            } else {
              // A null envelope is reported as a failure with no reason string.
              HistoryCountPresenter.this.view.onBusinessFailed(null);
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            if (HistoryCountPresenter.this.isDestroy()) {
              return;
            }

            HistoryCountPresenter.this.view.onBusinessFailed(null);
          }
        });
  }

  /**
   * Runs on ON_DESTROY of the lifecycle this presenter observes, so a pending request cannot
   * outlive the screen.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onActivityDestroy() {
    cancelPendingRequest();
  }
}
