/*
 * Loads moment lists through FpnnClient and reports each outcome to one optional view callback;
 * the three kinds are all moments, the timeline and one user's moments. Each request runs on the
 * IO scheduler and delivers on the Android main thread. Its SimpleSubscriber sends onNext to
 * dispatchResponse and onError to stopRefreshOrShowEmpty, so all three handle success, null
 * results and failures the same way. The isRefresh flag from each call decides whether a missing
 * result stops the refresh indicator or shows the empty state. If setViewCallBack has not been
 * called by the time a result arrives, that result has no effect.
 */
package chat.meme.inke.moments.presenter;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.moments.model.MomentsRequestParams;
import chat.meme.inke.moments.model.UserMomentsParams;
import chat.meme.inke.moments.model.UserMomentsResponse;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

public class MomentsPresenter implements IMomentPresenter {
    /**
     * May be null; every helper checks it before use, and results that arrive while it is null are
     * ignored.
     */
    private IViewCallBack viewCallBack;

    /**
     * Failure path: a refresh only stops its indicator, while a non-refresh load shows the empty
     * state instead.
     */
    private void stopRefreshOrShowEmpty(boolean isRefresh){
        if(viewCallBack != null){
            if(isRefresh){
                viewCallBack.callBackStopRefresh(isRefresh);
            }else{
                viewCallBack.callBackEmpty();
            }
        }
    }

    /**
     * A non-null wrapper is unwrapped with getReturnObject and passed on with isRefresh. A null
     * wrapper is handled like a failure, except the two branches are written in the opposite order
     * from stopRefreshOrShowEmpty.
     */
    private void dispatchResponse(boolean isRefresh, ObjectReturn<UserMomentsResponse> objectReturn){
        if(viewCallBack != null){
            if(objectReturn != null){
                UserMomentsResponse response = objectReturn.getReturnObject(UserMomentsResponse.class);
                viewCallBack.callBackResponse(response, isRefresh);
            }else{
                if(!isRefresh){
                    viewCallBack.callBackEmpty();
                }else{
                    viewCallBack.callBackStopRefresh(isRefresh);
                }
            }
        }
    }

    @Override
    public void doGetALlMoments(MomentsRequestParams params, boolean isRefresh) {
        // Unlike the other two requests, this one passes null as the subscriber context and 2
        // where they pass a lifecycle event.
        FpnnClient.getAllMoments(null, 2, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<UserMomentsResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<UserMomentsResponse> objectReturn) {
                // The base subscriber handles the value first, then the result goes to the view.
                super.onNext(objectReturn);
                dispatchResponse(isRefresh, objectReturn);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stopRefreshOrShowEmpty(isRefresh);
            }
        });
    }

    @Override
    public void doGetTimeLine(MomentsRequestParams params, boolean isRefresh) {
        FpnnClient.getTimeline(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<UserMomentsResponse>>(StreamingApplication.getInstance()) {
            @Override
            public void onNext(ObjectReturn<UserMomentsResponse> objectReturn) {
                super.onNext(objectReturn);
                dispatchResponse(isRefresh, objectReturn);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                stopRefreshOrShowEmpty(isRefresh);
            }
        });
    }

    @Override
    public void doGetUserMoments(UserMomentsParams params, boolean isRefresh) {
        FpnnClient.getMoments(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), params, new SimpleSubscriber<ObjectReturn<UserMomentsResponse>>(StreamingApplication.getInstance()) {
            @Override
            public void onNext(ObjectReturn<UserMomentsResponse> objectReturn) {
                super.onNext(objectReturn);
                dispatchResponse(isRefresh, objectReturn);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the user-moments request logs its error before updating the view.
                timber.log.Timber.e(e);
                stopRefreshOrShowEmpty(isRefresh);
            }
        });
    }

    public void setViewCallBack(IViewCallBack viewCallBack) {
        this.viewCallBack = viewCallBack;
    }


}
