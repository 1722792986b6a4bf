/*
 * Loads a room's web page into a WebView and manages that view's lifecycle. The constructor builds
 * a JS bridge whose goTo routes actions through SchemaRouter. initWebView then wires a
 * WebViewController and a chrome client that forwards progress, and loads the room URL with a lang
 * parameter. pause, resume and destroy act on the current view, and replaceWebView repeats the
 * setup on a new one.
 */
package chat.meme.inke.manager;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.SchemaRouter;
import chat.meme.inke.web.JsBridgeHandler;
import chat.meme.inke.web.WebViewController;

import timber.log.Timber;

public class LiveRoomWebManager extends BaseRoomManager {
    private WebView webView;
    LiveRoomActBean roomBean;
    private WebViewController webClient;
    private JsBridgeHandler actionHandler;

    public LiveRoomWebManager(Activity activity, WebView view, LiveRoomActBean roomBean) {
        this.webView = view;
        this.roomBean = roomBean;

        actionHandler = new JsBridgeHandler(activity) {

            @Override
            public void goTo(String action, String params, WebView webView) {
                // Uses the context of the view given to the constructor, even after replaceWebView
                // swaps in another view; params and the callback's webView argument go unused.
                SchemaRouter.handleSchema(view.getContext(), action);
            }

            @Override
            public void closeWindow() {
            }

            @Override
            public void commonHandler(String action, String data) {
            }
        };
        initWebView(view);
    }


    private void initWebView(WebView webView) {
        webClient = new WebViewController(webView, null, actionHandler) {
            @Override
            public void onSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The decision on the SSL handler is left to the super implementation; this
                // override only logs the error and the page URL.
                super.onSslError(view, handler, error);
                try {
                    Timber.d("error: " + error.toString());
                    Timber.d("error: " + error.getPrimaryError());
                    Timber.d("error3: " + view.getUrl());
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        };

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webClient.updateProgress(view, newProgress);
            }
        });

        String url = roomBean.url;
        String langTag = LocaleUtils.getSupportedLocaleTag();
        // A '?' after the first character means a query already exists: 'a?b=1' becomes
        // 'a?b=1&lang=tag', while 'a' becomes 'a?lang=tag'.
        if (url.indexOf('?') > 0) {
            url = url + "&lang=" + langTag;
        } else {
            url = url + "?lang=" + langTag;
        }
        webClient.loadPage(url);
    }

    @Override
    public long getRoomId() {
        // Always 0, whatever roomBean holds.
        return 0;
    }

    /**
     * The field is nulled afterwards, so later pause, resume or destroy calls do nothing.
     */
    public void destroy() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            webView.pauseTimers();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }


    public void resume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }


    /**
     * Reuses the existing bridge handler and leaves the previous view undestroyed.
     */
    public void replaceWebView(WebView webContainer) {
        this.webView = webContainer;
        initWebView(webContainer);

    }
}
