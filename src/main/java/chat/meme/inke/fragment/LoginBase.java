/*
 * Shared login logic for a view-backed login panel. The constructor binds the views, creates the
 * Facebook callback manager and then lets the subclass build its UI through initViews. startLogin
 * maps a login type constant to a per-platform method and logs an analytics event. Platform
 * results come back either through SDK callbacks that pass tokens to AccountHandler, or through
 * handleActivityResult, which the host activity has to forward its onActivityResult to. A progress
 * dialog shown for QQ, WeChat and Weibo is closed on cancel or error, or by a ToggleStateEvent,
 * which only arrives between registerEventBus and unregisterEventBus.
 */
package chat.meme.inke.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.activity.PhoneLoginActivity;
import chat.meme.inke.event.ToggleStateEvent;
import chat.meme.inke.handler.AccountHandler;
import chat.meme.inke.social_platform.qq.QqShareManager;
import chat.meme.inke.social_platform.weibo.WeiboManager;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.wxapi.WXApiHolder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class LoginBase {
    // Login Mode
    public static final int PARAM_LOGIN_TYPE_PHONE = 1;
    /**
     * Values that startLogin compares against; a value with no matching branch there does nothing.
     */
    protected static final int PARAM_LOGIN_TYPE_FACEBOOK = 2;
    protected static final int PARAM_LOGIN_TYPE_LINE = 6;
    public static final int PARAM_LOGIN_TYPE_WECHAT = 4;
    public static final int PARAM_LOGIN_TYPE_INST = 5;
    private static final int PARAM_LOGIN_TYPE_TWITTER = 7;

    private static final int PARAM_LOGIN_TYPE_QQ = 8;

    private static final int PARAM_LOGIN_TYPE_WEIBO = 9;

    /**
     * Which platform the panel's main button uses; subclasses set it from stored login info in
     * initViews.
     */
    protected int loginMode = PARAM_LOGIN_TYPE_PHONE;
    protected final BaseActivity activity;
    protected final View rootView;
    protected CallbackManager callbackManager;

    /**
     * Filled once in the static block and passed unchanged to every Facebook login request.
     */
    private static final List<String> facebookPermissions;

    static {
        facebookPermissions = new ArrayList<String>(2);
        facebookPermissions.add("public_profile");
        facebookPermissions.add("email");
    }

    private ProgressDialog progressDialog;

    /**
     * The order matters: views are bound before initViews so subclass bound fields are set when it
     * runs. initViews runs inside this superclass constructor, so the subclass constructor body
     * and its field initializers have not run yet.
     */
    public LoginBase(BaseActivity activity, View root) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        // The user can dismiss the dialog with back or an outside touch without ending the login
        // flow.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        rootView = root;
        ButterKnife.bind(this, root);
        //facebook CallbackManager;  facebook相关
        callbackManager = CallbackManager.Factory.create();
        initViews();
    }

    protected abstract void initViews();

    protected abstract boolean isLoginBlocked();

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * partly built client.
     */
    private volatile TwitterAuthClient twitterClient;

    // Lazily creates the shared Twitter auth client
    private TwitterAuthClient getTwitterClient() {
        // The first check skips the lock once the client exists; the second check, inside the
        // lock, stops two threads from each creating one.
        if (twitterClient == null) {
            synchronized (LoginBase.class) {
                if (twitterClient == null) {
                    twitterClient = new TwitterAuthClient();
                }
            }
        }
        return twitterClient;
    }

    // Start Facebook login
    private void loginWithFacebook() {
        final LoginManager loginManager = LoginManager.getInstance();

        // null 检查
        if (loginManager == null) {
            return;
        }
        // Logging out first clears any cached Facebook session, so the user is asked to log in
        // again.
        loginManager.logOut();
        // The callback only fires after handleActivityResult passes the Facebook login request
        // code to callbackManager.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccountHandler.thirdPartyLogIn(AccountHandler.AccountAction.ACTION_FACEBOOK_LOG_IN, loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                Timber.d("Error logging into Facebook : onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(activity, "Facebook " +
                        activity.getString(R.string.facebook_login_tip) + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                Timber.d("Error logging into Facebook : %s", e.getLocalizedMessage());
            }
        });

        // A failure to start the login is only printed; the user gets no message.
        try {
            loginManager.logInWithReadPermissions(activity, facebookPermissions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginWithLine() {
        try {
            // The result comes back through handleActivityResult, whose non-alpha path treats any
            // request code it does not recognise as a LINE result.
            Intent loginIntent = LineLoginApi.getLoginIntent(activity, "YOUR_LINE_CHANNEL_ID");
            activity.startActivityForResult(loginIntent, 1001);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Phone login runs in its own activity; nothing here waits for its result.
     */
    private void loginWithPhone() {
        Intent i = new Intent(activity, PhoneLoginActivity.class);
        activity.startActivity(i);
    }

    private void loginWithQq() {
        // The dialog stays up after a successful QQ callback; it is closed by a ToggleStateEvent,
        // an error, a cancel, or by the user.
        progressDialog.show();
        final QqShareManager qqManager = QqShareManager.getInstance();

        qqManager.login(activity, new IUiListener() {
            @Override
            public void onComplete(Object object) {
                if (object == null) {
                    return;
                }

                JSONObject jb = (JSONObject) object;
                // The open id and access token are read from the manager after saveLoginResult has
                // stored them, and only when it returns true.
                if (qqManager.saveLoginResult(jb)) {
                    AccountHandler.qqLogIn(qqManager.getOpenId(), qqManager.getAccessToken(), "YOUR_QQ_APP_ID");
                }
            }

            @Override
            public void onError(UiError e) {
                progressDialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The dialog is only dismissed while the activity is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void loginWithTwitter() {
        getTwitterClient().authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void failure(final TwitterException e) {
                Timber.e("onTwitterLogin failure");
                if (activity != null) {
                    // The toast is posted with runOnUiThread because this callback may not run on
                    // the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = "Twitter " + activity.getString(R.string.facebook_login_tip) + e.getMessage();
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void success(Result<TwitterSession> result) {
                Timber.e("onTwitterLogin success");
                // The token is read from TwitterCore's active session, not from result.
                TwitterAuthToken token = TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken();
                AccountHandler.twitterLogIn(token.token, token.secret);
            }
        });

    }

    /**
     * No callback is registered for WeChat here, so the dialog stays up until a ToggleStateEvent
     * cancels it or the user dismisses it.
     */
    private void loginWithWechat() {
        progressDialog.show();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_meme";
        WXApiHolder.getWxApi().sendReq(req);
    }

    private void loginWithWeibo() {
        progressDialog.show();

        final WeiboManager weiboManager = WeiboManager.getInstance();

        weiboManager.authorize(activity, new WbAuthListener() {

            @Override
            public void onSuccess(Oauth2AccessToken token) {
                AccountHandler.weiboLogIn(token.getToken(), token.getUid());
            }

            @Override
            public void cancel() {
                // Same lifetime check as in the QQ flow before dismissing the dialog.
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(final WbConnectErrorMessage errorMessage) {
                Timber.e("onWeiboLogin failure");
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String msg = "weibo " + activity.getString(R.string.facebook_login_tip) + errorMessage.getErrorMessage();
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
    }

    // Entrance to start login with the given login type
    protected void startLogin(int loginMode) {
        // When blocked, nothing starts and no analytics event is sent.
        if (isLoginBlocked()) {
            return;
        }

        // Each branch sends "app_login_button" labelled with the platform. For QQ and Weibo the
        // event is sent before the login starts; for the others it is sent after. Any other value
        // is ignored.
        if (loginMode == PARAM_LOGIN_TYPE_PHONE) {
            loginWithPhone();
            AnalyticsTracker.traceEventDetailed("app_login_button", 0, 0,
                    AnalyticsTracker.pendingSession, "", 0, "phone");
        } else if (loginMode == PARAM_LOGIN_TYPE_FACEBOOK) {
            loginWithFacebook();
            AnalyticsTracker.traceEventDetailed("app_login_button", 0, 0,
                    AnalyticsTracker.pendingSession, "", 0, "facebook");
        } else if (loginMode == PARAM_LOGIN_TYPE_LINE) {
            loginWithLine();
            AnalyticsTracker.traceEventDetailed("app_login_button", 0, 0,
                    AnalyticsTracker.pendingSession, "", 0, "line");
        } else if (loginMode == PARAM_LOGIN_TYPE_WECHAT) {
            loginWithWechat();
            AnalyticsTracker.traceEventDetailed("app_login_button", 0, 0,
                    AnalyticsTracker.pendingSession, "", 0, "wechat");
        } else if (loginMode == PARAM_LOGIN_TYPE_TWITTER) {
            loginWithTwitter();
            AnalyticsTracker.traceEventDetailed("app_login_button", 0, 0,
                    AnalyticsTracker.pendingSession, "", 0, "twitter");
        } else if (loginMode == PARAM_LOGIN_TYPE_QQ) {
            AnalyticsTracker.traceEventDetailed("app_login_button", 0, 0,
                    AnalyticsTracker.pendingSession, "", 0, "qq");

            loginWithQq();
        } else if (loginMode == PARAM_LOGIN_TYPE_WEIBO) {
            AnalyticsTracker.traceEventDetailed("app_login_button", 0, 0,
                    AnalyticsTracker.pendingSession, "", 0, "weibo");
            loginWithWeibo();
        }
    }

    public View getRootView() {
        return rootView;
    }

    // In Activity, callback results when Activity.onActivityResult happens
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // In alpha builds every request code returns true, matched or not, and the LINE parsing
        // below is never reached.
        if (AppHelper.isAlphaBuild()) {
            if (requestCode == 32973) {
                // Weibo authorization result
                WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
                return true;
            } else if (requestCode == 11101) {
                // QQ login result
                QqShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
                return true;
            } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                // Returns the callback manager's own answer, not a fixed true.
                return callbackManager.onActivityResult(requestCode, resultCode, data);

            } else if (requestCode == getTwitterClient().getRequestCode()) {
                getTwitterClient().onActivityResult(requestCode, resultCode, data);
            }
            return true;
        }

        // Facebook and Twitter are matched by their SDK request codes. Every other request code,
        // 1001 or not, is parsed as a LINE result.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            return callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == getTwitterClient().getRequestCode()) {
            getTwitterClient().onActivityResult(requestCode, resultCode, data);
            return true;
        }
        // Any exception thrown while reading the LINE result is logged and swallowed.
        try {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // SUCCESS sends the LINE access token to AccountHandler. CANCEL is only logged. Any
            // other code shows the result's text in a toast on the UI thread.
            switch (result.getResponseCode()) {
                case SUCCESS:
                    AccountHandler.thirdPartyLogIn(AccountHandler.AccountAction.ACTION_LINE_LOG_IN, result.getLineCredential().getAccessToken().getTokenString());
                    break;
                case CANCEL:
                    Timber.e("LINE Login Canceled by user!!");
                    break;
                default:
                    final String msg = "LINE " + activity.getString(R.string.facebook_login_tip) + result.toString();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // This path always reports the result as handled.
        return true;
    }

    /**
     * Required for onLoginFailedEvent to receive events. Exceptions, such as registering twice,
     * are logged instead of thrown.
     */
    public void registerEventBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Runs on the main thread. It cancels the dialog if it is showing, and shows the failure toast
     * only when event.flag is true, so a false flag just closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailedEvent(ToggleStateEvent event) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (event.flag) {
            new CustomToast(StreamingApplication.getInstance(), activity.getString(R.string.login_failed_notify)).show();
        }
    }

}
