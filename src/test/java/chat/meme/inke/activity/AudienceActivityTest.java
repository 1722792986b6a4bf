package chat.meme.inke.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import androidx.viewpager.widget.ViewPager;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.manager.ControlConfigManager;
import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.CommonUtils;
import com.fenvonor.meme.common.utils.PrefsManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.json.JSONException;
import org.robolectric.shadows.ShadowLog;
import timber.log.Timber;
import ludoking.chat.R;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;
import okhttp3.mockwebserver.MockWebServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Watch": a viewer enters a live room from the feed (CommonUtils.openStreamFromFeed → AudienceActivity); the
 * room shows in the pager and plays the feed's stream; its set-up, run on the gateway's getStreamInfo, counts the
 * viewer in (viewLive), starts the ping heartbeat and names the caster from getUserLiteInfo; the leave button closes it.
 * Job "room chat", through the RTM gate: the room's client renews a refused empty token and joins the room's group;
 * another member's chat line shows in the chat list, and a line typed in the room's input reaches that member.
 * Job "live ended": a feed with no stream opens the live-ended page, and so does a live that ended as the viewer came
 * in. Job "swipe": the swipe list is built from the source list, and a swipe opens the next room's stream and set-up,
 * whose pings carry the new room.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceActivityTest {

    private final MockWebServer server = new MockWebServer();
    private static RtmGate gate;
    /** The gateway calls received: the method, a space, its decrypted params. */
    private final List<String> gateway = new CopyOnWriteArrayList<>();
    /** Whether the RTM client renewed its token in this JVM (the RTM connection outlives a test). */
    private static volatile boolean tokenRenewed;
    /** Whether the live has ended: viewLive is refused with 100018 and the stream's summary is not alive. */
    private volatile boolean liveEnded;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static StreamFeed feed(long uid, String nickname, String streamUrl) {
        StreamFeed feed = new StreamFeed();
        feed.setUid(uid);
        feed.setStreamId(uid + 8500);
        feed.setNickname(nickname);
        feed.setStreamUrl(streamUrl);
        return feed;
    }

    /**
     * Opens the room from a feed list (the feed's click, or the intent it builds), in portrait as the manifest asks.
     * The gateway answers getStreamInfo (a live stream of caster streamId - 8500) and getUserLiteInfo ("Caster uid");
     * the config server refuses everything.
     */
    private AudienceActivity enter(StreamFeed feed, String from, boolean click) throws Exception {
        ShadowLog.stream = System.out;
        if (Timber.treeCount() == 0) Timber.plant(new Timber.DebugTree());
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        // The main looper is emptied between tests: a main-thread delivery of the event bus still queued at the end of
        // the previous test is sent again, else the bus waits for it and delivers none in this test.
        ((Handler) ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster")).sendEmptyMessage(0);
        gate = RtmGate.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/rest/control?code=MBean2MB")) return new MockResponse().setBody("{\"errorCode\":0,"
                        + "\"data\":{\"list\":[{\"code\":\"ChatRisk\",\"payload\":{\"open\":true}}]}}");
                if (liveEnded && path.startsWith("/rest/live/f/")) return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"alive\":false}}");
                if (!path.startsWith("/service/")) return new MockResponse().setBody("{\"errorCode\":1}");
                try {
                    JSONObject params = new JSONObject(LoginSessionManager.decryptString(
                            new JSONObject(request.getBody().readUtf8()).getString("params")));
                    gateway.add(path.substring(9) + " " + params);
                    if (liveEnded && path.equals("/service/viewLive")) return new MockResponse().setResponseCode(403).setBody("{\"code\":100018}");
                    String json = "{}";
                    if (path.equals("/service/getStreamInfo")) {
                        long id = params.getLong("streamId");
                        json = "{\"streamId\":" + id + ",\"uid\":" + (id - 8500) + ",\"isAlive\":true}";
                    } else if (path.equals("/service/getUserLiteInfo")) {
                        json = "{\"uid\":" + params.getLong("uid") + ",\"nickName\":\"Caster " + params.getLong("uid") + "\"}";
                    } else if (path.equals("/service/getUserInfo")) {
                        json = "{\"uid\":77,\"nickname\":\"Me\"}";
                    } else if (path.equals("/service/updateRtmToken")) {
                        tokenRenewed = true;
                        json = "{\"rtmToken\":\"rt\"}";
                    }
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(json)).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "},\"rtm\":{\"host\":\"localhost\",\"port\":"
                + gate.port() + "}}}", SystemConfig.class));
        FpnnClient.reset();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("streaming_profile", Context.MODE_PRIVATE).edit().putString("pref_login_info",
                "{\"uid\":77,\"sessionToken\":\"tok\",\"key\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"iv\":\"AAAAAAAAAAAAAAAAAAAAAA==\"}").commit();
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4");
        Activity feedHost = Robolectric.buildActivity(Activity.class).setup().get();
        Intent next = AudienceActivity.buildIntent(feedHost, feed, from);
        if (click) {
            CommonUtils.openStreamFromFeed(feedHost, feed, from, 0, from);
            next = shadowOf(feedHost).getNextStartedActivity();
        }
        assertEquals(AudienceActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AudienceActivity> controller = Robolectric.buildActivity(AudienceActivity.class, next);
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AudienceActivity room = controller.setup().get();
        await(() -> false, 800);
        return room;
    }

    /** Whether the gateway got {@code method} with {@code key} = {@code value} in its params. */
    private boolean sent(String method, String key, long value) {
        for (String call : gateway) {
            try {
                if (call.startsWith(method + " ") && new JSONObject(call.substring(method.length() + 1)).optLong(key) == value) {
                    return true;
                }
            } catch (JSONException ignored) {
            }
        }
        return false;
    }

    /** Runs the main looper until the room's set-up for {@code streamId} has reached the server and its end. */
    private void awaitSetUp(AudienceActivity room, long streamId) throws InterruptedException {
        String caster = "Caster " + (streamId - 8500);
        await(() -> sent("ping", "streamId", streamId) && caster.equals(room.casterName.getText().toString()), 15000);
    }

    @Test
    public void viewerEntersTheRoomFromTheFeedWatchesItsStreamAndLeaves() throws Exception {
        AudienceActivity room = enter(feed(500, "Caster", "rtmp://localhost/live/9000"), "hot", true);
        // The room's views sit in the pager's current page, over the cover.
        assertSame(room.findViewById(R.id.live_rooms_viewpager), ((View) room.rootView.getParent()).getParent());
        assertEquals("rtmp://localhost/live/9000", room.kSYTextureView.getDataSource());
        assertNotEquals(View.VISIBLE, room.mFinishView.getVisibility());
        // The room's own start (initLiveRoom) queued the follow guide and the caster-online message.
        assertTrue(room.uiHandler.hasMessages(1000));
        assertTrue(room.uiHandler.hasMessages(1001));
        assertNotNull(room.agentManager);

        // The set-up on getStreamInfo ran to its end: the viewer is counted in and pings, the audience counter
        // shows, and the caster's name comes from the server's card, asked for at the end of the set-up.
        awaitSetUp(room, 9000);
        assertTrue(sent("viewLive", "streamId", 9000));
        assertTrue(sent("getUserLiteInfo", "uid", 500));
        assertEquals("Caster 500", room.casterName.getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_audience1).getVisibility());
        // The bottom bar holds the message, gift and more buttons, with no second "more" icon that nothing answers.
        assertNull(room.findViewById(R.id.partyroom_more));
        // Room chat through the RTM gate. The stored login has no RTM token: the gate refuses the empty one, the client
        // renews it (updateRtmToken), signs in again and joins the room's group (on its first connection in the JVM).
        await(() -> gate.members(9000).contains(77L), 15000);
        assertTrue(gate.members(9000).contains(77L));
        assertTrue(tokenRenewed);
        // Another member's chat line shows in the room's chat list.
        RtmPeer other = RtmPeer.join(88, 9000);
        other.send((byte) 61, JsonUtils.toJson(new RTMMessage(88, "Viewer", 1, "", 0, "hello room")));
        await(() -> shows(room, R.id.chat_message, "hello room"), 5000);
        assertTrue(shows(room, R.id.chat_message, "Viewer: hello room"));
        // A line typed in the room's input is sent to the group (ChatRisk on) and reaches the other member.
        ControlConfigManager.getInstance().fetchControlInfo();
        await(() -> ControlConfigManager.getInstance().isOpen("ChatRisk"), 5000);
        // The bottom bar's message button opens the input with its barrage options, which show no id words.
        View message = room.findViewById(R.id.btn_message);
        assertTrue(message.isShown());
        message.performClick();
        assertTrue(room.findViewById(R.id.barrage_normal_iv).isShown());
        assertFalse(message.isShown());
        assertNull(RoomServer.findText(room.publicSentMessage, "container"));
        EditText input = room.publicSentMessage.getEditText();
        input.setText("hi everyone");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> other.pushes.stream().anyMatch(p -> p.startsWith("77 61 ") && p.contains("hi everyone")), 5000);
        assertTrue(other.pushes.stream().anyMatch(p -> p.startsWith("77 61 ") && p.contains("hi everyone")));
        // A sent line leaves the input open and empty for the next one; back closes it and brings the bottom bar back.
        assertTrue(input.isShown());
        assertEquals("", input.getText().toString());
        room.onBackPressed();
        assertFalse(input.isShown());
        assertTrue(message.isShown());
        await(() -> shows(room, R.id.chat_message, "hi everyone"), 5000);
        assertTrue(shows(room, R.id.chat_message, "hi everyone"));
        // 90 s in, the room's own reminder to follow the caster shows as a row of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        await(() -> shows(room, R.id.tv_share, "Caster 500"), 5000);
        assertTrue(shows(room, R.id.tv_share, "Caster 500"));

        room.findViewById(R.id.livingFrameLayoutLeave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aFeedWithNoStreamOpensTheLiveEndedPage() throws Exception {
        AudienceActivity room = enter(feed(500, "Caster", null), null, false);
        assertEquals(View.VISIBLE, room.mFinishView.getVisibility());
        assertNull(room.kSYTextureView.getDataSource());
    }

    /** A live that has just ended: viewLive answers 100018, the room shows its finish page and stays up. */
    @Test
    public void enteringALiveThatHasEndedShowsItsFinishPage() throws Exception {
        liveEnded = true;
        AudienceActivity room = enter(feed(500, "Caster", "rtmp://localhost/live/9000"), "hot", true);
        await(() -> room.mFinishView.getVisibility() == View.VISIBLE, 15000);
        assertTrue(sent("viewLive", "streamId", 9000));
        assertEquals(View.VISIBLE, room.mFinishView.getVisibility());
        // The room's delayed operate fetch has run by now.
        await(() -> false, 2000);
        assertFalse(room.isFinishing());
        assertEquals(View.VISIBLE, room.mFinishView.getVisibility());
    }

    /**
     * Rooms of type 1 stay out of the swipe list, a short list is doubled, and a swipe opens the next room: its
     * stream plays and its set-up runs; an intent with no room closes the screen.
     */
    @Test
    public void theSwipeListComesFromTheSourceListASwipeOpensTheNextRoomAndARoomlessIntentCloses() throws Exception {
        StreamFeed hidden = feed(501, "Hidden", "rtmp://localhost/live/9001");
        hidden.newLiveRoomType = 1;
        FeedCacheManager.getInstance().setFeeds(new ArrayList<>(Arrays.asList(hidden,
                feed(502, "First", "rtmp://localhost/live/9002"), feed(503, "Second", "rtmp://localhost/live/9003"))));
        AudienceActivity room = enter(feed(503, "Second", "rtmp://localhost/live/9003"), "new", false);
        assertEquals("rtmp://localhost/live/9003", room.kSYTextureView.getDataSource());
        ViewPager pager = room.findViewById(R.id.live_rooms_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        awaitSetUp(room, 9003);

        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        awaitSetUp(room, 9002);
        assertEquals("rtmp://localhost/live/9002", room.kSYTextureView.getDataSource());
        assertTrue(sent("viewLive", "streamId", 9002));
        // The heartbeat pings the room on screen.
        assertTrue(sent("ping", "streamId", 9002));
        assertEquals("Caster 502", room.casterName.getText().toString());

        Intent noRoom = new Intent(RuntimeEnvironment.getApplication(), AudienceActivity.class).putExtra("extra_feed_from", "hot");
        // finish() in onCreate: the platform goes straight on to onDestroy, so only create is run here.
        AudienceActivity closed = Robolectric.buildActivity(AudienceActivity.class, noRoom).create().get();
        assertTrue(closed.isFinishing());
        assertNull(closed.rootView);
    }

    /**
     * Job "follow guide": on the viewer's third entry of the day into a caster's room (two entries stored today),
     * the follow guide (FollowGuideBizLayer) shows its text 2 s after the room is ready.
     */
    @Test
    public void onTheThirdEntryOfTheDayTheFollowGuideShows() throws Exception {
        PrefsManager.getInstance().putString("room_times_of_500", "3_" + System.currentTimeMillis());
        AudienceActivity room = enter(feed(500, "Caster", "rtmp://localhost/live/9000"), "hot", true);
        awaitSetUp(room, 9000);
        TextView text = room.findViewById(R.id.follow_bottom_text);
        await(text::isShown, 5000);
        assertTrue(text.isShown());
        assertEquals(room.getString(R.string.follow_watch), text.getText().toString());
    }

    /**
     * Job "barrage": three barrages sent in a burst all show. The room's two barrage slots take them in turn, so the
     * first slot shows the third once the first has slid across (6 s).
     */
    @Test
    public void aBurstOfThreeBarragesShowsEachOfThem() throws Exception {
        AudienceActivity room = enter(feed(500, "Caster", "rtmp://localhost/live/9000"), "hot", true);
        awaitSetUp(room, 9000);
        await(() -> gate.members(9000).contains(77L), 15000);
        RtmPeer other = RtmPeer.join(88, 9000);
        for (String text : new String[]{"one", "two", "three"}) {
            other.send((byte) 118, "{\"propId\":1,\"senderUid\":88,\"nickname\":\"Viewer\",\"content\":\"" + text + "\"}");
        }
        // All three reach the room before its main thread runs again.
        Thread.sleep(1000);
        TextView first = room.bulletContainerView.findViewById(R.id.bullet_container1).findViewById(R.id.tv_content);
        TextView second = room.bulletContainerView.findViewById(R.id.bullet_container2).findViewById(R.id.tv_content);
        await(() -> "one".contentEquals(first.getText()), 5000);
        assertEquals("one", first.getText().toString());
        assertEquals("two", second.getText().toString());
        await(() -> "three".contentEquals(first.getText()), 10000);
        assertEquals("three", first.getText().toString());
    }

    /**
     * Job "room chat": the room keeps at most 200 lines, dropping the oldest 40 at the cap. A line that arrives as the
     * 200th, while a later one already trims the store before the list is told, still shows.
     */
    @Test
    public void aChatLineArrivingAtTheCapOfTwoHundredStillShows() throws Exception {
        AudienceActivity room = enter(feed(500, "Caster", "rtmp://localhost/live/9000"), "hot", true);
        awaitSetUp(room, 9000);
        TextRTMManager chat = TextRTMManager.getInstance();
        while (chat.getMessages().size() < 199) chat.enqueueMessage(new RTMMessage(88, "Viewer", 1, "", 0, "filler"));
        shadowOf(Looper.getMainLooper()).idle();
        chat.enqueueMessage(new RTMMessage(88, "Viewer", 1, "", 0, "the 200th line"));
        chat.enqueueMessage(new RTMMessage(88, "Viewer", 1, "", 0, "the 201st line"));
        await(() -> shows(room, R.id.chat_message, "the 201st line"), 5000);
        assertTrue(shows(room, R.id.chat_message, "the 200th line"));
    }

    /** Whether a row of the room's chat list shows {@code text} in its view {@code id}. */
    private static boolean shows(AudienceActivity room, int id, String text) {
        for (int i = 0; i < room.reactionView.getChildCount(); i++) {
            TextView line = room.reactionView.getChildAt(i).findViewById(id);
            if (line != null && line.getText().toString().contains(text)) return true;
        }
        return false;
    }

    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
