/*
 * Receives calls from game script running in a WebView through the @JavascriptInterface methods
 * and forwards each one to the listener given by setJsListener. Calls that arrive while no
 * listener is set are dropped. onGameReady also logs every time, and onScenceLoad forwards
 * nothing.
 */
package chat.meme.inke.game.cocos_game.bet_common;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.webview.BaseJSBridge;
import chat.meme.inke.utils.logagent.LogBuilder;

/**
 * 公共的js调用java方法，所有下注游戏均需要有这些交互方法
 */
@Keep
public class BaseBetJSBridge<JSListener extends BaseBetJsListener> extends BaseJSBridge {

    /**
     * Null until setJsListener runs. Every forwarding method checks for null first, so script
     * calls made before then are ignored.
     */
    protected JSListener mBetJsListener;

    public BaseBetJSBridge(Context context, WebView mGameView) {
        super(context, mGameView);
    }

    @JavascriptInterface
    public void onBalanceUpdate() {
        if (mBetJsListener != null) {
            mBetJsListener.onBalanceUpdate();
        }
    }

    @JavascriptInterface
    public void onScenceLoad() {
    }

    @JavascriptInterface
    public void onRequestToBet(String chipId, String chipValue) {
        if (mBetJsListener != null) {
            mBetJsListener.onRequestToBet(chipId, chipValue);
        }
    }

    @JavascriptInterface
    public void onGameReady() {
        if (mBetJsListener != null) {
            mBetJsListener.onGameReady();
        }
        // Logs whether or not a listener was attached, and flow-msg records which, so a ready
        // signal that reached no listener still shows up.
        LogBuilder logBuilder = LogBuilder.create("cocos_game");
        logBuilder.putTag("sub-flow", getClass().getSimpleName());
        logBuilder.putDetail("flow-result", "onGameReady");
        logBuilder.putDetail("flow-msg", "has mBetJsListener "+(mBetJsListener != null));
        logBuilder.send();
    }

    @JavascriptInterface
    public void onCountdownFinish() {
        if (mBetJsListener != null) {
            mBetJsListener.onCountdownFinish();
        }
    }

    @JavascriptInterface
    public void onOpenBalance() {
        if (mBetJsListener != null) {
            mBetJsListener.onOpenBalance();
        }
    }



    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setJsListener(JSListener jsListener) {
        this.mBetJsListener = jsListener;
    }
}
