/*
 * Runs PhoneBindActivity against a MockWebServer that setUp saves as the usergate host and port in
 * SettingsHandler's system config, together with a login response for uid 77. FpnnClient is reset
 * before and after each test. The dispatcher decrypts each request's "params" with
 * LoginSessionManager and records path, number, seqId and verifyCode in calls. It then returns an
 * encrypted answer, and the test checks the order and content of these records. await pumps the
 * main looper so callbacks posted there from network threads run.
 */
package chat.meme.inke.bind;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "bind a phone" (account security): the number asks the gateway for a code (service/bindPhone); the code typed,
 * with the answer's seqId, is checked (service/verifyBindCode), which binds the phone, toasts and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * MockWebServer dispatches on its own threads while the test reads on the main thread, hence a
     * copy-on-write list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the SettingsHandler singleton so the config and login saved below go into a fresh
        // instance.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    String path = request.getPath();
                    // Only the two bind paths are answered. Any other path gets 404 and leaves no
                    // record in calls.
                    if (!path.equals("/service/verifyBindCode") && !path.equals("/service/bindPhone")) return new MockResponse().setResponseCode(404);
                    // The body is a JSON object whose "params" string is encrypted JSON.
                    JSONObject params = new JSONObject(LoginSessionManager.decryptString(new JSONObject(request.getBody().readUtf8()).getString("params")));
                    // optString gives "" for an absent key. So the bindPhone record is
                    // "/service/bindPhone 9876543210" followed by two empty fields, and the verify
                    // record ends " q7 1234".
                    calls.add(path + " " + params.getString("number") + " " + params.optString("seqId") + " " + params.optString("verifyCode"));
                    // bindPhone answers with seqId "q7", which the verify request must send back.
                    String answer = path.endsWith("bindPhone") ? "{\"seqId\":\"q7\",\"code\":0}" : "{\"code\":0}";
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(answer)).toString());
                } catch (Exception e) {
                    // A body that fails to parse or decrypt gets 400 and is not recorded.
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FpnnClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void theCodeSentToTheNumberBindsIt() throws Exception {
        // Sets butterknife's static enabled flag so performClick is not dropped as a repeat of an
        // earlier click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PhoneBindActivity screen = Robolectric.buildActivity(PhoneBindActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone_num)).setText("9876543210");
        screen.findViewById(R.id.verify_btn).performClick();
        // Exactly one call must be recorded: the code request for the typed number.
        await(() -> calls.size() == 1);
        // Waits for the verify button to be enabled again before checking that the code field is
        // shown.
        await(() -> screen.findViewById(R.id.verify_btn).isEnabled());
        assertTrue(calls.toString(), calls.get(0).startsWith("/service/bindPhone ") && calls.get(0).contains("9876543210"));
        assertTrue(screen.findViewById(R.id.verify_code).isShown());

        ((EditText) screen.findViewById(R.id.verify_code)).setText("1234");
        screen.findViewById(R.id.confirm_button).performClick();
        // The screen finishing ends the wait; isFinishing is passed as the BooleanSupplier.
        await(screen::isFinishing);
        // Two calls in all, so confirming sent no second code request.
        assertEquals(2, calls.size());
        // The verify record must end with the seqId from the bindPhone answer and the typed code.
        assertTrue(calls.get(1), calls.get(1).startsWith("/service/verifyBindCode ") && calls.get(1).endsWith(" q7 1234"));
        assertEquals(screen.getString(R.string.account_binding_successful),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    /**
     * Polls for up to 10 s of wall time. Each round advances the main looper 200 ms and sleeps 50
     * ms so the server thread can answer. On timeout it returns quietly, and the assertions that
     * follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
