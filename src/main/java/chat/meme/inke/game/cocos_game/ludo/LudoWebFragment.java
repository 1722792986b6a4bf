/*
 * Hosts the Ludo board page in a web view and connects it to three sides. Real-time messages from
 * LudoRtmProcessor become JavaScript calls, page callbacks arriving through LudoJSBridge are
 * parsed and forwarded to LudoControlPresenter, and presenter results go back to the page or the
 * hosting activity. onCreate reads a start mode from the arguments and takes the matching seed
 * object, which must already be set through setCreateInfo. The web view stays transparent until
 * the page reports its scene loaded. onScenceLoad then marks the game ready, replays control state
 * and seats under a static lock, and only then activates the message processor.
 */
package chat.meme.inke.game.cocos_game.ludo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import chat.meme.inke.activity.LiveShowInterface;
import chat.meme.inke.game.cocos_game.ludo.model.Ludo;
import chat.meme.inke.game.cocos_game.ludo.model.LudoCreateInfo;
import chat.meme.inke.game.cocos_game.ludo.model.LudoData;
import chat.meme.inke.game.cocos_game.ludo.model.LudoHandOver;
import chat.meme.inke.game.cocos_game.ludo.model.LudoPlayer;
import chat.meme.inke.game.cocos_game.ludo.model.LudoPlayerFull;
import chat.meme.inke.game.cocos_game.ludo.model.MoveChessPlayer;
import chat.meme.inke.game.cocos_game.ludo.model.RollingPlayer;
import chat.meme.inke.game.cocos_game.ludo.rank.LudoRankFragment;
import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.DisplayUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import ludoking.chat.R;

public class LudoWebFragment extends BaseCocosGameWeb<LudoJSBridge> implements LudoJSBridge.LudoJsListener, ILudoView, LudoRtmProcessor.LudoRtmListener {

    /**
     * True only in the "create" start mode; pushed to the page through setAsOwner.
     */
    private boolean owner;
    private String signKey;
    /**
     * Read from the play_id argument (0 when absent) and handed to the presenter together with
     * signKey.
     */
    private int playId;
    /**
     * After onCreate this is 2 or 4; the page receives it through configGameMode.
     */
    private int gameType;
    /**
     * Set in onCreate from the own player or the logged-in session; syncGameState sends it only
     * when it is not -1.
     */
    private long currentUid;
    /**
     * Assigned only in the "create" start mode, from the own player's seat.
     */
    private int playerPosition;
    private boolean rankOpen;
    /**
     * Written in onScenceLoad and cleared in onDestroyView, then read by onStart, onStop and
     * takeScreenShot; volatile so a write from the page callback thread is seen by the main
     * thread.
     */
    private volatile boolean gameReady;

    private LudoRankFragment rankFragment;

    private LudoCreateInfo createInfo;

    private LudoLifecycleCallback lifecycleCallback;

    /**
     * Static and fair, so one lock is shared by every instance of this fragment and waiting
     * threads get it in arrival order; it guards the state replay in onScenceLoad.
     */
    private static ReentrantLock stateLock = new ReentrantLock(true);

    public boolean isGameReady() {
        return gameReady;
    }

    /**
     * Seed player for the "create" mode; joined to the page at playerPosition once the scene
     * loads.
     */
    private LudoPlayer ownPlayer;

    /**
     * Receives this fragment as its view and performs the server-side game actions triggered from
     * the page.
     */
    private final LudoControlPresenter controlPresenter = new LudoControlPresenter(this);

    /**
     * Seat snapshot for the "audience" mode, replayed by syncPlayers after the scene loads.
     */
    private LudoData ludoData;
    /**
     * Seed for the "audience_rtm" mode; its user is joined at seat 3 in onScenceLoad.
     */
    private Ludo.Create createData;

    /**
     * Parent given to onCreateView; setupLayout gives it the web view's computed height.
     */
    private ViewGroup container;
    private LiveShowInterface liveShow;


