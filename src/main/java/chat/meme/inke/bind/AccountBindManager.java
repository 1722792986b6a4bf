/*
 * Links the current user's account to third-party logins (WeChat, QQ, Weibo, Facebook, Twitter,
 * LINE) and a phone number, and unlinks them again. Each bind method starts the platform's own
 * sign-in flow. On success, bindAccount sends the returned credentials to the server, and the
 * reply code goes to the registered AccountSecurityFragment. A cancelled or failed sign-in reports
 * -1 instead. Several platforms deliver their result through the host activity, so that activity
 * must pass its results to handleActivityResult, or those callbacks never fire.
 */
package chat.meme.inke.bind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import chat.meme.inke.bean.parameter.SecureParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bind.bean.AccountBindReq;
import chat.meme.inke.bind.bean.AccountBindStateResp;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.social_platform.qq.QqShareManager;
import chat.meme.inke.social_platform.weibo.WeiboManager;
import chat.meme.inke.wxapi.WXApiHolder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.json.JSONObject;

/**
 * Kept as a process-wide singleton. The context, fragment and SDK clients stay shared across calls
 * until release() clears them.
 */
public class AccountBindManager {
    private Context context;
    private AccountSecurityFragment securityFragment;
    /**
     * Kept for the life of the instance, because handleActivityResult compares against its request
     * code and passes results back to it.
     */
    private TwitterAuthClient twitterClient;
    /**
     * Shared by bindFacebook's registered callback and handleActivityResult, which feeds
     * Facebook's result into it.
     */
    private CallbackManager callbackManager;
    /**
     * Read permissions requested by bindFacebook: public profile and email.
     */
    private List<String> permissions;
    private static AccountBindManager instance;

    private AccountBindManager(Context context) {
        this.context = context;
        twitterClient = new TwitterAuthClient();
        callbackManager = CallbackManager.Factory.create();
        permissions = new ArrayList<>(2);
        permissions.add("public_profile");
        permissions.add("email");
    }

