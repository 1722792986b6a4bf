/*
 * Starts and stops the per-user IM session work around the NetEase NIM SDK. login enables
 * network-state tracking and notification observers, rebuilds the user-info cache when an id is
 * given, registers a custom attachment parser and subscribes to online-status changes. logout
 * clears the cache, disables those helpers and ends the NIM session. It also sets a flag so that a
 * later reinitWhenReLogin re-enables network tracking and notifications on a single background
 * thread and posts a placeholder event. Each status change is logged, and only KICKOUT also ends
 * the app's login session.
 */
package chat.meme.inke.im;

import android.text.TextUtils;

import chat.meme.inke.im.mdouleImpl.CustomAttachParser;
import chat.meme.inke.im.network.NetworkStateManager;
import chat.meme.inke.im.notification.NotifyMessageManager;
import chat.meme.inke.im.userinfo.UserInfoCacheHelper;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听IM的登入/退出
 */
public class ImManager {
    /**
     * Only logout sets this, and nothing here clears it, so reinitWhenReLogin acts only after at
     * least one logout in this process.
     */
    private static volatile boolean initialized;

    /**
     * Sends one log event per status, with the status name as the code detail. A status the switch
     * does not list is still sent, without a code. KICKOUT also calls logoutWithContext with a
     * null context and false. KICK_BY_OTHER_CLIENT is only logged.
     */
    private static Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            LogBuilder builder = LogBuilder.create("im-status-event");
            builder.putDetail("im-flow", "user status event");
            switch (statusCode) {
                case INVALID:
                    builder.putDetail("code", "INVALID");
                    break;
                case KICKOUT:
                    timber.log.Timber.d("IM kickout received");
                    builder.putDetail("code", "KICKOUT");
                    LoginSessionManager.logoutWithContext(null, false);
                    break;
                case LOGINED:
                    builder.putDetail("code", "LOGINED");
                    break;
                case SYNCING:
                    builder.putDetail("code", "SYNCING");
                    break;
                case UNLOGIN:
                    builder.putDetail("code", "UNLOGIN");
                    break;
                case LOGINING:
                    builder.putDetail("code", "LOGINING");
                    break;
                case FORBIDDEN:
                    builder.putDetail("code", "FORBIDDEN");
                    break;
                case PWD_ERROR:
                    builder.putDetail("code", "PWD_ERROR");
                    break;
                case VER_ERROR:
                    builder.putDetail("code", "VER_ERROR");
                    break;
                case CONNECTING:
                    builder.putDetail("code", "CONNECTING");
                    break;
                case NET_BROKEN:
                    builder.putDetail("code", "NET_BROKEN");
                    break;
                case KICK_BY_OTHER_CLIENT:
                    timber.log.Timber.d("IM kickout by other client received");
                    builder.putDetail("code", "KICK_BY_OTHER_CLIENT");
                    break;
            }
            builder.send();
        }
    };

    /**
     * A null or empty id skips only the cache rebuild, and every other registration happens either
     * way. logout does not call observeOnlineStatus with false, so the status observer stays
     * registered.
     */
    public static void login(String id) {
        NetworkStateManager.getInstance().setEnabled(true);

        UserInfoCacheHelper.observeUserInfo(true);
        NotifyMessageManager.getInstance().registerObserver();
        if (!TextUtils.isEmpty(id)) {
            UserInfoCacheHelper.rebuildCache();
        }
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        //监听用户状态的变化
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
    }

    /**
     * Does nothing until logout has run once in this process. The work is queued on the shared
     * single-thread executor, so it runs off the calling thread and after any task queued earlier.
     * The posted event comes from reflection and is null if it could not be created.
     */
    public static void reinitWhenReLogin() {
        if (!initialized) {
            return;
        }

        timber.log.Timber.e("%s ,-----> initWhenReLogin", "MEME-IM");
        SingleThreadExecutor.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        NetworkStateManager.getInstance().setEnabled(true);
                        NotifyMessageManager.getInstance().registerObserver();
                        EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(ImReflectionUtils.PlaceholderEventH.class));
                    }
                });

    }

    /**
     * Sets the flag first, then clears the cache, network tracking and notification observer
     * before ending the NIM session. The user-info observation and the status observer set up by
     * login are not undone here.
     */
    public static void logout() {
        timber.log.Timber.e("%s ,-----> logout", "MEME-IM");
        initialized = true;
        UserInfoCacheHelper.clearCache();
        NetworkStateManager.getInstance().disable();
        NotifyMessageManager.getInstance().unregisterObserver();
        NIMClient.getService(AuthService.class).logout();

    }
}
