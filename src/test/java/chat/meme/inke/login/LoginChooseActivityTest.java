/*
 * Exercises the login chooser under Robolectric. Clicks are checked through the next activity
 * intent they start. Sign-ins go through AccountHandler.thirdPartyLogIn to a MockWebServer, which
 * the saved system config names as the user gate. Each sign-in test sets the server's dispatcher
 * to decide the outcome: a 403 with a failure code for the toast case, or a ban answer for the
 * notice case. The test then polls the main looper until the toast or dialog appears. setUp and
 * tearDown null the SettingsHandler instance and reset FpnnClient, so one test's saved config and
 * connection do not reach the next.
 */
package chat.meme.inke.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import chat.meme.inke.activity.PhoneLoginActivity;
import chat.meme.inke.bean.response.ErrorStatus;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.event.ErrorStatusEvent;
import chat.meme.inke.handler.AccountHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ludoking.chat.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login jobs "login chooser" (the phone choices open the phone login; a stored account's card repeats its
 * login; Facebook and LINE open their SDK's screens, whose cancel leaves the chooser as it was), "refused sign-in"
 * (its toast) and "ban notice/appeal" (a banned answer to a sign-in shows the notice; its button mails the appeal).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginChooseActivityTest {

    /**
     * Only the two sign-in tests give it a dispatcher and start it; tearDown shuts it down after
     * every test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // A device always has an ANDROID_ID (the logs' device id); Robolectric's settings hold none.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        // Clears the static instance so that settings saved by an earlier test are not read back
        // through the old object.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        // Reset so the client goes to the user gate address that this test saves, not one left
        // from an earlier test.
        FpnnClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void phoneChoicesOpenThePhoneLogin() {
        // First pass with no stored account: the mobile entry is shown, and its click starts the
        // phone login.
        LoginChooseActivity chooser = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        chooser.findViewById(R.id.login_mobile).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        // A stored phone account (signed out): the mobile entry gives way to the account card, which logs in by phone.
        SettingsHandler.saveLoginByPhone(91, "9876543210");
        // Rebuilt after saving, so the screen is set up with the stored account already in place.
        chooser = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        assertEquals(View.GONE, chooser.findViewById(R.id.mobile_channel_layout).getVisibility());
        chooser.findViewById(R.id.nickname_container).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookAndLineLoginsEndInTheSdksCancel() {
        // ButterKnife's click debounce re-arms through the main queue, which an earlier test may have left unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A device creates the manifest's content providers, the Facebook SDK's start-up among them; the runner does not.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "ludoking.chat.FacebookInitProvider");
        LoginChooseActivity chooser = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        chooser.findViewById(R.id.login_facebook).performClick();
        Intent facebook = shadowOf(chooser).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // The user backs out of the SDK's screen: its answer reaches the chooser, which stays as it was.
        shadowOf(chooser).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        // Runs whatever the cancel result posted on the main queue before the LINE button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();

        chooser.findViewById(R.id.login_line).performClick();
        Intent line = shadowOf(chooser).getNextStartedActivity();
        assertEquals(LineAuthenticationActivity.class.getName(), line.getComponent().getClassName());
        shadowOf(chooser).receiveResult(line, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // No toast and no finish show that both cancels left the chooser as it was.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void aRefusedSignInShowsTheFailureToast() throws Exception {
        // Every request, whatever its path, gets a 403 with code 100001, so the sign-in is
        // refused.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(403).setBody("{\"code\":100001}");
            }
        });
        server.start();
        // The saved config points the user gate at this server's host and port, which is where the
        // sign-in call goes.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        LoginChooseActivity chooser = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        AccountHandler.thirdPartyLogIn(AccountHandler.AccountAction.ACTION_LINE_LOG_IN, "line-token");
        // Polls for up to 10 seconds of wall time. Each round advances the main looper 200 ms and
        // sleeps 50 ms, so the network thread can answer and post the toast.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // A single request: the refused answer leads to the toast without a second call.
        assertEquals(1, server.getRequestCount());
        assertEquals(chooser.getString(R.string.login_failed_notify),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void bannedSignInShowsTheNoticeAndMailsTheAppeal() throws Exception {
        // The ban answer has code 100021. Its ex field is a JSON string holding user id 42, an
        // appeal address, the reason and a remain of 7200.
        final String banned = new JSONObject().put("code", 100021).put("ex", new JSONObject().put("uid", 42)
                .put("appealMail", "help@support.example").put("reason", "spamming").put("remain", 7200).toString()).toString();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the Facebook sign-in, recognized by its token in the request body, is
                // banned; any other request gets a 404.
                boolean facebook = request.getBody().readUtf8().contains("fb-token");
                return facebook ? new MockResponse().setResponseCode(403).setBody(banned) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        // The controller is kept so this chooser can be paused, stopped and destroyed before the
        // second one is built.
        ActivityController<LoginChooseActivity> first = Robolectric.buildActivity(LoginChooseActivity.class).setup();
        // What the Facebook sign-in callback does with the token it got.
        AccountHandler.thirdPartyLogIn(AccountHandler.AccountAction.ACTION_FACEBOOK_LOG_IN, "fb-token");
        AlertDialog notice = awaitDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("spamming"));
        // The positive button is the appeal; the next started intent must be a mailto view.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:help@support.example?subject="));
        // The uid 42 must appear percent-encoded twice: at the end of the subject after a space
        // (%20), and in the body as "MeMe ID: 42", where the colon and space become %3A%20.
        assertTrue(mail.getDataString(), mail.getDataString().contains("%2042&body=MeMe%20ID%3A%2042"));
        // Destroys the first chooser so that only the second one is live when the next ban event
        // is posted.
        first.pause().stop().destroy();

        // A ban whose message carries no details: the built-in appeal address, user 0.
        LoginChooseActivity chooser = Robolectric.buildActivity(LoginChooseActivity.class).setup().get();
        // An ErrorStatus holding only a message, posted on the default EventBus, stands for a ban
        // whose message carries no details.
        ErrorStatus status = new ErrorStatus();
        status.setErrorMessage("banned");
        EventBus.getDefault().post(new ErrorStatusEvent(status));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String fallback = shadowOf(chooser).getNextStartedActivity().getDataString();
        // Without details, the mail goes to the built-in address and the subject ends in uid 0
        // (%200).
        assertTrue(fallback, fallback.startsWith("mailto:appeal@support.example?subject=") && fallback.contains("%200&body="));
    }

    /**
     * Uses the same polling as the toast wait: up to 10 seconds, idling the looper 200 ms and
     * sleeping 50 ms per round. The assertion fails the test if no dialog has shown by then.
     */
    private static AlertDialog awaitDialog() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
