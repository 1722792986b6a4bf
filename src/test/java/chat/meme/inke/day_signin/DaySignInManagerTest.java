/*
 * Runs DaySignInManager against a MockWebServer set as the config server through FlavorConfig.
 * ConfigClient is reset and the manager singleton is cleared before each test. The dispatcher
 * answers /rest/sign/display and /rest/sign/do from the volatile fields display and signIn, which
 * a test may swap between calls; any other path gets {"errorCode":0}. Each path is recorded in
 * requests, so tests can count sign-in calls. The first test goes through MainActivity, and the
 * second calls the manager directly with a listener that records each callback as a string.
 */
package chat.meme.inke.day_signin;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInConfigListener;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.JsonUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily sign-in: the home screen reads today's sign-in state (/rest/sign/display), signs in when not yet signed
 * (/rest/sign/do) and shows the sign-in dialog with the prizes; DaySignInManager's handling of incomplete and
 * refused answers and its guard against repeated sign-in requests.
 */
@RunWith(RobolectricTestRunner.class)
public class DaySignInManagerTest {

    /**
     * Two prizes for days 1 and 2, roomUid 5, and not yet signed in. The first test expects
     * exactly these counts.
     */
    private static final String DISPLAY = "{\"errorCode\":0,\"data\":{\"checked\":false,\"roomUid\":5,"
            + "\"prizeList\":[{\"day\":1,\"type\":2,\"count\":\"10\",\"amount\":\"10\"},{\"day\":2,\"type\":1,\"count\":\"20\",\"amount\":\"20\"}],"
            + "\"currentSignIn\":{\"day\":1,\"signInDay\":2,\"isSignedIn\":false},\"signInState\":{\"enterCount\":2}}}";
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Both answers are volatile because the test writes them while the server thread reads them.
     */
    private volatile String display = DISPLAY;
    private volatile String signIn = "{\"errorCode\":0,\"data\":{\"currentSignIn\":{\"day\":2},\"enabled\":true}}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path is recorded before an answer is chosen, including the default ones.
                requests.add(request.getPath());
                String body = request.getPath().equals("/rest/sign/display") ? display
                        : request.getPath().equals("/rest/sign/do") ? signIn : "{\"errorCode\":0}";
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID,
                "d-1");
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        // Clearing the singleton means each test starts with a manager that has no room uid and no
        // recent sign-in.
        ReflectionHelpers.setStaticField(DaySignInManager.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void homeSignsInAndShowsTheSignInDialog() throws Exception {
        // Saves a login for uid 77 before the home screen is built, as the home sign-in flow runs
        // for that user.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof DaySignInDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DaySignInDialog && dialog.isShowing());
        // One sign-in request, even though the home screen both reads the state and signs in.
        assertEquals(1, requests.stream().filter("/rest/sign/do"::equals).count());
        RecyclerView prizes = dialog.findViewById(R.id.day_sign_in_recyclerview);
        // Two rows, one for each prize in DISPLAY.
        assertEquals(2, prizes.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.day_sign_in_go_live_tv).getVisibility());
        // The room uid is kept from the display answer.
        assertEquals(5, DaySignInManager.getInstance().getRoomUid());
    }

    @Test
    public void incompleteOrRefusedAnswersAndRepeatedRequests() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        OnDaySignInConfigListener listener = new OnDaySignInConfigListener() {
            // Logs whether the state passed was null, so a missing state shows as "state false".
            public void doSignIn(IsSignInBean.CurrentSignInBean s, String from) { heard.add("state " + (s != null)); }
            public void showDaySignInDialog(DaySignInBean.DataInfo info) { heard.add("dialog"); }
            public void showUserLimitToast(long errorCode) { heard.add("limit " + errorCode); }
            public void showWishLimitToast(long limit) { heard.add("wish limit " + limit); }
        };
        DaySignInManager manager = DaySignInManager.getInstance();
        // A display without prizes counts as no sign-in state.
        display = DISPLAY.replaceFirst("\\[\\{.*\\}\\]", "[]");
        manager.loadDaySignInConfig(listener, "home");
        await(() -> heard.size() == 1);
        assertEquals("state false", heard.get(0));
        // An answer without prizes leaves the room uid at 0.
        assertEquals(0, manager.getRoomUid());

        // A refused sign-in reports its error code; a second attempt within 2 s sends no request.
        signIn = "{\"errorCode\":2000709}";
        // Two calls back to back. Only one sign-in request and one "limit" callback may follow.
        manager.doSignIn2(listener, "auto_sign_in");
        manager.doSignIn2(listener, "auto_sign_in");
        await(() -> heard.size() == 2);
        assertEquals("limit 2000709", heard.get(1));
        // The second call sent nothing, so /rest/sign/do was requested only once.
        assertEquals(1, requests.stream().filter("/rest/sign/do"::equals).count());
    }

    /**
     * Same polling as in the bind test: up to 10 s, with 200 ms of looper time and a 50 ms sleep
     * per round.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
