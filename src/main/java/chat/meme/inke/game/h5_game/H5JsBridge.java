/*
 * Lets an H5 game page call five methods through Android's JavascriptInterface mechanism. Each
 * method does no work of its own and passes the call straight to the matching JSInterface
 * callback. WebView runs these calls on a background thread, not the UI thread, so the host must
 * move any view work itself.
 */
package chat.meme.inke.game.h5_game;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

/**
 * The object an H5 game page calls (as MeMeApp); each call is handed to the page's host.
 */
@Keep
public class H5JsBridge {

    public interface JSInterface {
        void onCloseGame();

        void onCharge();

        void onDidStartup(String gravity);

        void onLackPlayId();

        void onTransformCoins();
    }

    private final JSInterface jsInterface;

    public H5JsBridge(JSInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @JavascriptInterface
    public void closeGame() {
        jsInterface.onCloseGame();
    }

    @JavascriptInterface
    public void charge() {
        jsInterface.onCharge();
    }

    @JavascriptInterface
    public void didStartup(String gravity) {
        // The gravity text is passed on exactly as the page sent it, unparsed and unchecked.
        jsInterface.onDidStartup(gravity);
    }

    @JavascriptInterface
    public void lackPlayId() {
        jsInterface.onLackPlayId();
    }

    @JavascriptInterface
    public void transformCoins() {
        jsInterface.onTransformCoins();
    }
}
