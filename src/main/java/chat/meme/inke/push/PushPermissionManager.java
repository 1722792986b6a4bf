/*
 * Decides when to guide the user toward enabling push notifications, and opens the system settings
 * for it. State lives in PrefsManager: per-position notice times, one shared close time, a per-uid
 * close count and a daily report time. shouldShowGuideAt combines these with the live notification
 * switch and a remote config flag. Callers update that state through recordNoticeTime,
 * recordCloseTime and incrementCloseCount after showing or closing a guide.
 */
package chat.meme.inke.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LoginSessionManager;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;

public class PushPermissionManager {

    private static final String TAG = "c";
    private static PushPermissionManager instance;

    private PushPermissionManager() {
    }

    /**
     * Picks the settings screen by API level. O and later open the app's notification page.
     * Lollipop to N open the same page with package and uid extras. Earlier versions open the
     * generic app details page.
     */
    private Intent buildNotificationSettingsIntent(Context context) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        }
        return intent;
    }

    /**
     * Skips all limits when the PushNotice config is off. Past the close threshold, the newest of
     * the position 1, 2 and 3 notice times is compared with now. A notice 8 days ago is 691200000
     * ms old, above 604800000 (7 days), so the guide shows again; one from 6 days ago does not.
     */
    private boolean shouldShowPermissionNotice() {
        if (!ControlConfigManager.getInstance().isOpen("PushNotice")) {
            return true;
        }
        if (PrefsManager.getInstance().getInt("last_push_permission_notice_close_" + LoginSessionManager.getUid(), 0) < 3) {
            return true;
        }
        // after three closes, show again only once a week has passed since the last notice
        long lastNoticeTime = Math.max(PrefsManager.getInstance().getLong("last_push_permission_notice_2", 0L),
                PrefsManager.getInstance().getLong("last_push_permission_notice_3", 0L));
        lastNoticeTime = Math.max(PrefsManager.getInstance().getLong("last_push_permission_notice_1", 0L), lastNoticeTime);
        return System.currentTimeMillis() - lastNoticeTime > 604800000L;
    }

    public static PushPermissionManager getInstance() {
        if (instance == null) {
            synchronized (PushPermissionManager.class) {
                if (instance == null) {
                    instance = new PushPermissionManager();
                }
            }
        }
        return instance;
    }

    private void showPermissionGuide(Context context, String oid) {
        if (context == null) {
            context = BaseApplication.getContext();
        }
        IntentUtil.startPushPermissionGuide(context, oid);
    }

    /**
     * The close count is keyed by uid, so each account on the device gets its own 3 closes before
     * the weekly limit applies.
     */
    public void incrementCloseCount() {
        PrefsManager.getInstance().putInt("last_push_permission_notice_close_" + LoginSessionManager.getUid(),
                PrefsManager.getInstance().getInt("last_push_permission_notice_close_" + LoginSessionManager.getUid(), 0) + 1);
    }

    public boolean areNotificationsEnabled() {
        Context context = BaseApplication.getContext();
        if (context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Shows at a position only when all of these hold: notifications are off, no notice was
     * recorded for that position today, no close was recorded today for any position, and
     * shouldShowPermissionNotice allows it.
     */
    public boolean shouldShowGuideAt(int position) {
        long lastNoticeTime = PrefsManager.getInstance().getLong("last_push_permission_notice_" + position);
        long lastCloseNoticeTime = PrefsManager.getInstance().getLong("last_push_permission_notice_close");
        boolean shown = DateUtils2.isSameDay(lastNoticeTime, System.currentTimeMillis());
        boolean closed = DateUtils2.isSameDay(lastCloseNoticeTime, System.currentTimeMillis());
        return !areNotificationsEnabled() && !shown && !closed && shouldShowPermissionNotice();
    }

    public boolean shouldShowFirstGuide() {
        return shouldShowGuideAt(1);
    }

    public void awardPushPermission() {
        ConfigClient
                .getInstance()
                .pushPermissionAward()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<>("openNotifyAward"));
    }

    /**
     * From an Activity, the settings screen is started for a result under requestCode; any other
     * context ignores requestCode. Failures such as a missing settings screen are logged, not
     * thrown.
     */
    public void openNotificationSettings(Context context, int requestCode) {
        try {
            Intent intent = buildNotificationSettingsIntent(context);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "push permission: ", e);
        }
    }

    /**
     * Returns without opening anything when the fragment has no context, for example after it is
     * detached.
     */
    public void openNotificationSettingsFromFragment(Fragment fragment, int requestCode) {
        try {
            Context context = fragment.getContext();
            if (context == null) {
                return;
            }
            Intent intent = buildNotificationSettingsIntent(context);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.e(TAG, "push permission: ", e);
        }
    }

    /**
     * No oids means position 3; any oids means position 2, with only the first oid passed on.
     * Example: showPermissionGuideIfNeeded("a", "b") checks position 2 and passes "a".
     */
    public void showPermissionGuideIfNeeded(String... oids) {
        if (shouldShowGuideAt(oids == null ? 3 : oids.length == 0 ? 3 : 2)) {
            showPermissionGuide(null, oids == null ? null : oids.length > 0 ? oids[0] : null);
        } else {
            Log.w(TAG, "need not show permission guide!");
        }
    }

    /**
     * Sends push_on at most once per calendar day, as judged by DateUtils2, and only while
     * notifications are enabled. The stored time is updated only when the event is sent.
     */
    public void reportPushPermissionStatus() {
        if (!PushPermissionManager.getInstance().areNotificationsEnabled()) {
            return;
        }
        long lastTime = PrefsManager.getInstance().getLong("last_push_permission_report", 0);
        if (!DateUtils2.isSameDay(lastTime, System.currentTimeMillis())) {
            AnalyticsTracker.traceEventDetailed("push_on", 0, 0, "", "", 0, "");
            PrefsManager.getInstance().putLong("last_push_permission_report", System.currentTimeMillis());
        }
    }

    public void recordFirstNoticeTime() {
        recordNoticeTime(1);
    }

    /**
     * One close time serves every position, so closing any guide hides all of them for the day. It
     * does not touch the per-uid close count.
     */
    public void recordCloseTime() {
        PrefsManager.getInstance().putLong("last_push_permission_notice_close", System.currentTimeMillis());
    }

    /**
     * Pairs with shouldShowGuideAt: once a time is recorded, the same position is suppressed for
     * the rest of that day.
     */
    public void recordNoticeTime(int position) {
        PrefsManager.getInstance().putLong("last_push_permission_notice_" + position, System.currentTimeMillis());
    }

}
