/*
 * Loads the home game data and reports game page views through ConfigClient. Both requests run on
 * the io scheduler and deliver on the Android main thread. A successful or failed load is passed
 * to the single registered OnViewCallBack. The page-view report ignores its result. Both in-flight
 * subscriptions are cancelled in onDestroy.
 */
package chat.meme.inke.home.game;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HomeGamePresenter extends BaseLifecyclePresenter implements IHomeGamePresenter {

    /**
     * Only one callback is held. If none is set when a response arrives, that response is dropped,
     * so set it before calling doGetGameData.
     */
    private OnViewCallBack callBack;

    /**
     * Holds only the most recent load. Each call overwrites it, and onDestroy cancels whichever
     * one is stored.
     */
    private Subscription gameInfoSubscription;

    private Subscription pvSubscription;

    public HomeGamePresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    public void doGetGameData() {
        gameInfoSubscription = ConfigClient.getInstance().getHomeGameInfo()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResponseSubscriber<HomeGameBean>() {
                @Override
                public void onResponseSucceed(HomeGameBean bean) {
                    super.onResponseSucceed(bean);
                    if (null != callBack) {
                        callBack.onCallBackGameInfo(bean);
                    }
                }

                @Override
                public void onResponseFailed(int code, String errorMessage) {
                    super.onResponseFailed(code, errorMessage);
                    // A failure reaches the view as a null bean, so the callback has to treat null
                    // as "no data".
                    if (null != callBack) {
                        callBack.onCallBackGameInfo(null);
                    }
                }
            });
    }

    @Override
    public void doReportPv(int gameId, int source) {
        // Fire-and-forget: a plain ResponseSubscriber consumes the response and no callback is
        // told about it.
        pvSubscription = ConfigClient.getInstance().reportGamePv(gameId, source)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResponseSubscriber<>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover the case where a request was never made before destruction.
        if (gameInfoSubscription != null) {
            gameInfoSubscription.unsubscribe();
        }
        if (pvSubscription != null) {
            pvSubscription.unsubscribe();
        }
    }

    @Override
    public void setOnViewCallBack(OnViewCallBack callBack) {
        this.callBack = callBack;
    }
}
