/*
 * Serves service/fans from a MockWebServer for user 9. The dispatcher decrypts each request's
 * params, takes the page for that startOffset from the pages map the test fills, and answers its
 * uids as an encrypted list; any other request gets 404, and an unreadable one gets 400. setUp
 * points the gateway at the mock and saves a login before resetting FpnnClient. The tests build
 * FansActivity for user 9, then either call load-more or recreate the activity, and poll the
 * adapter's item count through await.
 */
package chat.meme.inke.activity;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Fans/following lists": FansActivity loads a user's followers from the gateway (service/fans) 20 a page, and
 * FollowerListProvider drops cards of a next page that repeat the ones already listed.
 */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    /**
     * A new mock server for each test, started in setUp once its dispatcher is set.
     */
    private final MockWebServer server = new MockWebServer();
    /** Follower uids the gateway answers for each start offset; anything else fails. */
    private final java.util.Map<Long, long[]> pages = new java.util.concurrent.ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Clears the SettingsHandler singleton so this test's gate address and login replace any
        // left by an earlier test.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    JSONObject params = new JSONObject(LoginSessionManager.decryptString(
                            new JSONObject(request.getBody().readUtf8()).getString("params")));
                    // Only service/fans for uid 9 at an offset present in pages gets a page; any
                    // other offset yields null and a 404, which the list sees as a failed page.
                    long[] uids = request.getPath().equals("/service/fans") && params.getLong("uid") == 9
                            ? pages.get(params.getLong("startOffset")) : null;
                    if (uids == null) return new MockResponse().setResponseCode(404);
                    StringBuilder list = new StringBuilder();
                    // Adds a comma before each item after the first, so {19, 20, 21} becomes
                    // {"uid":19},{"uid":20},{"uid":21}.
                    for (long uid : uids) list.append(list.length() == 0 ? "" : ",").append("{\"uid\":").append(uid).append('}');
                    String json = "{\"list\":[" + list + "]}";
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(json)).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        // The usergate host and port in this config point the gateway client at the mock server.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        // Runs after the gate address and login are saved, so the client is reset with both in
        // place.
        FpnnClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the singleton and client again so the next test starts without this server's
        // address.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void fansPagesAreListedAndRepeatedCardsDropped() throws Exception {
        // The first page holds uids 1 to 20, a full page of 20.
        long[] first = new long[20];
        for (int i = 0; i < 20; i++) first[i] = i + 1;
        pages.put(0L, first);
        // Offset 20 answers 19, 20 and 21; two of them repeat, so one card is added and the list
        // reaches 21.
        pages.put(20L, new long[]{19, 20, 21});
        // Offset 21 answers only 21, which is already listed, so that page adds nothing.
        pages.put(21L, new long[]{21});
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, FansActivity.createIntent(
                RuntimeEnvironment.getApplication(), 9)).setup().get();
        RecyclerView list = fans.findViewById(R.id.fans);
        SmartRefreshLayout refresh = fans.findViewById(R.id.listRefreshLayout);
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());

        // The next page starts at the 20 listed; its repeats of 19 and 20 are dropped.
        fans.onLoadMore(refresh);
        // The test waits for any change from 20 and then asserts exactly 21, so a list that kept
        // the repeats fails the check.
        await(() -> list.getAdapter().getItemCount() != 20);
        assertEquals(21, list.getAdapter().getItemCount());
        // A page of repeats only adds nothing; a failed page leaves the list and shows no empty state.
        fans.onLoadMore(refresh);
        fans.onLoadMore(refresh);
        // Nothing here changes that can be waited for, so the test polls for a fixed 3 seconds to
        // give both loads time to answer.
        long end = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(21, list.getAdapter().getItemCount());
        // A failed or empty page must not turn on the empty state while cards are listed.
        assertEquals(View.GONE, fans.findViewById(R.id.search_empty_state).getVisibility());
    }

    @Test
    public void aRotatedFansScreenStaysOpenAndListsTheSameFans() throws Exception {
        // A single page of two fans at offset 0.
        pages.put(0L, new long[]{1, 2});
        ActivityController<FansActivity> controller = Robolectric.buildActivity(FansActivity.class, FansActivity.createIntent(
                RuntimeEnvironment.getApplication(), 9)).setup();
        // recreate destroys the activity and builds it again as a rotation does, so the activity
        // is read from the controller only after this.
        controller.recreate();
        FansActivity fans = controller.get();
        RecyclerView list = fans.findViewById(R.id.fans);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(fans.isFinishing());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Advances the main looper by 200 ms on each pass and sleeps 50 ms for the network threads; it
     * gives up silently after 10 seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
