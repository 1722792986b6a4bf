/*
 * Drives the phone login screen against its own MockWebServer. That server answers just two paths:
 * the SMS send, matched by prefix and recorded with its query, and /service/login, recorded with
 * its body; any other path gets 404. setUp stores a system config pointing both the gateway host
 * and port and the SMS host at this server. Each test sets the answer fields before clicking, and
 * its await helper fails the test if the condition never holds. One test covers a full SMS
 * sign-in, one a refused number and refused sign-in, and one the ban notice posted on the
 * EventBus.
 */
package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import chat.meme.inke.bean.response.ErrorStatus;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.event.ErrorStatusEvent;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import ludoking.chat.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login job "phone/SMS login": the SMS service sends a code for the number, the code signs in at the gateway,
 * and the session and the phone account are stored; a wrong number keeps the number step and a refused
 * sign-in shows the failure dialog and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher runs on the mock server's thread while the test sets and reads these fields
     * on its own, hence volatile.
     */
    private volatile String smsAnswer, loginAnswer, smsQuery, loginBody;

    @Before
    public void setUp() throws Exception {
        // Drops any cached config or login so the config saved below is the one the screen reads.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        // The device id the SMS request's headers carry; Robolectric's settings hold none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "device-1");
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Prefix match, because the phone number and SMS token travel in the query string.
                if (request.getPath().startsWith("/rest/system/sendSmsNoBrush")) {
                    smsQuery = request.getPath();
                    return new MockResponse().setBody(smsAnswer);
                } else if (request.getPath().equals("/service/login")) {
                    // The body can be read once, so it is kept here for the assertions.
                    loginBody = request.getBody().readUtf8();
                    return new MockResponse().setBody(loginAnswer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // server.url("") ends with a slash, which replaceAll strips so the SMS host is a bare base
        // URL. The "sms-token" value is what the first test expects to see in the SMS query.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "},\"smscheckapi\":{\"host\":\""
                + server.url("").toString().replaceAll("/$", "") + "\"},\"smsToken\":\"sms-token\",\"smsParam\":\"p\"}}", SystemConfig.class));
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void smsCodeSignsInAndStoresThePhoneAccount() throws Exception {
        // smsRet is a JSON document carried as a string; its seqId must come back in the login
        // request.
        smsAnswer = "{\"errorCode\":0,\"data\":{\"smsRet\":\"{\\\"seqId\\\":\\\"seq-1\\\"}\"}}";
        loginAnswer = "{\"uid\":77,\"sessionToken\":\"tk\",\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}";
        final PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone_num)).setText("2025550123");
        screen.findViewById(R.id.verify_btn).performClick();
        // The number step is done when the code panel shows and the number panel is gone.
        await(() -> screen.findViewById(R.id.phone_login_panel).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.phone_verify_panel).getVisibility() == View.GONE);
        assertTrue(smsQuery, smsQuery.contains("2025550123") && smsQuery.contains("sms-token"));

        ((EditText) screen.findViewById(R.id.verify_code)).setText("1234");
        screen.findViewById(R.id.confirm_button).performClick();
        // The activity finishes only after a successful sign-in.
        await(screen::isFinishing);
        // Ties the two calls together: login sends the seqId from the SMS answer along with the
        // typed code.
        assertTrue(loginBody, loginBody.contains("\"seqId\":\"seq-1\"") && loginBody.contains("\"verifyCode\":\"1234\""));
        assertEquals(77, LoginSessionManager.getUid());
        assertFalse(LoginSessionManager.isGuest());
        assertEquals("2025550123", SettingsHandler.getLoginInfo().getPhoneNumber());
    }

    @Test
    public void wrongNumberKeepsTheNumberStepAndARefusedSignInStoresNothing() throws Exception {
        // A non-zero errorCode from the SMS service refuses the number.
        smsAnswer = "{\"errorCode\":100201}";
        // A uid of 0 is the refused sign-in.
        loginAnswer = "{\"uid\":0}";
        final PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone_num)).setText("123");
        screen.findViewById(R.id.verify_btn).performClick();
        // The verify button is enabled again once the refused SMS answer has been handled.
        await(() -> smsQuery != null && screen.findViewById(R.id.verify_btn).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phone_verify_panel).getVisibility());

        ((EditText) screen.findViewById(R.id.verify_code)).setText("1234");
        screen.findViewById(R.id.confirm_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog tells of the failure on its button, which closes it.
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        assertEquals(screen.getString(R.string.login_failed), ok.getText().toString());
        ok.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the dialog closes the screen stays open so the user can retry.
        assertFalse(screen.isFinishing());
        assertEquals(0, LoginSessionManager.getUid());
        // A refused sign-in leaves no session uid and no stored login info.
        assertNull(SettingsHandler.getLoginInfo());
    }

    @Test
    public void aBanNoticeMailsTheAppealWithSpacesKept() throws Exception {
        // The activity is set up first so it is registered on the EventBus before the event is
        // posted.
        final PhoneLoginActivity screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ErrorStatus status = new ErrorStatus();
        // The ban details travel as a JSON string in the error message.
        status.setErrorMessage(new JSONObject().put("uid", 42).put("appealMail", "help@support.example")
                .put("reason", "spamming").put("remain", 7200).toString());
        EventBus.getDefault().post(new ErrorStatusEvent(status));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("spamming"));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the button click before reading the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The mail link keeps the spaces of the subject and body as %20, not as literal plus signs.
        String mail = shadowOf(screen).getNextStartedActivity().getDataString();
        // The subject ends with the uid after an encoded space, and the body's spaces and colon
        // appear as %20 and %3A.
        assertTrue(mail, mail.startsWith("mailto:help@support.example?subject=") && mail.contains("%2042&body=MeMe%20ID%3A%2042"));
    }

    /**
     * Polls for up to 10 s, advancing looper time 200 ms per round and sleeping 50 ms so the
     * server thread can answer. Unlike RoomServer.await, it ends with an assertion, and an
     * exception thrown by the condition propagates.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
