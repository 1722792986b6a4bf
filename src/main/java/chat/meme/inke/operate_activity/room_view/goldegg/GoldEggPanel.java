/*
 * A bottom sheet that shows a web page for a bonus prop, built from the prop code and level given
 * to newInstance. onCreate reads them back from the arguments. onViewCreated sets up the WebView
 * and loads a URL made from the web base host, the template path and common parameters. onDestroy
 * stops and destroys that WebView. The sheet cannot be hidden and peeks at 60% of the screen's
 * long side.
 */
package chat.meme.inke.operate_activity.room_view.goldegg;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import chat.meme.inke.foundation.BaseLandscapeAbleBottomSheet;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.ShareUrlUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ludoking.chat.R;

public class GoldEggPanel extends BaseLandscapeAbleBottomSheet{

    private String propCode;
    private int propLevel;
    private WebView webView;
    /**
     * Both %s slots take text: prop code X with level 3 gives bonus=X&bonusLevel=3.
     */
    private String urlTemplate = "/v2/misc/bonuscode?bonus=%s&bonusLevel=%s";

    /**
     * Values go through the fragment arguments so onCreate can read them back after the fragment
     * is re-created.
     */
    public static GoldEggPanel newInstance(String propCode, int propLevel) {
        Bundle args = new Bundle();
        args.putString("propCode", propCode);
        args.putInt("propLevel", propLevel);
        GoldEggPanel fragment = new GoldEggPanel();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        // Peek height is 60% of the long screen side; on a 2000 px side it is 1200 px. The view
        // height is then set to the value the behavior reports back.
        behavior.setHideable(false);
        try {
            float ratio = 0.6f;
            float longSide = DisplayUtils.getScreenLongSide();
            int peekHeight = (int) (longSide * ratio);
            behavior.setPeekHeight(peekHeight);
            int behaviorPeekHeight = behavior.getPeekHeight();
            ViewGroup.LayoutParams params = getView().getLayoutParams();
            params.height = behaviorPeekHeight;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            propCode = args.getString("propCode");
            propLevel = args.getInt("propLevel");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each time the dialog starts, its window goes fullscreen with no dim behind it. The host
        // activity's navigation bar also loses translucency and, on Lollipop and later, turns
        // white.
        return new BottomSheetDialog(getContext(), getTheme()) {

            @Override
            protected void onStart() {
                super.onStart();
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialogWindow.setDimAmount(0.f);
                    if (getActivity() != null) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain egg_webview, which onViewCreated looks up.
        return inflater.inflate(R.layout.panel_gold_egg, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is set only in onViewCreated, so this check covers a view that was never
        // created.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.egg_webview);
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            // JavaScript is enabled so the page's own scripts can run.
            webSettings.setJavaScriptEnabled(true);
            //设置是否启用缓存
            webSettings.setAppCacheEnabled(true);

            webSettings.setBuiltInZoomControls(false);
            //设置网页的缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //开启数据库存储
            webSettings.setDatabaseEnabled(true);
            //设置HTML5  DOM 是否存储
            webSettings.setDomStorageEnabled(true);
            //隐藏缩放控件按钮
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setSupportZoom(false);
            //扩大比例的缩放
            webSettings.setUseWideViewPort(true);
            //自适应屏幕
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        //listener for page loadings.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load each navigated link itself.
                return false;
            }
        });

        // Without arguments, propCode is null and propLevel 0, which String.format writes as null
        // and 0.
        String url = FlavorConfig.getWebBaseHost() + String.format(urlTemplate, propCode,
                propLevel + "");
        // Common parameters are added after the template's query.
        url = ShareUrlUtils.appendCommonParams(url);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
