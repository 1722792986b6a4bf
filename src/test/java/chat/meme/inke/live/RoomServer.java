package chat.meme.inke.live;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.live.panel.CaAPanel;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.live.viewer.ViewerListFragment;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.view.ShareBottomView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import timber.log.Timber;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one local server for the config REST calls and the encrypted gateway (service/*), answering what is
 * set per path (else REST refuses and the gateway answers {}), an RTM address, a stored login (uid 77), and a viewer
 * entering a room from the feed.
 */
public class RoomServer {
    public final MockWebServer server = new MockWebServer();
    /** The RTM address: it takes the connection and answers nothing. One for the JVM, as the RTM client is. */
    private static ServerSocket rtm;
    /** Gateway calls as "path params-json". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Plain answer json for a gateway path such as "/service/viewerList", or the data of a REST path such as "/rest/api/activity/preload". */
    public final Map<String, String> answers = new ConcurrentHashMap<>();

    public RoomServer start() throws Exception {
        if (rtm == null) rtm = new ServerSocket(0);
        ShadowLog.stream = System.out;
        if (Timber.treeCount() == 0) Timber.plant(new Timber.DebugTree());
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (!path.startsWith("/service/")) {
                    return new MockResponse().setBody(answers.containsKey(path) ? "{\"errorCode\":0,\"data\":" + answers.get(path) + "}" : "{\"errorCode\":1}");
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
                + server.getHostName() + "\",\"port\":" + server.getPort() + "},\"rtm\":{\"host\":\"localhost\",\"port\":"
                + rtm.getLocalPort() + "}}}", SystemConfig.class));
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

    /** Opens caster 500's live room (stream 9000) of the given room type from the hot feed, in portrait. */
    public AudienceActivity enterRoom(int roomType) throws InterruptedException {
        answers.putIfAbsent("/service/getStreamInfo", "{\"uid\":500,\"streamId\":9000,\"isAlive\":true,\"newLiveRoomType\":" + roomType + "}");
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

    /** Opens the bottom menu and taps Share; returns the share sheet. */
    public static ShareBottomView openShareSheet(AudienceActivity room) throws InterruptedException {
        ShareBottomView sheet = room.findViewById(R.id.bottom_share_view);
        assertTrue(sheet.getVisibility() != View.VISIBLE);
        room.findViewById(R.id.btn_more).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomOperateBottomDialog);
        Dialog menu = ShadowDialog.getLatestDialog();
        View share = find(layOut(menu.getWindow().getDecorView()), "Share");
        assertNotNull(share);
        ((View) share.getParent()).performClick();
        await(() -> !menu.isShowing());
        return sheet;
    }

    /** Lays the view out on a 1080x1920 screen, so that its lists make their rows. */
    public static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the room's viewer list from its entry and taps the first viewer; returns the user card that shows. */
    public static Dialog openViewerCard(AudienceActivity room) throws InterruptedException {
        room.findViewById(R.id.viewer_list_entry).performClick();
        await(() -> viewerList(room) != null && viewerList(room).getAdapter().getItemCount() > 0);
        RecyclerView list = (RecyclerView) layOut(viewerList(room));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        return ShadowDialog.getLatestDialog();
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
}
