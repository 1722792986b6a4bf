/*
 * Shows a PK contribution web page as a 500dp panel pinned to the bottom of a dimmed, translucent
 * screen. start passes a string as the extra_notification extra. onCreate dims the root, shows a
 * loading bar and resizes the web view. The loading bar is hidden once the page starts loading.
 * Tapping the root container closes the activity with a slide-out animation.
 */
package chat.meme.inke.pk.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class PkContributionActivity extends BannerNotificationActivity {
    @BindView(R.id.progress_bar)
    ProgressBar loadingBar;

    public static void start(Context context, String m) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PkContributionActivity.class);
        intent.putExtra("extra_notification", m);
        context.startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.web_root_container_view)
    public void clickRoot() {
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatusBar();
        setTitleBarEnabled(false);

        super.onCreate(savedInstanceState);
        // The colour #99000000 is black with alpha 0x99, which is 153 of 255 or about 60%, dimming
        // whatever lies behind the panel.
        rootView.setBackgroundColor(Color.parseColor("#99000000"));

        // initView
        loadingBar.setVisibility(View.VISIBLE);

        // Without a web view there is nothing to resize, so the loading bar stays visible.
        if (webView == null) {
            return;
        }

        // The cast assumes the web view sits in a RelativeLayout. ALIGN_PARENT_BOTTOM together
        // with the fixed height keeps the page docked at the bottom.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        params.height = DisplayUtils.dpToPxDefault(500);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webView.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.im_slide_in_from_bottom, R.anim.im_slide_top_to_bottom);
    }

    @Override
    public void onPageStartedHook(String url, Bitmap favicon) {
        super.onPageStartedHook(url, favicon);
        // The spinner is hidden as soon as the page begins loading, not when loading finishes.
        loadingBar.setVisibility(View.GONE);
    }

}
