package chat.meme.inke.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local server of the room tests: the gateway (service/*, encrypted params and answers) and the config REST server
 * on one MockWebServer. Answers are set by path; every request is kept with its (decrypted) params.
 */
public class RoomServer {

    public final MockWebServer server = new MockWebServer();
    /** Path (without query, or with the start of one) to the JSON answered: the gateway's result, or the REST body. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "path params" of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The REST body for a path with no answer set. */
    public String restDefault = "{\"errorCode\":0,\"data\":{}}";
    /** The RTM address: it takes the connection and answers nothing. One for the JVM, as the RTM client is. */
    private static java.net.ServerSocket rtm;

    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Errors that subscribers swallow (Timber.e) reach the test output.
        if (timber.log.Timber.treeCount() == 0) timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().split("\\?")[0];
                try {
                    String body = request.getBody().readUtf8();
                    boolean gateway = path.startsWith("/service/");
                    String params = gateway ? LoginSessionManager.decryptString(new JSONObject(body).getString("params"))
                            : request.getPath() + " " + body;
                    requests.add(path + " " + params);
                    String answer = answers.get(path);
                    for (String key : answers.keySet()) if (key.contains("?") && request.getPath().startsWith(key)) answer = answers.get(key);
                    if ("404".equals(answer)) return new MockResponse().setResponseCode(404);
                    if (gateway) {
                        return new MockResponse().setBody(new JSONObject().put("result",
                                LoginSessionManager.encryptString(answer == null ? "{}" : answer)).toString());
                    }
                    return new MockResponse().setBody(answer == null ? restDefault : answer);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        if (rtm == null) rtm = new java.net.ServerSocket(0);
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "},\"rtm\":{\"host\":\"localhost\",\"port\":"
                + rtm.getLocalPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FpnnClient.reset();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
    }

    public void stop() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    /** The first request to this path ("" when none came). */
    public String request(String path) {
        for (String r : requests) if (r.startsWith(path + " ")) return r;
        return "";
    }

    /** The text of the latest toast (plain or CustomToast), "" when none showed. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return "";
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    /**
     * Opens the room of a feed of this type as the feed does (CommonUtils.openStreamFromFeed). Unless alive, the
     * gateway refuses getStreamInfo, so the room's own set-up (onPostCreate) does not run.
     */
    public AudienceActivity enter(int roomType, boolean alive) throws Exception {
        StreamFeed feed = new StreamFeed();
        feed.setUid(500);
        feed.setStreamId(9000);
        feed.setNickname("Caster");
        feed.setStreamUrl("rtmp://localhost/live/9000");
        feed.newLiveRoomType = roomType;
        answers.put("/service/getStreamInfo", alive ? "{\"streamId\":9000,\"uid\":500,\"isAlive\":true,"
                + "\"newLiveRoomType\":" + roomType + "}" : "404");
        Activity feedHost = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.openStreamFromFeed(feedHost, feed, "hot", 0, "hot");
        Intent next = shadowOf(feedHost).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<AudienceActivity> room =
                Robolectric.buildActivity(AudienceActivity.class, next);
        room.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        room.setup();
        await(() -> false, 1500);
        return room.get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 10000);
    }

    public static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
