/*
 * Hosts a Cocos game page inside a WebView fragment and bridges it to Java. Creators build the
 * arguments with buildWebArguments and then buildStreamArguments, and onCreate reads them back by
 * the same keys. onViewCreated then finds the views, configures the WebView, installs the
 * JavaScript bridge and clients, shows a pulsing loading view, runs the subclass hooks, and
 * finally loads the URL. Java-to-page calls go through callJavascript, which formats a script and
 * hands it to the bridge. A parent fragment implementing CocosGameCommunication receives the
 * WebView height and screen position after the first layout.
 */
package chat.meme.inke.game.cocos_game.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;

import chat.meme.inke.game.cocos_game.CocosGameCommunication;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CornerFrameLayout;

import ludoking.chat.R;

/**
 * Fragment hosting a Cocos game in a WebView.
 */
public class BaseCocosGameWeb<JSBridge extends BaseJSBridge> extends Fragment {
    /**
     * Holds the runtime subclass's simple name, so page console output is logged under the
     * concrete game's tag.
     */
    protected final String logTag = getClass().getSimpleName();
    protected WebView webView;
    /**
     * Sent to the communication callback after the first layout. It holds 0 until something
     * assigns it.
     */
    protected int webHeight;
    /**
     * This and anchorId are -1 when the arguments lack their keys, and 0 when the fragment has no
     * arguments at all.
     */
    protected long streamId;
    protected long anchorId;
    private boolean fullScreen;
    protected ImageView closeButton;
    /**
     * The four radii are applied to the corner container only in onViewCreated, so setCornerRadius
     * takes effect only if it is called before the view is created.
     */
    private float radiusTopLeft;
    private float radiusTopRight;
    private float radiusBottomRight;
    private float radiusBottomLeft;
    private TextView gameNoView;

    private String webUrl;
    /**
     * This is a fully qualified class name that is loaded by reflection. When it is null, no
     * bridge is installed and callJavascript does nothing.
     */
    private String jsBridgeClass;
    private String jsBridgeName;
    private JSBridge jsBridge;
    protected View loadingView;
    /**
     * This and the next field keep the most recently posted pulse steps, so that stopLoadingPulse
     * can remove them from the view's queue.
     */
    private Runnable loadingPulseRunnable;
    private Runnable loadingPulseStartRunnable;

    protected CocosGameCommunication communication;

    public BaseCocosGameWeb() {

    }

    /**
     * The keys written here must match the ones onCreate reads.
     */
    public static Bundle buildWebArguments(String webUrl, String gameJSBridgeClass, String gameJSBridgeName) {
        Bundle args = new Bundle();
        args.putString("JSBridgeClass", gameJSBridgeClass);
        args.putString("JSBridgeName", gameJSBridgeName);
        args.putString("web_url", webUrl);
        return args;
    }

    /**
     * Adds to the given bundle and returns that same bundle, so it can be chained after
     * buildWebArguments.
     */
    public static Bundle buildStreamArguments(Bundle args, boolean isFullScreen, long streamId, long anchorId) {
        args.putBoolean("full_screen", isFullScreen);
        args.putLong("stream_id", streamId);
        args.putLong("anchor_id", anchorId);
        return args;
    }

    /**
     * Runs only after webView is set. The named class needs a public (Context, WebView)
     * constructor; if loading or constructing it fails in any way, a plain BaseJSBridge is
     * registered instead, and the failure is logged.
     */
    private void initJSBridge() {
        if (webView != null && jsBridgeClass != null) {
            try {
                Class aClass = Class.forName(jsBridgeClass);
                Constructor constructor = aClass.getConstructor(Context.class, WebView.class);

                //noinspection unchecked
                jsBridge = (JSBridge) constructor.newInstance(getContext(), webView);
                // When no name was supplied, the page reaches the bridge under the class's simple
                // name.
                if (jsBridgeName == null) {
                    jsBridgeName = aClass.getSimpleName();
                }

                webView.addJavascriptInterface(jsBridge, jsBridgeName);
            } catch (Throwable throwable) {
                jsBridge = (JSBridge) new BaseJSBridge(getActivity(), webView);
                if (jsBridgeName == null) {
                    // Takes the text after the last '.' or '$'. For example, "a.b.Outer$Game"
                    // gives "Game", the same simple name the success path would have used.
                    jsBridgeName = jsBridgeClass.substring(Math.max(jsBridgeClass.lastIndexOf('.'), jsBridgeClass.lastIndexOf('$')) + 1);
                }
                webView.addJavascriptInterface(jsBridge, jsBridgeName);

                LogBuilder logBuilder = LogBuilder.create("cocos_game");
                logBuilder.putTag("sub-flow", "init");
                logBuilder.putTag("flow-result", "configJSBridge");
                logBuilder.putException(throwable);
                logBuilder.send();
            }
        }
    }

