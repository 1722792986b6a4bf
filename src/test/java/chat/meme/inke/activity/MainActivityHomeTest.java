package chat.meme.inke.activity;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import chat.meme.inke.event.ScoreEvent;
import chat.meme.inke.fragment.ChatFeedFragment;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "Server-driven home tabs" and "Party/chat-room feed": MainActivity with a stored login loads the chat-room
 * feed from the config server, builds the home tabs from its names and shows its rooms; the feed is cached for
 * the next start, and an answer with no rooms shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /** The chat-room feed the server answers; null fails the request. */
    private volatile String feed;
    private volatile String session;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        app.getSharedPreferences("streaming_profile", Context.MODE_PRIVATE).edit().putString("pref_login_info",
                "{\"uid\":77,\"sessionToken\":\"tok\",\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}").commit();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/hot/rank/blend/multi/chat/alias") || feed == null) {
                    return new MockResponse().setResponseCode(404);
                }
                session = request.getHeader("X-MeMe-Session");
                return new MockResponse().setBody(feed);
            }
        });
        server.start();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void storedLoginShowsTheServerTabsAndTheChatRooms() throws Exception {
        feed = "{\"errorCode\":0,\"data\":{\"tabs\":[\"game\",\"groupchatroom\",\"unknown\",\"radio\"],\"banners\":[],"
                + "\"list\":[{\"uid\":5,\"streamId\":9,\"title\":\"room\"},{\"uid\":6,\"streamId\":10,\"title\":\"two\"}]}}";
        ViewPager tabs = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> tabs.getAdapter().getCount() == 3 && rooms(tabs, 1).getAdapter().getItemCount() == 2);
        // Unknown names give no tab; the others keep the server's order.
        assertEquals(app.getString(R.string.game_tab), tabs.getAdapter().getPageTitle(0));
        assertEquals(app.getString(R.string.partylive_chatroom), tabs.getAdapter().getPageTitle(1));
        assertEquals(app.getString(R.string.radio_voice), tabs.getAdapter().getPageTitle(2));
        assertEquals(2, rooms(tabs, 1).getAdapter().getItemCount());
        assertEquals("77;tok", session);
        // A tab change asked for elsewhere keeps the low four bits: 7 is the chat-room tab.
        EventBus.getDefault().post(new ScoreEvent(0x27));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void theChatFeedIsCachedForTheNextStartAndAnEmptyAnswerShowsTheEmptyPage() throws Exception {
        feed = "{\"errorCode\":0,\"data\":{\"banners\":[],\"list\":[{\"uid\":5,\"streamId\":9,\"title\":\"room\"}]}}";
        ViewPager first = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> rooms(first, 0).getAdapter().getItemCount() == 1);
        feed = null;
        ViewPager next = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> rooms(next, 0).getAdapter().getItemCount() == 1);
        assertEquals("the cached room", 1, rooms(next, 0).getAdapter().getItemCount());
        feed = "{\"errorCode\":0,\"data\":{\"banners\":[],\"list\":[]}}";
        ChatFeedFragment chat = (ChatFeedFragment) ((FragmentStatePagerAdapter) next.getAdapter()).getItem(0);
        chat.loadFeed();
        await(() -> chat.getView().findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, rooms(next, 0).getVisibility());
    }

    private static ViewPager homeTabs(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frag_live).getView().findViewById(R.id.live_cast_viewpager);
    }

    /** The room grid of the chat-room tab at this index. */
    private static RecyclerView rooms(ViewPager tabs, int index) {
        return ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(index).getView().findViewById(R.id.chartLastView);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
            try {
                if (done.getAsBoolean()) return;
            } catch (AssertionError | RuntimeException pageNotBuiltYet) {
            }
        }
    }
}
