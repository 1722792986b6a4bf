package chat.meme.inke.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.feedback.FeedbackEntryActivity;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.JsonUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings hub (SettingActivity): it shows the version and opens its screens; its IM push switch (offline revert,
 * one-time confirmation, then the IM push setting itself). Logout from it: BaseSettingActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** A signed-in user's stored login (uid 77, session "tok", AES key and iv of zeros). */
    static final String LOGIN = "{\"uid\":77,\"sessionToken\":\"tok\","
            + "\"key\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"iv\":\"AAAAAAAAAAAAAAAAAAAAAA==\"}";

    private SettingActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        // ButterKnife's click debounce re-arms through the main queue, which an earlier test may have left unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson(LOGIN, LoginResponse.class));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String next(SettingActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubShowsTheVersionAndOpensItsScreens() {
        SettingActivity activity = open();
        String version = ((TextView) activity.findViewById(R.id.vernsion_info)).getText().toString();
        assertTrue(version, version.contains("1.0.1") && version.contains("100002"));

        activity.findViewById(R.id.conversation_line).performClick();
        assertEquals(FeedbackEntryActivity.class.getName(), next(activity));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.live_control).performClick();
        assertEquals(LiveControlActivity.class.getName(), next(activity));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.notification_line).performClick();
        assertEquals(NotificationSettingActivity.class.getName(), next(activity));
        activity.findViewById(R.id.language_line).performClick();
        assertEquals(chat.meme.inke.language.LanguageSettingActivity.class.getName(), next(activity));
    }

    @Test
    public void pushSwitchRevertsOfflineAndAsksOnlyOnceBeforeChangingThePushSetting() {
        SettingActivity activity = open();
        MixPushService push = NIMClient.getService(MixPushService.class);
        boolean initial = push.isEnable();
        SwitchCompat pushSwitch = activity.findViewById(R.id.chat_push_open_switch);
        assertEquals(initial, pushSwitch.isChecked());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pushSwitch.toggle();
        assertEquals(initial, pushSwitch.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(cm).setActiveNetworkInfo(online);

        // First toggle online: a confirmation; cancel puts the switch back and the setting stays.
        pushSwitch.toggle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_confirm_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(initial, pushSwitch.isChecked());
        assertEquals(initial, push.isEnable());

        // The confirmation is not asked again: the next toggle changes the IM push setting.
        pushSwitch.toggle();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertEquals(!initial, push.isEnable());
        assertEquals(!initial, pushSwitch.isChecked());
        assertTrue(pushSwitch.isEnabled());
    }
}
