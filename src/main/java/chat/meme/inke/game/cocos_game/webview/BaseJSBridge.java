/*
 * Java object registered with the WebView so page scripts can call into the app, and so the app
 * can run scripts in the page. A page call to destroyH5 reaches the onCloseWebView hook, which
 * subclasses override. executeJS posts the script to the WebView's thread and evaluates it there.
 */
package chat.meme.inke.game.cocos_game.webview;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * Base js bridge API for cocos game web.
 */
@Keep
public class BaseJSBridge {
    protected Context mContext;
    private WebView mWebView;
    /**
     * Holds the runtime subclass's simple name, so log lines name the concrete bridge.
     */
    protected String TAG = getClass().getSimpleName();


    public BaseJSBridge(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    @JavascriptInterface
    public void destroyH5() {
        onCloseWebView();
    }

    protected void onCloseWebView() {

    }

    /**
     * Posting moves evaluation onto the WebView's UI thread. Failures, both when posting and when
     * evaluating, are only logged. The callback receives the script's result.
     */
    public void executeJS(final String script, @Nullable final String target, final ValueCallback<String> callback) {
        if (mWebView == null) {
            return;
        }

        try {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.evaluateJavascript(script, callback);
                    } catch (Exception e) {
                        Log.w(TAG, "evaluateJavascript: ", e);
                    }
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "executeJS: ", e);
        }
    }
}