    /**
     * Announces a seat without piece positions; avatar and nickname pass through toJsString before
     * being embedded in the call.
     */
    private void notifyJoin(int position, long userId, String avatar, String nickName) {
        callJavascript("onAppCallbackJoinGame", position, userId, toJsString(avatar), toJsString(nickName));
    }

    /**
     * A round change is always followed by start-game true, so the page also treats the game as
     * started whenever the turn moves.
     */
    private void notifyRoundChanged(int position, long userId) {
        callJavascript("onAppCallbackRoundChanged", position, userId);
        callJavascript("onAppCallbackStartGame", true);
    }

    private void notifyLeave(int position) {
        callJavascript("onAppCallbackUserLeave", true, position);
    }

    /**
     * 同步游戏的控制状态
     */
    private void syncGameState() {
        // Control flags go first, then resetPlayer clears the page's seats so the joins sent
        // afterwards in onScenceLoad rebuild them from scratch.
        callJavascript("setRankOpen", rankOpen);
        callJavascript("setAsOwner", owner);
        callJavascript("configGameMode", gameType);
        callJavascript("resetPlayer");

        if (currentUid != -1) {
            callJavascript("onAppCallbackCurrentUid", currentUid);
        }

        if (playerPosition != -1) {
            callJavascript("onAppCallbackCurrentPlayerPosition", playerPosition);
        } else {
            Log.w(logTag, "onLoad: mPlayerPosition == -1");
        }
    }

    /**
     * Replays ludoData's seat map, whose keys are seat numbers as strings. Each seat is joined,
     * the first power holder gets the round and the own seat is re-entered. Example: {"0": A
     * holding power, "2": self} joins seat 0 and seat 2, sends a round change to seat 0 for A,
     * then calls enterSeat(2).
     */
    private void syncPlayers() {
        if (null == ludoData) {
            return;
        }

        LinkedTreeMap<String, LudoPlayerFull> ludo = ludoData.getLudo();
        if (ludo == null || ludo.size() <= 0) {
            return;
        }

        long powerPlayerUid = -1;
        int powerPlayerPosition = -1;
        boolean hasPower = false;

        int currentPosition = -1;

        for (Map.Entry<String, LudoPlayerFull> ludoEntry : ludo.entrySet()) {
            // A key that is not a number throws here, outside any catch, and ends the replay.
            int position = Integer.parseInt(ludoEntry.getKey());
            LudoPlayerFull ludoPlayer = ludoEntry.getValue();

            if (ludoPlayer == null) {
                continue;
            }

            int[] chessPositions = ludoPlayer.getPos();

            // Piece positions are sent only when exactly four values are present; otherwise the
            // plain join is used.
            if (chessPositions == null || chessPositions.length != 4) {
                notifyJoin(position, ludoPlayer.getUid(), ludoPlayer.getAvatar(), ludoPlayer.getNickname());
            } else {
                notifyJoinWithPos(position, ludoPlayer.getUid(), ludoPlayer.getAvatar(), ludoPlayer.getNickname(),
                        chessPositions[0], chessPositions[1], chessPositions[2], chessPositions[3]);
            }

            // Only the first power holder in the map's iteration order is kept; LinkedTreeMap
            // iterates in insertion order.
            if (!hasPower) {
                hasPower = ludoPlayer.hasPower();
                if (hasPower) {
                    powerPlayerUid = ludoPlayer.getUid();
                    powerPlayerPosition = position;
                }
            }

            boolean currentUser = ludoPlayer.getUid() == LoginSessionManager.getUid();

            // The own seat is forced online in the snapshot and remembered for re-entry; other
            // offline seats are announced as left right after their join.
            if (currentPosition == -1 && currentUser) { // game re-enter
                ludoPlayer.setOnline(1);
                try {
                    currentPosition = Integer.parseInt(ludoEntry.getKey());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (!currentUser && !ludoPlayer.isOnline()) {
                notifyLeave(position);
            }
        }
        // The round change is sent after every seat has been joined, so the page already knows the
        // seat it points to.
        if (hasPower) {
            notifyRoundChanged(powerPlayerPosition, powerPlayerUid);
        }
        if (currentPosition != -1) {
            enterSeat(currentPosition);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupLayout() {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.width = DisplayUtils.getScreenDimension(true);
        // The board is kept at a fixed ratio to the screen width; for example, 1080 px wide gives
        // 1080 × 1.1166667 ≈ 1206 px high. The container gets the same height.
        params.height = (int) (1.1166667f * params.width);
        if (container != null) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            if (containerParams.height != params.height) {
                containerParams.height = params.height;
            }
        }
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        // Returning false leaves the touch to the web view; on finger up the gift panel and
        // keyboard of the host are hidden.
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (liveShow != null) {
                    liveShow.showGiftPanel(false);
                    liveShow.hideInputMethod();
                }
            }
            return false;
        });
        // Without a bridge, page callbacks cannot reach this fragment, so an error event is logged
        // instead.
        LudoJSBridge jsBridge = getJSBridge();
        if (jsBridge != null) {
            jsBridge.setLudoJsListener(this);
        } else {
            LogBuilder logBuilder = LogBuilder.create("cocos_game");
            logBuilder.putTag("sub-flow", "ludo");
            logBuilder.putDetail("flow-result", "error");
            logBuilder.putDetail("flow-msg", "jsBridge is null");
            logBuilder.send();
        }
    }

