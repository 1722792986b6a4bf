package chat.meme.inke.live.panel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.live.viewer.ViewerListFragment;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
 * Job "user card": in a room, the viewer list opens, a tapped viewer's card shows, and its Follow sends service/follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerCardTest {

    private final MockWebServer server = new MockWebServer();
    /** Gateway calls as "path params-json". */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (!path.startsWith("/service/")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{}}");
                }
                try {
                    String params = LoginSessionManager.decryptString(new JSONObject(request.getBody().readUtf8()).getString("params"));
                    calls.add(path + " " + params);
                    String json = "{}";
                    if (path.equals("/service/viewerList")) {
                        json = "{\"list\":[{\"uid\":4242,\"nick\":\"Viewer A\",\"level\":3}]}";
                    } else if (path.equals("/service/getUserLiteInfo") && params.contains("4242")) {
                        json = "{\"uid\":4242,\"nickName\":\"Viewer A\",\"level\":3,\"followers\":5}";
                    }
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
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    public void aTappedViewerShowsTheirCardAndFollowReachesTheServer() throws Exception {
        StreamFeed feed = new StreamFeed();
        feed.setUid(500);
        feed.setStreamId(9000);
        feed.setNickname("Caster");
        feed.setStreamUrl("rtmp://localhost/live/9000");
        Activity feedHost = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.openStreamFromFeed(feedHost, feed, "hot", 0, "hot");
        ActivityController<AudienceActivity> controller = Robolectric.buildActivity(AudienceActivity.class, shadowOf(feedHost).getNextStartedActivity());
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AudienceActivity room = controller.setup().get();
        idle(1000);

        room.onViewerListEntryClick(null);
        AudienceActivity r = room;
        await(() -> viewerList(r) != null && viewerList(r).getAdapter().getItemCount() == 1);
        assertTrue(calls.get(calls.size() - 1), calls.stream().anyMatch(c -> c.startsWith("/service/viewerList") && c.contains("\"streamId\":9000")));
        RecyclerView list = viewerList(room);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        await(() -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof UserInfoDialog && card.isShowing());
        assertEquals("Viewer A", ((TextView) card.findViewById(R.id.user_info_panel).findViewById(R.id.user_info_nickname_tv)).getText().toString());
        assertEquals(room.getString(R.string.follow), ((TextView) card.findViewById(R.id.tv_follow_person)).getText().toString());

        card.findViewById(R.id.usercard_follow_person).performClick();
        await(() -> calls.stream().anyMatch(c -> c.startsWith("/service/follow ")));
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("/service/follow ") && c.contains("4242")));
        await(() -> room.getString(R.string.followed).equals(((TextView) card.findViewById(R.id.tv_follow_person)).getText().toString()));
        assertEquals(room.getString(R.string.followed), ((TextView) card.findViewById(R.id.tv_follow_person)).getText().toString());
    }

    private static RecyclerView viewerList(AudienceActivity room) {
        CaAPanel panel = (CaAPanel) room.getSupportFragmentManager().findFragmentByTag("caa_panel");
        if (panel == null) return null;
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof ViewerListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.common_recycler_view);
            }
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 2));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 2));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
