/*
 * Holds one RTM connection for the logged-in user and drives it through the states idle (0),
 * connecting (1) and connected (2). tryConnect moves from idle to connecting while retries remain,
 * scheduleConnect runs connectRtm on a single-thread executor, and the RTM client then reports
 * back through onComplete, onError or onBroken. A completed connection registers the push
 * listeners and sends the remembered room's group variable again. A broken one reconnects unless
 * its status says "close", and an auth error refreshes the RTM token before reconnecting. Static
 * fields keep the room, uid, session id and server time offset that other code reads for
 * reporting. Pushed messages of types 110 to 112 update balance, reward and level.
 */
package chat.meme.inke.handler;

import android.text.TextUtils;
import android.util.Log;

import br.com.goncalves.pugnotification.notification.Load;
import br.com.goncalves.pugnotification.notification.PugNotification;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.BalanceInfo;
import chat.meme.inke.bean.parameter.RtmToken;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.RedirectAbleHost;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.PingReportTask;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.p2pchat.P2PChatPush;
import chat.meme.inke.rtm.AddVariableCallback;
import chat.meme.inke.rtm.GiftRewardInfo;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RtmDispatcher;
import chat.meme.inke.rtm.UserNickInfo;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LogPointUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.CounterStore;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.logagent.LogUploader;

