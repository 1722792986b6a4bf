/*
 * Hosts a web game page in a fragment and bridges it to native chat, voice and sharing. onCreate
 * reads the game message, opponent uid and voice mode from the arguments and registers for
 * background events. After the page loads, sendInitGame pushes the session and server details to
 * it through app_call_func. The page answers through MeCatRunJSBridge into jsCallAndroid, which
 * dispatches by method name to matching, voice, share, exit and word-filter handlers. Voice state
 * (channelId, oppUid, the token presenter and the saved JS callback) is shared by those handlers,
 * the voice engine event handler and the permission result, and is released in onDestroyView.
 */
package chat.meme.inke.game.cocos_game.meCatRun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.ShareActivity;
import chat.meme.inke.bean.WebShareBean;
import chat.meme.inke.bean.response.HostInfo;
import chat.meme.inke.event.IMMessageEvent;
import chat.meme.inke.foundation.ModelRegistry;
import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.game.cocos_game.GameBackPressHandler;
import chat.meme.inke.game.cocos_game.webview.BaseCocosGameWeb;
import chat.meme.inke.game.home.CocosMeCatGamingData;
import chat.meme.inke.groupchat.presenter.TokenPresenter;
import chat.meme.inke.groupchat.presenter.listener.ITokenPresenter;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.home.game.HomeGamePresenter;
import chat.meme.inke.home.game.IHomeGamePresenter;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.im.mdouleImpl.GameAttachment;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.pip.BackgroundDetectManager;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 猫猫大作战
 */
