package chat.meme.inke.gift;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.utils.CommonUtils;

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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * A local server for the gift jobs, with a stored login pointing the app at it: the config REST server (gift pool
 * config and file, panel tabs, account) and the encrypted gateway (service/*; getStreamInfo: a live stream of caster
 * 500), and an RTM address that takes connections. The pool holds Rose (id 11, 10 coins),
 * Castle (12, 500 coins) and the level gift Star (13); the tabs are "Hot" (11, 12) and "Level" (13). sendGift spends
 * the coin balance (100 at the start); the bag holds three Castles; Star is at level 1 with 4 sent.
 */
public class GiftTestServer extends Dispatcher {
    public final MockWebServer web = new MockWebServer();
    /** The decrypted params of the last call of each gateway method. */
    public final Map<String, JSONObject> sent = new ConcurrentHashMap<>();
    /** Gateway answers by method, beside the ones below; any other method gets "{}". */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public volatile long balance = 100;
    /** The RTM address: it takes the connection and answers nothing. One for the JVM, as the RTM client is. */
    private static java.net.ServerSocket rtm;

    private static final String POOL = "{\"gifts\":["
            + "{\"id\":11,\"type\":\"normal\",\"values\":10,\"currency\":\"coins\",\"desc\":[{\"locale\":\"en\",\"title\":\"Rose\",\"action\":\"sent a Rose\"}]},"
            + "{\"id\":12,\"type\":\"normal\",\"values\":500,\"currency\":\"coins\",\"desc\":[{\"locale\":\"en\",\"title\":\"Castle\",\"action\":\"sent a Castle\"}]},"
            + "{\"id\":13,\"type\":\"level\",\"values\":20,\"currency\":\"coins\",\"levelGift\":[{\"number\":10,\"resource\":{}},{\"number\":30,\"resource\":{}}],"
            + "\"desc\":[{\"locale\":\"en\",\"title\":\"Star\",\"action\":\"sent a Star\"}]}]}";
    private static final String TABS = "{\"errorCode\":0,\"data\":{\"tabs\":["
            + "{\"id\":1,\"category\":\"0\",\"gifts\":[11,12],\"tabTitles\":{\"en\":{\"title\":\"Hot\"}}},"
            + "{\"id\":2,\"category\":\"3\",\"gifts\":[13],\"tabTitles\":{\"en\":{\"title\":\"Level\"}}}]}}";

    public GiftTestServer start() throws Exception {
        answers.put("getGiftInBag", "{\"list\":[{\"giftId\":12,\"count\":3,\"type\":0,\"endTime\":4102444800}]}");
        answers.put("getPropListCfg", "{\"list\":[]}");
        answers.put("getGiftLevelInfo", "{\"giftLevel\":{\"13\":{\"level\":1,\"curCount\":4}}}");
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        if (rtm == null) rtm = new java.net.ServerSocket(0);
        web.setDispatcher(this);
        web.start();
        FlavorConfig.setConfigServer(web.url("/").toString());
        ConfigClient.reset();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + web.getHostName() + "\",\"port\":" + web.getPort() + "},\"rtm\":{\"host\":\"localhost\",\"port\":"
                + rtm.getLocalPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FpnnClient.reset();
        return this;
    }

    public void stop() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        web.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        try {
            if (path.startsWith("/service/")) {
                String method = path.substring("/service/".length());
                JSONObject params = new JSONObject(LoginSessionManager.decryptString(
                        new JSONObject(request.getBody().readUtf8()).getString("params")));
                sent.put(method, params);
                String json = answers.getOrDefault(method, "{}");
                if (method.equals("getUserInfo")) json = "{\"uid\":77,\"nickName\":\"Me\",\"level\":5,\"balance\":" + balance + "}";
                if (method.equals("getStreamInfo")) json = "{\"streamId\":" + params.getLong("streamId") + ",\"uid\":500,\"isAlive\":true}";
                if (method.equals("sendGift")) {
                    balance -= (params.getLong("giftId") == 12 ? 500 : 10) * params.getInt("count");
                    json = "{\"transId\":\"t" + System.nanoTime() + "\"}";
                }
                return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(json)).toString());
            }
            if (path.startsWith("/rest/gifts/config/claritys")) {
                return new MockResponse().setBody(new JSONObject().put("errorCode", 0).put("data", new JSONObject()
                        .put("version", 1).put("url", "{\"default\":\"" + web.url("/pool.json") + "\"}")).toString());
            }
            if (path.startsWith("/pool.json")) return new MockResponse().setBody(POOL);
            if (path.startsWith("/rest/gifts/config/tabs")) return new MockResponse().setBody(TABS);
            if (path.startsWith("/rest/api/gift/bank/accountinfo")) {
                return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"mcoin\":" + balance + "}}");
            }
            return new MockResponse().setBody("{\"errorCode\":1}");
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400);
        }
    }

    /** Opens caster 500's room (stream 9000) from the feed, in portrait as the manifest asks, once it has counted the viewer in. */
    public AudienceActivity openRoom() throws Exception {
        Activity feedHost = Robolectric.buildActivity(Activity.class).setup().get();
        StreamFeed feed = new StreamFeed();
        feed.setUid(500);
        feed.setStreamId(9000);
        feed.setNickname("Caster");
        feed.setStreamUrl("rtmp://localhost/live/9000");
        CommonUtils.openStreamFromFeed(feedHost, feed, "hot", 0, "hot");
        ActivityController<AudienceActivity> controller = Robolectric.buildActivity(AudienceActivity.class,
                shadowOf(feedHost).getNextStartedActivity());
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AudienceActivity room = controller.setup().get();
        await(() -> sent.containsKey("viewLive"));
        return room;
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

    /** Runs the main looper until done holds (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
