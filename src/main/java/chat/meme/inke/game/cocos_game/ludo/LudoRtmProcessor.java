/*
 * Receives group push messages, turns those for the current live room into Ludo game events, and
 * hands them to registered listeners and to a lifecycle callback. push_group_msg parses the JSON
 * and filters by action. It then either notifies listeners at once or, through tryEnqueue, parks
 * the event in pendingMessages while the processor is inactive or a backlog exists.
 * setActive(true) starts a main-looper handler that replays the backlog one event every 500 ms
 * through dispatchToGame, in arrival order. bindActivity, onStop and the close, cancel,
 * stream-finish and kick paths share the active flag and the queue, and clear both so that events
 * from an ended session are dropped rather than replayed.
 */
package chat.meme.inke.game.cocos_game.ludo;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.game.cocos_game.ludo.model.Delayable;
import chat.meme.inke.game.cocos_game.ludo.model.Ludo;
import chat.meme.inke.game.cocos_game.ludo.model.LudoHandOver;
import chat.meme.inke.game.cocos_game.ludo.model.LudoPlayer;
import chat.meme.inke.game.cocos_game.ludo.model.MoveChessPlayer;
import chat.meme.inke.game.cocos_game.ludo.model.RollingPlayer;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.rtm.BaseLiveRtm;
import chat.meme.inke.rtm.BaseRtm;
import chat.meme.inke.rtm.LiveStatusMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.CustomToast;

import com.facebook.thrift.TException;
import com.obterex.NoOpPushHandler;
import com.google.gson.reflect.TypeToken;
import com.fenvonor.meme.common.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import ludoking.chat.R;

public class LudoRtmProcessor extends NoOpPushHandler implements LifecycleObserver {

    private final static String TAG = "LudoRtmProcessor";

    private static LudoRtmProcessor instance = null;

    /**
     * Callbacks for game events; each runs on whatever thread calls push_group_msg or, for
     * replayed events, on the main looper through the handler.
     */
    public interface LudoRtmListener {

        /**
         * 有人进入
         */
        void onJoin(LudoPlayer player);

        void onReEnter(LudoPlayer player);

        /**
         * 有人开始摇色子
         */
        void onRolling(RollingPlayer player);

        /**
         * 移动棋子
         */
        void onMoveChess(MoveChessPlayer player);

        /**
         * 开始游戏
         */
        void onGameStart(LudoPlayer player);

        /**
         * 有人胜利
         */
        void onVictory(LudoPlayer player);

        /**
         * 有人退出
         */
        void onLeave(LudoPlayer player);

        /**
         * 关闭游戏
         */
        void onClose();

        /**
         * 踢出房间
         */
        void onKickUser(LudoPlayer player);

        /**
         * 转让房主
         */
        void onHandOver(LudoHandOver ludoHandOver);

    }

    /**
     * Backlog of (action, payload) pairs: appended by tryEnqueue, drained from index 0 by the
     * handler, and cleared on create, close, cancel, stream finish, own kick, unbind and finishing
     * stop. Copy-on-write lets the push thread and the main looper modify it without locking.
     */
    private final CopyOnWriteArrayList<Pair<String, Delayable>> pendingMessages = new CopyOnWriteArrayList<Pair<String, Delayable>>();

    private WeakReference<AppCompatActivity> activityRef;
    /**
     * Turned on only by setActive, and reset to false by bindActivity and each teardown branch;
     * volatile because it is read in push_group_msg and written from main-executor tasks.
     */
    private volatile boolean active = false;

    private boolean isActivityAlive() {
        return activityRef != null && activityRef.get() != null;
    }

    /**
     * Copy-on-write so a listener can add or remove itself inside a callback without breaking the
     * notify loops.
     */
    private final CopyOnWriteArrayList<LudoRtmListener> listeners = new CopyOnWriteArrayList<LudoRtmListener>();

    /**
     * Lazily creates the single shared processor with double-checked locking, so every caller
     * shares the same queue, listeners and active flag.
     */
    public static LudoRtmProcessor getInstance() {
        if (instance == null) {
            synchronized (LudoRtmProcessor.class) {
                if (instance == null) {
                    instance = new LudoRtmProcessor();
                }
            }
        }
        return instance;
    }

