/*
 * Runs the user task screens against a local MockWebServer that acts as both config server and
 * gateway. A dispatcher answers by path and records each path. It returns the daily tasks, the
 * config bundle of wish tasks, and an encrypted, one-second-delayed task state, with 404 for
 * anything else. setUp clears the SettingsHandler singleton and starts the server before it saves
 * its host and port as the gate and config server. Only then are the clients reset. The test opens
 * MyUserTaskActivity and then MyDayTasksActivity, polling with a local await until each list is
 * filled.
 */
package chat.meme.inke.sevendaysingin;

import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "User tasks": MyUserTaskActivity lists the daily tasks (config server mytask/info) under the sign-in header;
 * MyDayTasksActivity lists the wish tasks (config bundle 2001 with the gateway's service/getTaskState).
 */
@RunWith(RobolectricTestRunner.class)
public class MyUserTaskActivityTest {

    /**
     * The port is fixed only after start, so every use of the host, port or URL in setUp comes
     * after server.start().
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * A copy-on-write list, since dispatch runs on the mock server's threads while the test reads
     * the paths on its own thread.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton makes the next getInstance build a new one, so no config saved by
        // an earlier test remains.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                try {
                    // Two daily tasks: the first scores 10, which the test expects as "+10", and
                    // the second scores 20.
                    if (path.startsWith("/rest/api/activity/mytask/info")) {
                        return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"dailyTasks\":["
                                + "{\"taskId\":1,\"taskType\":1,\"curNum\":1,\"needNum\":3,\"score\":10,\"taskStatus\":0},"
                                + "{\"taskId\":2,\"taskType\":2,\"curNum\":0,\"needNum\":5,\"score\":20,\"taskStatus\":0}]}}");
                    }
                    // One wish task, id 4, with one goal; the state answer below refers to the
                    // same task id.
                    if (path.startsWith("/bundles/configs/activities/2001")) {
                        return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"version\":1,\"configs\":{\"tasks\":["
                                + "{\"id\":4,\"title\":\"Send a wish\",\"type\":2,\"action\":1,\"list\":[{\"content\":\"Send 1 gift\",\"goalId\":9}]}]}}}");
                    }
                    // Matched exactly, not by prefix, and the test later checks for this exact
                    // path.
                    if (path.equals("/service/getTaskState")) {
                        // The state is encrypted with LoginSessionManager and sent as the "result"
                        // field, so it relies on the key and iv saved in setUp.
                        String state = "{\"limit\":0,\"list\":[{\"taskId\":4,\"states\":[0]}]}";
                        // Answered after the config, as a state poll follows the config fetch.
                        return new MockResponse().setBodyDelay(1, TimeUnit.SECONDS)
                                .setBody(new JSONObject().put("result", LoginSessionManager.encryptString(state)).toString());
                    }
                } catch (Exception e) {
                    // JSONObject.put and the encryption can throw; either failure becomes a 400
                    // instead of an exception on the server's thread.
                    return new MockResponse().setResponseCode(400);
                }
                // Any path not handled above, such as another config or gateway call, gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The usergate entry points at the mock server's host and port, so gateway calls such as
        // service/getTaskState reach the dispatcher.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        // Gives uid 77, a session token and the key and iv that the encrypted task state depends
        // on.
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        // The resets come after the new gate and config server addresses are saved.
        FpnnClient.reset();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the singleton again and resets the gateway client, so the next test starts with
        // neither this test's settings nor its client.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void theTaskScreensListTheServersTasksAndWishes() throws Exception {
        MyUserTaskActivity tasks = Robolectric.buildActivity(MyUserTaskActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.usertask_recycler_view);
        // The outer list must hold its two rows and the inner daily list must have laid out both
        // tasks before the rows are read.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewById(R.id.day_task_rv) != null
                && ((RecyclerView) list.findViewById(R.id.day_task_rv)).getChildCount() == 2);
        assertTrue(list.findViewById(R.id.seven_day_rv) != null);
        RecyclerView daily = list.findViewById(R.id.day_task_rv);
        assertEquals(2, daily.getAdapter().getItemCount());
        // The daily tasks show inside their card; the recharge hint stays hidden without the server's pay flag.
        assertTrue(daily.isShown() && daily.getParent() == list.findViewById(R.id.day_task_ll));
        assertFalse(list.findViewById(R.id.seven_go_recharge_view).isShown());
        assertEquals("+10", ((TextView) daily.getChildAt(0).findViewById(R.id.item_num)).getText().toString());
        assertTrue(paths.stream().anyMatch(p -> p.startsWith("/rest/api/activity/mytask/info")));

        MyDayTasksActivity wishes = Robolectric.buildActivity(MyDayTasksActivity.class).setup().get();
        RecyclerView wishList = wishes.findViewById(R.id.wish_task_bottom_recyclerview);
        // The adapter is checked first, since wishList.getAdapter() is null until the screen sets
        // it.
        await(() -> wishList.getAdapter() != null && wishList.getChildCount() == 1);
        assertEquals(1, wishList.getAdapter().getItemCount());
        // Confirms the delayed state poll was made, not only the config fetch.
        assertTrue(paths.contains("/service/getTaskState"));
    }

    /**
     * Polls for up to ten seconds. Each round advances the main looper 200 ms of simulated time
     * and sleeps 50 ms of real time so server threads can answer. On timeout it returns quietly
     * and leaves the failure to the assertions that follow.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
