/*
 * Sends the user-task requests to ConfigClient on the RxJava io scheduler and delivers each result
 * to the view on the Android main thread. Each request type keeps its own Subscription. Most
 * methods cancel their previous subscription first, so only the latest response of that type
 * reaches the view. onDestroy cancels all six. Every delivery checks for a null view, because the
 * view may be absent.
 */
package chat.meme.inke.operate_activity.user_task;

import util.log.Logger;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.user_task.bean.ExchangeBodyReq;
import chat.meme.inke.operate_activity.user_task.bean.ExchangeResp;
import chat.meme.inke.operate_activity.user_task.bean.GetScoreResp;
import chat.meme.inke.operate_activity.user_task.bean.ReachChatResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskInfoResp;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskRedBagResp;
import chat.meme.inke.sevendaysingin.DaySignInDisplay;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UserTaskPresenter extends BaseLifecyclePresenter implements UserTaskBusinessContract$IUserTask {

    /**
     * One handle per request type. Each is held so a repeat call or onDestroy can cancel it.
     */
    private Subscription myTaskInfoSub;

    private Subscription taskScoreSub;

    private Subscription exchangeSub;

    private Subscription signInSub;

    private Subscription reachChatSub;

    private Subscription redBagSub;

    /**
     * Null-checked in every callback, since the constructor accepts a null view.
     */
    UserTaskBusinessContract$UserTaskBusinessView view;

    public UserTaskPresenter(UserTaskBusinessContract$UserTaskBusinessView view) {
        // A null view gives the base class a null lifecycle rather than throwing.
        super(view == null ? null : view.getLifecycle());
        this.view = view;
    }

    /**
     * Safe to call with null or with an already-finished subscription, so callers need no checks
     * of their own.
     */
    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void exchageTask(ExchangeBodyReq req) {
        // Cancelling first means that if exchange is called twice quickly, only the second
        // response reaches onExchangeSuccess or onExchangeFailed.
        cancelSubscription(exchangeSub);
        exchangeSub = ConfigClient.getInstance().mytaskExchage(req)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ExchangeResp>() {
                    @Override
                    public void onResponseSucceed(ExchangeResp resp) {
                        super.onResponseSucceed(resp);
                        if (view != null) {
                            view.onExchangeSuccess(resp);
                        }
                    }

                    @Override
                    public void onResponseFailed(int error, String description) {
                        super.onResponseFailed(error, description);
                        if (view != null) {
                            view.onExchangeFailed(error);
                        }
                    }
                });

    }

    public void getMyTaskInfo() {
        // Called from both the panel's onViewCreated and its ProgressEvent handler. Cancelling
        // stops an older, slower response from overwriting a newer one.
        cancelSubscription(myTaskInfoSub);
        myTaskInfoSub = ConfigClient.getInstance().mytaskInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<UserTaskInfoResp>() {
                    @Override
                    public void onResponseSucceed(UserTaskInfoResp resp) {
                        super.onResponseSucceed(resp);
                        if (view != null) {
                            view.onGetMyTaskInfo(resp);
                        }
                    }
                    @Override
                    public void onResponseFailed(int error, String description) {
                        super.onResponseFailed(error, description);
                        if (view != null) {
                            view.onGetMyTaskInfoFail();
                        }
                    }
                });

    }

    public void getMyTaskRedBag() {
        // Unlike the other requests, this one does not cancel an earlier call. Success is
        // delivered only while the presenter is not destroyed, and failures reach no view
        // callback.
        redBagSub = ConfigClient.getInstance().myTaskRedBag()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<UserTaskRedBagResp>() {
                    @Override
                    public void onResponseSucceed(UserTaskRedBagResp resp) {
                        super.onResponseSucceed(resp);
                        if (view != null && !isDestroy()) {
                            view.onTaskRedBag(resp);
                        }
                    }

                    @Override
                    public void onResponseFailed(int error, String description) {
                        super.onResponseFailed(error, description);
                    }
                });
    }

    public void getTaskScore(int type){
        cancelSubscription(taskScoreSub);
        taskScoreSub = ConfigClient.getInstance().getTaskScore(type)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GetScoreResp>() {
                    @Override
                    public void onResponseSucceed(GetScoreResp resp) {
                        super.onResponseSucceed(resp);
                        if (view != null) {
                            view.onGetTaskScoreSuccess(resp);
                        }
                    }
                    @Override
                    public void onResponseFailed(int error, String description) {
                        super.onResponseFailed(error, description);
                        if (view != null) {
                            view.onGetTaskScoreFailed(error);
                        }
                    }
                });
    }

    /**
     * Cancels every outstanding request so that no callback reaches a view that is going away.
     */
    public void onDestroy() {
        super.onDestroy();
        cancelSubscription(myTaskInfoSub);
        cancelSubscription(taskScoreSub);
        cancelSubscription(exchangeSub);
        cancelSubscription(signInSub);
        cancelSubscription(reachChatSub);
        cancelSubscription(redBagSub);
    }

    @Override
    public void reportReachChat(long chatId, String streamId, long sessionId, int watchSeconds) {
        // A report with no result for the view: success is ignored, and failures are only logged.
        reachChatSub = ConfigClient.getInstance().reachChat(chatId, streamId, sessionId, watchSeconds)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ReachChatResp>() {
                    @Override
                    public void onResponseSucceed(ReachChatResp resp) {
                        super.onResponseSucceed(resp);
                    }

                    @Override
                    public void onResponseFailed(int error, String description) {
                        super.onResponseFailed(error, description);
                        // Error 600013 gets its own log line; every other error code gets a
                        // generic one.
                        if (error == 600013) {
                            Logger.d("reportReachChat-----------600013-上报日期不一致");
                        } else {
                            Logger.d("reportReachChat---------【error】");
                        }
                    }
                });

    }

    @Override
    public void signInDisplay() {
        // Cancels an earlier sign-in display request so only the latest result is shown.
        cancelSubscription(signInSub);
        signInSub = ConfigClient.getInstance().signInDisplayDayTask()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<DaySignInDisplay>() {
                    @Override
                    public void onResponseSucceed(DaySignInDisplay display) {
                        super.onResponseSucceed(display);
                        if (view != null) {
                            view.onDaySignDisplySuccess(display);
                        }
                    }
                    @Override
                    public void onResponseFailed(int error, String description) {
                        super.onResponseFailed(error, description);
                        if (view != null) {
                            view.onDaySignDisplayFailed(error);
                        }
                    }
                });
    }
}