import com.facebook.thrift.TException;
import com.obterex.RTMClient;
import com.obterex.NoOpPushHandler;
import com.obterex.duplex.DuplexClientManager;
import com.obterex.duplex.RequestCallback;
import com.obterex.duplex.SocketConnectException;
import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RtmConnectionManager implements RTMClient.RTMConnectionBrokenNotification, RequestCallback {

    private static final String logTag = "n";
    /**
     * Created lazily by getInstance. resetInstance drops it, so the next access builds a manager
     * that is idle and has no listeners registered.
     */
    private static RtmConnectionManager instance;
    /**
     * Guards the recheck and the idle-to-connecting step in tryConnect, so only one caller can
     * start an attempt.
     */
    private final Object lock = new Object();
    private RtmDispatcher pushDispatcher = new RtmDispatcher();
    private boolean listenersRegistered;
    /* 0 = idle, 1 = connecting, 2 = connected. */
    private AtomicInteger connectState = new AtomicInteger(0);
    private RedirectAbleHost rtmHost;
    private String rtmAddress;
    /**
     * The room that reports are attributed to. setTrackInfo can point it elsewhere, while
     * joinedGroupId keeps the room that onComplete rejoins.
     */
    private static long groupId;
    private static long joinedGroupId;
    /**
     * The join flag from the latest updateRoomState. It is handed to AddVariableCallback together
     * with the group id.
     */
    private static boolean joinFlag;
    private static long serverTimeOffset; //Unit: millisecond
    private static long currentUid;
    /**
     * Set to -1 by updateRoomState when the uid or room is 0. Other values come only through
     * setReconnectState.
     */
    private static int reconnectState;
    private static String sessionId = "";
    /** Where the room that reports are attributed to was entered from; see setTrackInfo. */
    private static String trackSource = "";
    /**
     * A single thread, so queued connect attempts run one at a time in order.
     */
    private ExecutorService reconnectExecutor = Executors.newSingleThreadExecutor();
    /* Whether to prefer the source host of the RTM address over the regular host. */
    private volatile boolean preferSrcHost;
    /**
     * Stays null until the first decrementRetry, which starts it at 10. After that,
     * resetRetryCounter puts it back to 10.
     */
    private AtomicInteger retryCounter;
    /**
     * Reset to the new room id each time updateRoomState changes rooms.
     */
    protected static CounterStore rtmLogger = new CounterStore();

    private NoOpPushHandler pushListener = new NoOpPushHandler() {
        @Override
        public void push_msg(long groupID, byte mtype, String msg, long mid, int ts) throws TException {
            super.push_msg(groupID, mtype, msg, mid, ts);
            // Empty payloads are dropped before any type is parsed.
            if (TextUtils.isEmpty(msg))
                return;
            switch (mtype) {
                // Type 111 acts only on a "newUserReward" while user info is loaded. It refreshes
                // that info and shows a local notification about the reward.
                case 111:
                    GiftRewardInfo giftRewardInfo = JsonUtils.fromJson(msg, GiftRewardInfo.class);
                    UserInfo userInfo = PersonalInfoHandler.getUserInfo();
                    if (giftRewardInfo != null && TextUtils.equals(giftRewardInfo.getRewardType(), "newUserReward")) {
                        if (userInfo != null) {
                            //status refresh
                            PersonalInfoHandler.fetchUserInfo();
                            Load builder = PugNotification.with(BaseApplication.getContext()).load();
                            builder.title(StreamingApplication.getMultiLangContext().getString(R.string.app_name));
                            builder.message(R.string.new_user_award_bb);
                            builder.smallIcon(R.drawable.ic_notifaction_logo);
                            builder.largeIcon(R.drawable.m_coin_300);
                            builder.flags(1);
                            builder.simple().build();
                        }
                    }
                    break;
                // Type 110 carries a balance, which is passed straight to PersonalInfoHandler.
                case 110:
                    BalanceInfo balanceInfo = JsonUtils.fromJson(msg, BalanceInfo.class);
                    PersonalInfoHandler.updateBalance(balanceInfo);
                    break;
                // Type 112 is applied only when its uid matches the loaded user. The new level is
                // stored, and levels 2 to 10 each report their own named event, while other levels
                // report nothing.
                case 112:
                    UserNickInfo userNickInfo = JsonUtils.fromJson(msg, UserNickInfo.class);
                    UserLiteInfo liteInfo = PersonalInfoHandler.getUserInfo();
                    if (userNickInfo != null && liteInfo != null && userNickInfo.getUid() == liteInfo.getUid()) {
                        liteInfo.setLevel(userNickInfo.getLevel());
                        try {
                            switch ((int) userNickInfo.getLevel()) {
                                case 2:
                                    LogPointUtil.reportNamedEvent("nn19j4");
                                    break;
                                case 3:
                                    LogPointUtil.reportNamedEvent("lq6tq3");
                                    break;
                                case 4:
                                    LogPointUtil.reportNamedEvent("1fus5e");
                                    break;
                                case 5:
                                    LogPointUtil.reportNamedEvent("j98zo5");
                                    break;
                                case 6:
                                    LogPointUtil.reportNamedEvent("gtirn2");
                                    break;
                                case 7:
                                    LogPointUtil.reportNamedEvent("qfmjrm");
                                    break;
                                case 8:
                                    LogPointUtil.reportNamedEvent("w67wvp");
                                    break;
                                case 9:
                                    LogPointUtil.reportNamedEvent("f7pvgw");
                                    break;
                                case 10:
                                    LogPointUtil.reportNamedEvent("a4kfcv");
                                    break;
                            }
                        } catch (Throwable e) {
                            // do nothing
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private RtmConnectionManager() {}

    /**
     * Runs from onComplete after every successful authentication, and adds the listeners once.
     */
    private void registerListeners() {
        // A reconnect calls this again, so the flag keeps the same listeners from being added a
        // second time.
        if (getInstance().listenersRegistered) {
            return;
        }
        getInstance().listenersRegistered = true;
        getInstance().pushDispatcher.addListener(pushListener);
        getInstance().pushDispatcher.addListener(new P2PChatPush.P2PCallPushHandler());
    }

    /**
     * Skipped unless connected; onComplete rejoins the room set by updateRoomState once the connection is up.
     * "0" is sent to leave a room. Callers pass only Long.toString output, so the parse cannot
     * fail.
     */
    private void joinGroup(String groupID) {
        if (connectState.get() != 2) {
            return; //Not connected currently
        }
        Map<String, String> groupIdMap = new HashMap<>();
        groupIdMap.put("group_id", groupID);
        // Without a duplex manager there is no gated client for the callback, so nothing is sent.
        DuplexClientManager manager = RTMClient.getInstance().getDuplexManager();
        if (manager == null) {
            return;
        }
        sendVariables(groupIdMap, new AddVariableCallback(manager.getRtmGatedClient(), Long.parseLong(groupID),
                joinFlag));
    }

    /**
     * Restarts the RTM connection.
     */
    private void scheduleReconnect() {
        // The trace is reported as success even when tryConnect declines to start an attempt.
        tryConnect();
        MonitorHelper.startTrace("RTM_ACT::reconnect", 0).reportSuccess(0);
    }

    @Override
    public void onBroken(final String msg) {
        // The state is set to idle first so that the tryConnect inside scheduleReconnect can start
        // a new attempt.
        connectState.set(0);
        // Only a logged-in user's non-empty break status is traced and uploaded.
        if (LoginSessionManager.getUid() > 0 && !TextUtils.isEmpty(msg)) {
            MonitorHelper.startTraceWithEndpoint("RTM_ACT::onBroken", msg, 0).reportFailure("onBroken");
            Map<String, String> statusMap = new HashMap<>();
            statusMap.put("status", msg);
            LogUploader.getInstance().log("rtm.broken", statusMap, null);
        }
        try {
            // No reconnect when the latest key action in the status is "close"
            String data = msg;
            // The JSON follows the "[Status]" marker. For example,
            // "x[Status]{"LatestKeyAction":"close"}" yields key "close", so the method returns
            // without reconnecting. A message without the marker is parsed as a whole.
            if (!TextUtils.isEmpty(data) && data.contains("[Status]")) {
                data = data.substring(data.indexOf("[Status]") + "[Status]".length());
            }
            String key;
            if (TextUtils.isEmpty(data)) {
                key = "";
            } else {
                JSONObject json = new JSONObject(data);
                key = json.optString("LatestKeyAction");
            }
            if (TextUtils.equals(key, "close")) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            scheduleReconnect();
            throw t;
        }
        scheduleReconnect();
    }

    @Override
    public void onComplete(final Object result) {
        // The state is marked connected before joinGroup, because joinGroup skips unless the state
        // is 2.
        connectState.set(2);
        resetRetryCounter();
        registerListeners();
        // joinedGroupId, not groupId, is used here, so setTrackInfo does not change which room is
        // rejoined.
        long gid = joinedGroupId;
        if (gid > 0) {
            joinGroup(Long.toString(gid));
        }
        MonitorHelper.startTrace("RTM_ACT::auth", 0).reportSuccess(0);
    }

    @Override
    public void onError() {
        connectState.set(0);
        MonitorHelper.startTrace("RTM_ACT::auth", 0).reportFailure("onError");
        // With no session token the user is logged out, so no token refresh or reconnect happens.
        if (TextUtils.isEmpty(LoginSessionManager.getSessionToken())) {
            return;
        }
        // A fresh RTM token is stored where connectRtm reads it, and only then is a reconnect
        // started. A failed refresh leaves the state idle with nothing scheduled.
        FpnnClient.updateRtmToken(null, null, null, null, new SimpleSubscriber<ObjectReturn<RtmToken>>(BaseApplication.getContext()) {

            @Override
            public void onNext(ObjectReturn<RtmToken> response) {
                super.onNext(response);
                RtmToken token = response.getReturnObject(RtmToken.class);
                LoginSessionManager.setRtmToken(token.getToken());
                scheduleReconnect();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    private static RtmConnectionManager getInstance() {
        if (instance == null) {
            instance = new RtmConnectionManager();
        }
        return instance;
    }

    public static int getReconnectState() {
        return reconnectState;
    }

    public static void setReconnectState(int state) {
        reconnectState = state;
    }

    private static void sendVariables(final Map<String, String> data, final RequestCallback callback) {
        // The trace is sent before the request is sent, so it records the attempt and not its
        // result.
        MonitorHelper.startTraceWithEndpoint("RTM_ACT::addVariable",
                "kv: " + data.toString(), 0).reportSuccess(0);
        Observable.just(1).observeOn(Schedulers.io()).subscribe(integer -> {
            try {
                RTMClient client = RTMClient.getInstance();
                if (client == null) {
                    return;
                }
                client.addVariables(data, callback);
            } catch (RTMClient.RTMException e) {
                // A client exception closes the connection and reconnects with up to 20 further
                // close attempts. Any other error is swallowed by the empty error handler.
                closeWithRetry(20);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }, throwable -> {});
    }

    /**
     * Starts a connection attempt when idle, online and logged in, as long as retries remain.
     */
    private void tryConnect() {
        // The state is checked once without the lock for speed and again inside it, so two racing
        // callers cannot both start an attempt.
        if (connectState.get() == 0) {
            synchronized (lock) {
                if (connectState.get() == 0) {
                    // Being offline or logged out returns without using up a retry.
                    if (!NetworkUtils.isNetworkConnected() || LoginSessionManager.getUid() <= 0) {
                        return;
                    }
                    // With the counter at 10, the results run 9, 8 and so on down to 0, giving ten
                    // attempts per reset. A result of -1 stops the attempts until the counter is
                    // reset.
                    if (decrementRetry() > -1) {
                        // Remaining counts 9 to 6 use the regular host. Counts 5 to 0 use the
                        // source host when one is configured.
                        preferSrcHost = retryCounter.get() > 5 ? false : true;
                        connectState.set(1);
                        scheduleConnect();
                    }
                }
            }
        }
    }

    /**
     * Resets the retry counter.
     */
    private void resetRetryCounter() {
        // Before the first attempt this does nothing, because decrementRetry creates the counter
        // at 10 anyway.
        if (retryCounter != null) {
            retryCounter.set(10);
        }
    }

    public static void setSessionId(String sessionId) {
        RtmConnectionManager.sessionId = sessionId;
    }

    public static void updateRoomState(long uid, long currentGroupId, boolean join) {
        // When a room is left, its counters are reported with the old room and uid before either
        // is overwritten.
        if (groupId != currentGroupId && currentGroupId == 0) {
            LogUploader.getInstance().reportRtmCounters(groupId, currentUid);
        }
        // A uid or room of 0 clears the session id and marks reconnectState -1, even when the room
        // has not changed.
        if (uid == 0 || currentGroupId == 0) {
            reconnectState = -1;
            sessionId = "";
        }
        currentUid = uid;
        // Staying in the same room sends nothing and keeps the counters. The check compares
        // against groupId, which setTrackInfo can also change.
        if (groupId == currentGroupId) {
            return;
        }
        rtmLogger.reset(currentGroupId);
        boolean leaveRoom = false;
        // A leave is sent only when the user was in a positive room id and the new id is 0.
        if (groupId > 0 && currentGroupId == 0) {
            leaveRoom = true; //User left the room
        }
        groupId = currentGroupId;
        // The room is remembered so that onComplete can send it again after a reconnect. joinGroup
        // itself does nothing while disconnected.
        joinedGroupId = currentGroupId;
        joinFlag = join;
        if (currentGroupId != 0) {
            getInstance().joinGroup(Long.toString(currentGroupId));
        } else if (leaveRoom) {
            getInstance().joinGroup("0");
        }
    }

    public static void setTimeOffset(long offset) {
        serverTimeOffset = offset;
    }

    private void connectRtm() {
        // This fills rtmHost and rtmAddress and returns which RTM entry, main or backup, was
        // chosen.
        boolean needWhich = loadRtmConfig();
        // Without a host or address, the manager returns to idle and nothing retries here. A later
        // tryConnect or retryConnect starts over.
        if (rtmHost == null || rtmAddress == null) {
            connectState.set(0);
            return;
        } else if (connectState.get() == 2) { //Connection established.
            connectState.set(0);
            return;
        }

        try {
            long uid = LoginSessionManager.getUid();
            String token = LoginSessionManager.getRtmToken();
            // The push dispatcher and this manager are handed to the client. From then on its
            // callbacks, onComplete, onError and onBroken, drive connectState.
            RTMClient.configure(uid, (int) rtmHost.getProjectId(), token, rtmAddress, pushDispatcher, this, 5000L, needWhich);
            RTMClient rtmClient = RTMClient.getInstance();
            rtmClient.setDefaultCallback(this);
            MonitorHelper.startTrace("RTM_ACT::start connect", 0).reportSuccess(0);
            // An uncaught socket-thread exception is reported, then the state goes back to idle
            // and another attempt is made, using one more retry.
            rtmClient.setExceptionListener(new DuplexClientManager.OnCaughtExceptionListener() {
                @Override
                public void onCaughtException(Thread thread, Throwable ex) {
                    Log.e(logTag, "startConnectRtm onCaughtException: ", ex);
                    reportConnectError(ex);

                    connectState.set(0);
                    tryConnect();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A configure failure returns to idle without scheduling another attempt.
            connectState.set(0);
        }
    }

    private void reportConnectError(Throwable ex) {
        // Only socket connect failures get a ping report. It includes the port, the remaining
        // retries (-1 if the counter was never created) and the stack trace.
        if (ex instanceof SocketConnectException) {
            final SocketConnectException socketConnectException = (SocketConnectException) ex;
            final String host = socketConnectException.getHost();
            final int port = socketConnectException.getPort();
            final int retryCount = retryCounter != null ? retryCounter.get() : -1;

            new PingReportTask(host, "ping-rtm") {
                @Override
                protected void appendCustomInfo(LogBuilder log) {
                    super.appendCustomInfo(log);
                    log.putDetail("current-retry-count", retryCount);
                    log.putDetail("port", port);
                    log.putStackTrace("stack", ex);
                }
            }.run();
        }
    }

    /**
     * Runs on an IO thread. A missing client, empty text or null callback drops the message
     * without any report.
     */
    public static void sendMessage(final long groupId, final long mid, final byte mtype, final String text, final RequestCallback callback) {
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(integer -> {
            RTMClient client = RTMClient.getInstance();
            if (client == null || TextUtils.isEmpty(text)) {
                return;
            }

            if (callback == null) {
                return;
            }
            Exception ex = null;
            try {
                String filterBody = text;
                // For type 61, the chat content goes through the sensitive-word filter. If parsing
                // or filtering throws, the unfiltered text is sent.
                if (mtype == 61) {
                    try {
                        RTMMessage chatMessage = JsonUtils.fromJson(text, RTMMessage.class);
                        String filteredText = SensiWordManager.getInstance().replaceSensiWords(chatMessage.getChatContent());
                        chatMessage.setChatContent(filteredText);
                        filterBody = JsonUtils.toJson(chatMessage);
                    } catch (Throwable e) {
                        LogBuilder log = LogBuilder.create("rtm.sent");
                        log.putDetail("sensitive", "filter failed");
                        log.putException(e);
                    }
                }
                client.sendBroadcastGroupMessage(groupId, mid, mtype, filterBody, callback);
            } catch (RTMClient.RTMException e) {
                ex = e;
                // A client exception starts a close and reconnect cycle, and a failure record is
                // uploaded below.
                closeWithRetry(20);
            } catch (NullPointerException e) {
                ex = e;
            }
            if (ex != null) {
                Map<String, String> statusMap = new HashMap<>();
                statusMap.put("status", "failure");
                Map<String, String> detailMap = new HashMap<>();
                detailMap.put("mtype", String.valueOf(mtype));
                detailMap.put("group-id", String.valueOf(groupId));
                detailMap.put("from-id", String.valueOf(LoginSessionManager.getUid()));
                // The to-id is 0 because this is a group broadcast and not sent to one user.
                detailMap.put("to-id", String.valueOf(0));
                detailMap.put("mid", String.valueOf(mid));
                LogUploader.getInstance().log("rtm.sent", statusMap, detailMap);
            }
        }, throwable -> {});
    }

    public static void retryConnect() {
        // Only acts when idle. It resets the counter first, so a manual retry always gets a fresh
        // set of ten attempts.
        getInstance().reconnectIfIdle();
    }

    private void reconnectIfIdle() {
        if (connectState.get() == 0) {
            resetRetryCounter();
            tryConnect();
        }
    }

    public static void resetInstance() {
        instance = null;
    }

    private int decrementRetry() {
        if (retryCounter == null) {
            retryCounter = new AtomicInteger(10);
        }
        return retryCounter.decrementAndGet();
    }

    /**
     * The state is rechecked on the executor thread because it may have changed since the task was
     * queued. tryConnect sets 1 before queueing, so it skips while this attempt is pending or in flight.
     */
    private void scheduleConnect() {
        reconnectExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (connectState.get() == 1) {
                    connectRtm();
                }
            }
        });
    }

    public static void closeRtm() {
        // This resets the retry counter but starts no reconnect itself. A close failure is
        // ignored.
        MonitorHelper.startTrace("RTM_ACT::Close", 0).reportSuccess(0);
        Observable.just(1).observeOn(Schedulers.io()).subscribe(integer -> {
            try {
                getInstance().resetRetryCounter();
                RTMClient.getInstance().close();
            } catch (RTMClient.RTMException e) {
                // ignored
            }
        }, throwable -> {});
    }

    /**
     * Each call first reports a trace. On a close failure it calls itself with one less. Starting
     * from 20, that allows up to 21 close attempts before giving up.
     */
    public static void closeWithRetry(final int retryCount) {
        MonitorHelper.startTrace("RTM_ACT::Close", 0).reportSuccess(0);
        Observable.just(1).observeOn(Schedulers.io()).subscribe(integer -> {
            try {
                getInstance().resetRetryCounter();
                RTMClient.getInstance().close();
                getInstance().tryConnect();
            } catch (RTMClient.RTMException e) {
                e.printStackTrace();
                if (retryCount > 0) {
                    closeWithRetry(retryCount - 1);
                }
            }
        }, throwable -> {});
    }

    private boolean loadRtmConfig() {
        // If no system config is loaded, the method returns true and leaves rtmHost and rtmAddress
        // as they were.
        boolean needWhich = true;
        try {
            SystemConfig systemConfig = SettingsHandler.getSystemConfig();
            if (systemConfig != null) {
                if (systemConfig.needWhich()) {
                    rtmHost = systemConfig.getRtmInfo();
                } else {
                    rtmHost = systemConfig.getBakRtmInfo();
                }
                // The source host is used only when preferred and non-empty. Otherwise the regular
                // host is used, giving for example "host:port".
                String host = preferSrcHost && !TextUtils.isEmpty(rtmHost.getHostSrc()) ? rtmHost.getHostSrc() : rtmHost.getHost();
                rtmAddress = host + ":" + rtmHost.getPort();
                needWhich = systemConfig.needWhich();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needWhich;
    }

    public static long getTimeOffset() {
        return serverTimeOffset;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static CounterStore getRtmLogger() {
        return rtmLogger;
    }

    public static long getCurrentUid() {
        return currentUid;
    }

    public static RtmDispatcher getPushDispatcher() {
        return getInstance().pushDispatcher;
    }

    public static long toServerTime(long localTime) {
        return localTime - getTimeOffset();
    }

    public static long getGroupId() {
        return groupId;
    }

    public static boolean isJoinFlag() {
        return joinFlag;
    }

    /**
     * Points the uid and room that reports (such as follows) are attributed to at another room,
     * without joining or leaving any group. Callers restore the previous values afterwards.
     */
    public static void setTrackInfo(long uid, long roomId, String source) {
        currentUid = uid;
        // This also changes the groupId that updateRoomState compares against and that getGroupId
        // returns. joinedGroupId, which is used for rejoining, is left unchanged.
        groupId = roomId;
        trackSource = source;
    }

    public static String getTrackSource() {
        return trackSource;
    }
}
