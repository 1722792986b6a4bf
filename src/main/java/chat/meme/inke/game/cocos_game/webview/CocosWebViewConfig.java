/*
 * Lazily created singleton that applies one fixed set of WebSettings to a game WebView. It enables
 * JavaScript, DOM storage, app cache under the directory Dir provides, and file and content
 * access, while disabling zoom and universal access from file URLs.
 */
package chat.meme.inke.game.cocos_game.webview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import chat.meme.inke.foundation.Dir;

/**
 * CocosWebViewConfig is responsible for config webView
 */
public class CocosWebViewConfig {
    private static CocosWebViewConfig instance;

    private CocosWebViewConfig() {
    }

    /**
     * Uses a check, then a lock, then a second check, so concurrent first callers normally end up
     * sharing one instance.
     */
    public static CocosWebViewConfig getInstance() {
        if (instance == null) {
            synchronized (CocosWebViewConfig.class) {
                if (instance == null) {
                    instance = new CocosWebViewConfig();
                }
            }
        }
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configure(WebView webView) {
        // A null WebView is ignored, and nothing is configured.
        if (webView == null) return;
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // WebView debug
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings webSettings = webView.getSettings();

        // Set web view cache dir
        webSettings.setAppCachePath(Dir.getInstance().getCocosWebCacheDir());

        // File access is allowed, including from file URLs, but universal cross-origin access from
        // file URLs stays off.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Enable content access
        webSettings.setAllowContentAccess(true);

        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        // Enable javascript
        webSettings.setJavaScriptEnabled(true);
    }

}
