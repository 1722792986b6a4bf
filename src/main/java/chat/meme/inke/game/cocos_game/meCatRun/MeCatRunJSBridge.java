/*
 * Exposes two JavaScript-callable methods on the WebView, and both forward the page's JSON string
 * to the single listener set with setJsBridge; calls that arrive before a listener is set are
 * dropped.
 */
package chat.meme.inke.game.cocos_game.meCatRun;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.webview.BaseJSBridge;

@Keep
public class MeCatRunJSBridge extends BaseJSBridge {

    private MeCatRunJSBridge.CatRunJSBridge jsBridge;

    public MeCatRunJSBridge(Context context, final WebView webView) {
        super(context, webView);
    }

    @JavascriptInterface
    public void callback(String jsonString) {
        if (jsBridge != null)
            jsBridge.jsCallAndroid(jsonString);
    }

    @JavascriptInterface
    public void jsCallAndroid(String jsonString) {
        if (jsBridge != null)
            jsBridge.jsCallAndroid(jsonString);
    }

    public void setJsBridge(CatRunJSBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    /**
     * MeCatRunFragment implements this and parses the string into a method name, params and an
     * optional callback.
     */
    public interface CatRunJSBridge {

        void jsCallAndroid(String jsonString);
    }
}
