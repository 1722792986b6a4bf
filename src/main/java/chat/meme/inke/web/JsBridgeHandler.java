/*
 * Turns calls from a web page's JavaScript bridge into native actions, such as following or
 * unfollowing users, opening profiles, pages, live casting and one-to-one calls, and sharing.
 * Outcomes go back to the page by calling a named JavaScript function with true or false. Most
 * handlers receive the callback name and WebView with each call and answer through evaluateJs.
 * share instead stores the WebView and callback name so invokeJsCallback can answer later with
 * arbitrary data. Facebook sharing first asks for a publish permission and falls back to the
 * link-share dialog, while ShareUtil's static share state, set in share, decides whether a
 * successful share is reported. The Activity is held weakly, so handlers check it before use.
 */
package chat.meme.inke.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.CastChooseDialog;
import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.DialogWebActivity;
import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.activity.ShareActivity;
import chat.meme.inke.bean.WebShareBean;
import chat.meme.inke.bean.response.WebListRespone;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.link.LinkDispatcher;
import chat.meme.inke.p2pchat.model.P2PCallBundle;
import chat.meme.inke.p2pchat.ui.P2PCallPanelActivity;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.SchemaRouter;
import chat.meme.inke.utils.share.ShareUtil;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;

import util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

public abstract class JsBridgeHandler implements WebAppBridge.WebEventListener {

    /**
     * Held weakly so this handler does not keep the Activity alive; once it is collected, get()
     * returns null and the handlers that check it do nothing.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set only by share and read only by invokeJsCallback; until share runs with a non-empty url,
     * both stay null and invokeJsCallback does nothing.
     */
    private WeakReference<WebView> webViewRef;
    private String jsCallbackName;
    /**
     * Created once per handler and shared by the permission request and the link-share dialog, so
     * both flows deliver their results through the same manager.
     */
    private CallbackManager callbackManager;

