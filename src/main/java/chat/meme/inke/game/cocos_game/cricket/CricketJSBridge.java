/*
 * Exposes onBetDisableToast to the page's JavaScript and forwards each call to the registered
 * CricketJsListener when one is set. @Keep stops shrinking from removing or renaming it.
 */
package chat.meme.inke.game.cocos_game.cricket;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.bet_common.BaseBetJSBridge;

@Keep
public class CricketJSBridge extends BaseBetJSBridge<CricketJsListener> {

    public CricketJSBridge(Context context, WebView webView) {
        super(context, webView);
    }


    @JavascriptInterface
    public void onBetDisableToast(final String message) {
        if (this.mBetJsListener != null) {
            this.mBetJsListener.onBetDisableToast(message);
        }
    }
}