    private void enterSeat(int position) {
        controlPresenter.reEnterGame(position);
    }

    public void notifyBackPress() {
        callJavascript("onAppCallbackBackPress");
    }

    /**
     * Must be called before onCreate, which casts this object according to the start mode and
     * throws when it does not match.
     */
    public void setCreateInfo(LudoCreateInfo createInfo) {
        this.createInfo = createInfo;
    }

    public void setCommunication(LudoGameCommunication ludoCommunication) {
        this.ludoCommunication = ludoCommunication;
    }

    public interface ScreenShotCallback {
        void onScreenShot(Bitmap bitmap);
    }

    /**
     * Set on the caller's thread and read in runnables posted to the main thread, hence volatile.
     */
    private volatile ScreenShotCallback screenShotCallback;

    /**
     * Returns true only when the request reached the page, and the image then arrives through
     * onScreenShotCallback. On false, the callback has already been called synchronously with
     * null. The callback is stored before the checks.
     */
    public boolean takeScreenShot(ScreenShotCallback callback) {
        this.screenShotCallback = callback;
        if (getView() == null) {
            if (callback != null) {
                callback.onScreenShot(null);
            }
            return false;
        }
        if (!gameReady) {
            Log.w(logTag, "takeScreenShot: game not ready!");
            if (callback != null) {
                callback.onScreenShot(null);
            }
            return false;
        }
        callJavascript("onAppCallbackScreenshot");
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host callbacks are optional; each is taken only if the context implements it.
        if (context instanceof LudoLifecycleCallback) {
            lifecycleCallback = (LudoLifecycleCallback) context;
        }
        if (context instanceof LiveShowInterface) {
            liveShow = (LiveShowInterface) context;
        }
    }

    public interface LudoGameCommunication {
        void onGameReady();
    }

