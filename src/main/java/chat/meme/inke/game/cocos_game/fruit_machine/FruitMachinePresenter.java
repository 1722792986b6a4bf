/*
 * Drives the client side of a fruit-machine betting round: it loads the round from the server,
 * keeps a countdown in step with server time, joins a Netty group for live pushes, places bets,
 * fetches the win result and forwards each outcome to the view, mostly as strings. initMachine
 * must run first, because it sets the play id, group id, stream id and timing fields that bet,
 * checkResult, onReceiveMsg and the timers read. BetStateTimer calls onStateChanged as the round
 * moves between states 0 (idle), 1 (betting) and 2 (betting stopped). Entering state 1 or 2
 * schedules a delayed checkResult, while a pushed win message cancels that wait. Netty init
 * messages reset the timing fields mid-session, and onDestroy leaves the group and cancels every
 * timer and subscription.
 */
package chat.meme.inke.game.cocos_game.fruit_machine;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.game.cocos_game.bet_common.BetStateTimer;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitBetBase;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitBetInfo;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitBetResponse;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitNettyBetData;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitNettyInitData;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitNettyWinData;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitStatusResponse;
import chat.meme.inke.game.cocos_game.fruit_machine.model.FruitWinResponse;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.netty.NettyLeaveListener;
import chat.meme.inke.netty.NettyMessageListener;
import chat.meme.inke.netty.NettyStatusListener;
import chat.meme.inke.netty.msg.DownLinkBase;
import chat.meme.inke.netty.msg.DownLinkDatagram;
import chat.meme.inke.netty.msg.NettyMsgBody;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.google.gson.reflect.TypeToken;
import com.fenvonor.meme.common.feature.FeatureFlag;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Registers itself on EventBus in the constructor and is unregistered in onDestroy, so each
 * instance must be destroyed through the lifecycle to stop receiving events.
 */
