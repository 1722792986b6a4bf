/*
 * Social and phone sign-ins build a request and send it through FpnnClient, doing the work on the
 * io scheduler and delivering results on the main thread. Every outcome goes through
 * LoginSubscriber or loginFailed. A null subscription is reported the same way as a failed answer.
 * fetchConfig and the guest sign-in instead call their service directly and return silently when
 * it is missing. Sign-out resets the settings and the gateway client first, then either signs in
 * as a guest or starts the sign-in chooser in a fresh task.
 */
package chat.meme.inke.handler;

import android.content.Context;
import android.content.Intent;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.request.GuestLoginRequest;
import chat.meme.inke.bean.request.PhoneLoginRequest;
import chat.meme.inke.bean.request.PlatformInfo;
import chat.meme.inke.bean.request.SocialLoginRequest;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.event.LoginEvent;
import chat.meme.inke.event.ToggleStateEvent;
import chat.meme.inke.login.LoginChooseActivity;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.ConfigService;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.FpnnService;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.schema.LoginType;
import chat.meme.inke.utils.LoginSessionManager;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sign-in, sign-out and the system config: the login calls go to the gateway's service/login, and
 * their result reaches the screens as a LoginEvent (null response = failed; social sign-ins also
 * get a ToggleStateEvent(true) on failure).
 */
public class AccountHandler {

    /**
     * Social sign-ins: the "type" the gateway gets and the stored login type.
     */
    public enum AccountAction {
        ACTION_FACEBOOK_LOG_IN("facebook", LoginType.TYPE_FACEBOOK),
        ACTION_LINE_LOG_IN("line", LoginType.TYPE_LINE),
        ACTION_WECHAT_LOG_IN("wechat", LoginType.TYPE_WECHAT),
        ACTION_QQ_LOG_IN("qq", LoginType.TYPE_QQ),
        ACTION_TWITTER_LOG_IN("twitter", LoginType.TYPE_TWITTER),
        ACTION_WEIBO_LOG_IN("weibo", LoginType.TYPE_WEIBO);

        final String type;
        final LoginType loginType;

        AccountAction(String type, LoginType loginType) {
            this.type = type;
            this.loginType = loginType;
        }
    }

    /**
     * Only static members; no instance is ever made.
     */
    private AccountHandler() {
    }

    /**
     * Loads the system config (hosts of the gateway, RTM, web and so on) and stores a valid one;
     * the gateway client is then rebuilt on the new hosts.
     */
    public static void fetchConfig() {
        ConfigService service = ConfigClient.getInstance();
        // With no config client, nothing is fetched and no event is posted, so callers get no
        // result at all.
        if (service == null) {
            return;
        }
        service.getSystemConfig(new PlatformInfo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<SystemConfig>(null, "getSystemConfig") {
                    @Override
                    public void onNext(SystemConfig config) {
                        super.onNext(config);
                        // A null or invalid config is dropped, which leaves the stored config and
                        // the current gateway client as they were.
                        if (config != null && config.isValid()) {
                            SettingsHandler.saveSystemConfig(config);
                            // This comes after the save, so whatever is built after the reset sees
                            // the saved hosts.
                            FpnnClient.reset();
                        }
                    }
                });
    }

    public static void thirdPartyLogIn(AccountAction action, String accessToken) {
        // Any action may be passed in; the request carries action.type, for example "facebook" for
        // ACTION_FACEBOOK_LOG_IN.
        socialLogIn(action, SocialLoginRequest.createNormalRequest(action.type, accessToken));
    }

    /**
     * The action comes from the caller rather than being fixed to ACTION_WECHAT_LOG_IN, so both
     * the sent type and the stored login type follow whatever is passed.
     */
    public static void wechatLogIn(AccountAction action, String accessToken, String openId) {
        socialLogIn(action, SocialLoginRequest.createWeChatRequest(action.type, accessToken, openId));
    }

    /**
     * The argument order differs from the factory's: openId comes first here, while
     * createQQRequest takes accessToken before openId.
     */
    public static void qqLogIn(String openId, String accessToken, String qqClientId) {
        AccountAction action = AccountAction.ACTION_QQ_LOG_IN;
        socialLogIn(action, SocialLoginRequest.createQQRequest(action.type, accessToken, openId, qqClientId));
    }

    public static void twitterLogIn(String token, String secret) {
        AccountAction action = AccountAction.ACTION_TWITTER_LOG_IN;
        socialLogIn(action, SocialLoginRequest.createTWitterRequest(action.type, token, secret));
    }

