/*
 * Sends the pay-chat requests (reading your own and another user's config, changing the config,
 * checking and reading a chat, and liking) and hands each result to a ViewCallBack. Every config,
 * read and check request runs on the io scheduler, delivers on the Android main thread, and keeps
 * its Subscription in one field per kind of request. Results that arrive after isDestroy() reports
 * true are dropped, and onDestroy unsubscribes whichever subscriptions are stored. Success goes to
 * callBackConfig, callBackCheck or callBackLike, and failure goes to callBackError, each only when
 * the callback is non-null.
 */
package chat.meme.inke.im.paid.presenter;

import androidx.lifecycle.Lifecycle;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.im.paid.model.ModifyPayChatConfigReq;
import chat.meme.inke.im.paid.model.PayChatCheckReq;
import chat.meme.inke.im.paid.model.PayChatCheckResp;
import chat.meme.inke.im.paid.model.PayChatConfigResp;
import chat.meme.inke.im.paid.model.PayChatReadReq;
import chat.meme.inke.moments.UidHolder;
import chat.meme.inke.moments.model.SetLikeParams;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.view.CustomToast;

import util.log.Logger;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class PayChatPresenter extends BaseLifecyclePresenter implements IPayChatPresenter {

    /**
     * There is one field per kind of request, and a new call of the same kind overwrites it.
     * onDestroy can therefore unsubscribe only the latest one; earlier requests still in flight
     * are held off by the isDestroy check alone.
     */
    Subscription configSubscription;
    Subscription readSubscription;
    Subscription otherConfigSubscription;

    Subscription modifySubscription;

    Subscription checkSubscription;

    public PayChatPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    @Override
    public void checkPayChat(int type, long roomId, String flowId, ViewCallBack callback, int... price) {
        PayChatCheckReq req;
        if (price.length == 2) {
            req = new PayChatCheckReq(type, roomId, flowId, price[0], price[1]);
        } else {
            req = new PayChatCheckReq(type, roomId, flowId);
        }
        // Both overloads end in the same request path, so checkSubscription and callBackCheck
        // handle either form.
        checkPayChat(req, callback);
    }

    @Override
    public void getOtherPayChatConfig(long uid, ViewCallBack callback) {
        // Same flow as getPayChatConfig, but it asks for the config of user uid. The answer
        // arrives through the same callBackConfig, so a view that sends both requests must tell
        // the answers apart itself.
        otherConfigSubscription = ConfigClient.getInstance().getOtherConfig(uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PayChatConfigResp>() {
                    @Override
                    public void onResponseSucceed(PayChatConfigResp payChatConfig) {
                        super.onResponseSucceed(payChatConfig);
                        // A response can arrive after the presenter is destroyed; returning here
                        // keeps it away from a view that is gone.
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            callback.callBackConfig(payChatConfig);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String msg) {
                        // Failures get the same destruction check. msg goes only to the
                        // superclass; callBackError receives the code alone.
                        super.onResponseFailed(errorCode, msg);
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            callback.callBackError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void getPayChatConfig(ViewCallBack callback) {
        // subscribeOn moves the request to the io scheduler and observeOn brings results back to
        // the main thread, so callbacks may update views directly.
        configSubscription = ConfigClient.getInstance().getPayChatConfig()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PayChatConfigResp>() {
                    @Override
                    public void onResponseSucceed(PayChatConfigResp payChatConfig) {
                        super.onResponseSucceed(payChatConfig);
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            callback.callBackConfig(payChatConfig);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String msg) {
                        super.onResponseFailed(errorCode, msg);
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            callback.callBackError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void likeCommunity(long uid, long communityId, ViewCallBack callback) {
        // The like call passes its own schedulers and is not kept in a field, so onDestroy does
        // not unsubscribe it and its handlers run without the isDestroy check.
        FpnnClient.like(null, BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(), new SetLikeParams(uid),
                new SimpleSubscriber<Object>(StreamingApplication.getInstance()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.e(e);
                        // On any error the user sees a toast with the moment_donot_exist text,
                        // built from the application context because no activity is held here.
                        new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.moment_donot_exist)).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        // After the callback, the uid is posted on the default EventBus inside a
                        // UidHolder, and then PushPermissionManager is asked to show its guide if
                        // needed. Both happen even when callback is null.
                        super.onNext(o);
                        if (callback != null) {
                            callback.callBackLike();
                        }
                        EventBus.getDefault().post(new UidHolder(uid));
                        PushPermissionManager.getInstance().showPermissionGuideIfNeeded();
                    }
                });
    }

    @Override
    public void modifyPayChatConfig(boolean openPayChat, int chooseChargeIndex, int chooseFreeIndex, ViewCallBack callback) {

        // The request carries the switch state and the two chosen indices exactly as given;
        // nothing here checks their range.
        ModifyPayChatConfigReq req = new ModifyPayChatConfigReq(openPayChat, chooseChargeIndex, chooseFreeIndex);

        modifySubscription = ConfigClient.getInstance().modifyPayChatConfig(req)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PayChatConfigResp>() {
                    @Override
                    public void onResponseSucceed(PayChatConfigResp payChatConfig) {
                        super.onResponseSucceed(payChatConfig);
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            // The success answer is a full PayChatConfigResp, delivered through
                            // callBackConfig just like a plain config read, so the view can redraw
                            // from it.
                            callback.callBackConfig(payChatConfig);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String msg) {
                        super.onResponseFailed(errorCode, msg);
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            callback.callBackError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // super runs first. Each field is null-checked because it stays null until its kind of
        // request has been sent once.
        super.onDestroy();
        if (configSubscription != null) {
            configSubscription.unsubscribe();
        }
        if (otherConfigSubscription != null) {
            otherConfigSubscription.unsubscribe();
        }
        if (readSubscription != null) {
            readSubscription.unsubscribe();
        }
        if (modifySubscription != null) {
            modifySubscription.unsubscribe();
        }
        if (checkSubscription != null) {
            checkSubscription.unsubscribe();
        }
    }

    @Override
    public void readPayChat(long uid, long roomId, String flowId, ViewCallBack callback) {

        PayChatReadReq req = new PayChatReadReq(uid, roomId, flowId);

        readSubscription = ConfigClient.getInstance().payChatRead(req)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CodeFpnnResponse>() {
                    @Override
                    public void onResponseSucceed(CodeFpnnResponse response) {
                        // A successful read reaches no callback method; only failures are reported
                        // back to the view.
                        super.onResponseSucceed(response);
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String msg) {
                        super.onResponseFailed(errorCode, msg);
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            callback.callBackError(errorCode);
                        }
                    }
                });
    }

    @Override
    public void checkPayChat(PayChatCheckReq req, ViewCallBack callback) {
        checkSubscription = ConfigClient.getInstance().sendPayChatCheck(req)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PayChatCheckResp>() {
                    @Override
                    public void onResponseSucceed(PayChatCheckResp response) {
                        super.onResponseSucceed(response);
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            // Check results have their own callback, callBackCheck, unlike the
                            // three config requests, which share callBackConfig.
                            callback.callBackCheck(response);
                        }
                    }

                    @Override
                    public void onResponseFailed(int errorCode, String msg) {
                        super.onResponseFailed(errorCode, msg);
                        if (isDestroy()) {
                            return;
                        }
                        if (null != callback) {
                            callback.callBackError(errorCode);
                        }
                    }
                });
    }
}