    private void initWebClients() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.performClick();
                // Subclasses react to a finished page through this hook.
                onPageLoaded(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogBuilder logBuilder = LogBuilder.create("cocos_game");
                logBuilder.putTag("sub-flow", "rb-cat");
                logBuilder.putDetail("flow-result", "error");
                logBuilder.putDetail("flow-msg", description);
                logBuilder.putDetail("url", failingUrl);
                logBuilder.putDetail("code", errorCode);
                logBuilder.send();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // With no error object there is nothing to report. A null request or URL is still
                // allowed and is logged as a null url.
                if (error == null) {
                    return;
                }

                int errorCode = error.getErrorCode();
                String url = request == null || request.getUrl() == null ? null : request.getUrl().toString();
                CharSequence description = error.getDescription();

                LogBuilder logBuilder = LogBuilder.create("cocos_game");
                logBuilder.putTag("sub-flow", "rb-cat");
                logBuilder.putDetail("flow-result", "error");
                logBuilder.putDetail("flow-msg", description == null ? null : (String) description);
                logBuilder.putDetail("url", url);
                logBuilder.putDetail("code", errorCode);
                logBuilder.send();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Warnings and info go only to logcat. Errors are also sent to the remote log,
                // with the message, source file and line, for example "x is undefined
                // source(main.js at 12)".
                switch (consoleMessage.messageLevel()) {
                    case WARNING:
                        Log.w(logTag, consoleMessage.message());
                        break;
                    case ERROR:
                        Log.e(logTag, consoleMessage.message());

                        LogBuilder logBuilder = LogBuilder.create("cocos_game");
                        logBuilder.putTag("sub-flow", "rb-cat");
                        logBuilder.putDetail("flow-result", "error");
                        logBuilder.putDetail("flow-msg", consoleMessage.message() + " source(" + consoleMessage.sourceId() + " at " + consoleMessage.lineNumber() + ")");
                        logBuilder.send();
                        break;
                    default:
                        Log.i(logTag, consoleMessage.message());
                        break;
                }

                // Returning the superclass result keeps the WebView's default console handling.
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * Callback on web page loaded by WebView.
     *
     * @param webView WebView
     * @param url     url
     */
    protected void onPageLoaded(WebView webView, String url) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            jsBridgeClass = arguments.getString("JSBridgeClass");
            webUrl = arguments.getString("web_url");

            if (jsBridgeClass != null) {
                jsBridgeName = arguments.getString("JSBridgeName");
            } else {
                // Without a bridge class this name is set, but initJSBridge skips installation
                // because it requires a class name.
                jsBridgeName = "MeMeApp";
            }

            // Defaults apply when a key is missing, for example when buildStreamArguments was
            // never called.
            fullScreen = arguments.getBoolean("full_screen", false);
            streamId = arguments.getLong("stream_id", -1);
            anchorId = arguments.getLong("anchor_id", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cocos_web_game, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the queued pulse steps before the WebView is destroyed, so no step runs against
        // a view that is gone.
        stopLoadingPulse();

        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is assigned only in onViewCreated.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first, so that communication is already set when the layout listener below fires.
        bindCommunication();

        view.setKeepScreenOn(true);

        // The radii fields must already be set at this point.
        CornerFrameLayout fl = view.findViewById(R.id.web_game_corner_container);
        fl.setRadius(radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight);

        webView = view.findViewById(R.id.cocos_web_view);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        loadingView = view.findViewById(R.id.rb_loading_iv);

        gameNoView = view.findViewById(R.id.cocos_game_no_tv);
        closeButton = view.findViewById(R.id.bet_game_close_btn);

        // Settings are applied before the bridge and clients are attached and before any URL is
        // loaded.
        CocosWebViewConfig.getInstance().configure(webView);
        initJSBridge();
        initWebClients();

        // The hooks run after configuration and before loadUrl, so subclasses can adjust the
        // WebView or bridge before the page starts loading.
        showLoading();
        onGameNoViewAttached(gameNoView);
        onWebViewReady(webView);
        onPostViewCreated();

        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the height and position are reported only
                // once, after the first layout pass.
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // getLocationOnScreen fills point[0] with x and point[1] with y in screen pixels.
                int[] point = new int[2];
                webView.getLocationOnScreen(point);
                if (communication != null) {
                    communication.onWebHeightChanged(webHeight, point);
                }
            }
        });

        // webUrl may be null if the arguments had no "web_url" key.
        webView.loadUrl(webUrl);
    }

    protected void onPostViewCreated() {

    }

    protected void onGameNoViewAttached(TextView tv) {

    }

    /**
     * Only a parent fragment is considered. Without a parent that implements the interface,
     * communication stays null and layout reports are skipped.
     */
    private void bindCommunication() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CocosGameCommunication) {
            communication = (CocosGameCommunication) parentFragment;
        }
    }

    /**
     * Called once the WebView is configured, before the page is loaded.
     */
    protected void onWebViewReady(WebView webView) {
    }

    /**
     * Fades back up to 0.95 over 1000 ms, then posts dimLoadingView. Together with dimLoadingView
     * this forms an endless loop that only stopLoadingPulse ends.
     */
    protected void startLoadingPulse() {
        loadingView.animate().alpha(0.95f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                loadingPulseRunnable = new Runnable() {
                    @Override
                    public void run() {
                        dimLoadingView();
                    }
                };

                loadingView.post(loadingPulseRunnable);
            }
        }).start();
    }

    protected void stopLoadingPulse() {
        if (loadingView != null) {
            if (loadingPulseRunnable != null) {
                loadingView.removeCallbacks(loadingPulseRunnable);
            }

            if (loadingPulseStartRunnable != null) {
                loadingView.removeCallbacks(loadingPulseStartRunnable);
            }

            // The listener goes first: a cancel reports the end, whose step would start the next fade.
            loadingView.animate().setListener(null).cancel();
            loadingView.clearAnimation();
            // The view is hidden, not removed, so showLoading can restart the pulse.
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from full 0.95 alpha and immediately begins dimming. The cycle goes 0.95 down to 0.15
     * over 1300 ms, then back up to 0.95 over 1000 ms, and repeats.
     */
    protected void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setAlpha(0.95f);
            dimLoadingView();
        }
    }

    /**
     * Each end-of-animation step is posted rather than started inline, so the next fade begins
     * after the current animator has finished reporting.
     */
    private void dimLoadingView() {
        loadingView.animate().alpha(0.15f).setDuration(1300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loadingPulseStartRunnable = () -> startLoadingPulse();
                loadingView.post(loadingPulseStartRunnable);
            }
        }).start();
    }

    /**
     * Arguments are joined with commas using their toString. For example, callJavascript("f",
     * toJsInt(3), true) produces "javascript:f('3',true);". No arguments, or a null array, produce
     * "javascript:f();". Nothing happens when no bridge exists.
     */
    protected void callJavascript(String method, Object... paras) {
        JSBridge jsBridge = getJSBridge();

        if (jsBridge != null) {
            StringBuilder builder = new StringBuilder();

            if (paras != null && paras.length > 0) {
                int last = paras.length - 1;
                for (int i = 0; i < paras.length; i++) {
                    builder.append(paras[i]);
                    if (i < last) {
                        builder.append(",");
                    }
                }
            }

            // The result the page returns is only logged.
            jsBridge.executeJS(String.format("javascript:%s(%s);", method, builder.toString()), null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i(logTag, "onReceiveValue: " + value);
                }
            });
        }
    }

    /**
     * For example, muteBGM(true) runs "javascript:onAppCallbackMuteBGM(true);", so the page
     * receives a boolean literal.
     */
    protected void muteBGM(boolean mute) {
        callJavascript("onAppCallbackMuteBGM", mute);
    }

    protected void muteAudioEffect(boolean mute) {
        callJavascript("onAppCallbackMuteAudioEffect", mute);
    }

    protected JSBridge getJSBridge() {
        return jsBridge;
    }

    /**
     * A null game number hides the view, while a value such as "12" shows "No.12".
     */
    public void updateGameNo(String gameNo) {
        if (gameNoView != null) {
            gameNoView.setVisibility(gameNo == null ? View.GONE : View.VISIBLE);
            gameNoView.setText(String.format("No.%s", gameNo));
        }
    }

    protected boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Numbers are sent to the page as quoted strings. For example, toJsInt(5) gives "'5'".
     */
    protected String toJsInt(int value) {
        return String.format("'%d'", value);
    }

    protected String toJsLong(long value) {
        return String.format("'%d'", value);
    }

    /**
     * Wraps the value in single quotes, so "ab" becomes "'ab'". The value is inserted as it is.
     */
    protected String toJsString(String value) {
        return String.format("'%s'", value);
    }

    /**
     * Stores the radii only. They reach the layout when the view is next created.
     */
    public void setCornerRadius(float radiusTopLeft, float radiusTopRight, float radiusBottomLeft, float radiusBottomRight) {
        this.radiusTopLeft = radiusTopLeft;
        this.radiusTopRight = radiusTopRight;
        this.radiusBottomRight = radiusBottomRight;
        this.radiusBottomLeft = radiusBottomLeft;
    }
}
