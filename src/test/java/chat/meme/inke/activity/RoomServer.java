package chat.meme.inke.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local server of the room and going-live tests: the gateway (service/*, encrypted params and answers; a call with
 * plain params, such as fetchConfigs, gets a plain answer, by "path kind" or path) and the config REST server on one
 * MockWebServer, and an RTM address. Answers are set by path; every request is kept with its (decrypted) params. The
 * app is pointed at it and logged in as uid 77 ("Me"); the gift panel's tabs and the bag are empty, the PropInfo control is off.
 */
public class RoomServer {

    public final MockWebServer server = new MockWebServer();
    /** Path (without query, or with the start of one) to the JSON answered: the gateway's result, or the REST body. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "path params" of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The REST body for a path with no answer set. */
    public String restDefault = "{\"errorCode\":0,\"data\":{}}";
    /** More members of the room's getStreamInfo answer (each starting with a comma), such as its PK id. */
    public String streamExtra = "";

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
                    JSONObject json = gateway ? new JSONObject(body) : null;
                    boolean plain = gateway && !json.has("params");
                    String params = !gateway ? request.getPath() + " " + body
                            : plain ? body : LoginSessionManager.decryptString(json.getString("params"));
                    requests.add(path + " " + params);
                    String answer = answers.get(path);
                    for (String key : answers.keySet()) if (key.contains("?") && request.getPath().startsWith(key)) answer = answers.get(key);
                    if (plain && answers.containsKey(path + " " + json.optString("kind"))) answer = answers.get(path + " " + json.optString("kind"));
                    if ("404".equals(answer)) return new MockResponse().setResponseCode(404);
                    if (gateway && !plain) {
                        return new MockResponse().setBody(new JSONObject().put("result",
                                LoginSessionManager.encryptString(answer == null ? "{}" : answer)).toString());
                    }
                    return new MockResponse().setBody(answer != null ? answer : gateway ? "{}" : restDefault);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        answers.putIfAbsent("/rest/gifts/config/tabs", "{\"errorCode\":0,\"data\":{\"tabs\":[]}}");
        answers.putIfAbsent("/service/getGiftInBag", "{\"list\":[]}");
        answers.putIfAbsent("/rest/api/latestrank/game/more", "{\"errorCode\":0,\"data\":{\"list\":[]}}");
        answers.putIfAbsent("/rest/control?code=PropInfo", "{\"errorCode\":0,\"data\":{\"PropInfo\":{\"code\":\"PropInfo\",\"payload\":{\"open\":false}}}}");
        // The stored login has no RTM token: the gate refuses it and the RTM client renews it.
        answers.putIfAbsent("/service/updateRtmToken", "{\"rtmToken\":\"rt\"}");
        answers.putIfAbsent("/service/getUserInfo", "{\"uid\":77,\"nickname\":\"Me\",\"nickname_updated\":true,\"cover_updated\":true}");
        server.start();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "},\"rtm\":{\"host\":\"localhost\",\"port\":"
                + com.obterex.gate.RtmGate.get().port() + "}}}", SystemConfig.class));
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

    /** The params of the latest call of this gateway method, or null when none came. */
    public JSONObject call(String method) {
        String call = null;
        for (String r : requests) if (r.startsWith("/service/" + method + " ")) call = r;
        try {
            return call == null ? null : new JSONObject(call.substring(call.indexOf(' ') + 1));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The gift jobs' answers: the pool holds Rose (id 11, 10 coins), Castle (12, 500 coins) and the level gift Star
     * (13); the panel's tabs are "Hot" (11, 12) and "Level" (13); the account holds 100 coins; the bag holds three
     * Castles; Star is at level 1 with 4 sent towards the 10 of level 2.
     */
    public void gifts() {
        answers.put("/rest/gifts/config/claritys", "{\"errorCode\":0,\"data\":{\"version\":1,\"url\":\"{\\\"default\\\":\\\""
                + server.url("/pool.json") + "\\\"}\"}}");
        answers.put("/pool.json", "{\"gifts\":["
                + "{\"id\":11,\"type\":\"normal\",\"values\":10,\"currency\":\"coins\",\"desc\":[{\"locale\":\"en\",\"title\":\"Rose\",\"action\":\"sent a Rose\"}]},"
                + "{\"id\":12,\"type\":\"normal\",\"values\":500,\"currency\":\"coins\",\"desc\":[{\"locale\":\"en\",\"title\":\"Castle\",\"action\":\"sent a Castle\"}]},"
                + "{\"id\":13,\"type\":\"level\",\"values\":20,\"currency\":\"coins\",\"levelGift\":[{\"number\":10,\"resource\":{}},{\"number\":30,\"resource\":{}}],"
                + "\"desc\":[{\"locale\":\"en\",\"title\":\"Star\",\"action\":\"sent a Star\"}]}]}");
        answers.put("/rest/gifts/config/tabs", "{\"errorCode\":0,\"data\":{\"tabs\":["
                + "{\"id\":1,\"category\":\"0\",\"gifts\":[11,12],\"tabTitles\":{\"en\":{\"title\":\"Hot\"}}},"
                + "{\"id\":2,\"category\":\"3\",\"gifts\":[13],\"tabTitles\":{\"en\":{\"title\":\"Level\"}}}]}}");
        answers.put("/rest/api/gift/bank/accountinfo", "{\"errorCode\":0,\"data\":{\"mcoin\":100}}");
        answers.put("/rest/control", "{\"errorCode\":1}");
        answers.put("/service/getUserInfo", "{\"uid\":77,\"nickName\":\"Me\",\"level\":5,\"balance\":100}");
        answers.put("/service/sendGift", "{\"transId\":\"t1\"}");
        answers.put("/service/getGiftInBag", "{\"list\":[{\"giftId\":12,\"count\":3,\"type\":0,\"endTime\":4102444800}]}");
        answers.put("/service/getPropListCfg", "{\"list\":[]}");
        answers.put("/service/getGiftLevelInfo", "{\"giftLevel\":{\"13\":{\"level\":1,\"curCount\":4}}}");
    }

    /** Opens caster 500's live room (stream 9000) from the feed, once it has counted the viewer in (viewLive). */
    public AudienceActivity openRoom() throws Exception {
        AudienceActivity room = enter(0, true);
        await(() -> !request("/service/viewLive").isEmpty());
        return room;
    }

    /** The text of the latest toast (plain or CustomToast), "" when none showed. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return "";
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text != null ? text : ((TextView) toast.getView()).getText().toString();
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
                + "\"newLiveRoomType\":" + roomType + streamExtra + "}" : "404");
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

    /** The shown text view under v whose text contains the given text, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list cell that holds the shown text. */
    public static View cell(View root, String text) {
        View v = findText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Goes live with video (room 9001) from the go-live panel's Start and waits until the room joined its RTM group.
     * The device has a front camera and the caster allows camera and microphone.
     */
    public CastActivity goLive(Application app) throws Exception {
        allowCamera(app);
        answers.put("/service/liveStart", "{\"statusCode\":0,\"roomType\":64,\"streamId\":9001,"
                + "\"publishAddr\":\"rtmp://localhost/live/9001\",\"agoraToken\":\"tok\"}");
        answers.put("/service/getStreamInfo", "{\"streamId\":9001,\"uid\":77,\"newLiveRoomType\":64,\"isAlive\":true}");
        CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 0)).setup().get();
        idle(1000);
        cast.findViewById(ludoking.chat.R.id.facebook_share).performClick();
        cast.findViewById(ludoking.chat.R.id.set_cast_button).performClick();
        await(() -> call("getStreamInfo") != null);
        idle(4000);
        com.obterex.gate.RtmGate gate = com.obterex.gate.RtmGate.get();
        await(() -> gate.members(9001).contains(77L));
        return cast;
    }

    /** The device has a front camera, and the user allows camera and microphone. */
    public static void allowCamera(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    /** Runs the main looper for this long, then what is due. */
    public static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 20000);
    }

    /** Runs the main looper until the condition holds (a condition that throws does not hold yet) or the time is up. */
    public static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!holds(done) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }
}