    public static void weiboLogIn(String accessToken, String sinaUid) {
        AccountAction action = AccountAction.ACTION_WEIBO_LOG_IN;
        socialLogIn(action, SocialLoginRequest.createWeiboRequest(action.type, accessToken, sinaUid));
    }

    private static void socialLogIn(final AccountAction action, SocialLoginRequest request) {
        Object subscription = FpnnClient.socialLogin(null, null, Schedulers.io(), AndroidSchedulers.mainThread(),
                request, new LoginSubscriber() {
                    @Override
                    void onLoggedIn() {
                        // Runs only for a response with a positive uid, and before the session is
                        // saved.
                        SettingsHandler.setLoginType2(action.loginType.toSettingLoginType());
                    }
                });
        // A null subscription means no subscriber callback is counted on, so the failure events
        // are posted right away.
        if (subscription == null) {
            loginFailed();
        }
    }

    /**
     * number and countryCode are final because the subscriber saves them after success; verifyCode
     * and seqId go only into the request.
     */
    public static void phoneLogIn(final String number, final long countryCode, String verifyCode, String seqId) {
        Object subscription = FpnnClient.phoneLogin(null, null, Schedulers.io(), AndroidSchedulers.mainThread(),
                new PhoneLoginRequest(number, countryCode, verifyCode, seqId), new LoginSubscriber() {
                    @Override
                    void onLoggedIn() {
                        SettingsHandler.saveLoginByPhone(countryCode, number);
                    }
                });
        // Like the social sign-ins, a failed phone sign-in also posts ToggleStateEvent(true)
        // through loginFailed, before LoginEvent(null).
        if (subscription == null) {
            loginFailed();
        }
    }

    public static void logOut(boolean resetAll, boolean unregisterPush) {
        // Never reconnects, so it always ends on the sign-in chooser.
        requestLogOut(resetAll, unregisterPush, false);
    }

    /**
     * Clears the session and settings; with doReconnect the app signs in again as a guest, else it goes back to
     * its start: the sign-in chooser, with nothing behind it.
     */
    public static void requestLogOut(boolean resetAll, boolean unregisterPush, boolean doReconnect) {
        // Both resets happen before the guest sign-in, so the guest request is made only after the
        // old settings and client are cleared.
        SettingsHandler.resetSettings(resetAll, unregisterPush);
        FpnnClient.reset();
        if (doReconnect) {
            guestLogIn();
        } else {
            Context app = StreamingApplication.getInstance();
            // NEW_TASK is needed because the start comes from the application context, not an
            // Activity. CLEAR_TASK removes every screen already in that task.
            app.startActivity(new Intent(app, LoginChooseActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    private static void guestLogIn() {
        FpnnService service = FpnnClient.getInstance();
        // With no gateway service, the user stays signed out and no event is posted.
        if (service == null) {
            return;
        }
        service.guestLogin(new GuestLoginRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LoginResponse>(null, "guestLogin") {
                    @Override
                    public void onNext(LoginResponse response) {
                        super.onNext(response);
                        // Unlike the other sign-ins, a failure or a uid of 0 or below is ignored
                        // here, and no failure event is posted.
                        if (response != null && response.getUid() > 0) {
                            LoginSessionManager.applyLoginResponse(StreamingApplication.getInstance(), response, true, false);
                        }
                    }
                });
    }

    /**
     * ToggleStateEvent goes out before LoginEvent, so listeners of the toggle hear of the failure
     * first.
     */
    private static void loginFailed() {
        EventBus.getDefault().post(new ToggleStateEvent(true));
        EventBus.getDefault().post(new LoginEvent(null));
    }

    /**
     * A response without a uid counts as a failure; the stored session then stays as it was.
     */
    private abstract static class LoginSubscriber extends SimpleSubscriber<LoginResponse> {

        LoginSubscriber() {
            super(null);
        }

        abstract void onLoggedIn();

        @Override
        public void onNext(LoginResponse response) {
            super.onNext(response);
            // A uid of 0 or below counts as a failure: for example, a response with uid 0 posts
            // both failure events and saves nothing.
            if (response == null || response.getUid() <= 0) {
                loginFailed();
                return;
            }
            // The sign-in specific settings are written before the session itself is saved.
            onLoggedIn();
            LoginSessionManager.saveLogin(StreamingApplication.getInstance(), response, false);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs first, then the same failure events as a bad response.
            super.onError(e);
            loginFailed();
        }
    }
}
