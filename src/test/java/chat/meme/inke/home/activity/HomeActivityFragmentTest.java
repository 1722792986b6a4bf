/*
 * Checks the countdown on the home activity tab. A MockWebServer answers activityIndex with 2
 * seconds left on the first load and 0 on every later one, and counts the loads. The tab is added
 * to a plain FragmentActivity after the config server is pointed at the mock. idleUntil then
 * alternates advancing the main looper with short real sleeps, first until the row shows, then
 * until its label reads ended, then until the second load arrives.
 */
package chat.meme.inke.home.activity;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "home tabs", the activity tab: a running activity counts down its remaining time; when the time runs out
 * its label reads ended and the tab loads the activities again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityFragmentTest {

    /**
     * The server is started inside the test, after its dispatcher is set, and shut down in
     * tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        // Every wait gives up after 10 seconds of real time without failing; the assertions that
        // follow report the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the main looper by 200 ms, which moves the countdown forward.
            // The 50 ms real sleep lets network threads deliver responses between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    @Test
    public void aRunningActivityWhoseTimeRunsOutShowsEndedAndReloads() throws Exception {
        AtomicInteger loads = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path other than activityIndex gets a 404, so only activity loads are
                // counted.
                if (!request.getPath().startsWith("/rest/api/latestrank/activityIndex")) {
                    return new MockResponse().setResponseCode(404);
                }
                // Two seconds are left at the first load; the reload finds the activity over.
                return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"onList\":[{\"imgUrl\":\"\",\"url\":\"\",\"leftTime\":"
                        + (loads.incrementAndGet() == 1 ? 2 : 0) + "}]}}");
            }
        });
        server.start();
        // The config client is reset after the server change, so its requests go to the mock's
        // address.
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        // The device id is set before the tab is created, as it is in the other launch tests.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeActivityFragment tab = (HomeActivityFragment) HomeActivityFragment.newInstance("Activity");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView running = tab.getView().findViewById(R.id.home_activity_ing_recycler);
        // The single running activity in the answer gives exactly one row.
        idleUntil(() -> running.getChildCount() == 1);
        TextView label = running.getChildAt(0).findViewById(R.id.item_home_activity_label_view);
        // The label counts down the seconds left.
        String left = label.getText().toString();
        // Either 02 or 01 is accepted, because the looper may already have advanced past a second
        // by the time the label is read.
        assertTrue(left, left.equals(home.getString(R.string.hot_tab_act_time) + " 00:00:02")
                || left.equals(home.getString(R.string.hot_tab_act_time) + " 00:00:01"));
        String ended = home.getString(R.string.hot_tab_act_over2);

        // With 2 seconds left and 200 ms per round, the label should read ended after about ten
        // rounds.
        idleUntil(() -> ended.contentEquals(label.getText()));
        assertEquals(ended, label.getText().toString());
        // The reload is the second request; its answer has leftTime 0, so the count is expected to
        // stay at 2 when checked.
        idleUntil(() -> loads.get() == 2);
        assertEquals(2, loads.get());
    }
}
