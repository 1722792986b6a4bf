/*
 * Sends the bingo create request for a BaseLifecycleView and reports the outcome back to it. Each
 * createGame call cancels any request still pending on this presenter and subscribes again,
 * working on the IO scheduler and delivering on the Android main thread. Both callbacks stop when
 * the presenter's lifecycle is destroyed. A success with a response goes to onBusinessSuccess; a
 * failure first shows a toast chosen by result code and then calls onBusinessFailed. onDestroy
 * cancels the pending request.
 */
package chat.meme.inke.operate_activity.bingo.initial;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bingo.common.BingoBroadcastUtils;
import chat.meme.inke.operate_activity.bingo.model.BingoCreateReq;
import chat.meme.inke.operate_activity.bingo.model.BingoCreateResp;
import chat.meme.inke.view.CustomToast;

import rx.Subscription;

public class BingoInitPresenter extends BaseLifecyclePresenter {

  private final BaseContract.BaseLifecycleView<BingoCreateResp> view;

  private Subscription subscription;

  public BingoInitPresenter(BaseContract.BaseLifecycleView<BingoCreateResp> view) {
    // A null view gives the base presenter a null lifecycle.
    super(view == null ? null : view.getLifecycle());
    this.view = view;
  }

  private void cancelSubscription() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  /**
   * 创建bingo游戏
   *
   * @param streamId 直播间id
   * @param uid 当前用户id
   * @param mode 模式， 1-1轮固定， 2-无限轮次
   */
  public void createGame(long streamId, long uid, int mode, int price, int rate) {
    BingoCreateReq req = new BingoCreateReq(streamId, uid, mode, price, rate);
    // Only the latest request on this instance can deliver a result.
    cancelSubscription();
    subscription = ConfigClient.getInstance()
                               .createBingoGame(req)
                               .subscribeOn(rx.schedulers.Schedulers.io())
                               .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                               .subscribe(new ResponseSubscriber<BingoCreateResp>() {

                                 @Override public void onResponseSucceed(BingoCreateResp response) {
                                   super.onResponseSucceed(response);
                                   // Stops here once the lifecycle is destroyed, so a late reply
                                   // never reaches a finished view.
                                   if (BingoInitPresenter.this.isDestroy()) {
                                     return;
                                   }
                                   if (response != null && view != null) {
                                     view.onBusinessSuccess(response);
                                   }
                                 }

                                 @Override public void onResponseFailed(int resCode, String resStatus) {
                                   super.onResponseFailed(resCode, resStatus);
                                   if (BingoInitPresenter.this.isDestroy()) {
                                     return;
                                   }
                                   try {
                                     // The application context is used for the toast; any
                                     // exception from building it is caught and logged, so
                                     // onBusinessFailed still runs.
                                     CustomToast.makeTextFromResource(StreamingApplication.getInstance(),
                                         BingoBroadcastUtils.getErrorMessageRes(resCode))
                                                .show();
                                   } catch (Exception e) {
                                     e.printStackTrace();
                                   }
                                   if (view != null) {
                                     view.onBusinessFailed(resStatus);
                                   }

                                 }
                               });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    cancelSubscription();
  }
}