    public JsBridgeHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
        callbackManager = ShareUtil.createCallbackManager();
    }

    /**
     * Calls the page function named jsMethod with a boolean literal, e.g. jsMethod onFollowDone
     * and result true produce onFollowDone(true). An empty or null name means the page asked for
     * no answer, so nothing runs. API 19 and later use evaluateJavascript, and older versions load
     * a javascript: URL instead. Any exception is printed and swallowed, so a failed answer does
     * not propagate into the SDK or network callbacks that call this.
     */
    private void evaluateJs(WebView webView, String jsMethod, boolean result) {
        if (TextUtils.isEmpty(jsMethod)) {
            return;
        }

        try {
            String invokeJs = String.format("%1$s(%2$s)", jsMethod, Boolean.toString(result));
            Logger.log("invoke JS function %s", invokeJs);
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(invokeJs, null);
            } else {
                webView.loadUrl("javascript:" + invokeJs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares url through ShareUtil once publish permission is held. Success answers true and, when
     * share marked the share as tied to an anchor (facebookActive), reports it with lastShareTime.
     * Cancel or error answer false and clear that state, so a later share is not reported against
     * this anchor.
     */
    private void publishToFacebook(String url, WebView webView, String jsMethod) {
        ShareUtil.shareFacebookLink(url, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.log("publish success");
                evaluateJs(webView, jsMethod, true);
                if (ShareUtil.facebookActive) {
                    ShareUtil.reportShareJava(ShareUtil.lastShareTime);
                }
            }

            @Override
            public void onCancel() {
                Logger.log("publish cancelled");
                evaluateJs(webView, jsMethod, false);
                ShareUtil.resetShareState();
            }

            @Override
            public void onError(FacebookException error) {
                evaluateJs(webView, jsMethod, false);
                ShareUtil.resetShareState();
            }
        });
    }

    /**
     * Asks Facebook for the publish_actions permission through a login flow tied to
     * callbackManager. Only a successful login that actually grants the permission leads to
     * publishToFacebook. A login without it, a cancel or an error all fall back to
     * shareLinkToFacebook, so the page still gets its answer from one of the share paths.
     */
    private void requestPublishPermission(final String url, final WebView webView, final String jsMethod) {
        Collection<String> permissions = new ArrayList<>();
        permissions.add("publish_actions");
        ShareUtil.loginWithFacebook(activityRef.get(), permissions, callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Logger.log("request permission returned");
                if (ShareUtil.hasFacebookPermission("publish_actions")) {
                    publishToFacebook(url, webView, jsMethod);
                } else {
                    shareLinkToFacebook(url, webView, jsMethod);
                }
            }

            @Override
            public void onCancel() {
                Logger.log("request permission cancelled");
                shareLinkToFacebook(url, webView, jsMethod);
            }

            @Override
            public void onError(FacebookException error) {
                Logger.log("request permission error = %s", error.getLocalizedMessage());
                shareLinkToFacebook(url, webView, jsMethod);
            }
        });
    }

    /**
     * Opens the Facebook link-share dialog for url on the current Activity, with no extra title or
     * description. Results are handled as in publishToFacebook: true plus an optional report on
     * success, and false plus a state reset on cancel or error.
     */
    private void shareLinkToFacebook(String url, WebView webView, String jsMethod) {
        ShareUtil.shareLinkToFacebook(activityRef.get(), url, null, null, callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.log("share to facebook onSuccess");
                evaluateJs(webView, jsMethod, true);
                if (ShareUtil.facebookActive) {
                    ShareUtil.reportShareJava(ShareUtil.lastShareTime);
                }
            }

            @Override
            public void onCancel() {
                Logger.log("share to facebook onCancel");
                evaluateJs(webView, jsMethod, false);
                ShareUtil.resetShareState();
            }

            @Override
            public void onError(FacebookException error) {
                Logger.log("share to facebook onError=%s", error.getMessage());
                evaluateJs(webView, jsMethod, false);
                ShareUtil.resetShareState();
            }
        });
    }

    /**
     * The hosting Activity must pass its activity results to this manager, as the Facebook SDK
     * requires, or the login and share callbacks never arrive.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    @Override
    public void closeWindow() {
    }

    @Override
    public void destroyH5(String jsMethod, String data, WebView webView) {
        // The alive-and-not-finishing check avoids calling finish on an Activity that is already
        // gone or already closing.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
            activityRef.get().finish();
        }
    }

    @Override
    public void openSignIn(String data) {

    }

    @Override
    public void uesResurrectCard(String data, String jsMethod, WebView webView) {

    }

    /**
     * Answers the callback stored by the last share call, inserting data verbatim as the argument,
     * so data must already be a valid JavaScript expression: callback cb with data {"ok":1} runs
     * cb({"ok":1}). Nothing happens before any share call, after the WebView has been collected,
     * or when the stored name is empty.
     */
    public void invokeJsCallback(String data) {
        WebView webView = webViewRef == null ? null : webViewRef.get();
        if (webView != null && jsCallbackName != null) {
            if (TextUtils.isEmpty(jsCallbackName)) {
                return;
            }
            try {
                String invokeJs = String.format("%s(%s)", jsCallbackName, data);
                Logger.log("invoke JS function %s", invokeJs);
                if (Build.VERSION.SDK_INT >= 19) {
                    webView.evaluateJavascript(invokeJs, null);
                } else {
                    webView.loadUrl("javascript:" + invokeJs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hqCardShow(String data, String jsMethod, WebView webView) {

    }

    @Override
    public void hqCardHide(String data, String jsMethod, WebView webView) {
    }

    @Override
    public void hqCardTotalShow(String data, String jsMethod, WebView webView) {

    }


    @Override
    public void commonHandler(String handlerName, String data) {
    }

    /**
     * Expects data as JSON for WebListRespone carrying uid, activeRank and position. The page gets
     * false when the JSON does not parse, the uid is missing, zero or not a number, the Activity
     * is gone, or the user is a guest. Otherwise the answer is the follow request's own success
     * flag, delivered later from its callback.
     */
    @Override
    public void followUser(String data, final String jsMethod, final WebView webView) {
        final Activity activity = activityRef.get();
        WebListRespone webListRespone = JsonUtils.fromJson(data, WebListRespone.class);
        if (webListRespone != null) {
            String whoUse;
            String type = webListRespone.getActiveRank();
            if (type == null) type = "";
            // Maps the rank to a label used only in the log line; a missing or unknown rank, e.g.
            // monthly, is treated like total.
            switch (type) {
                case "daily":
                    whoUse = "FollowAtListFollowDaily";
                    break;
                case "weekly":
                    whoUse = "FollowAtListFollowWeekly";
                    break;
                case "total":
                    whoUse = "FollowAtListFollowTotal";
                    break;
                default:
                    whoUse = "FollowAtListFollowTotal";
                    break;
            }
            long targetUid = 0L;
            try {
                targetUid = Long.parseLong(webListRespone.getUid());
            } catch (Exception e) {
                // targetUid stays 0, the failure callback below reports it once
            }

            // Analytics is recorded before the guest check, so a guest's tap is still traced even
            // though no follow request is sent.
            if (targetUid != 0 && activity != null) {
                Logger.log("uid:%s, rank:%s, position:%d , whoUse:%s",
                        webListRespone.getUid(), webListRespone.getActiveRank(), webListRespone.getPosition(), whoUse);
                AnalyticsTracker.traceEventDetailed("follow_at_hotlist", targetUid, 0L, type, "",
                        webListRespone.getPosition(), "");
                if (LoginSessionManager.isGuest()) {
                    evaluateJs(webView, jsMethod, false);
                } else {
                    PersonalInfoHandler.followUser(targetUid, (user, isSucceed) -> {
                        evaluateJs(webView, jsMethod, isSucceed);
                    }, "WEB_PAGE", null);
                }
                // Returning here keeps the failure answer below from being sent in addition to the
                // follow result.
                return;
            }
            evaluateJs(webView, jsMethod, false);
            return;
        }
        evaluateJs(webView, jsMethod, false);
    }

    @Override
    public void goTo(String uri, String jsMethod, WebView webView) {
        // SchemaRouter gets the first chance at the URI, and LinkDispatcher tries only when
        // SchemaRouter reports it did not handle it. No answer is sent to the page either way.
        if (!SchemaRouter.handleSchema(webView.getContext(), uri)) {
            LinkDispatcher.dispatch(webView.getContext(), uri);
        }
    }

    @Override
    public void onP2P(String data) {
        // Does nothing once the Activity is gone or finishing, since the call panel is started
        // from it.
        if (activityRef == null || activityRef.get() == null
                || activityRef.get().isFinishing()) {
            return;
        }

        Activity activity = activityRef.get();

        JSONObject jsonObject;
        try {
            // Missing keys take JSONObject's opt defaults: uid and prices become 0, and nick and
            // portrait become empty strings. Data that is not a JSON object throws and is only
            // printed, so no call panel opens and no event is traced.
            jsonObject = new JSONObject(data);
            long uid = jsonObject.optLong("uid");
            P2PCallPanelActivity.start(activity, new P2PCallBundle(
                    uid, 0, jsonObject.optString("nick"),
                    jsonObject.optString("portrait"), jsonObject.optInt("videoPrice"),
                    jsonObject.optInt("radioPrice")));
            AnalyticsTracker.traceEventDetailed("link_start_button", uid, 0L,
                    "h5", "", 0L, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onShowLive(String data) {
        if (activityRef != null && activityRef.get() != null) {
            // The cast dialog is skipped when an RTM uid is set and equals the logged-in user's
            // uid; an RTM uid of 0 always lets the dialog open.
            if (RtmConnectionManager.getCurrentUid() != 0 && (RtmConnectionManager.getCurrentUid() == PersonalInfoHandler.getUserInfo().getUid())) {
                return;
            }
            // The Activity must be a FragmentActivity, since it is cast to one for the dialog.
            new CastChooseDialog().showDialog((FragmentActivity) activityRef.get());
        }
    }



    @Override
    public void openUrl(String url, boolean landscape, float height) {
        Activity activity = activityRef.get();
        // Guests, an empty url and a collected Activity are ignored. landscape picks
        // DialogWebActivity, otherwise BannerNotificationActivity; height plays no part in the
        // choice.
        if (activity != null && !TextUtils.isEmpty(url) && !LoginSessionManager.isGuest()) {
            if (landscape) {
                activity.startActivity(DialogWebActivity.createIntent(activity, url));
            } else {
                activity.startActivity(BannerNotificationActivity.createIntent(activity, url));
            }
        }
    }

    @Override
    public void share(String url, String jsMethod, WebView webView) {
        Logger.log("url:%s ,jsCallback :%s", url, jsMethod);
        // An empty url is ignored entirely, leaving earlier callback state untouched.
        if (!TextUtils.isEmpty(url)) {
            // Remembered for invokeJsCallback. This handler is also published through
            // ShareActivity.activeCallback, held weakly there too.
            webViewRef = new WeakReference<>(webView);
            jsCallbackName = jsMethod;
            ShareActivity.activeCallback = new WeakReference<>(this);
            // A url containing the text shareType is taken as JSON for WebShareBean rather than as
            // a link; anything else is passed as raw data to ShareActivity.
            if (url.contains("shareType")) {
                WebShareBean shareBean = JsonUtils.fromJson(url, WebShareBean.class);
                if (shareBean == null) {
                    return;
                }
                // A positive anchorId marks this share for reporting on Facebook success by
                // storing the id in lastShareTime. Otherwise the state is cleared so a previous
                // anchor is not reported.
                if (shareBean.anchorId > 0L) {
                    ShareUtil.lastShareTime = shareBean.anchorId;
                    ShareUtil.facebookActive = true;
                } else {
                    ShareUtil.resetShareState();
                }
                // Native opens the system text chooser. Facebook goes through the
                // permission-then-share path and answers jsMethod. Any other type is handed to
                // ShareUtil.shareWebContent with the whole bean.
                if ("Native".equals(shareBean.shareType)) {
                    ShareUtil.shareTextViaChooser(activityRef.get(), shareBean.url);
                    AnalyticsTracker.traceEventDetailed("invite_button_click", 0, 0, "", "", 0, "relive");
                } else if ("Facebook".equals(shareBean.shareType)) {
                    requestPublishPermission(shareBean.getUrl(), webView, jsMethod);
                } else {
                    ShareUtil.shareWebContent(activityRef.get(), shareBean.shareType, shareBean);
                }
            } else {
                Context context = webView.getContext();
                Intent intent = new Intent();
                intent.setClass(context, ShareActivity.class);
                // NEW_TASK lets startActivity work even when the WebView's context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data", url);
                intent.putExtra("biShareClickEvent", "photo_share");
                intent.putExtra("biShareSuccessEvent", "photo_share");
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void shareToFacebook(String url, boolean publish, String jsMethod, WebView webView) {
        // With publish true the permission route is tried, which may still end in the link dialog;
        // with false it goes straight to the link dialog. If the Activity is gone, nothing happens
        // and no answer is sent.
        if (activityRef != null && activityRef.get() != null) {
            if (publish) {
                requestPublishPermission(url, webView, jsMethod);
            } else {
                shareLinkToFacebook(url, webView, jsMethod);
            }
        }
    }

    /**
     * Unlike followUser, data is the bare numeric user id, e.g. 12345. A non-numeric value is
     * logged and then, like a zero id or a gone Activity, answered with false. Guests also get
     * false; otherwise the unfollow callback's success flag is passed back.
     */
    @Override
    public void unfollowUser(String data, final String jsMethod, final WebView webView) {
        final Activity activity = activityRef.get();
        long hostId = 0;
        try {
            hostId = Long.parseLong(data);
        } catch (Exception e) {
            Logger.e(e);
        }
        if (hostId != 0 && activity != null) {
            if (LoginSessionManager.isGuest()) {
                evaluateJs(webView, jsMethod, false);
            } else {
                PersonalInfoHandler.unfollowUser(hostId, (user, isSucceed) ->
                        evaluateJs(webView, jsMethod, isSucceed), null);
            }
            return;
        }
        Logger.d("unfollowUser fail");
        evaluateJs(webView, jsMethod, false);
    }

    /**
     * data is a bare numeric user id. A value that does not parse, a value of 0, or a collected
     * Activity opens nothing, and no answer goes back to the page.
     */
    @Override
    public void viewProfile(String data) {
        final Activity activity = activityRef.get();
        long userId = 0;
        try {
            userId = Long.parseLong(data);
        } catch (Exception e) {
        }
        if (userId != 0 && activity != null) {
            try {
                GeneralUserInfoActivity.start(activity, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
