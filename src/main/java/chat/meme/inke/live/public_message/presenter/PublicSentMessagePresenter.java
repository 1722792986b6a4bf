/*
 * Sends barrage messages as prop requests and fetches control and version settings, passing each
 * result to the registered IBulletCallback. setCallback must be called first for results to be
 * delivered, because a null callback silently drops them. onDestroy cancels only the latest
 * barrage send request.
 */
package chat.meme.inke.live.public_message.presenter;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.request.GetVersionStatusRequest;
import chat.meme.inke.bean.request.SendPropRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.GetVersionStatusResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.live.public_message.BulletConstract;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.utils.LoginSessionManager;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class PublicSentMessagePresenter implements BulletConstract.IPublicSentMessagePresenter {
    /**
     * May be null; each response handler checks it before calling it.
     */
    BulletConstract.IBulletCallback callback;
    /**
     * Holds only the most recent sentBarrageMessage request, since each send overwrites it.
     */
    Subscription subscription;

    @Override
    public void cloudControl() {
        OldResponseSubscriber<ControlInfo> subscriber = new OldResponseSubscriber<ControlInfo>() {

            @Override
            public void onResponseSucceed(ControlInfo response) {
                super.onResponseSucceed(response);
                if (response == null) {
                    return;
                }
                if (callback != null) {
                    callback.callbackControl(response);
                }
            }
        };
        // Both subscribing and observing use the io scheduler, so callbackControl runs off the
        // main thread.
        ConfigClient.getInstance().getControlInfo("PropInfo", RtmConnectionManager.getGroupId(), LoginSessionManager.getUid()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(subscriber);
    }

    @Override
    public void getVersionStatus(BaseActivity activity) {
        // The activity and its ON_DESTROY event are passed in, and the subscription is not stored,
        // so onDestroy in this class does not cancel this request.
        FpnnClient.getVersionStatus(activity, BaseActivity.LifeCycleEvent.ON_DESTROY, Schedulers.io(), null, new GetVersionStatusRequest(), new SimpleSubscriber<ObjectReturn<GetVersionStatusResponse>>(activity) {
            @Override
            public void onNext(ObjectReturn<GetVersionStatusResponse> response) {
                super.onNext(response);
                // A null payload is ignored, so the callback only receives parsed responses.
                GetVersionStatusResponse r = response.getReturnObject(GetVersionStatusResponse.class);
                if (r != null) {
                    if (callback != null) {
                        callback.callbackVersionStatus(r);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void sentBarrageMessage(String text, int mPropId, String highPropSendTo) {
        // Sensitive words are replaced before the request is built, so only the filtered text is
        // sent.
        text = SensiWordManager.getInstance().replaceSensiWords(text);
        SendPropRequest request = new SendPropRequest(mPropId, text, highPropSendTo);
        subscription = GiftRequestDispatcher.getInstance().sendProp2(request, new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                super.onNext(response);
                CodeFpnnResponse codeFpnnResponse = response.getReturnObject(CodeFpnnResponse.class);
                if (callback != null) {
                    // The parsed response is passed on without a null check, so the callback has
                    // to handle that case itself.
                    callback.callbackSendPop(codeFpnnResponse);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // errorStatus comes from SimpleSubscriber; for error code 100024 a
                // WatchStreamEvent is posted on the EventBus, and other errors are left to the
                // base handler.
                if (errorStatus != null && errorStatus.code == 100024) {
                    EventBus.getDefault().post(
                            new WatchStreamEvent(WatchStreamAction.ACTION_WATCH, 100014, 100014));
                }
            }
        });
    }

    @Override
    public void setCallback(BulletConstract.IBulletCallback callback) {
        // Replaces any earlier callback; passing null stops the delivery of later results.
        this.callback = callback;
    }
}