public class MeCatRunFragment extends BaseCocosGameWeb<MeCatRunJSBridge>
        implements MeCatRunJSBridge.CatRunJSBridge,
        GameBackPressHandler, BackgroundDetectManager.OnBackgroundListener {

    /**
     * Set in onViewCreated; while it is null, callJs and callbackJs do nothing, so nothing reaches
     * the page before the view exists.
     */
    private MeCatRunJSBridge gameBridge;
    /**
     * Taken from the pos argument and used only in the page-view report in onCreate.
     */
    private int pos;

    /**
     * Both come from the game message in onCreate; shareUrl already carries the common parameters
     * added by ShareUrlUtils.
     */
    private String shareUrl;
    private String shareImage;
    /**
     * Put into ModelRegistry under key 2 with isGaming true on create, and put again under the
     * same key with isGaming false when the view is destroyed.
     */
    private CocosMeCatGamingData gamingData;

    /**
     * Value placed in the function field of the JSON passed to app_call_func to start the game.
     */
    private String initGameName = "initGame";

    /**
     * setVoice, getRival, exitGame, exitGameNoPlay, exitRoom, share and sensitive are method names
     * the page sends; jsCallAndroid matches each with TextUtils.equals.
     */
    private String setVoiceName = "setVoice";

    private String getRivalName = "getRival";

    private String exitGameName = "exitGame";
    private String exitGameNoPlayName = "exitGameNoPlay";
    private String exitRoomName = "exitRoom";
    private String shareName = "share";
    /**
     * Outgoing function names, sent through callJs when the app goes to the background or comes
     * back.
     */
    private String enterBackgroundName = "enterBackground";
    private String enterForegroundName = "enterForeground";
    private String sensitiveName = "sensitive";

    /**
     * Starts as the oppUid argument, may be replaced by the uid in getRival, and is reset to 0 by
     * leaveVoiceChannel.
     */
    private long oppUid;

    /**
     * Lets onBackground and onForeground send each transition to the page once, even if the
     * listener fires again in the same state.
     */
    boolean isForeground = true;
    /*
    语音相关
     */
    private long channelId;

    //猫猫大作战gid
    private int gameId;
    /**
     * Set when getRival reports a uid that differs from the current oppUid; together with fromChat
     * it decides whether handleGameOver opens a chat.
     */
    private boolean uidChanged = false;
    private boolean fromChat = false;

    /**
     * Parsed from the gameInfo argument; null when that argument is missing or empty, in which
     * case voice stays off and gameId stays 0.
     */
    private ImGameMessageModel gameMessage;

    /**
     * Created in onCreate only when voice is enabled; handleMatchGame reaches it only after
     * checking voiceEnabled.
     */
    private TokenPresenter tokenPresenter;

    /**
     * True only when the game message's voice field is 1.
     */
    private boolean voiceEnabled = false;

    /**
     * JS callback name from the latest setVoice message, kept so onPermissionsResult can answer
     * that same request after the permission dialog.
     */
    private String callback;

    IHomeGamePresenter homeGamePresenter;

    /**
     * Listens to the shared voice engine; added in onCreate and removed in onDestroyView, both
     * times only when voice is enabled.
     */
    AGEventHandler agoraEventHandler = new AGEventHandler() {
        @Override
        public void onRequestToken() {
            super.onRequestToken();

            // Builds a new presenter tied to the fragment lifecycle, requests a token for the
            // current channelId and passes it to renewToken on the engine.
            TokenPresenter tokenPresenter = new TokenPresenter(getLifecycle());

            tokenPresenter.requestGameNewToken(new ITokenPresenter.OnTokenRefreshListener() {
                @Override
                public void onRefreshAgoraToken(String token) {
                    //重新获取token
                    AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).renewToken(token);
                }
            }, channelId);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            // Logs only when the user who left is the opponent and a channel id is set; nothing is
            // torn down here. The int uid is widened to long for the comparison.
            if (uid == oppUid && channelId > 0) {
                LogBuilder log = LogBuilder.create("MeCatGame");
                log.putTag("sub-flow", "meCatRun");
                log.putDetail("flow-msg", "onUserOffline");
                log.putDetail("flow-game-id", gameId);
                log.putDetail("opp_uid", oppUid);
                log.send();
            }
        }
    };


    /**
     * Becomes true after the first getRival that carries a uid; onBackPressed returns it.
     */
    private boolean matchReady = false;

    /**
     * Voice field of the game message, sent to the page as voice in initGame; 0 when there is no
     * game message.
     */
    private int voiceMode = 0;

    /**
     * Returns true when RECORD_AUDIO is already granted. Otherwise it starts the system request
     * with code 1001, which onPermissionsResult checks, and returns false at once; the outcome
     * arrives later through that callback.
     */
    private boolean hasAudioPermission() {
        ArrayList<String> needPermissions = new ArrayList<>();
        needPermissions.add(android.Manifest.permission.RECORD_AUDIO);
        if (!PermissionUtils.getDeniedPermissions(getContext(), needPermissions).isEmpty()) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.RECORD_AUDIO}, 1001);
            return false;
        }
        return true;
    }

    /**
     * Ends the game on exitGame. With no params it only finishes the activity. With rivalId it
     * writes the result into gameMessage, stores it as a local chat message to that rival and may
     * open that chat before finishing.
     */
    private void handleGameOver(MeCatRunJSRsp rsp) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (rsp.params == null || rsp.params.isEmpty()) {
            getActivity().finish();
            return;
        }

        long uid = 0;
        if (rsp.params.containsKey("rivalId")) {
            try {
                // rivalId arrives as a Double, e.g. 12345.0; formatDecimal turns it into digits
                // for Long.valueOf. On any failure uid stays 0.
                uid = Long.valueOf(CommonUtils.formatDecimal((Double) rsp.params.get("rivalId")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameMessage.status = 7;
            gameMessage.recordScore = (String) rsp.params.get("recordScore");
            gameMessage.oppUid = uid;
            gameMessage.isWin = (Boolean) rsp.params.get("isWin");

            sendGameMessage(uid);
        }

        // Opens the chat only for a positive uid when the opponent changed during matching or the
        // game was not started from a chat; launched from a chat with an unchanged opponent,
        // fromChat is true and uidChanged false, so no chat opens.
        if (uid > 0 && (uidChanged || !fromChat)) {
            ChatActivity.startChat(getActivity(), uid);
        }
        getActivity().finish();
    }

    /**
     * putAll runs last, so keys in arguments named JSBridgeClass, JSBridgeName or web_url replace
     * the values set above.
     */
    public static Bundle buildArguments(String url, String jsBridgeClass, String jsBridgeName, Bundle arguments) {
        Bundle bundle = new Bundle();
        bundle.putString("JSBridgeClass", jsBridgeClass);
        bundle.putString("JSBridgeName", jsBridgeName);
        bundle.putString("web_url", url);
        bundle.putAll(arguments);
        return bundle;
    }

    /**
     * Leaves the channel first, then joins with this user's uid narrowed to int. Local audio
     * starts muted until a setVoice with status 1 or a granted permission unmutes it.
     */
    private void joinVoiceChannel(long uid, String token) {
        String resultUid = String.valueOf(uid);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).leaveChannel(resultUid);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).joinChannel(token, resultUid, (int) LoginSessionManager.getUid());
        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).muteLocalAudioStream(true);
    }

    /**
     * 发送开始游戏成功需要下发的参数
     */
    private void sendInitGame(long oppUid) {
        // Without system config or a web game host the page never receives initGame; both cases
        // are only logged.
        if (SettingsHandler.getSystemConfig() == null) {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "initGame");
            log.putDetail("flow-msg", "config is null");
            log.putDetail("flow-game-id", gameId);
            log.putDetail("opp_uid", oppUid);
            log.send();
            return;
        }

        long uid = LoginSessionManager.getUid();
        HostInfo hostInfo = SettingsHandler.getSystemConfig().getWebGameHost();

        if (hostInfo == null) {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "initGame");
            log.putDetail("flow-msg", "host info is null");
            log.putDetail("flow-game-id", gameId);
            log.putDetail("opp_uid", oppUid);
            log.send();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("sid", uid);
        params.put("rid", oppUid);
        params.put("host", hostInfo.getHost());
        params.put("port", hostInfo.getPort());
        // The token is this user's uid, a semicolon and the session token, e.g. uid 42 gives "42;"
        // followed by the session token.
        params.put("token", uid + ";" + LoginSessionManager.getSessionToken());
        params.put("gameId", gameId);
        params.put("voice", voiceMode);
        // extensions carries the whole game message, serialized by JsonUtils with the other
        // params; version is null when there is no message.
        params.put("extensions",gameMessage);
        params.put("version",gameMessage != null ? gameMessage.version : null);
        HashMap<String, Object> json = new HashMap<>();
        json.put("function", initGameName);
        json.put("param", params);
        // Sent as {"function":"initGame","param":{...}} through app_call_func.
        callJs(JsonUtils.toJson(json));
    }

    /**
     * Zeroing channelId stops onDestroyView from leaving and destroying the engine again, and
     * zeroing oppUid stops onUserOffline from matching.
     */
    private void leaveVoiceChannel() {
        AgoraVoiceLiveEngine.getVoiceLiveEngine(null).leaveChannel(String.valueOf(channelId));
        channelId = 0;
        oppUid = 0;
    }

    /*
    匹配对手
     */
    private void handleMatchGame(MeCatRunJSRsp rsp) {
        // The outer catch logs anything else thrown, such as a ClassCastException when uid is not
        // a Double, so no exception leaves this method.
        try {
            if (rsp.params.containsKey("uid")) {
                try {
                    long uid = Long.valueOf(CommonUtils.formatDecimal((Double) rsp.params.get("uid")));
                    // Any new uid marks uidChanged, including the first one when no oppUid
                    // argument was given and oppUid was still 0.
                    if (uid != oppUid) {
                        uidChanged = true;
                    }
                    oppUid = uid;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    LogBuilder log = LogBuilder.create("MeCatGame");
                    log.putTag("sub-flow", "matchGame");
                    log.putDetail("flow-msg", e.getMessage());
                    log.putDetail("flow-game-id", gameId);
                    log.send();
                }
            }

            // Matching counts as done even when the uid could not be parsed; voice setup follows
            // only when voice is enabled.
            matchReady = true;

            if (!voiceEnabled) {
                return;
            }

            //频道id取双方uid中较大的一个
            channelId = Math.max(oppUid, LoginSessionManager.getUid());
            // For uids 100 and 250 the channel is 250 whichever side computes it, because max
            // ignores order; the token is fetched for that channel before joining.
            tokenPresenter.requestGameNewToken(new ITokenPresenter.OnTokenRefreshListener() {
                @Override
                public void onRefreshAgoraToken(String token) {
                    joinVoiceChannel(channelId, token);
                }
            }, channelId);
        } catch (Exception e) {
            e.printStackTrace();
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "matchGame");
            log.putDetail("flow-msg", e.getMessage());
            log.putDetail("flow-game-id", gameId);
            log.send();
        }
    }

    /*
     *  设置是否允许说话
     * */
    private void handleSetVoice(MeCatRunJSRsp rsp) {
        // With voice disabled the request is only logged and the page gets no callback.
        if (!voiceEnabled) {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "setVoice");
            log.putDetail("flow-msg", rsp.toString());
            log.putDetail("flow-game-id", gameId);
            log.putDetail("opp_uid", oppUid);
            log.send();
            return;
        }

        try {
            Object status = rsp.params.get("status");

            // Unboxing cast; a status that is not a number throws here and the catch below
            // swallows it without answering the page.
            double statu = (double) status;

            // Saved before the permission check so onPermissionsResult can answer this request.
            callback = rsp.callback;
            // Status 1 means speak, which needs the microphone permission first; without it the
            // method returns and the reply comes from onPermissionsResult instead.
            if (statu == 1) {
                if (!hasAudioPermission()) {
                    LogBuilder log = LogBuilder.create("MeCatGame");
                    log.putTag("sub-flow", "checkPermission");
                    log.putDetail("flow-msg", rsp.toString());
                    log.putDetail("flow-game-id", gameId);
                    log.putDetail("opp_uid", oppUid);
                    log.send();
                    return;
                }

                // Passes true, because statu is 1 in this branch.
                AgoraVoiceLiveEngine
                        .getVoiceLiveEngine(StreamingApplication.getInstance())
                        .setClientRole(statu != 0);
            }

            // Mutes only for status 0; any other value, e.g. 2, skips the branch above, unmutes
            // and is echoed back.
            AgoraVoiceLiveEngine
                    .getVoiceLiveEngine(StreamingApplication.getInstance())
                    .muteLocalAudioStream(statu == 0);

            // Replies to the page's callback with the numeric status it sent.
            HashMap<String, Object> data = new HashMap<>();
            data.put("status", statu);
            callbackJs(JsonUtils.toJson(data), rsp.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转义后可安全放入js单引号字符串中
     */
    private static String escapeForJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added before each quote would be doubled as well. For example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void callJs(String data) {
        if (gameBridge != null) {
            // Wraps the escaped JSON as app_call_func('...'); the ValueCallback ignores whatever
            // the script returns.
            String js = String.format("app_call_func('%s');", escapeForJsString(data));
            gameBridge.executeJS(js, null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String o) {
                }
            });
        }
    }

    private void callbackJs(String json, String callback) {
        if (gameBridge != null) {
            // Same wrapping, but the callback name supplied by the page is the function called.
            String js = String.format(callback + "('%s');", escapeForJsString(json));
            gameBridge.executeJS(js, null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String o) {
                }
            });
        }
    }


    /**
     * Builds a custom P2P message to uid with the game message's string form as attachment data,
     * saves it locally as successful without raising the unread count, and posts it on the default
     * EventBus for subscribers.
     */
    private void sendGameMessage(long uid) {
        IMMessage message = MessageBuilder.createCustomMessage(
                String.valueOf(uid),
                SessionTypeEnum.P2P,
                "",
                new GameAttachment(gameMessage.toString(), 6));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, System.currentTimeMillis());
        EventBus.getDefault().post(new IMMessageEvent(message));
    }

    private void shareFromGame(MeCatRunJSRsp rsp) {
        WebShareBean shareBean = new WebShareBean();
        // Empty params fall back to the app name as title with empty content; the URL and image
        // always come from the game message.
        if (rsp.params == null || rsp.params.isEmpty()) {
            //使用默认分享信息
            shareBean.wxshare = new WebShareBean.WxShareInfo(shareUrl, getString(io.agora.rtc.R.string.app_name), "", shareImage);
        } else {
            //使用游戏传入的分享信息
            shareBean.wxshare = new WebShareBean.WxShareInfo(shareUrl,
                    (String) rsp.params.get("title"),
                    (String) rsp.params.get("content"),
                    shareImage);
        }
        shareBean.url = shareUrl;
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        // NEW_TASK is set on the intent, and the share bean travels in its string form under the
        // data key.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", shareBean.toString());
        getActivity().startActivity(intent);
    }

    /**
     * 接收来自网页的callback
     */
    @Override
    public void jsCallAndroid(String message) {
        // Empty messages, or messages that arrive when the activity is gone or finishing, are
        // dropped before parsing.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Each branch below returns once it handles the message; a message that matches none is
        // ignored.
        MeCatRunJSRsp rsp = JsonUtils.fromJson(message, MeCatRunJSRsp.class);

        // A getRival without a uid is not handled; it falls through to the later checks, none of
        // which match it.
        if (TextUtils.equals(rsp.method, getRivalName) && rsp.params != null && !rsp.params.isEmpty()) {
            if (rsp.params.get("uid") != null) {
                handleMatchGame(rsp);
                return;
            }
        }

        // setVoice goes to handleSetVoice only when it has params with a status; every other
        // setVoice is logged. Neither case reaches the checks below.
        if (TextUtils.equals(rsp.method, setVoiceName) && rsp.params != null && !rsp.params.isEmpty()) {
            if (rsp.params.get("status") != null) {
                handleSetVoice(rsp);
            } else {
                LogBuilder log = LogBuilder.create("MeCatGame");
                log.putTag("sub-flow", "setVoice");
                log.putDetail("flow-msg", rsp.toString());
                log.putDetail("flow-game-id", gameId);
                log.putDetail("opp_uid", oppUid);
                log.send();
            }
            return;
        } else if (TextUtils.equals(rsp.method, setVoiceName)) {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "setVoice");
            log.putDetail("flow-msg", rsp.toString());
            log.putDetail("flow-game-id", gameId);
            log.putDetail("opp_uid", oppUid);
            log.send();
            return;
        }

        if (TextUtils.equals(rsp.method, shareName)) {
            shareFromGame(rsp);
            return;
        }

        // Leaves voice and resets the opponent but keeps the page open.
        if (TextUtils.equals(rsp.method, exitRoomName)) {
            leaveVoiceChannel();
            return;
        }

        // Exits without writing a result message or opening a chat.
        if (TextUtils.equals(rsp.method, exitGameNoPlayName)) {
            getActivity().finish();
            return;
        }

        if (TextUtils.equals(rsp.method, exitGameName)) {
            handleGameOver(rsp);
            return;
        }

        // Replaces sensitive words in params.string and returns the filtered text to the page's
        // callback; without that key nothing is returned.
        if (TextUtils.equals(rsp.method, sensitiveName)) {
            if (rsp.params != null && !rsp.params.isEmpty() && rsp.params.containsKey("string")) {
                String filterWord = (String) rsp.params.get("string");
                String showText = SensiWordManager.getInstance().replaceSensiWords(filterWord);

                HashMap<String, Object> result = new HashMap<>();
                result.put("string", showText);
                callbackJs(JsonUtils.toJson(result), rsp.callback);
                return;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // False until a rival has been matched.
        return matchReady;
    }

    @Override
    public void onBackground() {
        // Sends enterBackground only on a change away from foreground.
        if (!isForeground) return;
        HashMap<String, Object> json = new HashMap<>();
        json.put("function", enterBackgroundName);
        json.put("param", new HashMap<String, Object>());
        callJs(JsonUtils.toJson(json));
        isForeground = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered as gaming before the view exists; onDestroyView flips the flag on this same
        // object and registers it again.
        this.gamingData = new CocosMeCatGamingData();
        gamingData.isGaming = true;
        ModelRegistry.getInstance().putModel(2, gamingData);

        Bundle arguments = getArguments();

        if (arguments != null) {
            String jsonInfo = arguments.getString("gameInfo");
            // Missing keys read as 0 or false from the Bundle.
            oppUid = arguments.getLong("oppUid");
            pos = arguments.getInt("pos");
            fromChat = arguments.getBoolean("isFromChat");
            if (!TextUtils.isEmpty(jsonInfo)) {
                gameMessage = JsonUtils.fromJson(jsonInfo, ImGameMessageModel.class);
            }

            if (gameMessage != null) {
                shareUrl = ShareUrlUtils.appendCommonParams(gameMessage.shareUrl);
                shareImage = gameMessage.shareImage;
                gameId = gameMessage.gameId;
                // 是否开启语音
                voiceMode = gameMessage.voice;
                voiceEnabled = voiceMode == 1;
            } else {
                LogBuilder log = LogBuilder.create("MeCatGame");
                log.putTag("sub-flow", "initVoice");
                log.putDetail("flow-msg", "game info is null");
                log.putDetail("flow-game-id", gameId);
                log.putDetail("opp_uid", oppUid);
                log.send();
            }
        }

        // The token presenter and engine event handler exist only for voice games; handleMatchGame
        // and onDestroyView check voiceEnabled the same way before using them.
        if (voiceEnabled){
            tokenPresenter = new TokenPresenter(getLifecycle());
            AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).configEngine(false, "");
            AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).addEventHandler(agoraEventHandler);
        } else {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "initVoice");
            log.putDetail("flow-msg", voiceEnabled);
            log.putDetail("flow-game-id", gameId);
            log.putDetail("opp_uid", oppUid);
            log.send();
        }

        // Paired with removeListener in onDestroyView.
        BackgroundDetectManager.getInstance().addListener(this);

        homeGamePresenter = new HomeGamePresenter(getLifecycle());
        // Reports the page view with gameId and pos; gameId is 0 when no game message was parsed.
        homeGamePresenter.doReportPv(gameId, pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Put again so the registry holds isGaming false.
        gamingData.isGaming = false;
        BackgroundDetectManager.getInstance().removeListener(this);
        ModelRegistry.getInstance().putModel(2, gamingData);
        if (voiceEnabled) {
            AgoraVoiceLiveEngine.getVoiceLiveEngine(null).removeEventHandler(agoraEventHandler);
        }
        // A positive channelId means handleMatchGame set a channel and no exitRoom has reset it;
        // the engine is then left and destroyed.
        if (channelId > 0) {
            AgoraVoiceLiveEngine.getVoiceLiveEngine(null).leaveChannel(String.valueOf(channelId));
            AgoraVoiceLiveEngine.getVoiceLiveEngine(null).destroy();
        }
    }

    @Override
    public void onForeground() {
        // Sends enterForeground only after a recorded move to the background.
        if (isForeground) return;
        HashMap<String, Object> json = new HashMap<>();
        json.put("function", enterForegroundName);
        json.put("param", new HashMap<String, Object>());
        callJs(JsonUtils.toJson(json));
        isForeground = true;
    }

    @Override
    public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1001 is the code used by hasAudioPermission. Any other code, or a permissions array
        // whose length is not one, is logged and returns false.
        if (1001 == requestCode) {
            if (permissions == null || permissions.length != 1) {
                LogBuilder log = LogBuilder.create("MeCatGame");
                log.putTag("sub-flow", "checkPermission");
                log.putDetail("flow-msg", "error ");
                log.putDetail("flow-game-id", gameId);
                log.putDetail("opp_uid", oppUid);
                log.send();
                return false;
            }
            // Denied: only logged, and the page never gets an answer to its setVoice.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //没有录制权限
                LogBuilder log = LogBuilder.create("MeCatGame");
                log.putTag("sub-flow", "checkPermission");
                log.putDetail("flow-msg", "" + grantResults[0]);
                log.putDetail("flow-game-id", gameId);
                log.putDetail("opp_uid", oppUid);
                log.send();
            } else {
                // Granted: unmute, set the role and answer the saved callback with status 1,
                // completing the setVoice request that opened the dialog.
                AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).muteLocalAudioStream(false);
                AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).setClientRole(true);
                HashMap<String, Object> data = new HashMap<>();
                data.put("status", 1);
                callbackJs(JsonUtils.toJson(data), callback);
                LogBuilder log = LogBuilder.create("MeCatGame");
                log.putTag("sub-flow", "checkPermission");
                log.putDetail("flow-msg", "checkPermission success");
                log.putDetail("flow-game-id", gameId);
                log.putDetail("opp_uid", oppUid);
                log.send();
                return true;
            }
        } else {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "checkPermission");
            log.putDetail("flow-msg", "error ");
            log.putDetail("flow-game-id", gameId);
            log.putDetail("opp_uid", oppUid);
            log.send();
        }
        return false;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stopLoadingPulse();
        // The bridge comes from the base class; registering this fragment on it routes page
        // messages into jsCallAndroid.
        gameBridge = getJSBridge();
        if (gameBridge != null) {
            gameBridge.setJsBridge(this);
        } else {
            LogBuilder log = LogBuilder.create("MeCatGame");
            log.putTag("sub-flow", "meCatRun");
            log.putDetail("flow-result", "error");
            log.putDetail("flow-msg", "jsBridge is null");
            log.putDetail("flow-game-id", gameId);
            log.putDetail("opp_uid", oppUid);
            log.send();
        }
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        // initGame is posted on the main executor 500 ms after the page reports loaded, and uses
        // oppUid as it stands at that moment.
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(new Runnable() {
            @Override
            public void run() {
                sendInitGame(oppUid);
            }
        }, 500);
    }
}
