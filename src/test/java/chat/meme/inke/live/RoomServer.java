package chat.meme.inke.live;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one local server for the config REST calls ({"errorCode":0,"data":…}) and the encrypted gateway
 * (service/*), answering what is set per path and {} otherwise, a stored login (uid 77), and a viewer entering a room from the feed.
 */
public class RoomServer {
    public final MockWebServer server = new MockWebServer();
    /** Gateway calls as "path params-json". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Plain answer json for a gateway path such as "/service/viewerList", or the data of a REST path such as "/rest/api/activity/preload". */
    public final Map<String, String> answers = new ConcurrentHashMap<>();

    public RoomServer start() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (!path.startsWith("/service/")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":" + answers.getOrDefault(path, "{}") + "}");
                }
                try {
                    calls.add(path + " " + LoginSessionManager.decryptString(new JSONObject(request.getBody().readUtf8()).getString("params")));
                    String json = answers.getOrDefault(path, "{}");
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(json)).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FpnnClient.reset();
        return this;
    }

    public void stop() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    public boolean called(String path, String paramsPart) {
        return calls.stream().anyMatch(c -> c.startsWith(path + " ") && c.contains(paramsPart));
    }

    /** Opens caster 500's room (stream 9000) of the given room type from the hot feed, in portrait. */
    public static AudienceActivity enterRoom(int roomType) throws InterruptedException {
        StreamFeed feed = new StreamFeed();
        feed.setUid(500);
        feed.setStreamId(9000);
        feed.setNickname("Caster");
        feed.setStreamUrl("rtmp://localhost/live/9000");
        feed.newLiveRoomType = roomType;
        Activity feedHost = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.openStreamFromFeed(feedHost, feed, "hot", 0, "hot");
        ActivityController<AudienceActivity> controller = Robolectric.buildActivity(AudienceActivity.class, shadowOf(feedHost).getNextStartedActivity());
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AudienceActivity room = controller.setup().get();
        await(() -> false, 1000);
        return room;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 10000);
    }

    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
