/*
 * Hosts a web page in a WebView created in code and inserted behind the toolbar and progress bar
 * of the layout. WebViewController loads the page and reports progress, and JsBridgeHandler
 * receives calls from the page. A TitleBarEvent handler recolours or hides the toolbar. Back goes
 * through the web history before leaving, finish reports RESULT_OK when a request code was passed,
 * and the pause, resume and destroy calls are forwarded to the web view.
 */
package chat.meme.inke.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.event.TitleBarEvent;
import chat.meme.inke.web.JsBridgeHandler;
import chat.meme.inke.web.WebViewController;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The in-app web page: loads the "extra_notification" URL in a web view under a toolbar titled by
 * "EXTRA_TITLE" (or by the page). The page talks to the app through the JS bridge; its
 * closeWindow call finishes the activity.
 */
public class BannerNotificationActivity extends BaseActivity {
    public static final String EXTRA_NOTIFICATION = "extra_notification";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Private, and only its presence is checked in finish; the stored request code itself is never
     * read here.
     */
    private static final String EXTRA_REQUEST_CODE = "extra_request_code";

    @BindView(R.id.web_root_container_view)
    protected RelativeLayout rootView;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    /**
     * Null when the system has no usable web view; subclasses check before using it.
     */
    protected WebView webView;
    protected WebViewController webViewController;
    protected JsBridgeHandler jsBridgeHandler;

    /**
     * Read in onCreate and in onTitleBarEvent, so a subclass must set it before super.onCreate;
     * the default is true.
     */
    private boolean titleBarEnabled = true;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, BannerNotificationActivity.class).putExtra(EXTRA_NOTIFICATION, url);
        // Android needs a new-task flag to start an activity from a context that is not an
        // Activity, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * For startActivityForResult: the page then ends with RESULT_OK.
     */
    public static Intent createIntentWithRequestCode(Context context, String url, int requestCode) {
        return createIntent(context, url).putExtra(EXTRA_REQUEST_CODE, requestCode);
    }

    /**
     * Call before super.onCreate; false hides the toolbar.
     */
    protected void setTitleBarEnabled(boolean enabled) {
        titleBarEnabled = enabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_notification);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (titleBarEnabled) {
            // A missing title becomes an empty one, so onReceivedTitle can fill it in later.
            setupToolbar(toolbar, title == null ? "" : title);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Creating a WebView can throw when the system web view is missing or being updated. The
        // screen then keeps only its toolbar, and no controller or bridge is made.
        try {
            webView = new WebView(this);
        } catch (Throwable t) {
            Timber.e(t);
            webView = null;
            return;
        }
        // Index 0 puts the web view behind the progress bar and the other children of the root.
        rootView.addView(webView, 0, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        jsBridgeHandler = new JsBridgeHandler(this) {
            @Override
            public void closeWindow() {
                // Goes through the overridden finish, so a page that closes itself also sets
                // RESULT_OK when a request code was passed.
                finish();
            }
        };
        webViewController = new WebViewController(webView, progressBar, jsBridgeHandler) {
            @Override
            public void onPageStarted2(WebView view, String url, Bitmap favicon) {
                // Hands page starts to onPageStartedHook, which does nothing here, so subclasses
                // can watch URLs.
                onPageStartedHook(url, favicon);
            }
        };
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webViewController != null) {
                    webViewController.updateProgress(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page title is used only when no title came in the intent; a given title
                // always wins.
                if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
                    setToolbarTitle(pageTitle);
                }
            }
        });

        String url = getIntent().getStringExtra(EXTRA_NOTIFICATION);
        // With no URL the web view stays blank, and no load is attempted.
        if (!TextUtils.isEmpty(url)) {
            webViewController.loadPage(url);
        }
    }

    public void onPageStartedHook(String url, Bitmap favicon) {
    }

    private void setToolbarTitle(String title) {
        // A custom toolbar_title TextView in the toolbar layout takes precedence; otherwise the
        // Toolbar's own title is set.
        View titleView = toolbar.findViewById(R.id.toolbar_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    /**
     * A page's setTitleBar: colour of the toolbar, and displayPreference 0 hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleBarEvent(TitleBarEvent event) {
        // The toolbar is null before binding, and a toolbar disabled by the activity stays hidden
        // whatever the page asks.
        if (toolbar == null || !titleBarEnabled) {
            return;
        }
        toolbar.setBackgroundColor(event.titlebarColor);
        // Only 0 hides the toolbar; any other value shows it.
        toolbar.setVisibility(event.displayPreference == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first, and leaves the activity only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every way of finishing, including back, reports RESULT_OK when a request code was
        // passed.
        if (getIntent().hasExtra(EXTRA_REQUEST_CODE)) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the bridge's callback manager, so page calls that started
        // another screen can receive its result.
        if (jsBridgeHandler != null && jsBridgeHandler.getCallbackManager() != null) {
            jsBridgeHandler.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, and only when both objects exist,
        // because creation may have failed.
        if (webViewController != null && webView != null) {
            webViewController.destroyWebView();
        }
        // Clearing the field makes the later null checks in back handling and lifecycle calls skip
        // the destroyed view.
        webView = null;
        super.onDestroy();
    }
}
