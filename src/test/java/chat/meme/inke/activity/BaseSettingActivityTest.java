package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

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
 * disk, so the chooser offers sign-in again) while the system config and the last account's card stay.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSettingActivityTest {

    @Before
    public void setUp() {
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
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"tk\"}", LoginResponse.class));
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

        // Read back from storage, as after a restart.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        assertEquals(0, LoginSessionManager.getUid());
        LoginChooseActivity chooser = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        assertFalse(chooser.isFinishing());
    }
}
