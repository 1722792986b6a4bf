/*
 * Exposes methods that the Ludo game's JavaScript can call inside the WebView, and forwards each
 * call to a LudoJsListener. Each bridge method drops the call silently when no listener is set, so
 * setLudoJsListener must run before the page starts calling in. Arguments arrive as strings from
 * the script and are passed on unparsed. Only onGameLoad does extra work: it sends a log record.
 */
package chat.meme.inke.game.cocos_game.ludo;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import chat.meme.inke.game.cocos_game.webview.BaseJSBridge;
import chat.meme.inke.utils.logagent.LogBuilder;

@Keep
public class LudoJSBridge extends BaseJSBridge {

    /**
     * Receives each forwarded call. The bridge methods run on the WebView's JavaScript bridge
     * thread rather than the main thread, so the listener is called on that thread too.
     */
    private LudoJsListener mLudoJsListener;

    public LudoJSBridge(Context context, WebView webView) {
        super(context, webView);
    }

    /**
     * Notifies the listener that the game is ready, then logs a cocos_game record tagged ludo that
     * notes whether a listener was present.
     */
    @JavascriptInterface
    public void onGameLoad() {
        if (mLudoJsListener != null) {
            mLudoJsListener.onGameReady();
        }
        LogBuilder logBuilder = LogBuilder.create("cocos_game");
        logBuilder.putTag("sub-flow", "ludo");
        logBuilder.putDetail("flow-result", "onGameReady");
        logBuilder.putDetail("flow-msg", "has mRbCatJsListener " + (mLudoJsListener != null));
        logBuilder.send();
    }

    @JavascriptInterface
    public void onClickRank() {
        if (mLudoJsListener != null) {
            mLudoJsListener.onClickRank();
        }
    }

    /**
     * gamePos is passed on exactly as the script sent it; any parsing is left to the listener.
     */
    @JavascriptInterface
    public void joinGame(String gamePos) {
        if (mLudoJsListener != null) {
            mLudoJsListener.joinGame(gamePos);
        }
    }

    @JavascriptInterface
    public void userLeave(String gamePos) {
        if (mLudoJsListener != null) {
            mLudoJsListener.userLeave(gamePos);
        }
    }

    @JavascriptInterface
    public void startGame() {
        if (mLudoJsListener != null) {
            mLudoJsListener.startGame();
        }

    }

    @JavascriptInterface
    public void kickUser(String pos, String userId) {
        if (mLudoJsListener != null) {
            mLudoJsListener.kickUser(pos, userId);
        }
    }

    @JavascriptInterface
    public void onWin(String pos) {
        if (mLudoJsListener != null) {
            mLudoJsListener.onWin(pos);
        }
    }

    /**
     * The arguments are in the order number, then pos, which matches the listener's order.
     */
    @JavascriptInterface
    public void reportDiceNumber(String number, String pos) {
        if (mLudoJsListener != null) {
            mLudoJsListener.reportDiceNumber(number, pos);
        }
    }

    @JavascriptInterface
    public void watcherLeave() {
        if (mLudoJsListener != null) {
            mLudoJsListener.watcherLeave();
        }
    }

    @JavascriptInterface
    public void handOver(String gamePos) {
        if (mLudoJsListener != null) {
            mLudoJsListener.handOver(gamePos);
        }
    }

    /**
     * @param id        棋子 id
     * @param jsonStart 原始位置
     * @param jsonEnd   完成位置
     * @param jumpCount 道路
     * @param pos       执子方
     * @param dicNum    走子步数
     */
    @JavascriptInterface
    public void reportChessMove(String id, String jsonStart, String jsonEnd,
                                String jumpCount, String pos, String dicNum) {
        // All six strings are forwarded in the same order the script passes them.
        if (mLudoJsListener != null) {
            mLudoJsListener.reportChessMove(id, jsonStart, jsonEnd, jumpCount, pos, dicNum);
        }
    }

    /**
     * base64Str is handed over as received; any decoding happens in the listener.
     */
    @JavascriptInterface
    public void onScreenShotCallback(String base64Str) {
        if (mLudoJsListener != null) {
            mLudoJsListener.onScreenShotCallback(base64Str);
        }
    }

    /**
     * Deprecated, but still forwarded to the listener when one is set.
     */
    @Deprecated
    @JavascriptInterface
    public void onScenceLoad() {
        if (mLudoJsListener != null) {
            mLudoJsListener.onScenceLoad();
        }
    }

    @JavascriptInterface
    public void successFinish() {
        if (mLudoJsListener != null) {
            mLudoJsListener.successFinish();
        }
    }

    @JavascriptInterface
    public void stopGame() {
        if (mLudoJsListener != null) {
            mLudoJsListener.stopGame();
        }
    }

    @JavascriptInterface
    public void cancelGame() {
        if (mLudoJsListener != null) {
            mLudoJsListener.cancelGame();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns each forwarding call into a no-op.
     */
    public void setLudoJsListener(LudoJsListener ludoJsListener) {
        mLudoJsListener = ludoJsListener;
    }

    /**
     * Has one callback per bridge method, with onGameLoad mapped to onGameReady; each callback
     * receives the raw strings from the script.
     */
    public interface LudoJsListener {
        void joinGame(String pos);

        void userLeave(String pos);

        void startGame();

        void kickUser(String pos, String userId);

        void onWin(String pos);

        void reportDiceNumber(String number, String pos);

        void watcherLeave();

        void handOver(String pos);

        void onGameReady();

        void reportChessMove(String id, String jsonStart,
                             String jsonEnd, String jumpCount, String pos, String dicNum);

        void onScreenShotCallback(String base64Str);

        void onScenceLoad();

        void successFinish();

        void stopGame();

        void cancelGame();

        void onClickRank();
    }
}
