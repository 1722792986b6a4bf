/*
 * Turns server push messages about custody games into delayed trusteeship bet requests. When any
 * game is in custody, a pushed message is unpacked in a background task and scheduled as a timer.
 * When the timer fires, the bet request runs: success is posted on the EventBus, and four failure
 * codes switch custody off for that game. Leaving the room clears custody state, cancels both
 * subscriptions and stops new timers until the next live-ready.
 */
package chat.meme.inke.live.biz_layers;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.game.custody.CustodyBetEvent;
import chat.meme.inke.game.custody.CustodyManager;
import chat.meme.inke.game.custody.model.CustodyBetResult;
import chat.meme.inke.game.custody.model.CustodyGameBet;
import chat.meme.inke.game.custody.model.GameInfoModel;
import chat.meme.inke.live.core.layer.BaseNettyBizLayer;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.view.CustomToast;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

public class GameCustodyBizLayer extends BaseNettyBizLayer<NettyMsgBody<CustodyGameBet>> {

    /**
     * Kept in a field so getTypeToken hands back the same instance on every call.
     */
    private final TypeToken<NettyMsgBody<CustodyGameBet>> nettyTypeToken = new TypeToken<NettyMsgBody<CustodyGameBet>>() {};

    /**
     * Holds at most one bet request; each new request cancels the one stored here.
     */
    private Subscription betSubscription;
    private Subscription scheduledBetSubscription;
    /**
     * Set in onLeaveRoom and cleared in onLiveReady; scheduleBetCheck returns early while it is
     * true.
     */
    private boolean roomLeft;

    public GameCustodyBizLayer(FragmentActivity activity) {
        super(activity, 0, "game_trusteeship");
    }

    /**
     * Shared by both subscriptions; tolerates null and leaves already-finished subscriptions
     * alone.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    // Requests a trusteeship bet; the listed failure codes cancel custody for the game.
    private void requestTrusteeshipBet(GameInfoModel gameInfo) {
        // Cancels any earlier request still pending, so a late reply to it posts no stale result.
        unsubscribeQuietly(betSubscription);
        betSubscription = ConfigClient
                .getInstance()
                .trusteeshipBet(gameInfo)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<CustodyBetResult>() {
                    @Override
                    public void onResponseSucceed(CustodyBetResult data) {
                        super.onResponseSucceed(data);
                        // Listeners receive the bet result through the EventBus rather than
                        // through a callback.
                        EventBus.getDefault().post(new CustodyBetEvent(data));
                    }

                    @Override
                    public void onResponseFailed(int resultCode, String msg) {
                        super.onResponseFailed(resultCode, msg);
                        // Only these four codes end custody, and only for this game id; any other
                        // failure leaves custody on.
                        if (resultCode == 1000131 || resultCode == 1000103
                                || resultCode == 1000133 || resultCode == 1000132) {
                            new CustomToast(StreamingApplication.getInstance(),
                                    StreamingApplication
                                            .getInstance()
                                            .getString(R.string.game_custody_cancelled2))
                                    .show();
                            CustodyManager.getInstance().setCustodyEnabled(gameInfo.getGameId(), false);
                        }
                    }
                });
    }

    @Override
    public TypeToken<NettyMsgBody<CustodyGameBet>> getTypeToken() {
        return nettyTypeToken;
    }

    @Override
    public void onLeaveRoom() {
        super.onLeaveRoom();
        CustodyManager.getInstance().clear();
        unsubscribeQuietly(betSubscription);
        unsubscribeQuietly(scheduledBetSubscription);
        roomLeft = true;
    }

    @Override
    public void onLiveReady(StreamFeed feed, StreamInfo info) {
        super.onLiveReady(feed, info);
        CustodyManager.getInstance().clear();
        roomLeft = false;
    }

    @Override
    public void onReceiveNettyObj(NettyMsgBody<CustodyGameBet> nettyBody, String serverId, int code, long type) {
        if (nettyBody == null) {
            return;
        }

        // Messages are dropped while no game is in custody.
        if (!CustodyManager.getInstance().isInCustody()) {
            Log.w(className, "onReceiveNettyObj: has any custody game.");
            return;
        }

        // Payload extraction and scheduling run through executeOnBackground, not on the calling
        // thread.
        executeOnBackground(() -> {
            CustodyGameBet body = nettyBody.getData();
            if (body == null) {
                return;
            }
            scheduleBetCheck(body);
        });
    }

    // Note: every custody game will start a timer.
    public void scheduleBetCheck(CustodyGameBet body) {
        // Does nothing while isLifecycleDeadOrNew reports the layer is not active.
        if (isLifecycleDeadOrNew()) {
            return;
        }

        final GameInfoModel gameInfo = new GameInfoModel();
        gameInfo.setGameId(body.getGameId());
        gameInfo.setPlayId(body.getPlayId());
        gameInfo.setStreamId(getStreamId());

        // The delay is derived from the clock and ranges from 0 to 1999 ms; at a time ending in
        // ...13750 ms the bet fires 1750 ms later.
        long mod = System.currentTimeMillis() % 2000;

        if (roomLeft) {
            return;
        }
        // Replaces any timer still waiting, so when messages arrive close together only the latest
        // one's game and play ids get a bet.
        unsubscribeQuietly(scheduledBetSubscription);
        scheduledBetSubscription = Observable.timer(mod, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Runs on the main thread because of observeOn, so the bet subscription is
                        // replaced there.
                        requestTrusteeshipBet(gameInfo);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Timer errors are swallowed, so that message produces no bet.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
