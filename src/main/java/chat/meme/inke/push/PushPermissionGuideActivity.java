package chat.meme.inke.push;

import chat.meme.inke.activity.PopNotificationActivity;

/**
 * The notification permission prompt opened by PushPermissionManager.showPermissionGuideIfNeeded.
 * It is the same prompt as PopNotificationActivity; it also records its own notice position
 * (2 when an oid came in the "url" extra, 3 otherwise), the one shouldShowGuideAt checked.
 */
public class PushPermissionGuideActivity extends PopNotificationActivity {

    @Override
    public void finish() {
        super.finish();
        PushPermissionManager.getInstance().recordNoticeTime(getIntent().getStringExtra("url") != null ? 2 : 3);
    }
}
