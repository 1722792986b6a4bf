/*
 * Exposes the Fruit Machine page's callbacks to the app. Each method the page can call logs and
 * then forwards to the single FMJsListener, so calls made before setFMJsListener are dropped.
 * Scene load, not game load, is what reports the game as ready. Bet requests come as one array,
 * which is unpacked into four strings.
 */
package chat.meme.inke.game.cocos_game.fruit_machine;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.webview.BaseJSBridge;

import java.util.Arrays;

@Keep
public class FruitMachineJSBridge extends BaseJSBridge {


    /**
     * Holds one listener only; each set replaces it. FruitMachineFragment sets it in
     * onViewCreated.
     */
    private FMJsListener mFMJsListener;


    public interface FMJsListener {
        void onBalanceUpdate();

        void onCountdownFinish();

        void onGameExit();

        void onGameReady();

        void onOpenBalance();

        void onOpenConfig();

        /**
         * The arguments are the page's four strings in array order.
         */
        void onRequestToBet(String line, String direction, String proportion, String userLineBetAmount);
    }

    public FruitMachineJSBridge(Context context, WebView webView) {
        super(context, webView);
    }


    @JavascriptInterface
    public void onBalanceUpdate() {
        Log.i(TAG, "onBalanceUpdate: " + Thread.currentThread());
        if (mFMJsListener != null) {
            mFMJsListener.onBalanceUpdate();
        }
    }

    @JavascriptInterface
    public void onCountdownFinish() {
        Log.i(TAG, "onCountdownFinish: " + Thread.currentThread());
        if (mFMJsListener != null) {
            mFMJsListener.onCountdownFinish();
        }
    }

    @JavascriptInterface
    public void onGameExit() {
        Log.i(TAG, "onGameExit: ");
        if (mFMJsListener != null) {
            mFMJsListener.onGameExit();
        }
    }

    @JavascriptInterface
    public void onGameLoad() {
        // Only logs; the listener's onGameReady is raised by onScenceLoad.
        Log.i(TAG, "onGameReady: " + Thread.currentThread());
    }

    @JavascriptInterface
    public void onOpenBalance() {
        Log.i(TAG, "onOpenBalance: " + Thread.currentThread());
        if (mFMJsListener != null) {
            mFMJsListener.onOpenBalance();
        }
    }

    @JavascriptInterface
    public void onOpenConfig() {
        Log.i(TAG, "onOpenConfig: ");
        if (mFMJsListener != null) {
            mFMJsListener.onOpenConfig();
        }
    }

    @JavascriptInterface
    public void onRequestToBet(String[] strings) {
        Log.i(TAG, "onRequestToBet: " + Arrays.toString(strings));
        // A null array or any length other than 4 is logged and then dropped without a callback.
        if (mFMJsListener != null && strings != null && strings.length == 4) {
            mFMJsListener.onRequestToBet(strings[0], strings[1], strings[2], strings[3]);
        }
    }

    @JavascriptInterface
    public void onScenceLoad() {
        // This is the callback that makes the fragment start the machine and apply the audio
        // settings.
        Log.i(TAG, "onScenceLoad: " + Thread.currentThread());
        if (mFMJsListener != null) {
            mFMJsListener.onGameReady();
        }
    }

    public void setFMJsListener(FMJsListener FMJsListener) {
        this.mFMJsListener = FMJsListener;
    }

}
