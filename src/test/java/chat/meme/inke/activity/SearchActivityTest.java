/*
 * Checks the search screen against one MockWebServer that plays both the config server and the
 * usergate. The dispatcher answers the recommendation list in plain JSON and the gateway's search
 * only for the keyword "ann". setUp points the stored system config and the config server at it,
 * stores a login for uid 77, and resets the clients. The test then types keywords and polls until
 * the found or recommended list settles.
 */
package chat.meme.inke.activity;

import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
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
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Search users": SearchActivity sends the typed keyword to the gateway (service/search) and lists the users
 * found; with no result it falls back to the recommended users (config server), the first nine that are not me.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * One server per test instance; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Clears the cached SettingsHandler singleton so the saves below go to a fresh instance
        // bound to this test's Application.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        // Robolectric's settings hold no ANDROID_ID, so one is written before any code reads it.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Requests on this path get a plain JSON list; every other request is treated
                    // as a gateway call.
                    if (request.getPath().startsWith("/rest/recommends/search")) {
                        StringBuilder list = new StringBuilder("{\"uid\":1}");
                        // Builds twelve entries with uids 1, 2, 77, 4 … 12. Dropping 77, the
                        // stored login's uid, leaves eleven, and the test expects nine of them
                        // shown.
                        for (int uid = 2; uid <= 12; uid++) list.append(",{\"uid\":").append(uid == 3 ? 77 : uid).append('}');
                        return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"list\":[" + list + "]}}");
                    }
                    // The gateway body carries a "params" field whose value is itself a JSON
                    // string holding "keyword". A body without it throws, and the request gets a
                    // 400.
                    String keyword = new JSONObject(new JSONObject(request.getBody().readUtf8()).getString("params")).getString("keyword");
                    // Only /service/search with keyword "ann" gets an answer, so "zzz" gets a 404,
                    // which the screen must treat as no result.
                    if (!request.getPath().equals("/service/search") || !keyword.equals("ann")) return new MockResponse().setResponseCode(404);
                    String found = "{\"list\":[{\"uid\":31,\"nickName\":\"Ann\"},{\"uid\":32,\"nickName\":\"Anna\"}]}";
                    // The two-user list goes back under "result", passed through
                    // LoginSessionManager.encryptString at request time.
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(found)).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        // The usergate host and port are known only after start(), so this save must follow it.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        // uid 77 is the one entry the recommendation filter must skip.
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        // Resets run once the usergate and config server point at this test's server.
        FpnnClient.reset();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the singleton again so the next test does not inherit this test's login or
        // config.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void aKeywordListsTheUsersFoundAndNoResultShowsTheRecommendations() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.listview);
        RecyclerView recommended = search.findViewById(R.id.recommend_recyclerview);
        // Waits for the recommendations, which load with no keyword typed.
        await(() -> recommended.getAdapter().getItemCount() > 0);
        // The first nine recommended users that are not me (77).
        assertEquals(9, recommended.getAdapter().getItemCount());
        assertTrue(recommended.isShown());

        ((EditText) search.findViewById(R.id.et_search)).setText("ann");
        // Typing the keyword starts the search; the loop waits for both users returned for "ann".
        await(() -> found.getAdapter().getItemCount() == 2);
        assertEquals(2, found.getAdapter().getItemCount());
        assertTrue(found.isShown());
        // While results are shown, the recommendations are hidden.
        assertFalse(recommended.isShown());

        // No answer for this keyword: the results go and the recommendations come back.
        ((EditText) search.findViewById(R.id.et_search)).setText("zzz");
        await(() -> found.getAdapter().getItemCount() == 0);
        assertEquals(0, found.getAdapter().getItemCount());
        assertTrue(recommended.isShown());
        // A failed search brings back the recommendations instead of the empty-state view.
        assertFalse(search.findViewById(R.id.search_empty_state).isShown());
    }

    /**
     * Polls for up to 10 s of real time. Each round runs 200 ms of main-looper time, then sleeps
     * 50 ms so the server and background threads can answer. It returns quietly on timeout; the
     * assertions that follow report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
