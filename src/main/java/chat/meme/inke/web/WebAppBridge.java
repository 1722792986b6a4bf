/*
 * Bridge exposed to a WebView's JavaScript through @JavascriptInterface methods. callHandler sends
 * a named service to a WebEventListener, getUserInfo returns session and stream details as JSON,
 * and setTitleBar posts a title-bar event on EventBus. The listener and the WebView are held
 * through weak references, so the bridge does not keep them alive; once the listener is gone,
 * callHandler does nothing. The shorter callHandler overloads fill the missing arguments with null
 * and delegate to the four-argument form. Methods called from page script run on a WebView
 * background thread, not the UI thread.
 */
package chat.meme.inke.web;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.event.TitleBarEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.utils.CommonUtils;

import com.google.gson.Gson;

import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import zendesk.commonui.UiConfig;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;
import zendesk.support.requestlist.RequestListActivity;

public class WebAppBridge {

    /**
     * Weak references let the page's host be collected while the bridge object is still held by
     * the WebView.
     */
    private WeakReference<WebEventListener> listenerRef;
    private WeakReference<WebView> webViewRef;

    /**
     * Package-private, so only classes in this package can create the bridge.
     */
    WebAppBridge(WebEventListener listener, WebView webView) {
        webViewRef = new WeakReference<>(webView);
        listenerRef = new WeakReference<>(listener);
    }

