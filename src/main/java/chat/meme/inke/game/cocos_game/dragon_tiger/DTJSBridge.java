/*
 * Adds one Dragon Tiger callback to the shared bet bridge. It passes a toast request from the page
 * to the registered listener, and the call is dropped when no listener is set.
 */
package chat.meme.inke.game.cocos_game.dragon_tiger;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetJSBridge;

@Keep
public class DTJSBridge extends BaseBetJSBridge<DtJsListener>{
    public DTJSBridge(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     * The page calls this on the WebView's JavaScript bridge thread, so the listener must move any
     * UI work to the main thread itself.
     */
    @JavascriptInterface
    public void onBetDisableToast(String content){
        if (mBetJsListener != null){
            mBetJsListener.onBetDisableToast(content);
        }
    }
}
