/*
 * Runs the user card's network requests: reporting a user, loading a contribution ranking and
 * loading guard information. Each call builds a SimpleSubscriber, stores it in a field and hands
 * it to FpnnClient with work on the io scheduler and results delivered on the Android main thread.
 * There the results are shown as toasts or passed to the caller's UserCardCallBack. onDestroy
 * unsubscribes the stored subscribers; because each call overwrites its field, only the most
 * recent request of each kind is cancelled there.
 */
package chat.meme.inke.live.user_card.presenter;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.ReportParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.request.TickerRankRequestParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.knight.GetCurGuardInfoResp;
import chat.meme.inke.knight.GetGuardInfoReq;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

public class UserCardPresenter extends BaseLifecyclePresenter implements IUserCardPresenter {
    /**
     * Holds the latest subscriber for each request type for onDestroy; a field stays null until
     * its request is first made.
     */
    SimpleSubscriber contributeSubscriber;
    SimpleSubscriber guideInfoSubscriber;
    SimpleSubscriber reportSubscriber;

    public UserCardPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reportSubscriber != null) {
            reportSubscriber.unsubscribe();
        }
        if (guideInfoSubscriber != null) {
            guideInfoSubscriber.unsubscribe();
        }
        if (contributeSubscriber != null) {
            contributeSubscriber.unsubscribe();
        }
    }

    @Override
    public void reportUser(long fUid, long tiketNum, int percent) {
        ReportParams reportParams = new ReportParams(fUid, tiketNum, percent);
        reportSubscriber = new SimpleSubscriber<Object>(null) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // This runs on the main thread, since the call below observes on
                // AndroidSchedulers.mainThread(), so showing a toast here is allowed.
                new CustomToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.report_failed)).show();
            }

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                new CustomToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.report_success)).show();
            }
        };
        FpnnClient.reportUser(null, null, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), reportParams, reportSubscriber);
    }

    @Override
    public void updateContribute(long tiketNum, final IUserCardPresenter.UserCardCallBack callBack) {
        contributeSubscriber = new SimpleSubscriber<ObjectReturn<UserCardList>>(null) {
            @Override
            public void onNext(ObjectReturn<UserCardList> objectReturn) {
                super.onNext(objectReturn);
                // getReturnObject extracts the payload as UserCardList; the callback is skipped
                // when either the payload or the callback is null, so an empty response reaches
                // the caller as no call at all.
                UserCardList userCardList = objectReturn.getReturnObject(UserCardList.class);
                if (!(userCardList == null || callBack == null)) {
                    callBack.callBackContribution(userCardList);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (callBack != null) {
                    callBack.callBackGuideInfo(null);
                }
            }
        };
        // Unlike the other two requests, this one also passes
        // BaseActivity.LifeCycleEvent.ON_DESTROY to FpnnClient alongside the subscriber.
        FpnnClient.getDetailTicketChart(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new TickerRankRequestParams(tiketNum), contributeSubscriber);
    }

    @Override
    public void updateGuideInfo(long uid, final IUserCardPresenter.UserCardCallBack callBack) {
        GetGuardInfoReq getGuardInfoReq = new GetGuardInfoReq();
        getGuardInfoReq.guardedUid = uid;
        guideInfoSubscriber = new SimpleSubscriber<ObjectReturn<GetCurGuardInfoResp>>(null) {
            @Override
            public void onNext(ObjectReturn<GetCurGuardInfoResp> objectReturn) {
                super.onNext(objectReturn);
                // Same null rule as the contribution result: a missing payload or callback means
                // the callback is not called.
                GetCurGuardInfoResp getCurGuardInfoResp = objectReturn.getReturnObject(GetCurGuardInfoResp.class);
                if (!(callBack == null || getCurGuardInfoResp == null)) {
                    callBack.callBackGuideInfo(getCurGuardInfoResp);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Failures are reported as callBackGuideInfo(null), so the callback must accept a
                // null response.
                if (callBack != null) {
                    callBack.callBackGuideInfo(null);
                }
            }
        };
        // Subscribes directly to the request observable with the same io and main-thread
        // scheduling as the other requests, so cancellation comes only from onDestroy.
        FpnnClient.getInstance().getCurUserGuardedInfo(new FpnnSecureRequest<>(getGuardInfoReq)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(guideInfoSubscriber);
    }
}