    private LudoRtmProcessor() {
    }

    private void notifyJoin(LudoPlayer player) {
        for (LudoRtmListener listener : listeners) {
            listener.onJoin(player);
        }
    }

    private void notifyReEnter(LudoPlayer player) {
        for (LudoRtmListener listener : listeners) {
            listener.onReEnter(player);
        }
    }

    private void notifyRolling(RollingPlayer player) {
        for (LudoRtmListener listener : listeners) {
            listener.onRolling(player);
        }
    }

    private void notifyMoveChess(MoveChessPlayer player) {
        for (LudoRtmListener listener : listeners) {
            listener.onMoveChess(player);
        }
    }

    private void notifyGameStart(LudoPlayer player) {
        for (LudoRtmListener listener : listeners) {
            listener.onGameStart(player);
        }
    }

    private void notifyVictory(LudoPlayer player) {
        for (LudoRtmListener listener : listeners) {
            listener.onVictory(player);
        }
    }

    private void notifyLeave(LudoPlayer player) {
        for (LudoRtmListener listener : listeners) {
            listener.onLeave(player);
        }
    }

    private void notifyHandOver(LudoHandOver handOver) {
        for (LudoRtmListener listener : listeners) {
            listener.onHandOver(handOver);
        }
    }

    private void notifyClose() {
        for (LudoRtmListener listener : listeners) {
            listener.onClose();
        }
    }

    private void notifyKickUser(LudoPlayer player) {
        for (LudoRtmListener listener : listeners) {
            listener.onKickUser(player);
        }
    }

    /**
     * A listener that is already registered is ignored, so each one is notified once per event.
     */
    public void addListener(LudoRtmListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }



    /**
     * Returns true only when the caller may deliver the event now, meaning the processor is active
     * and nothing is waiting. Otherwise the event is appended and false is returned. Once one
     * event is queued, every later one queues behind it and order is kept. For example, with two
     * events waiting, a third that arrives after activation still goes to the tail.
     */
    private boolean tryEnqueue(String action, Delayable delayable) {
        if(!active || pendingMessages.size() >0 ) {
            pendingMessages.add(Pair.create(action, delayable));
            return false;
        }
        return active;
    }

    /**
     * Activating schedules the first drain 500 ms later. Deactivating only stops tryEnqueue from
     * passing events through and leaves drains that are already scheduled in place.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active){

            handler.sendEmptyMessageDelayed(1,500);
        }
    }

    private LudoLifecycleCallback lifecycleCallback;

    public void setLifecycleCallback(LudoLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    /**
     * Both paths reset active to false. A null activity also drops the backlog and pending drains
     * and detaches the lifecycle observer. A non-null one is held weakly and observed so onStop
     * can tear down when it finishes.
     */
    public void bindActivity(AppCompatActivity activity) {
        active = false;
        if (activity == null) { // unregister
            pendingMessages.clear();
            handler.removeCallbacksAndMessages(null);
            if (isActivityAlive()) {
                activityRef.get().getLifecycle().removeObserver(this);
            }
            activityRef = null;
        } else {
            activityRef = new WeakReference<>(activity);
            activity.getLifecycle().addObserver(this);
        }
    }


    /**
     * Posts the task to the application's main executor; the tasks that touch the activity
     * re-check isActivityAlive first.
     */
    private void runInBackground(Runnable r) {
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().execute(r);
    }

    /**
     * Only invisible players are changed: their avatar and nickname are replaced by the NobleUtils
     * placeholders, so listeners receive the placeholder values.
     */
    private void fillPlayerInfo(LudoPlayer ludoPlayer) {
        if (ludoPlayer.isInvisible()) {
            // 隐身状态
            ludoPlayer.setAvatar(NobleUtils.getInvisibleAvatarUrl());
            ludoPlayer.setNickname(NobleUtils.getNicknameText(BaseApplication.getContext(), ludoPlayer.getUid()));
        }
    }

