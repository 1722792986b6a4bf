/*
 * Runs the recommended-performers onboarding screen against one MockWebServer that plays both the
 * config server and the user gate. The dispatcher answers the region-performers request with three
 * users, one of them the logged-in uid 77. For every service/follow call, it decrypts the params
 * and records the uid in follows. Tests tap follow marks, press confirm and compare follows, so
 * picks are judged by what reaches the server rather than by adapter state. Loading and follow
 * calls are awaited by polling the main looper.
 */
package chat.meme.inke.login;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import chat.meme.inke.activity.MainActivity;
import chat.meme.inke.activity.RecommendPerformersActivity;
import chat.meme.inke.adapter.RecommendedPerformersAdapter;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "onboarding": a new user's first screen lists the recommended performers of the region (config server), all
 * picked at first; a tap on a card drops it, and confirm follows the ones still picked (gateway service/follow) and
 * opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendPerformersActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on MockWebServer's dispatch thread and read on the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> follows = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Matched by prefix, so anything after the path, such as a query, is ignored.
                    if (request.getPath().startsWith("/rest/api/baseservice/getRecmdRegionPerformers")) {
                        return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":11,\"nick\":\"Ann\"},"
                                + "{\"uid\":12,\"nick\":\"Bob\"},{\"uid\":77,\"nick\":\"Me\"}]}}");
                    }
                    // Anything that is neither the performers list nor service/follow gets a 404.
                    if (!request.getPath().equals("/service/follow")) return new MockResponse().setResponseCode(404);
                    // The body is JSON whose params field is encrypted; the decrypted params hold
                    // the followed uid as a string.
                    String params = new JSONObject(request.getBody().readUtf8()).getString("params");
                    follows.add(new JSONObject(LoginSessionManager.decryptString(params)).getString("uid"));
                    // The reply is encrypted the same way: an empty object wrapped under result.
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString("{}")).toString());
                } catch (Exception e) {
                    // A body that cannot be parsed or decrypted gets a 400, and no exception is
                    // thrown on the server thread.
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        // Logs in as uid 77 and stores the session key and iv that the encrypted gateway traffic
        // in this test relies on.
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FpnnClient.reset();
        // The config server is pointed at the same mock, and ConfigClient is reset so it uses the
        // new address.
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void confirmFollowsThePerformersStillPickedAndOpensHome() throws Exception {
        // ButterKnife's click debounce re-arms through the main queue, which an earlier test may have left unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        RecommendPerformersActivity screen = Robolectric.buildActivity(RecommendPerformersActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recommend_performers);
        await(() -> list.getAdapter().getItemCount() == 3);
        // The title row and the two performers that are not me.
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring at 480 wide and at most 800 tall, then laying out, makes the RecyclerView bind
        // its rows, so the view holders exist to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Position 2 is the second performer; position 0 is the title row.
        View bob = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.name)).getText().toString());
        assertTrue(bob.getHeight() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.recommend_performers_empty_iv).getVisibility());

        // A tap on Bob's follow mark drops him from the picked performers.
        bob.findViewById(R.id.add_favor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.follow_performers).performClick();
        await(() -> !follows.isEmpty());
        // The wait ends at the first follow. The extra 300 ms lets any later follow land, so the
        // single-item check also proves the dropped performer was not followed.
        Thread.sleep(300);
        assertEquals(java.util.Collections.singletonList("11"), follows);
        // Confirming both starts the home screen and finishes onboarding.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAppendedPageKeepsTheEarlierPicks() throws Exception {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        RecommendPerformersActivity screen = Robolectric.buildActivity(RecommendPerformersActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recommend_performers);
        await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // Drops the performer at position 2 before the next page comes in.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.add_favor).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A further page appended: Ann stays picked, Bob stays dropped, Cy comes in picked.
        ((RecommendedPerformersAdapter) list.getAdapter()).updateUsers(JsonUtils.fromJson(
                "{\"list\":[{\"uid\":13,\"nick\":\"Cy\"}]}", UserListResponse.class).list, false);
        assertEquals(4, list.getAdapter().getItemCount());
        screen.findViewById(R.id.follow_performers).performClick();
        await(() -> follows.size() == 2);
        Thread.sleep(300);
        // Compared as sets, since the two follow calls may land in either order.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("11", "13")), new java.util.HashSet<>(follows));
    }

    /**
     * Polls the condition for up to 10 seconds, idling the main looper 200 ms and sleeping 50 ms
     * per round. It returns quietly on timeout, so the assertion after it reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