    private LudoGameCommunication ludoCommunication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field keeps its default and the presenter receives no game
        // info.
        Bundle arguments = getArguments();
        if (arguments != null) {
            gameType = arguments.getInt("game_type", 4);
            rankOpen = arguments.getBoolean("rank_open", false);

            // Any other count falls back to 4; for example, 3 becomes 4.
            if (gameType != 2 && gameType != 4) {
                gameType = 4;
            }

            // An unknown action leaves owner false and currentUid unchanged, but the sign key and
            // play id are still read.
            String action = arguments.getString("start_action");
            if (TextUtils.equals(action, "create")) {
                // instanceof is false for null, so a missing seed also ends in the exception
                // below.
                if (createInfo instanceof LudoPlayer) {
                    ownPlayer = (LudoPlayer) createInfo;
                }
                if (ownPlayer == null) {
                    throw new IllegalStateException("ludo player data must not be null!");
                }
                currentUid = ownPlayer.getUid();
                playerPosition = ownPlayer.getPlayerPosition();
                owner = true;
            } else if (TextUtils.equals(action, "audience")) {
                owner = false;
                currentUid = LoginSessionManager.getUid();

                if (createInfo instanceof LudoData) {
                    ludoData = (LudoData) createInfo;
                }
                if (ludoData == null) {
                    throw new IllegalStateException("ludo data must not be null!");
                }
            } else if (TextUtils.equals(action, "audience_rtm")) {
                if (createInfo instanceof Ludo.Create) {
                    createData = (Ludo.Create) createInfo;
                }
                currentUid = LoginSessionManager.getUid();
                if (createData == null) {
                    throw new IllegalStateException("ludo create data must not be null!");
                }
            }

            signKey = arguments.getString("sign_key");
            playId = arguments.getInt("play_id");
            controlPresenter.setGameInfo(signKey, playId);
        }
    }

    @Override
    protected void onWebViewReady(WebView webView) {
        // Hidden with alpha 0 until onScenceLoad reveals it.
        super.onWebViewReady(webView);
        if (webView != null) {
            webView.setAlpha(0f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        // Registered here and removed in onDestroyView, so RTM events are only delivered while the
        // view exists.
        LudoRtmProcessor.getInstance().addListener(this);
        return inflater.inflate(R.layout.fragment_cocos_web_game, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag stops onStart, onStop and takeScreenShot from calling into a page that
        // is gone. The rank dialog is dismissed allowing state loss because this may run after
        // state is saved.
        gameReady = false;
        LudoRtmProcessor.getInstance().removeListener(this);
        if (rankFragment != null) {
            rankFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            // The web view is screen-wide, and centering applies only when the parent uses
            // FrameLayout parameters.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            }
        }

        setupLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page is told about foreground and background changes only after it has loaded.
        if (gameReady) {
            callJavascript("onAppCallbackBackground", false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gameReady) {
            callJavascript("onAppCallbackBackground", true);
        }
    }

    /*----------------------------- RTM Callback Start -----------------------------*/

    @Override
    public void onJoin(LudoPlayer ludoPlayer) {
        // RTM callbacks translate server events into page calls keyed by seat position.
        notifyJoin(ludoPlayer.getPlayerPosition(), ludoPlayer.getUid(), ludoPlayer.getAvatar(), ludoPlayer.getNickname());
    }

    @Override
    public void onRolling(RollingPlayer rollingPlayer) {
        callJavascript("onAppCallbackDiceNumber", rollingPlayer.getPlayerPosition(), rollingPlayer.getStepNumber());
    }

    @Override
    public void onMoveChess(MoveChessPlayer moveChessPlayer) {
        callJavascript("onAppCallbackChessMove", moveChessPlayer.getPlayerPosition(), moveChessPlayer.getChessIndexAtHome(), moveChessPlayer.getStepNumber(), moveChessPlayer.getTotalStep());
    }

    @Override
    public void onHandOver(LudoHandOver ludoHandOver) {
        // posJson is null when the hand-over carries no seat data, and is passed to the page as it
        // is.
        String posJson = buildPositionJson(ludoHandOver.getLudoData());
        callJavascript("onAppCallbackRoundChanged", ludoHandOver.getPlayerPosition(), ludoHandOver.getUid(), posJson);
    }

    /**
     * Builds an object literal with single-quoted seat keys. Every entry ends with a comma,
     * including the last one. Arrays.toString separates with ", ", so {"1": [5,0,12,3]} yields
     * {'1':[5, 0, 12, 3],}. An empty map yields {}.
     */
    private String buildPositionJson(LudoData ludoData) {
        if (ludoData == null || ludoData.getLudo() == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (Map.Entry<String, LudoPlayerFull> entry : ludoData.getLudo().entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (entry.getValue() == null) {
                continue;
            }

            int[] positions = entry.getValue().getPos();
            if (positions == null || positions.length != 4) {
                continue;
            }

            String arrsting = Arrays.toString(positions);
            builder.append("'").append(entry.getKey()).append("'").append(":").append(arrsting).append(",");
        }
        return builder.append("}").toString();
    }

    @Override
    public void onLeave(LudoPlayer ludoPlayer) {
        notifyLeave(ludoPlayer.getPlayerPosition());
    }

    @Override
    public void onGameStart(LudoPlayer ludoPlayer) {
        notifyRoundChanged(ludoPlayer.getPlayerPosition(), ludoPlayer.getUid());
    }

    @Override
    public void onVictory(LudoPlayer ludoPlayer) {
        callJavascript("onAppCallbackGameOver", ludoPlayer.getPlayerPosition(), ludoPlayer.getUid());
    }

    @Override
    public void onKickUser(LudoPlayer ludoPlayer) {
        callJavascript("onAppCallbackKickUser", true, ludoPlayer.getPlayerPosition(), ludoPlayer.getUid());
        // When the kicked user is the logged-in one, the presenter's seat and the page's own
        // position are both reset to -1.
        if (ludoPlayer.getUid() == LoginSessionManager.getUid()) {
            controlPresenter.setCurrentSeat(-1);
            callJavascript("onAppCallbackCurrentPlayerPosition", -1);
        }
    }

    @Override
    public void onReEnter(LudoPlayer ludoPlayer) {
        callJavascript("onAppCallbackReJoinGame", ludoPlayer.getPlayerPosition());
    }

    /*----------------------------- RTM Callback End -----------------------------*/
    @Override
    public void onClose() {
        // Only the user whose uid matches the RTM connection's current uid closes the game; others
        // just return.
        if (LoginSessionManager.getUid() != RtmConnectionManager.getCurrentUid()) {
            // destroy from non-owner
            return;
        }
        // close game from owner
        controlPresenter.closeGame();
    }

    /*----------------------------- JS Bridge Callback Methods Start -----------------------------*/
    @Override
    public void startGame() {
        controlPresenter.startGame();
    }

    @Override
    public void stopGame() {
        controlPresenter.closeGame();
    }

    @Override
    public void watcherLeave() {
        Log.i(logTag, "watcherLeave: ");
        // Nothing to do.
    }

    @Override
    public void joinGame(String uid_str) {
        // The page passes numbers as strings; in each of these callbacks a parse failure is logged
        // and the presenter is not called.
        try {
            controlPresenter.joinGame(Integer.parseInt(uid_str));
        } catch (NumberFormatException e) {
            Log.e(logTag, "joinGame: ", e);
        }
    }

    @Override
    public void handOver(String uid_str) {
        try {
            controlPresenter.handOver(Integer.parseInt(uid_str));
        } catch (NumberFormatException e) {
            Log.e(logTag, "handOver: ", e);
        }
    }

    @Override
    public void userLeave(String uid_str) {
        try {
            controlPresenter.leaveGame(Integer.parseInt(uid_str));
        } catch (NumberFormatException e) {
            Log.e(logTag, "userLeave: ", e);
        }
    }

    @Override
    public void kickUser(String toUid, String hostUid) {
        try {
            // The target uid is parsed as a long, but the host uid is parsed as an int.
            controlPresenter.kickUser(Long.parseLong(toUid), Integer.parseInt(hostUid));
        } catch (NumberFormatException e) {
            Log.e(logTag, "kickUser: ", e);
        }
    }

    @Override
    public void reportDiceNumber(String uid_str, String number_str) {
        try {
            controlPresenter.rollDice(Integer.parseInt(uid_str), Integer.parseInt(number_str));
        } catch (NumberFormatException e) {
            Log.e(logTag, "reportDiceNumber: ", e);
        }
    }

    @Override
    public void reportChessMove(String currentIndex_str, String X, String Y, String playId_str, String targetAABB, String uid_str) {
        try {
            // targetAABB and uid_str are forwarded unparsed.
            controlPresenter.moveChess2(Integer.parseInt(currentIndex_str), Integer.parseInt(X), Integer.parseInt(Y), Integer.parseInt(playId_str), targetAABB, uid_str);
        } catch (NumberFormatException e) {
            Log.e(logTag, "reportChessMove: ", e);
        }
    }

    @Override
    public void onWin(String uid_str) {
        try {
            controlPresenter.reportVictory(Integer.parseInt(uid_str));
        } catch (NumberFormatException e) {
            Log.e(logTag, "onWin: ", e);
        }
    }

    @Override
    public void onScreenShotCallback(String jsonObject) {
        // Without a view, nothing can be posted and the callback is never answered. With a view
        // but an empty payload, null is delivered and the callback stays stored.
        if (getView() == null || TextUtils.isEmpty(jsonObject)) {
            View view = getView();
            if (view != null) {
                view.post(() -> {
                    if (screenShotCallback != null) {
                        screenShotCallback.onScreenShot(null);
                    }
                });
            }
            return;
        }
        try {
            //去掉base64格式后面的头部分
            String adddataforbase64file = jsonObject.replace("data:image/png;base64,", "");
            //进行base64解码
            byte[] decode = Base64.decode(adddataforbase64file, 0);
            // decodeByteArray returns null for bytes that are not an image, and that null is
            // delivered to the caller.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            if (bitmap != null) {
                Log.i(logTag, "onScreenShotCallback: ");
            }
            // Delivery happens on the main thread, and the callback is cleared after one use so
            // later results do not reach it.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (screenShotCallback != null) {
                        screenShotCallback.onScreenShot(bitmap);
                        screenShotCallback = null;
                    }
                }
            });
        } catch (Exception e) {
            Log.e(logTag, "onScreenShotCallback: ", e);
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (screenShotCallback != null) {
                        screenShotCallback.onScreenShot(null);
                        screenShotCallback = null;
                    }
                }
            });
        }
    }

    @Override
    public void onScenceLoad() {
        if (getActivity() == null) {
            return;
        }
        // 显示 webview
        if (webView != null) {
            webView.setAlpha(1f);
        }

        getActivity().runOnUiThread(this::stopLoadingPulse);
        getActivity().runOnUiThread(() -> {
            if (ludoCommunication != null) {
                ludoCommunication.onGameReady();
            }
        });

        // The order matters: syncGameState resets the page's seats, then come the own player
        // (create mode), the snapshot seats (audience mode) and the seeded user at seat 3
        // (audience_rtm). The processor is activated last, so live messages follow the replay.
        try {
            stateLock.lock();
            gameReady = true;
            syncGameState();
            if (ownPlayer != null) {
                notifyJoin(playerPosition, currentUid, ownPlayer.getAvatar(), ownPlayer.getNickname());
            }
            syncPlayers();

            if (createData != null) {
                notifyJoin(3, createData.getUid(), createData.getAvatar(), createData.getNickname());
            }

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LudoRtmProcessor.getInstance().setActive(true);
                    }
                });
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void onGameReady() {
    }

    @Override
    public void successFinish() {
        if (lifecycleCallback == null) {
            return;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lifecycleCallback != null) {
                        lifecycleCallback.onLudoDestroy();
                    }
                }
            });
        }
    }

    @Override
    public void cancelGame() {
        controlPresenter.cancelGame();
    }

    @Override
    public void onCloseSuccess() {
        if (lifecycleCallback != null) {
            lifecycleCallback.onLudoDestroy();
        }
    }

    @Override
    public void onClickRank() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rankFragment = new LudoRankFragment();
                rankFragment.show(getChildFragmentManager(), "ludo_rank");
            }
        });

    }

    /*----------------------------- JS Bridge Callback Methods End -----------------------------*/

    @Override
    public void onSelfLeave() {
        // Tells the page the logged-in user no longer holds a seat.
        callJavascript("onAppCallbackCurrentPlayerPosition", -1);
    }

    /**
     * Same call as notifyJoin with the four piece values added as a string; for example, 5, 0, 12,
     * 3 becomes "[5,0,12,3]".
     */
    private void notifyJoinWithPos(int position, long userId, String avatar, String nickName, int x1, int y1, int x2, int y2) {
        callJavascript("onAppCallbackJoinGame", position, userId, toJsString(avatar), toJsString(nickName), String.format("[%d,%d,%d,%d]", x1, y1, x2, y2));
    }
}