public class FruitMachinePresenter extends BaseLifecyclePresenter implements
        NettyStatusListener, NettyMessageListener, BetStateTimer.OnStateCallback,
        FruitMachineContract.IFruitMachinePresenter {
    private static final String TAG = "FruitMachinePresenter";
    private final FruitMachineContract.IFruitMachineView mView;
    private final BetStateTimer mStateTimer;
    /**
     * Stays empty until startNettySocket joins a room; onDestroy leaves the group with whatever
     * value it holds.
     */
    private String nettySessionId = "";
    private String mPlayId;
    /**
     * Only tested for null in onStateChanged, to tell whether initMachine has completed.
     */
    private FruitStatusResponse mInitData;
    /**
     * Local clock seconds minus server seconds, added to server timestamps to turn them into local
     * time.
     */
    private long mTimeOffset;
    /**
     * Server-time seconds at which betting closes, set by initMachine or by a Netty init message.
     */
    private long mBetEnd;
    private long mBetBegin;
    private long mGroupId;
    private long mStreamId;
    /**
     * Last known round state: 0 idle, 1 betting, 2 betting stopped; the result timer and win
     * pushes also force it to 2.
     */
    private int mState;
    /**
     * Each of these subscriptions is unsubscribed before it is replaced or when the presenter is
     * destroyed.
     */
    private Subscription mInitSubscription;
    private Subscription mCheckSubscription;
    private Subscription mTimerSubscription;
    private Subscription mBetSubscription;
    /**
     * Keyed by action name, holding the latest accepted Netty send time so older messages can be
     * dropped.
     */
    private final ArrayMap<String, Long> lastSendTimes;

    /**
     * Posts a bet for the round's mStreamId together with stream_id and betId; betCount is not
     * sent, only saved as the default chip, and betOption is the zero-based option index the view
     * uses.
     */
    @Override
    public void bet(String stream_id, final int betOption, final int betCount, String betId) {
        mBetSubscription = ConfigClient.getInstance()
                .betFruitMachine(mStreamId, stream_id ,betId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<FruitBetResponse>("betFruitMachine") {
                    @Override
                    public void onResponseSucceed(FruitBetResponse response) {
                        super.onResponseSucceed(response);
                        // A response arriving after destroy, or an empty one, changes nothing, not
                        // even the stored chip.
                        if (response == null || isDestroy() || mView == null) return;
                        // 存储筹码
                        PrefsManager.getInstance().putInt("fruit_machine_default_chip", betCount);
                        // Walks the current bets until the entry whose one-based option minus one
                        // equals betOption. Along the way, whenever betInfo holds the same option
                        // at the same index, its count becomes the second value; e.g. betOption 0
                        // stops at option 1 on the first entry.
                        final List<FruitBetInfo> currBetInfo = response.getCurrBetInfo();
                        int totalSelfMoney = 0;
                        int totalSelfDiffMoney = 0;
                        if (currBetInfo != null) {
                            final List<FruitBetInfo> betInfo = response.getBetInfo();
                            final int count = currBetInfo.size();
                            for (int i = 0; i < count; i++) {
                                final FruitBetInfo info = currBetInfo.get(i);
                                if (i < betInfo.size()) {
                                    final FruitBetInfo beInfo = betInfo.get 
                                    		(i);
                                    if (beInfo.getBetOption() == info.getBetOption()) {
                                        totalSelfDiffMoney = beInfo.getBetCount();
                                    }
                                }
                                if (info.getBetOption() - 1 == betOption) {
                                    totalSelfMoney = info.getBetCount();
                                    break;
                                }
                            }
                        }
                        // The final true tells the view to animate this result, unlike the silent
                        // restore in notifySelfBets.
                        mView.onAppCallbackSelfBetResult(betOption, String.valueOf(totalSelfMoney)
                                , String.valueOf(totalSelfDiffMoney), true);
                        // The bet spends balance, so the cached balance is pushed to the view
                        // again.
                        updateBalance();
                    }
                });
    }

    /**
     * Cancels any earlier check and the pending timer first, so only one result query is in
     * flight; it asks about the round stored in mPlayId.
     */
    @Override
    public void checkResult() {
        unsubscribeQuietly(mCheckSubscription);
        unsubscribeQuietly(mTimerSubscription);
        mCheckSubscription = ConfigClient.getInstance()
                .checkFruitMachineResult(mStreamId, mPlayId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<FruitWinResponse>("checkWin") {
                    @Override
                    public void onResponseSucceed(FruitWinResponse fruitWinResponse) {
                        super.onResponseSucceed(fruitWinResponse);
                        // The win result is shown with effects; a failed query is only logged and
                        // nothing retries it.
                        notifyWinResult(fruitWinResponse.getWinOption(), fruitWinResponse.getAwardCount(), true);
                    }

                    @Override
                    public void onResponseFailed(int status, String msg) {
                        super.onResponseFailed(status, msg);
                        Log.e(TAG, "checkResult: " + msg);
                    }
                });
    }

    /**
     * Loads the full round snapshot, rebuilds the view from it, starts the state timers and joins
     * the Netty group for pushes.
     */
    @Override
    public void initMachine() {
        unsubscribeQuietly(mInitSubscription);
        mInitSubscription = ConfigClient.getInstance()
                .initFruitMachine()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<FruitStatusResponse>("initFruitMachine") {
                    @Override
                    public void onResponseSucceed(FruitStatusResponse response) {
                        super.onResponseSucceed(response);
                        if (isDestroy() || response == null || mView == null) return;
                        // 游戏重置通知
                        mView.onAppCallbackGameReset();
                        mInitData = response;
                        mPlayId = response.getPlayId();
                        mGroupId = response.getGroupId();
                        mStreamId = response.getStreamId();
                        // With local time 1000 s and server time 990 s the offset is 10, so a
                        // server betEnd of 1020 means local second 1030.
                        mTimeOffset = System.currentTimeMillis() / 1000 - response.getCurrTime();
                        mBetEnd = response.getBetEnd();
                        mBetBegin = response.getBetBegin();
                        mStateTimer.startTimers(response.getCurrTime(), response.getBetBegin(), response.getBetEnd());
                        // The group id is passed as the anchorId argument of startNettySocket.
                        startNettySocket(response.getGroupId(), mStreamId);
                        final int[] betCountOption = response.getBetCountOption();
                        // Arrays.toString yields text such as "[1, 10, 100]", the format the view
                        // receives for chips.
                        final String initDockChips = Arrays.toString(betCountOption);
                        // 历史选择的或默认筹码
                        final int defChip = PrefsManager.getInstance()
                                .getInt("fruit_machine_default_chip", 1);
                        mView.onAppCallbackInitDockChips(initDockChips, defChip);
                        final List<int[]> winHistory = response.getWinHistory();
                        if (winHistory != null) {
                            // Reverses the server list in place before building the text, so
                            // history reaches the view in the opposite order.
                            Collections.reverse(winHistory);
                            final int len = winHistory.size();
                            final String[] history = new String[len];
                            for (int i = 0; i < len; i++) {
                                final int[] h = winHistory.get(i);
                                // Each entry becomes "[a, b]" and the whole array then becomes
                                // "[[a, b], [c, d]]".
                                history[i] = Arrays.toString(h);
                            }
                            mView.onAppCallbackInitHistory(Arrays.toString(history));
                        }
                        // Restored bets are sent with showEffect false so reopening the game does
                        // not replay animations.
                        notifyRemoteBets(response.getBetInfo(), false);
                        notifySelfBets(response);
                        final int[] winOption = response.getWinOption();
                        // A round that already has a winner shows that result at once, without
                        // effects.
                        if (winOption != null) {
                            notifyWinResult(winOption, response.getAwardCount(), false);
                        }
                        updateBalance();
                    }
                });
    }

    /**
     * Needs a view that exposes a lifecycle; the presenter keeps the view for its whole life.
     */
    public FruitMachinePresenter(FruitMachineContract.IFruitMachineView view) {
        super(view.getLifecycle());
        mView = view;
        mStateTimer = new BetStateTimer(this);
        EventBus.getDefault().register(this);
        lastSendTimes = new ArrayMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The listener is removed before leaving, so no message reaches a destroyed presenter; the
        // manager is released only after the leave succeeds.
        NettyGroupManager.getInstance().removeMessageListener(this);
        NettyGroupManager.getInstance().leaveGroup(nettySessionId, new NettyLeaveListener() {
            @Override
            public void onLeaveSuccess() {
                NettyGroupManager.getInstance().releaseIfEmpty();
            }
        });
        // Stops BetStateTimer so onStateChanged is not called after destroy.
        mStateTimer.cancelTimers();
        unsubscribeQuietly(mInitSubscription);
        unsubscribeQuietly(mCheckSubscription);
        unsubscribeQuietly(mTimerSubscription);
        unsubscribeQuietly(mBetSubscription);
    }

    /**
     * Delivered on the main thread; only a disabled flag has an effect, a network-problem toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeatureFlag featureFlag) {
        if (isDestroy()) return;
        if (!featureFlag.enabled) {
            CustomToast.makeTextFromResource(StreamingApplication.getInstance(), R.string.networkbad).show();
        }
    }

    /**
     * Accepts only messages for this game: mType 0 messages must carry the current group id, and
     * the rest must be type 10 or addressed to this user id.
     */
    @Override
    public void onReceiveMsg(DownLinkDatagram datagram) {
        if (datagram.getMType() == 0 && datagram.getGroupId() != mGroupId) {
            Log.w(TAG, "datagram is not available in current channel group.");
            return;
        }
        if (datagram.getType() == 10 || datagram.getRid() == LoginSessionManager.getUid()) {
            String bodyString = datagram.getBodyString();
            String action = parseAction(bodyString);
            // A body with no string "action" field is dropped before its send time is recorded.
            if (action == null) return;
            long sendTime = datagram.getSendTime();
            // Every action shares the "fruit_machine_bet" key, so a message older than the last
            // accepted one of any kind is ignored: with a stored 500, send time 499 is dropped,
            // while 500 passes.
            Long lastSendTime = lastSendTimes.get("fruit_machine_bet");
            if (lastSendTime != null) {
                if (sendTime < lastSendTime) {
                    Log.w(TAG, "onReceiveMsg: ignore this message. lastSendTime = " + lastSendTime + ", sendTime = " + sendTime);
                    return;
                }
            }
            lastSendTimes.put("fruit_machine_bet", sendTime);
            switch (action) {
                case "fruit_machine_init":
                    // A pushed init restarts the round timing without a new HTTP load.
                    handleInitMessage(JsonUtils.fromJsonType(bodyString, new TypeToken<NettyMsgBody<FruitNettyInitData>>() {
                    }.getType()));
                    break;
                case "fruit_machine_bet":
                    NettyMsgBody<FruitNettyBetData> remoteBetBody = JsonUtils.fromJsonType(bodyString, new TypeToken<NettyMsgBody<FruitNettyBetData>>() {
                    }.getType());
                    // Remote bets from the push are shown with effects.
                    List<FruitBetInfo> remoteBets = remoteBetBody.getData().getBetInfo();
                    notifyRemoteBets(remoteBets, true);
                    break;
                case "fruit_machine_win":
                    NettyMsgBody<FruitNettyWinData> winBody = JsonUtils.fromJsonType(bodyString, new TypeToken<NettyMsgBody<FruitNettyWinData>>() {
                    }.getType());
                    // The pushed win ends the round: state is forced to 2 and the pending timer
                    // and result query are cancelled so the result is not fetched again.
                    mState = 2;
                    unsubscribeQuietly(mTimerSubscription);
                    unsubscribeQuietly(mCheckSubscription);
                    notifyWinResult(winBody.getData().getWinOption(), winBody.getData().getAwardCount(), true);
                    break;
            }
        } else {
            Log.w(TAG, "You should not process this message. rid is " + datagram.getRid());
        }
    }

    /**
     * Reads top-level keys until it finds "action" with a string value; returns null when none
     * exists or the reader fails.
     */
    private String parseAction(String bodyString) {
        final JsonReader reader = new JsonReader(new StringReader(bodyString));
        String action = null;
        try {
            reader.beginObject();
            reader.setLenient(true);
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Non-string values under "action" are skipped like any other field.
                if (reader.peek() == JsonToken.STRING && "action".equals(name)) {
                    action = reader.nextString();
                    break;
                } else reader.skipValue();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.endObject();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return action;
    }

    /**
     * Called by BetStateTimer; the pending timer and result query are cancelled on every call,
     * even when the state repeats and nothing else happens.
     */
    @Override
    public void onStateChanged(int state) {
        if (isDestroy() || mView == null) return;
        unsubscribeQuietly(mTimerSubscription);
        unsubscribeQuietly(mCheckSubscription);
        if (mState == state) {
            Log.w(TAG, "onStateChanged: need not to update state:" + state);
            return;
        }
        mState = state;
        if (state == 1) {
            Log.i(TAG, "onStateChanged: STATE_START_BET; timestamp: " + System.currentTimeMillis() / 1000);
            if (mInitData != null) {
                // Local seconds left before betting closes; with mBetEnd 1020, offset 10 and local
                // time 1000 this gives 30.
                long timeToStop = mBetEnd + mTimeOffset - System.currentTimeMillis() / 1000;
                Log.i(TAG, "onStateChanged: time to stop bet = " + timeToStop);
                // A negative value means the window has already passed; no bet-start callback is
                // sent and no result check is scheduled.
                if (timeToStop < 0) {
                    Log.w(TAG, "onStateChanged: timeToStop is less than zero!");
                    return;
                }
                mView.onAppCallbackBetStart(timeToStop);
                // The result is checked five seconds after betting closes, 35 seconds from now in
                // the example above.
                scheduleCheckResult(timeToStop + 5);
            } else {
                Log.e(TAG, "onStateChanged: incorrect state, mInitData is null");
            }
        } else if (state == 2) {
            Log.i(TAG, "onStateChanged: STATE_STOP_BET; timestamp: " + System.currentTimeMillis() / 1000);
            mView.onAppCallbackBetStop();
            // Betting has just stopped, so the result is checked after five seconds.
            scheduleCheckResult(5);
        } else if (state == 0) {
            Log.i(TAG, "onStateChanged: STATE_IDLE");
        }
    }

        /**
         * Reads the cached user info and pushes its game balance; nothing happens if no user info
         * is loaded.
         */
        @Override
        public void updateBalance() {
            if (mView == null || isDestroy()) return;
            final UserInfo userInfo = PersonalInfoHandler.getUserInfo();
            if (userInfo == null) return;
            mView.onAppCallbackBalanceChanged(userInfo.getGameAndBalance());
        }

    /**
     * Emits once after delaySeconds and handles the tick on the main thread; checkResult then
     * cancels this same subscription before starting its query.
     */
    private void scheduleCheckResult(long delaySeconds) {
        mTimerSubscription = Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "onError: ", throwable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // 到时后直接置为 STATE_STOP_BET，再查询结果
                        mState = 2;
                        if (!isUnsubscribed()) checkResult();
                    }
                });
    }

    /**
     * Needs a system config with a Netty port and a non-empty session token; without them it
     * returns without adding the listener, and nettySessionId stays empty.
     */
    private void startNettySocket(long anchorId, long streamId) {
        final SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        final LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
        if (systemConfig == null || systemConfig.configData == null
                || systemConfig.configData.nettyPort == null
                || (loginResponse == null || TextUtils.isEmpty(loginResponse.getSessionToken()))) {
            Log.w(TAG, "startNettySocket: systemConfig or session is invalid");
            return;
        }
        // The listener is added before joining so messages arriving right after the join are
        // delivered.
        NettyGroupManager.getInstance().addMessageListener(this);
        nettySessionId = NettyGroupManager.getInstance().joinRoom(
                systemConfig.configData.nettyPort.host,
                systemConfig.configData.nettyPort.port,
                LoginSessionManager.getUid(),
                anchorId,
                streamId,
                0,
                loginResponse.getSessionToken());
    }

    /**
     * Cancels pending timer, result and bet requests, then restarts the timers from the pushed
     * times; group id, stream id and mInitData are left unchanged.
     */
    private void handleInitMessage(NettyMsgBody<FruitNettyInitData> body) {
        unsubscribeQuietly(mTimerSubscription);
        unsubscribeQuietly(mCheckSubscription);
        unsubscribeQuietly(mBetSubscription);
        FruitNettyInitData data = body.getData();
        mTimeOffset = System.currentTimeMillis() / 1000 - data.getCurrTime();
        mBetEnd = data.getBetEnd();
        mPlayId = data.getPlayId();
        mBetBegin = data.getBetBegin();
        // Old timers are cancelled first so two schedules never run at once.
        mStateTimer.cancelTimers();
        mStateTimer.startTimers(data.getCurrTime(), mBetBegin, mBetEnd);
    }

    /**
     * Accepts null and already finished subscriptions, so callers never need to check before
     * cancelling.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Sends one callback per entry, turning the one-based server option into the view's zero-based
     * index.
     */
    private void notifyRemoteBets(List<FruitBetInfo> remoteBets, boolean showEffect) {
        if (remoteBets == null) return;
        for (FruitBetInfo info : remoteBets) {
            mView.onAppCallbackRemoteBet(info.getBetOption() - 1, String.valueOf(info.getBetCount()), showEffect);
        }
    }

    /**
     * A null result sends nothing; the winner portrait is the current user's, or an empty string
     * when no user info is cached.
     */
    private void notifyWinResult(int[] result, int awardCount, boolean showEffect) {
        if (result == null) return;
        final UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
        mView.onAppCallbackGameResult(Arrays.toString(result),
                awardCount, userInfo != null ? userInfo.getPortraitUrl() : "", showEffect);
    }

    /**
     * Uses the same index pairing as bet, but reports every current entry silently; when betInfo
     * has no entry at that index, or its option differs, the second value is "0".
     */
    private void notifySelfBets(FruitBetBase base) {
        final List<FruitBetInfo> currBetInfo = base.getCurrBetInfo();
        if (currBetInfo != null) {
            final List<FruitBetInfo> betInfo = base.getBetInfo();
            final int count = currBetInfo.size();
            for (int i = 0; i < count; i++) {
                final FruitBetInfo info = currBetInfo.get(i);
                int betCount = 0;
                if (i < betInfo.size()) {
                    final FruitBetInfo betInfo1 = betInfo.get(i);
                    if (betInfo1.getBetOption() == info.getBetOption()) {
                        betCount = betInfo1.getBetCount();
                    }
                }
                mView.onAppCallbackSelfBetResult(info.getBetOption() - 1,
                        String.valueOf(info.getBetCount()), String.valueOf(betCount), false);
            }

        }
    }
}