    public void removeListener(LudoRtmListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls the base handler first, then handles only message types 120 and 106; any other type is
     * left to the base class.
     */
    @Override
    public void push_group_msg(long groupId, long src_id, byte msgType, String msgStr, long timestamp, int msgId) throws TException {
        super.push_group_msg(groupId, src_id, msgType, msgStr, timestamp, msgId);

        // For type 120, only the streamFinish and kickOutUser actions are acted on, and both are
        // handled on the main executor.
        if (msgType == 120) {
            final LiveStatusMessage baseRtm = JsonUtils.fromJson(msgStr, LiveStatusMessage.class);
            if (baseRtm == null) {
                Log.w(TAG, "push_group_msg: baseRtm is null.");
                return;
            }
            final String action = baseRtm.getAction();
            if (action == null) return;
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Stream end drops the backlog and deactivates, but listeners get onClose only
                    // when the logged-in uid matches the RTM connection's current uid.
                    if (TextUtils.equals(action, "streamFinish")) {
                        pendingMessages.clear();
                        active = false;
                        if (LoginSessionManager.getUid() == RtmConnectionManager.getCurrentUid()) {
                            notifyClose();
                        }
                    } else if (TextUtils.equals(action, "kickOutUser")) {
                        // Only a kick aimed at the logged-in user, with a callback set, tears down
                        // the game; a kick of anyone else is ignored here.
                        if (LoginSessionManager.getUid() == baseRtm.getUid() && lifecycleCallback != null) {
                            lifecycleCallback.onLudoDestroy();
                            pendingMessages.clear();
                            active = false;
                        }
                    }
                }
            });

        } else if (msgType == 106) {
            // Parse failures and any other exception thrown while handling a type 106 message are
            // caught and printed below, so one bad message does not stop later ones.
            try {
                final BaseLiveRtm<BaseRtm.BaseRtmActData> baseRtm = JsonUtils.fromJsonType(msgStr,
                        new TypeToken<BaseLiveRtm<BaseRtm.BaseRtmActData>>() {
                        }.getType());
                if (baseRtm == null) {
                    Log.w(TAG, "push_group_msg: baseRtm is null.");
                    return;
                }
                // Drops messages whose live id differs from the group the RTM connection is in.
                if (baseRtm.getLiveId() != RtmConnectionManager.getGroupId()) {
                    Log.w(TAG, "baseRtm.getActivityId() != RtmHandler.getCurrentStreamId().");
                    return;
                }
                final String action = baseRtm.getAction();
                if (action == null) return;
                switch (action) {
                    // A new game discards any backlog from the previous one before anything else.
                    case "ludo_create":
                        // 清空所有消息
                        pendingMessages.clear();
                        BaseRtm<Ludo.Create> creator = JsonUtils.fromJsonType(msgStr, new TypeToken<BaseRtm<Ludo.Create>>() {
                        }.getType());
                        if (creator == null || creator.getActData() == null) {
                            break;
                        }
                        Ludo.Create actData = creator.getActData();
                        runInBackground(() -> {
                            if (actData == null) {
                                return;
                            }
                            if (!isActivityAlive()) {
                                return;
                            }
                            // When the current RTM uid differs from the logged-in uid, the create
                            // payload is stamped with the RTM uid and passed to onLudoCreated with
                            // source "audience_rtm". The chat notice below is posted in either
                            // case as long as the activity is alive.
                            if (RtmConnectionManager.getCurrentUid() != LoginSessionManager.getUid()) {
                                actData.setUid(RtmConnectionManager.getCurrentUid());
                                if (lifecycleCallback != null) {
                                    lifecycleCallback.onLudoCreated("audience_rtm", actData, actData.getGameType(), actData.getSignKey(), actData.getLudoPlayId(), actData.isRankOpen());
                                }
                            }

                            Resources resources = activityRef.get().getResources();
                            TextRTMManager.getInstance().enqueueMessage(new RTMMessage(2, resources.getString(R.string.ludo_streamer_opened_game)));
                        });
                        break;
                    case "ludo_enter":

                        BaseRtm<LudoPlayer> enter = JsonUtils.fromJsonType(msgStr, new TypeToken<BaseRtm<LudoPlayer>>() {
                        }.getType());
                        if (enter == null || enter.getActData() == null) {
                            break;
                        }
                        final LudoPlayer ludoPlayer = enter.getActData();
                        fillPlayerInfo(ludoPlayer);
                        // The join is delivered at once if the processor is active with an empty
                        // backlog, otherwise it is queued; the join toast below is shown in both
                        // cases.
                        if (tryEnqueue(action, ludoPlayer)) {
                            notifyJoin(ludoPlayer);
                        }
                        runInBackground(() -> {
                            if (ludoPlayer == null) return;
                            if (!isActivityAlive()) return;
                            Resources resources = activityRef.get().getResources();
                            CustomToast.makeShortText(activityRef.get(), resources.getString(R.string.ludo_user_joined, ludoPlayer.getNickname())).show();
                        });
                        break;

                    case "ludo_shake":

                        BaseRtm<RollingPlayer> shake = JsonUtils.fromJsonType(msgStr, new TypeToken<BaseRtm<RollingPlayer>>() {
                        }.getType());
                        if (shake == null || shake.getActData() == null) {
                            break;
                        }
                        RollingPlayer rollingPlayer = shake.getActData();
                        // Rolls sent by the logged-in user are dropped and never reach listeners.
                        if (rollingPlayer == null || rollingPlayer.getUid() == LoginSessionManager.getUid()) {
                            Log.w(TAG, "ludo_shake: ignore self.");
                            return;
                        }
                        if (tryEnqueue(action, rollingPlayer)) {
                            notifyRolling(rollingPlayer);
                        }
                        break;

                    case "ludo_go":
                        BaseRtm<MoveChessPlayer> go = JsonUtils.fromJsonType(msgStr, new TypeToken<BaseRtm<MoveChessPlayer>>() {
                        }.getType());
                        if (go == null || go.getActData() == null) {
                            break;
                        }
                        MoveChessPlayer movePlayer = go.getActData();
                        // Same self-filter as for rolls: moves by the logged-in user are not
                        // delivered.
                        if (movePlayer == null || movePlayer.getUid() == LoginSessionManager.getUid()) {
                            return;
                        }
                        if (tryEnqueue(action, movePlayer)) {
                            notifyMoveChess(movePlayer);
                        }
                        break;

                    // These five actions share the LudoPlayer payload and are routed by
                    // dispatchToGame, so direct delivery and replay take the same path.
                    case "ludo_start":
                    case "ludo_leave":
                    case "ludo_reenter":
                    case "ludo_kick":
                    case "ludo_win":

                        BaseRtm<LudoPlayer> _player = JsonUtils.fromJsonType(msgStr, new TypeToken<BaseRtm<LudoPlayer>>() {
                        }.getType());
                        if (_player == null || _player.getActData() == null) {
                            break;
                        }
                        final LudoPlayer player = _player.getActData();
                        fillPlayerInfo(player);

                        if (tryEnqueue(action, player)) {
                            dispatchToGame(action, player);
                        }

                        // These side effects run on the main executor whether or not the event was
                        // queued. A win posts a chat notice and a leave shows a toast; start,
                        // reenter and kick show nothing.
                        runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                if (player == null) return;
                                if ("ludo_win".equals(action)) {
                                    if (!isActivityAlive()) return;
                                    TextRTMManager.getInstance().enqueueMessage(new RTMMessage(2,
                                            activityRef.get().getResources().getString(R.string.ludo_win_msg, player.getNickname())));
                                } else if ("ludo_leave".equals(action)) {
                                    if (!isActivityAlive()) return;
                                    String nickname = player.getNickname();
                                    // player already went through fillPlayerInfo, but for an
                                    // invisible player the nickname is rebuilt here with the
                                    // activity as context.
                                    if (player.isInvisible()) {
                                        nickname = NobleUtils.getNicknameText(activityRef.get(), player.getUid());
                                    }
                                    CustomToast.makeShortText(activityRef.get(), activityRef.get().getResources().getString(R.string.ludo_user_exit, nickname)).show();
                                }
                            }
                        });


                        break;
                    case "ludo_handover":
                        BaseRtm<LudoHandOver> handOver = JsonUtils.fromJsonType(msgStr, new TypeToken<BaseRtm<LudoHandOver>>() {
                        }.getType());
                        if (handOver != null && handOver.getActData() != null) {
                            LudoHandOver ludoHandOver = handOver.getActData();
                            fillPlayerInfo(ludoHandOver);
                            // Handover goes through fillPlayerInfo and the queue like the others,
                            // with its action stored so a replay maps back to notifyHandOver.
                            if (tryEnqueue("ludo_handover", ludoHandOver)) {
                                notifyHandOver(ludoHandOver);
                            }
                        }
                        break;
                    // Close and cancel both drop the backlog and deactivate right away. Only
                    // cancel posts the closed notice, and both call onLudoDestroy.
                    case "ludo_close":
                    case "ludo_cancel":
                        pendingMessages.clear();
                        active = false;
                        runInBackground(() -> {
                            if (TextUtils.equals("ludo_cancel", action) && isActivityAlive()) {
                                TextRTMManager.getInstance().enqueueMessage(new RTMMessage(2, activityRef.get().getResources().getString(R.string.ludo_closed)));
                            }
                            if (lifecycleCallback != null) {
                                lifecycleCallback.onLudoDestroy();
                            }
                        });
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Maps an action to its notify method and casts the payload to the type that action was parsed
     * as. A mismatched cast is caught and logged, and an action with no case does nothing.
     */
    private void dispatchToGame(String action, Delayable delayable) {
        if (action == null) {
            Log.e(TAG, "msgToGame: action is null!");
            return;
        }
        try {
            switch (action) {
                case "ludo_enter":
                    notifyJoin((LudoPlayer) delayable);
                    break;
                case "ludo_shake":
                    notifyRolling((RollingPlayer) delayable);
                    break;
                case "ludo_go":
                    notifyMoveChess((MoveChessPlayer) delayable);
                    break;
                case "ludo_win":
                    notifyVictory((LudoPlayer) delayable);
                    break;
                case "ludo_leave":
                    notifyLeave((LudoPlayer) delayable);
                    break;
                case "ludo_start":
                    notifyGameStart((LudoPlayer) delayable);
                    break;
                case "ludo_reenter":
                    notifyReEnter((LudoPlayer) delayable);
                    break;
                case "ludo_kick":
                    notifyKickUser((LudoPlayer) delayable);
                    break;
                case "ludo_handover":
                    notifyHandOver((LudoHandOver) delayable);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "msgToGame: ", e);
        }
    }

    /**
     * Main-looper handler whose only message, what 1, drains one queued event per run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    processPendingMsg();
                    break;
            }
        }

        // Removes and dispatches the head, then reschedules itself 500 ms later whenever it took
        // something. For example, three events waiting after setActive(true) at t=0 are dispatched
        // at 500, 1000 and 1500 ms; the run at 2000 ms finds the queue empty and stops
        // rescheduling. It does not check the active flag.
        private void processPendingMsg() {
            try {
                if (pendingMessages.size()>0){
                    Pair<String,Delayable> pair = pendingMessages.remove(0);
                    if (pair != null ){
                        dispatchToGame(pair.first,pair.second);
                    }
                    sendEmptyMessageDelayed(1, 500);
                }
            } catch (Exception e) {
                Log.e(TAG, "processPendingMsg: ",e );
            }

        }
    };
    /**
     * Tears down only when the bound activity is finishing; a plain stop keeps the active flag and
     * the backlog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (isActivityAlive() && activityRef.get().isFinishing()) {
            active = false;
            pendingMessages.clear();
            handler.removeCallbacksAndMessages(null);
            if (lifecycleCallback != null) {
                lifecycleCallback.onLudoDestroy();
            }
        }
    }
}
