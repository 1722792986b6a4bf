/*
 * Shows a banner notification page as a resized web panel instead of a full screen, and fades in
 * and out on close.
 */
package chat.meme.inke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class DialogWebActivity extends BannerNotificationActivity {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an activity.
     */
    public static Intent createIntent(Context context, String notification) {
        return new Intent(context, DialogWebActivity.class)
                .putExtra("extra_notification", notification)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the setting is already in place while the parent's onCreate
        // runs.
        setTitleBarEnabled(false);
        super.onCreate(savedInstanceState);
        // Nothing is resized if the parent left webView unset.
        if (webView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // Width is the short screen side minus the margin on each side, and height is three
        // quarters of the long side. With a 96 px margin on a 1080 by 1920 screen that gives 888
        // by 1440.
        int margin = DisplayUtils.dpToPxDefault(32.0F);
        layoutParams.width = DisplayUtils.getScreenShortSide() - margin * 2;
        layoutParams.height = (int) (DisplayUtils.getScreenLongSide() * 3 / 4f);
        layoutParams.addRule(13, -1);
        webView.setLayoutParams(layoutParams);
    }
}
