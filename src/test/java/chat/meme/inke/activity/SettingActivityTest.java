/*
 * Drives SettingActivity through Robolectric. open() resets the settings singleton and the click
 * debounce, stores the LOGIN account and starts the screen with its main queue drained. One test
 * follows the hub's rows through next(), which consumes the next started intent. One serves the
 * bound-account list from a per-test MockWebServer set as usergate and reads rows through rowText.
 * One toggles the IM push switch offline and online and checks the push service's state after each
 * step.
 */
package chat.meme.inke.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import chat.meme.infrastructure.ui.BaseFragmentWrapperActivity;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.feedback.FeedbackEntryActivity;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ludoking.chat.R;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings hub (SettingActivity): it shows the version and opens its screens; account security lists the accounts
 * the gateway reports bound; its IM push switch (offline revert, one-time confirmation, then the IM push setting
 * itself). Logout from it: BaseSettingActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** A signed-in user's stored login (uid 77, session "tok", AES key and iv of zeros). */
    static final String LOGIN = "{\"uid\":77,\"sessionToken\":\"tok\","
            + "\"key\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"iv\":\"AAAAAAAAAAAAAAAAAAAAAA==\"}";

    /**
     * The order matters: the singleton is cleared before the login is saved, so the login lands in
     * the fresh instance the activity will read.
     */
    private SettingActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        // ButterKnife's click debounce re-arms through the main queue, which an earlier test may have left unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The activity reads this stored login when it builds its screen.
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson(LOGIN, LoginResponse.class));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        // Runs work the activity posted while starting, so its views hold their first state before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Consumes the next started intent, so each call checks a different click. If nothing was
     * started, it fails with a NullPointerException rather than an assertion.
     */
    private static String next(SettingActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubShowsTheVersionAndOpensItsScreens() {
        SettingActivity activity = open();
        String version = ((TextView) activity.findViewById(R.id.vernsion_info)).getText().toString();
        // Passes the text as the message, so a failure shows what the version line actually said.
        assertTrue(version, version.contains("1.0.1") && version.contains("100002"));

        activity.findViewById(R.id.conversation_line).performClick();
        assertEquals(FeedbackEntryActivity.class.getName(), next(activity));
        // Draining the queue re-arms the click debounce before the next click; without it the next
        // click can be ignored.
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
    public void accountSecurityListsTheBoundAccounts() throws Exception {
        // A server of its own, shut down in the finally block even when an assertion fails.
        MockWebServer gateway = new MockWebServer();
        gateway.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Two bound accounts: type 1 is primary with the number "9876543210", type 2 is
                // not primary and has no param.
                String json = "{\"list\":[{\"type\":1,\"isPrimary\":1,\"param\":\"9876543210\"},{\"type\":2,\"isPrimary\":0}]}";
                try {
                    // Only /service/getLoginInfos is answered; a failure while building the answer
                    // returns 500.
                    return request.getPath().equals("/service/getLoginInfos") ? new MockResponse().setBody(
                            new JSONObject().put("result", LoginSessionManager.encryptString(json)).toString())
                            : new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        gateway.start();
        SettingActivity activity = open();
        // Runs after open(), which clears the SettingsHandler singleton, and is followed by an
        // FpnnClient reset.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + gateway.getHostName() + "\",\"port\":" + gateway.getPort() + "}}}", SystemConfig.class));
        FpnnClient.reset();
        try {
            activity.findViewById(R.id.security_account).performClick();
            // The security row starts a BaseFragmentWrapperActivity, which is built from that
            // intent by hand.
            Intent security = shadowOf(activity).getNextStartedActivity();
            BaseFragmentWrapperActivity screen = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, security)
                    .setup().get();
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            long end = System.currentTimeMillis() + 10000;
            // Polls up to 10 s until the first row shows the last digits of the bound number;
            // rowText gives "" until the row exists.
            while (System.currentTimeMillis() < end && !rowText(list, 0).contains("3210")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            // Phone (bound: its number, masked), Facebook (bound: unbind), LINE (not bound: bind).
            assertEquals(activity.getString(R.string.binding_er) + " *******3210", rowText(list, 0));
            assertEquals(activity.getString(R.string.facebook) + " " + activity.getString(R.string.binding_off), rowText(list, 1));
            // LINE is absent from the server list, so its row, the last one, shows the bind label.
            assertEquals(activity.getString(R.string.line) + " " + activity.getString(R.string.account_binding_on),
                    rowText(list, list.getChildCount() - 1));
        } finally {
            // Resets in finally so the next test does not reuse a client aimed at this server.
            FpnnClient.reset();
            gateway.shutdown();
        }
    }

    /** A row's name and its shown state (bind button or bound number). */
    private static String rowText(RecyclerView list, int index) {
        // Rows exist only once the RecyclerView has laid them out, so an index past those gives
        // "".
        View row = list.getChildAt(index);
        if (row == null) return "";
        TextView button = row.findViewById(R.id.item_bind_btn);
        TextView number = row.findViewById(R.id.bind_num);
        // A visible bind button means its label is the state; otherwise the bound number text is.
        return ((TextView) row.findViewById(R.id.item_name)).getText() + " "
                + (button.getVisibility() == View.VISIBLE ? button.getText() : number.getText());
    }

    @Test
    public void pushSwitchRevertsOfflineAndAsksOnlyOnceBeforeChangingThePushSetting() {
        SettingActivity activity = open();
        // The initial state is read from the IM push service rather than assumed, so the test
        // holds either way.
        MixPushService push = NIMClient.getService(MixPushService.class);
        boolean initial = push.isEnable();
        SwitchCompat pushSwitch = activity.findViewById(R.id.chat_push_open_switch);
        assertEquals(initial, pushSwitch.isChecked());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the toggle is undone at once and no confirmation opens. The saved
        // network info is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        pushSwitch.toggle();
        assertEquals(initial, pushSwitch.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(cm).setActiveNetworkInfo(online);

        // First toggle online: a confirmation; cancel puts the switch back and the setting stays.
        pushSwitch.toggle();
        // Online, the first toggle opens a confirmation instead of changing the setting.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Cancelling puts the switch back and leaves the push setting as it was.
        confirm.findViewById(R.id.dialog_confirm_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(initial, pushSwitch.isChecked());
        assertEquals(initial, push.isEnable());

        // The confirmation is not asked again: the next toggle changes the IM push setting.
        pushSwitch.toggle();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves no new dialog opened: the confirmation is asked only once per screen.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertEquals(!initial, push.isEnable());
        assertEquals(!initial, pushSwitch.isChecked());
        // The switch is enabled again once the change has gone through.
        assertTrue(pushSwitch.isEnabled());
    }
}
