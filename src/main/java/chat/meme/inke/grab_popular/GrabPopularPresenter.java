/*
 * Runs four grab-popular network requests through ConfigClient, subscribing on the io scheduler
 * and delivering on the Android main thread, then hands each success or failure to the listener
 * for that request kind. Listeners are single fields read at delivery time, so a listener set
 * after a request starts, or replaced while it runs, is the one that gets the answer; a null
 * listener means the reply stops after the base subscriber's handling. Result, rank and follow
 * requests store their Subscription for onDestroy to cancel; the more-rank request stores none.
 */
package chat.meme.inke.grab_popular;

import chat.meme.inke.grab_popular.bean.FollowConfirmReq;
import chat.meme.inke.grab_popular.bean.GrabRankResponse;
import chat.meme.inke.grab_popular.bean.GrabResultReq;
import chat.meme.inke.grab_popular.bean.GrabResultResponse;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GrabPopularPresenter implements IGrabPopularPresenter {

    /**
     * One listener per request kind, shared by all requests of that kind; setting a new one
     * redirects replies for requests already running.
     */
    private OnViewCallBackListener callBackListener;
    private OnViewRankCallBackLsn rankListener;
    private OnViewFollowBackLsn followListener;
    private OnViewRankRefreshLsn rankRefreshListener;

    /**
     * Only the latest subscription of each kind is kept; a second request overwrites the field, so
     * onDestroy cancels just that latest one.
     */
    private Subscription grabResultSubscription;
    private Subscription rankSubscription;
    private Subscription followSubscription;

    public GrabPopularPresenter() {
    }

    @Override
    public void doFetchMoreRankData(String liveId, String grabId, int page, int pageSize) {
        ConfigClient.getInstance().getGrabUserPrizes(liveId, grabId, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GrabRankResponse>() {
                    @Override
                    public void onResponseSucceed(GrabRankResponse grabRankResponse) {
                        super.onResponseSucceed(grabRankResponse);
                        if (rankRefreshListener != null) {
                            rankRefreshListener.onRefreshData(grabRankResponse);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String message) {
                        super.onResponseFailed(errorCode, message);
                        if (rankRefreshListener != null) {
                            rankRefreshListener.onCallRefreshError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void doGetFollowConfirm(FollowConfirmReq followConfirmReq) {
        followSubscription = ConfigClient.getInstance().getGrabFollowConfirm(followConfirmReq)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GrabResultResponse>() {
                    @Override
                    public void onResponseSucceed(GrabResultResponse followConfirmRes) {
                        super.onResponseSucceed(followConfirmRes);
                        if (followListener != null) {
                            followListener.onCallSuccess(followConfirmRes);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String message) {
                        super.onResponseFailed(errorCode, message);
                        // Code 100014 only gets its own log line; every failure, including that
                        // one, still goes on to onCallFollowError.
                        if (errorCode == 100014) {
                            timber.log.Timber.e("心愿已经到达上限----" + errorCode);
                        } else
                            timber.log.Timber.e("doGetFollowConfirm：" + errorCode + ":" + message);
                        if (followListener != null) {
                            followListener.onCallFollowError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void doGetGrabResult(GrabResultReq grabResultReq, boolean isPolling) {
        grabResultSubscription = ConfigClient.getInstance().getGrabResult(grabResultReq)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GrabResultResponse>() {
                    @Override
                    public void onResponseSucceed(GrabResultResponse grabResultResponse) {
                        super.onResponseSucceed(grabResultResponse);
                        if (callBackListener != null) {
                            callBackListener.onCallBackGrab(grabResultResponse);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String message) {
                        // Only the error code reaches the listener; the message goes no further
                        // than the base subscriber.
                        super.onResponseFailed(errorCode, message);
                        if (callBackListener != null) {
                            callBackListener.onCallError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void doGetGrabRank(String liveId, String grabId, int page, int pageSize) {
        // Same endpoint as doFetchMoreRankData; replies go to the rank listener, and the
        // subscription is stored so onDestroy can cancel it.
        rankSubscription = ConfigClient.getInstance().getGrabUserPrizes(liveId, grabId, page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GrabRankResponse>() {
                    @Override
                    public void onResponseSucceed(GrabRankResponse grabRankResponse) {
                        super.onResponseSucceed(grabRankResponse);
                        if (rankListener != null) {
                            rankListener.onCallSuccess(grabRankResponse);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String message) {
                        super.onResponseFailed(errorCode, message);
                        if (rankListener != null) {
                            rankListener.onCallError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (grabResultSubscription != null) {
            grabResultSubscription.unsubscribe();
        }

        if (rankSubscription != null) {
            rankSubscription.unsubscribe();
        }

        if (followSubscription != null) {
            followSubscription.unsubscribe();
        }
    }

    @Override
    public void setFollowLsn(OnViewFollowBackLsn lsn) {
        this.followListener = lsn;
    }

    @Override
    public void setOnViewCallBackListener(OnViewCallBackListener lsn) {
        this.callBackListener = lsn;
    }

    @Override
    public void setRankLsn(OnViewRankCallBackLsn lsn) {
        this.rankListener = lsn;
    }

    @Override
    public void setRankRefreshLsn(OnViewRankRefreshLsn lsn) {
        this.rankRefreshListener = lsn;
    }


}
