package chat.meme.inke.pay.ptm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Web payment page of the gateways without an SDK (paytm, spgateway, ...): it loads the gateway's
 * deposit URL and stays until the user goes back. The callers reload their data on return, so the
 * result carries nothing.
 */
public class WebPaymentActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";

    private WebView webView;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebPaymentActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setResult(RESULT_OK);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
