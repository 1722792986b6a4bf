package chat.meme.inke.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.CommonUtils;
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
import ludoking.chat.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Watch": a viewer enters a live room from the feed (CommonUtils.openStreamFromFeed → AudienceActivity); the
 * room shows in the pager with the caster's name and plays the feed's stream, and its leave button closes it.
 * Job "live ended": a feed with no stream opens the live-ended page. Rule: the swipe list built from the source list.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceActivityTest {

    private final MockWebServer server = new MockWebServer();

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

    /** Opens the room from a feed list (the feed's click, or the intent it builds), in portrait as the manifest asks. */
    private AudienceActivity enter(StreamFeed feed, String from, boolean click) throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"errorCode\":0,\"data\":{}}");
            }
        });
        server.start();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return room;
    }

    @Test
    public void viewerEntersTheRoomFromTheFeedWatchesItsStreamAndLeaves() throws Exception {
        AudienceActivity room = enter(feed(500, "Caster", "rtmp://localhost/live/9000"), "hot", true);
        // The room's views sit in the pager's current page, over the cover.
        assertSame(room.findViewById(R.id.live_rooms_viewpager), ((View) room.rootView.getParent()).getParent());
        assertEquals("Caster", room.casterName.getText().toString());
        assertEquals("rtmp://localhost/live/9000", room.kSYTextureView.getDataSource());
        assertNotEquals(View.VISIBLE, room.mFinishView.getVisibility());
        // The room's own start (initLiveRoom) queued the follow guide and the caster-online message.
        assertTrue(room.uiHandler.hasMessages(1000));
        assertTrue(room.uiHandler.hasMessages(1001));
        assertNotNull(room.agentManager);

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

    /** Rooms of type 1 stay out of the swipe list, a short list is doubled; an intent with no room closes the screen. */
    @Test
    public void theSwipeListComesFromTheSourceListAndARoomlessIntentCloses() throws Exception {
        StreamFeed hidden = feed(501, "Hidden", "rtmp://localhost/live/9001");
        hidden.newLiveRoomType = 1;
        FeedCacheManager.getInstance().setFeeds(new ArrayList<>(Arrays.asList(hidden,
                feed(502, "First", "rtmp://localhost/live/9002"), feed(503, "Second", "rtmp://localhost/live/9003"))));
        AudienceActivity room = enter(feed(503, "Second", "rtmp://localhost/live/9003"), "new", false);
        assertEquals("Second", room.casterName.getText().toString());
        assertEquals("rtmp://localhost/live/9003", room.kSYTextureView.getDataSource());
        assertEquals(4, ((ViewPager) room.findViewById(R.id.live_rooms_viewpager)).getAdapter().getCount());

        Intent noRoom = new Intent(RuntimeEnvironment.getApplication(), AudienceActivity.class).putExtra("extra_feed_from", "hot");
        // finish() in onCreate: the platform goes straight on to onDestroy, so only create is run here.
        AudienceActivity closed = Robolectric.buildActivity(AudienceActivity.class, noRoom).create().get();
        assertTrue(closed.isFinishing());
        assertNull(closed.rootView);
    }
}