    @JavascriptInterface
    public void callHandler(String serviceName, String data, final String jsCallback, String extra) {
        // Logs every call with all its arguments at debug level.
        Timber.d("callHandler service %s: , data :%s, jsCallback : %s, extra: %s", serviceName, data, jsCallback, extra);
        WebEventListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener == null) {
            return;
        }
        // Restarts the main activity with the application context; any error is caught and
        // printed.
        if ("reload".equals(serviceName)) {
            try {
                CommonUtils.startMainActivity(StreamingApplication.getInstance());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if ("feedback".equals(serviceName)) {
            // Sets the support identity, then opens the request list with a request form that
            // allows file attachments and carries tags for the platform, two fixed values, the SDK
            // level, the device model and the manufacturer. The WebView's context is used to start
            // it, and any error is caught and printed.
            try {
                CommonUtils.setZendeskIdentity();
                RequestUiConfig.Builder builder = RequestActivity.builder();
                builder.withFiles();
                builder.withTags("Android", "1.0.1", "100002", "" + Build.VERSION.SDK_INT, Build.MODEL, Build.MANUFACTURER);
                UiConfig config = builder.config();
                RequestListActivity.builder().show(webViewRef.get().getContext(), config);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else if ("getAppVer".equals(serviceName)) {

        } else if ("shareToFacebook".equals(serviceName)) {
            // Boolean.parseBoolean is true only for "true" in any case and does not throw, so
            // other text, null or empty gives false, which is passed as the listener's second
            // argument.
            boolean showInput = false;
            if (!TextUtils.isEmpty(extra)) {
                try {
                    showInput = Boolean.parseBoolean(extra);
                } catch (Exception e) {
                    showInput = false;
                }
            }
            listener.shareToFacebook(data, showInput, jsCallback, webViewRef.get());
        } else if ("closeWindow".equals(serviceName)) {
            listenerRef.get().closeWindow();
        } else if ("viewProfile".equals(serviceName)) {
            listener.viewProfile(data);
        } else if ("followUser".equals(serviceName)) {
            listener.followUser(data, jsCallback, webViewRef.get());
        } else if ("unfollowUser".equals(serviceName)) {
            listener.unfollowUser(data, jsCallback, webViewRef.get());
        } else if ("openUrl".equals(serviceName)) {
            // openUrl opens a full page, while popupView and popupUrl request a half-screen popup
            // with 0.66 as the percentage.
            listener.openUrl(data, false, 0);
        } else if ("popupView".equals(serviceName) || ("popupUrl".equals(serviceName))) {
            listener.openUrl(data, true, (float) 0.66);
        } else if ("showAnimation".equals(serviceName)) {
            listener.commonHandler("showAnimation", data);
        } else if ("share".equals(serviceName)) {
            listener.share(data, jsCallback, webViewRef.get());
        } else if ("sevenDay".equals(serviceName)) {
            listener.openSignIn(data);
        } else if ("goto".equals(serviceName)) {
            listener.goTo(data, jsCallback, webViewRef.get());
        } else if ("hqCardShow".equals(serviceName)) {
            // The hq card, destroyH5 and uesResurrectCard calls pass no data, callback or WebView.
            listener.hqCardShow(null, null, null);
        } else if ("hqCardHide".equals(serviceName)) {
            listener.hqCardHide(null, null, null);
        } else if ("hqCardTotalShow".equals(serviceName)) {
            listener.hqCardTotalShow(null, null, null);
        } else if ("destroyH5".equals(serviceName)) {
            listener.destroyH5(null, null, null);
        } else if ("uesResurrectCard".equals(serviceName)) {
            listener.uesResurrectCard(null, null, null);
        }  else if (TextUtils.equals("p2pChating", serviceName)){
            listener.onP2P(data);
        } else if (TextUtils.equals("showLiveOrMoment", serviceName)) {
            listener.onShowLive(data);
        }
    }

    @JavascriptInterface
    public void callHandler(String serviceName, String data, String jsCallback) {
        callHandler(serviceName, data, jsCallback, null);
    }

    @JavascriptInterface
    public void callHandler(String serviceName, String data) {
        callHandler(serviceName, data, null, null);
    }

    @JavascriptInterface
    public void callHandler(String serviceName) {
        callHandler(serviceName, null, null, null);
    }

    /**
     * Builds a JSON object. token as uid;sessionToken and anchorId are added only when a stored
     * login has a non-empty session token, and streamId only when the group id is positive.
     * ConfigClient then adds its web header entries. Example: uid 42 with session token abc gives
     * token "42;abc".
     */
    @JavascriptInterface
    public String getUserInfo() {
        Map<String, Object> userInfo = new HashMap<>();

        LoginResponse response = SettingsHandler.loadLoginResponse();
        if (response != null && !TextUtils.isEmpty(response.getSessionToken())) {
            String token = Long.toString(response.getUid()) + ";" + response.getSessionToken();
            userInfo.put("token", token);
            userInfo.put("anchorId", response.getUid());
        }

        long liveId = RtmConnectionManager.getGroupId();
        if (liveId > 0) {
            userInfo.put("streamId", liveId);
        }
        ConfigClient.addWebHeader(userInfo);
        Gson gson = new Gson();
        return gson.toJson(userInfo);
    }

    /**
     * The arguments are passed to TitleBarEvent in swapped order: colour first, then display
     * preference.
     */
    @JavascriptInterface
    public void setTitleBar(int displayPreference, int titlebarColor) {
        EventBus.getDefault().post(new TitleBarEvent(titlebarColor, displayPreference));
    }

    /**
     * Actions the page can trigger through callHandler; the jsCallback and WebView arguments let
     * an implementation answer the page.
     */
    public interface WebEventListener {
        void closeWindow();

        void viewProfile(String uid);

        void followUser(String uid, String jsCallback, WebView webView);

        void unfollowUser(String uid, String jsCallback, WebView webView);

        void openUrl(String data, boolean requireHalfScreenPop, float percentage);

        void share(String data, String callback, WebView webView);

        void shareToFacebook(String data, boolean hideNightMode, String jsCallback, WebView webView);

        void openSignIn(String data);

        void goTo(String url, String jsCallback, WebView webView);

        void hqCardShow(String data, String jsCallback, WebView webView);

        void hqCardHide(String data, String jsCallback, WebView webView);

        void hqCardTotalShow(String data, String jsCallback, WebView webView);

        void destroyH5(String data, String jsCallback, WebView webView);

        void uesResurrectCard(String data, String jsCallback, WebView webView);

        void commonHandler(String jsMethod, String data);

        void onP2P(String data);

        void onShowLive(String data);
    }

}