    /**
     * The context from the first call is kept. Later calls return the same instance and ignore
     * their argument until release() resets it.
     */
    public static AccountBindManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountBindManager(context);
        }
        return instance;
    }

    /**
     * Builds the bind request from the platform type and whichever credential slots that platform
     * fills, passing null for the rest. The network call runs on the IO scheduler and the result
     * is delivered on the main thread, so the fragment callbacks can touch the UI.
     */
    private void bindAccount(final BindDataFactory.BindType type, String openId, String token, String secret, String aud, String uid) {
        AccountBindReq req = new AccountBindReq(type.value, openId, token, secret, aud, uid);
        FpnnClient.getInstance().accountBind(new FpnnSecureRequest<>(req))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(null) {
                    @Override
                    public void onNext(ObjectReturn<CodeFpnnResponse> data) {
                        super.onNext(data);
                        // A server code of 0 means the bind succeeded. Any other code is passed on
                        // as a conflict.
                        notifyBindResult(data.getReturnObject(CodeFpnnResponse.class).code, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure is reported with -1, the same code used for a
                        // cancelled or failed sign-in.
                        notifyBindResult(-1, type);
                    }
                });
    }

    /**
     * Results are dropped silently when no fragment is registered, for example after release().
     */
    private void notifyBindResult(long code, BindDataFactory.BindType type) {
        if (securityFragment == null) {
            return;
        }

        if (code == 0) {
            securityFragment.onBindSuccess(type);
        } else {
            securityFragment.onBindConflict(code, type);
        }
    }

    private void onBindStateLoaded(AccountBindStateResp data) {
        if (data != null && securityFragment != null) {
            securityFragment.applyBindStates(data.getList());
        }
    }

    /**
     * Called from UnbindSubscriber once the unbind request finishes. Code 0 means the link was
     * removed; any other code, including -1 for a network error, is passed on as a rejection.
     */
    final void notifyUnbindResult(long code, BindDataFactory.BindType type) {
        if (securityFragment == null) {
            return;
        }

        if (code == 0) {
            securityFragment.onUnbindSuccess(type);
        } else {
            securityFragment.onBindRejected(code, type);
        }
    }

    /**
     * The message is formatted with the platform's display name. Confirming sends the unbind
     * request through UnbindClickListener, and its result returns through notifyUnbindResult.
     */
    public void showUnbindDialog(final BindDataFactory.BindType type) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.binding_jp, context.getString(type.text)))
                .setPositiveButton(R.string.binding_off, new UnbindClickListener(this, type))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Clears the static instance along with the fragment and context, so the next getInstance call
     * builds a new manager with fresh SDK clients.
     */
    public void release() {
        instance = null;
        securityFragment = null;
        context = null;
    }

    public void bindWeChat(String openid, String token) {
        // The WeChat token goes in the secret slot of the request. Token, audience and uid are
        // left null.
        bindAccount(BindDataFactory.BindType.WEICHAT, openid, null, token, null, null);
    }

    /**
     * Sends empty secure params; the server's reply lists the bind state of each platform for the
     * fragment. On error nothing beyond the base subscriber's handling happens, so the fragment
     * keeps its current state.
     */
    public void queryBindState() {
        FpnnClient.getInstance().getBindStateInfos(new FpnnSecureRequest<>(new SecureParams()))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ObjectReturn<AccountBindStateResp>>(null) {
                    @Override
                    public void onNext(ObjectReturn<AccountBindStateResp> data) {
                        super.onNext(data);
                        onBindStateLoaded(data.getReturnObject(AccountBindStateResp.class));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Each platform's result is routed to its own SDK by request code. Only the LINE branch reads
     * the result here; the others reach the listeners set up in the bind methods.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        //qq
        if (requestCode == 11101) {
            QqShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        // twitter
        else if (requestCode == twitterClient.getRequestCode()) {
            twitterClient.onActivityResult(requestCode, resultCode, data);
        }
        //facebook
        else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        //line
        else if (requestCode == 1001) {
            LineLoginResult result = com.linecorp.linesdk.auth.LineLoginApi.getLoginResultFromIntent(data);

            switch (result.getResponseCode()) {
                case SUCCESS:
                    // A successful response with no credential neither binds nor reports a result.
                    if (result.getLineCredential() != null) {
                        bindAccount(BindDataFactory.BindType.LINE, result.getLineCredential().getAccessToken().getTokenString(), null, null, null, null);
                    }
                    break;
                default:
                    notifyBindResult(-1, BindDataFactory.BindType.LINE);
            }
        }
        //weibo
        else if (requestCode == 32973) {
            WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Needs the stored context to be an Activity. A failure while launching the login is only
     * printed, so no result is reported for it.
     */
    public void bindFacebook() {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager == null) {
            return;
        }

        // Clears any existing Facebook session before the new login. The callback registered next
        // receives its result only through handleActivityResult.
        loginManager.logOut();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                bindAccount(BindDataFactory.BindType.FACE_BOOK, result.getAccessToken().getToken(), null, null, null, null);
            }

            @Override
            public void onCancel() {
                notifyBindResult(-1, BindDataFactory.BindType.FACE_BOOK);
            }

            @Override
            public void onError(FacebookException error) {
                notifyBindResult(-1, BindDataFactory.BindType.FACE_BOOK);
            }
        });
        try {
            loginManager.logInWithReadPermissions((Activity) context, permissions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The login activity is started with request code 1001, which handleActivityResult checks for.
     * If building or starting the intent throws, LINE is reported as failed.
     */
    public void bindLine() {
        try {
            Intent intent = com.linecorp.linesdk.auth.LineLoginApi.getLoginIntent(context, "YOUR_LINE_CHANNEL_ID");
            ((Activity) context).startActivityForResult(intent, 1001);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            notifyBindResult(-1, BindDataFactory.BindType.LINE);
        }
    }

    /**
     * Does nothing once release() has cleared the context.
     */
    public void bindPhone() {
        if (context == null) {
            return;
        }
        PhoneBindActivity.startPhoneBind(context, 0);
    }

    public void bindQq() {
        QqShareManager.getInstance().login((Activity) context, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // A null response returns without reporting anything to the fragment.
                if (o == null) {
                    return;
                }
                JSONObject json = (JSONObject) o;
                // saveLoginResult must succeed before the stored open id and access token can be
                // read back. The access token goes in the secret slot and the app id in the
                // audience slot.
                if (QqShareManager.getInstance().saveLoginResult(json)) {
                    bindAccount(BindDataFactory.BindType.QQ, QqShareManager.getInstance().getOpenId(), null,
                            QqShareManager.getInstance().getAccessToken(), "YOUR_QQ_APP_ID", null);
                } else {
                    notifyBindResult(-1, BindDataFactory.BindType.QQ);
                }
            }

            @Override
            public void onError(UiError uiError) {
                notifyBindResult(-1, BindDataFactory.BindType.QQ);
            }

            @Override
            public void onCancel() {
                notifyBindResult(-1, BindDataFactory.BindType.QQ);
            }
        });
    }

    public void bindTwitter() {
        this.twitterClient.authorize((Activity) context, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void failure(TwitterException e) {
                notifyBindResult(-1, BindDataFactory.BindType.TWITTER);
            }

            @Override
            public void success(Result<TwitterSession> result) {
                // The token and secret are read from the Twitter SDK's active session rather than
                // from the result argument. They fill the open-id and token slots of the request.
                TwitterAuthToken authToken = TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;
                bindAccount(BindDataFactory.BindType.TWITTER, token, secret, null, null,
                        null);
            }
        });
    }

    /**
     * Only sends the authorization request to WeChat. The bind itself goes through bindWeChat,
     * with an openid and token.
     */
    public void requestWeChatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_meme_bind";
        WXApiHolder.getWxApi().sendReq(req);
    }

    public void bindWeibo() {
        WeiboManager.getInstance().authorize((Activity) context, new WbAuthListener() {
            @Override
            public void cancel() {
                notifyBindResult(-1, BindDataFactory.BindType.WEIBO);
            }

            @Override
            public void onFailure(WbConnectErrorMessage result) {
                notifyBindResult(-1, BindDataFactory.BindType.WEIBO);
            }

            @Override
            public void onSuccess(Oauth2AccessToken token) {
                // Weibo sends its user id in the last slot, alongside the access token.
                bindAccount(BindDataFactory.BindType.WEIBO, token.getToken(), null, null, null,
                        token.getUid());
            }
        });
    }

    /**
     * The fragment receives every bind, unbind and bind-state result. Passing null makes those
     * results drop silently.
     */
    public void setSecurityFragment(AccountSecurityFragment securityFragment) {
        this.securityFragment = securityFragment;
    }
}
