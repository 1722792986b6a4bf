package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.login.LoginChooseActivity;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login job "logout": the settings screen's logout, once confirmed, ends the stored session (in memory and on
 * disk, so the chooser offers sign-in again) while the system config and the last account's card stay; the app
 * is back at the sign-in chooser with nothing behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSettingActivityTest {

    @Before
    public void setUp() {
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
    }

    @Test
    public void confirmedLogoutEndsTheStoredSession() {
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"smsToken\":\"t\"}}", SystemConfig.class));
        SettingsHandler.saveLoginByPhone(91, "9876543210");
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"tk\",\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}",
                LoginResponse.class));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.logout_line).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(77, LoginSessionManager.getUid());

        settings.findViewById(R.id.logout_line).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, LoginSessionManager.getUid());
        assertTrue(LoginSessionManager.isGuest());
        assertNotNull(SettingsHandler.getSystemConfig());
        assertEquals("9876543210", SettingsHandler.getLoginInfo().getPhoneNumber());
        // The app goes back to its start: the sign-in chooser in a new task, nothing behind it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // Read back from storage, as after a restart.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        assertEquals(0, LoginSessionManager.getUid());
        LoginChooseActivity chooser = Robolectric.buildActivity(LoginChooseActivity.class, next).setup().get();
        assertFalse(chooser.isFinishing());
        // Back leaves the app.
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
    }
}
