/*
 * Shows a screen asking the user to turn on push notifications, with a portrait image loaded from
 * the URL passed in the launching intent. Showing the screen and each button tap are sent to the
 * analytics tracker with the current uid and group id from the RTM connection manager. The screen
 * stays up until notifications are found enabled, which is checked on every resume, or until the
 * user taps close. Whichever way it ends, the overridden finish records the first-notice time with
 * the push permission manager.
 */
package chat.meme.inke.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class PopNotificationActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller puts the portrait image URL; onCreate reads it and
     * hands it to the image loader.
     */
    public static String portraitUrlExtra = "portrait_url";
    public static String landScreenExtra = "is_land_screen";

    /**
     * Assigned by the generated view binding during ButterKnife.bind and null before that call.
     */
    @BindView(R.id.push_permission_iv)
    SimpleDraweeView portraitIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_permission_notice);
        // Must come after setContentView, since the binding looks up its views in the layout
        // inflated there; portraitIv is used a few lines below.
        ButterKnife.bind(this);
        long uid = RtmConnectionManager.getCurrentUid();
        long groupID = RtmConnectionManager.getGroupId();
        String url = getIntent().getStringExtra(portraitUrlExtra);
        ImageLoader.forView(portraitIv).setImageUrl(url);
        AnalyticsTracker.traceEventDetailed("push_right_show", uid, groupID, "", "", 0, "");
    }

    /**
     * Left empty, so the back key does not dismiss the screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume, so if notifications are already enabled at launch
        // the award, the status report and finish happen at once; it runs again on returning from
        // the settings screen opened by the other button.
        if (AppHelper.areNotificationsEnabled()) {
            PushPermissionManager.getInstance().awardPushPermission();
            PushPermissionManager.getInstance().reportPushPermissionStatus();
            finish();
        }
    }

    /**
     * The view binding sends clicks from both the close view and the settings button here, so any
     * id other than the close view is treated as the settings button.
     */
    @OnClick
    public void click(View view) {
        long uid = RtmConnectionManager.getCurrentUid();
        long groupID = RtmConnectionManager.getGroupId();
        int vId = view.getId();
        if (R.id.push_permission_close == vId) {
            AnalyticsTracker.traceEventDetailed("push_right_click", uid, groupID, "cancel", "", 0, "");
            // Close count and close time are recorded before finish, which then adds the
            // first-notice time.
            PushPermissionManager.getInstance().incrementCloseCount();
            PushPermissionManager.getInstance().recordCloseTime();
            finish();
        } else {
            // The screen does not finish here; onResume closes it once the user comes back with
            // notifications enabled.
            PushPermissionManager.getInstance().openNotificationSettings(this, 7);
            AnalyticsTracker.traceEventDetailed("push_right_click", uid, groupID, "set", "", 0, "");
        }
    }

    @Override
    public void finish() {
        // The base finish runs first, then the first-notice time is recorded, whether the exit
        // came from the close button or from onResume.
        super.finish();
        PushPermissionManager.getInstance().recordFirstNoticeTime();
    }
}
