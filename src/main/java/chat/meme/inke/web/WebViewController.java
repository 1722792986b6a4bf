/*
 * Wraps a WebView and configures it for the app's H5 pages. A custom WebViewClient serves requests
 * through WebResourceCache, hands special URL schemes to handleUrlOverride, and forwards
 * page-start, page-finish and SSL events to overridable hooks. Two JavaScript interfaces are
 * installed: the MeMeApp bridge feeding the event listener, and a source bridge. After every page
 * load, injected script sends the head element's HTML to that bridge, which sets isWelfarePage
 * when a meta tag marks the page as welfare. updateProgress toggles the WebView and progress bar,
 * and destroyWebView tears the WebView down, after which the controller must not be used.
 */
package chat.meme.inke.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.utils.AlipayInstallUtils;
import chat.meme.inke.web.cache.WebCacheConfig;
import chat.meme.inke.web.cache.fresco.FrescoConfigFactory;
import chat.meme.inke.web.cache.WebResourceCache;

import util.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WebViewController {

    protected final ProgressBar progressBar;
    /**
     * Last progress value seen, used by updateProgress to notice when a new load restarts from a
     * lower value.
     */
    protected int progress;
    protected WebView webView;
    protected WebAppBridge.WebEventListener eventListener;
    /**
     * Set by parseWelfareMeta from page metadata and cleared only by reloadPage, so it stays true
     * for later pages opened with loadPage.
     */
    public boolean isWelfarePage = false;

    private WebResourceCache webCache;

    public WebViewController(WebView webView,
                             ProgressBar progressBar,
                             WebAppBridge.WebEventListener eventListener) {
        this.webCache = WebResourceCache.getInstance();
        this.progressBar = progressBar;
        this.progress = 0;
        this.webView = webView;
        this.eventListener = eventListener;
        setupWebView();
        this.webCache.init(new WebCacheConfig(webView.getContext(), FrescoConfigFactory.create()));
    }

    /**
     * Exposed to page scripts as window.source; the script injected in onPageFinished calls
     * showSource with the head element's inner HTML. As a JavascriptInterface method it runs on a
     * WebView background thread, not the UI thread.
     */
    public class SourceBridge {
        @JavascriptInterface
        public void showSource(String html) {
            parseWelfareMeta(html);
        }
    }

    /**
     * Wrapping the fragment in a head element gives the parser a single root, and relaxed mode
     * lets it accept HTML such as unclosed meta tags. The scan stops at the first meta tag with
     * name webType and content welfare, e.g. <meta name="webType" content="welfare">; any other
     * meta leaves the flag as it was. Parse errors are printed and end the scan without changing
     * the flag, and the stream is closed in every case.
     */
    private void parseWelfareMeta(String html) {
        InputStream inputStream = new ByteArrayInputStream(("<head>" + html + "</head>").getBytes());
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
            xmlPullParser.setInput(inputStream, "utf-8");
            int eventType = xmlPullParser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (TextUtils.equals("meta", xmlPullParser.getName())) {
                            String name = xmlPullParser.getAttributeValue("", "name");
                            String content = xmlPullParser.getAttributeValue("", "content");
                            if (TextUtils.equals(name, "webType") &&
                                    TextUtils.equals(content, "welfare")) {
                                isWelfarePage = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The loop stops once the flag is true. Because the flag may already be true from
                // an earlier page, the scan can then end after its first event.
                if (isWelfarePage) {
                    break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void reloadPage() {
        // The flag is cleared first so the reloaded page's head decides it afresh.
        isWelfarePage = false;
        webView.reload();
    }

    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    private static boolean hasStoragePermission(Context context) {
        // Checks WRITE_EXTERNAL_STORAGE for this app or its caller; handleUrlOverride uses it to
        // gate apk downloads.
        int perm = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Empty hooks for subclasses; the WebViewClient calls them after the framework's own handling.
     */
    public void onPageStarted2(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished2(WebView view, String url) {
    }

    /**
     * Called after the base onReceivedSslError, which by WebViewClient's default cancels the load,
     * so an override here sees an already cancelled request.
     */
    public void onSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    /**
     * Ignores other WebViews and a missing progress bar. At 90 or more the page is shown and the
     * bar hidden. A value lower than the last one means a new load began, so the bar reappears:
     * last 95 then 10 shows it again, while 10 then 40 changes nothing. The value is stored either
     * way.
     */
    public void updateProgress(WebView view, int progress) {
        if (progressBar != null && view == webView) {
            if (progress >= 90) {
                webView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (this.progress > progress) {
                progressBar.setVisibility(View.VISIBLE);
            }
            this.progress = progress;
        }
    }

    /**
     * Loads a blank page to stop the current content, pauses timers, detaches the view from its
     * parent and destroys it. If the view is already detached, the parent cast fails, the
     * remaining steps are skipped and the failure is only logged. pauseTimers affects every
     * WebView in the process, which is why setupWebView calls resumeTimers. webView is nulled, so
     * no other method may be called afterwards.
     */
    public void destroyWebView() {
        try {
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @SuppressWarnings("deprecation")
    protected void setupWebView() {
        try {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    WebViewController.this.onPageFinished2(view, url);
                    // The head's inner HTML is sent to the source bridge so parseWelfareMeta can
                    // look for the welfare marker; this needs JavaScript enabled and the source
                    // interface added below.
                    view.loadUrl("javascript:window.source.showSource(document.getElementsByTagName('head')[0].innerHTML);");
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // Both intercept overloads defer to the cache, and a null result lets the
                    // WebView fetch the resource itself; the String overload serves versions
                    // before API 21.
                    return webCache.interceptUrl(url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    return webCache.interceptRequest(request);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    WebViewController.this.onSslError(view, handler, error);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    WebViewController.this.onPageStarted2(view, url, favicon);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Both overloads route to handleUrlOverride with the controller's own WebView
                    // rather than the view argument; the request overload exists from API 21.
                    return handleUrlOverride(WebViewController.this.webView, request.getUrl());
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String request) {
                    return handleUrlOverride(WebViewController.this.webView, Uri.parse(request));
                }
            });

            // These names are the window globals page scripts call: MeMeApp reaches the event
            // listener through WebAppBridge, and source reaches SourceBridge.
            webView.addJavascriptInterface(new WebAppBridge(this.eventListener, this.webView), "MeMeApp");
            webView.addJavascriptInterface(new SourceBridge(), "source");

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setBlockNetworkImage(false);

            webView.getSettings().setAllowFileAccessFromFileURLs(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSaveFormData(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Timers are resumed because destroyWebView pauses them process-wide.
            webView.resumeTimers();
            // setMediaPlaybackRequiresUserGesture exists from API 17, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            // setMixedContentMode exists from API 21; compatibility mode lets some http content
            // load inside https pages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDatabaseEnabled(true);
            // The app cache is kept in the app-private directory named cache returned by getDir.
            String cacheDirPath = webView.getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setAppCachePath(cacheDirPath);
        } catch (Exception e) {
            // A failure while configuring is only logged and leaves the WebView with whatever
            // settings were applied before it.
            Logger.e(e);
        }
    }

    /**
     * Returns true when the URL was handled natively, so the WebView must not load it, and false
     * to let it load normally. Checks run in order: market links, intent links, .apk paths, then
     * Alipay platform links; everything else returns false. The casts to Activity require the
     * WebView's context to be an Activity.
     */
    protected boolean handleUrlOverride(final WebView webView, Uri uri) {
        if ("market".equalsIgnoreCase(uri.getScheme())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                ((Activity) webView.getContext()).startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // Without a store app, the market URI's host and query become the store web page's
                // path and query, e.g. host details with query id=x, and that page is loaded in
                // this WebView.
                webView.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                return true;
            }
        } else if ("intent".equalsIgnoreCase(uri.getScheme())) {
            Activity activity = (Activity) webView.getContext();
            try {
                // Clearing component and selector leaves resolution to the intent's action, data
                // and categories, and BROWSABLE limits it to activities that accept links from
                // browsers. When nothing resolves or the URI cannot be parsed, false is returned
                // and the WebView tries the URL itself.
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                ResolveInfo resolveInfo = webView.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (null != resolveInfo) {
                    activity.startActivity(intent);
                    return true;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return false;
        }

        if (uri.getPath() != null && uri.getPath().endsWith(".apk")) {
            // Without storage permission the URL is still claimed, so nothing is downloaded and
            // the page stays put. With permission, DownloadService receives the URI through the
            // application context.
            if (!hasStoragePermission(webView.getContext())) {
                return true;
            }

            Intent intent = new Intent(StreamingApplication.getInstance(), DownloadService.class);
            intent.setData(uri);
            StreamingApplication.getInstance().startService(intent);
            return true;
        } else if (uri.toString().contains("alipays://platformapi")) {
            // Any URL containing the Alipay platform scheme is claimed. If Alipay is installed,
            // the URI is opened with ACTION_VIEW; otherwise a dialog offers to open Alipay's
            // download page or cancel.
            if (AlipayInstallUtils.isAlipayInstalled(webView.getContext())) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                ((Activity) webView.getContext()).startActivity(intent);
            } else {
                new AlertDialog.Builder(webView.getContext())
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri download_uri = Uri.parse("https://d.alipay.com");
                                Intent intent = new Intent(Intent.ACTION_VIEW, download_uri);
                                ((Activity) webView.getContext()).startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        }

        return false;
    }

}
