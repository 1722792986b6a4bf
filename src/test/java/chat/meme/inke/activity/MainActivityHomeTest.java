/*
 * Starts MainActivity with a login already stored and a MockWebServer set as the config server,
 * then checks the home pager built from the server's answers. The dispatcher serves three kinds of
 * request. Paths under /service/ have their encrypted params decrypted and logged, then get an
 * encrypted empty object. Paths found in answers get that body. The exact chat-feed path gets feed
 * and has its session header recorded; every other request gets a 404. Each test sets feed and
 * answers first, builds the activity, finds the pager with homeTabs, and polls with await until
 * pages and lists are built. It then checks titles, item counts, the requests in received, or
 * stored state.
 */
package chat.meme.inke.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import chat.meme.inke.event.ScoreEvent;
import chat.meme.inke.fragment.ChatFeedFragment;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.game.h5_game.H5GameActivity;
import chat.meme.inke.home.game.HomeGameFragment;
import chat.meme.inke.home.game.HomeGameTable;
import chat.meme.inke.home.game.HomeGameTableAdapter;
import chat.meme.inke.im.userinfo.FollowedUserHelper;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.obterex.gate.RtmGate;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.json.JSONObject;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
    /**
     * The X-MeMe-Session header of the last chat-feed request. It is volatile because the
     * dispatcher writes it on the server's thread.
     */
    private volatile String session;
    /** Answers of the other home tabs by path (query left out). */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Every request: method, path and body. */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Routes Robolectric's log output to standard out so app logs show with test output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Resets the static instance field, so a SettingsHandler built by an earlier test, such as
        // one holding a saved system config, is not reused.
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        // Stores a login for uid 77 with token tok, which the session header must later echo as
        // "77;tok". commit() writes synchronously, so the login is present before MainActivity
        // reads it.
        app.getSharedPreferences("streaming_profile", Context.MODE_PRIVATE).edit().putString("pref_login_info",
                "{\"uid\":77,\"sessionToken\":\"tok\",\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}").commit();
        // The dispatcher runs on the server's thread. This is why the shared state it touches is
        // volatile or a concurrent collection.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips the query, so answers and /service/ paths match on path alone.
                String path = request.getPath().replaceFirst("\\?.*", "");
                // Reads the body once, because reading consumes it. Both branches below use this
                // copy.
                String body = request.getBody().readUtf8();
                // A /service/ body must be JSON with an encrypted params field. Its decrypted text
                // is logged after the path, so checks such as "/service/follow " plus a uid work
                // on plain text. A body that fails to parse or decrypt gets 400.
                if (path.startsWith("/service/")) {
                    try {
                        received.add(path + " " + LoginSessionManager.decryptString(new JSONObject(body).getString("params")));
                        return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString("{}")).toString());
                    } catch (Exception e) {
                        return new MockResponse().setResponseCode(400);
                    }
                }
                // Logged as "METHOD path body", so tests can tell GET from POST and parse a JSON
                // body from its first brace.
                received.add(request.getMethod() + " " + path + " " + body);
                // answers is consulted before the feed, so a test can serve any non-feed path
                // without touching feed.
                if (answers.containsKey(path)) {
                    return new MockResponse().setBody(answers.get(path));
                }
                // Compares the raw path with its query kept, so only the bare alias path gets the
                // feed. A null feed makes that request fail with 404, which the caching test
                // relies on.
                if (!request.getPath().equals("/hot/rank/blend/multi/chat/alias") || feed == null) {
                    return new MockResponse().setResponseCode(404);
                }
                // Records the session header so a test can check the request was sent with the
                // stored login.
                session = request.getHeader("X-MeMe-Session");
                return new MockResponse().setBody(feed);
            }
        });
        server.start();
        // Points the app at the mock server. Both clients are reset after the URL is set, so their
        // next use starts from this server and not from state left by an earlier test.
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        FpnnClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void storedLoginShowsTheServerTabsAndTheChatRooms() throws Exception {
        // Four tab names, one of them unknown, and two rooms. This should give three tabs with two
        // rooms on the chat-room tab.
        feed = "{\"errorCode\":0,\"data\":{\"tabs\":[\"game\",\"groupchatroom\",\"unknown\",\"radio\"],\"banners\":[],"
                + "\"list\":[{\"uid\":5,\"streamId\":9,\"title\":\"room\"},{\"uid\":6,\"streamId\":10,\"title\":\"two\"}]}}";
        ViewPager tabs = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Polls on tab count and room count together, because the tabs and the room list arrive
        // through separate steps.
        await(() -> tabs.getAdapter().getCount() == 3 && rooms(tabs, 1).getAdapter().getItemCount() == 2);
        // Unknown names give no tab; the others keep the server's order.
        assertEquals(app.getString(R.string.game_tab), tabs.getAdapter().getPageTitle(0));
        assertEquals(app.getString(R.string.partylive_chatroom), tabs.getAdapter().getPageTitle(1));
        assertEquals(app.getString(R.string.radio_voice), tabs.getAdapter().getPageTitle(2));
        assertEquals(2, rooms(tabs, 1).getAdapter().getItemCount());
        // The feed request carried the stored uid and token joined by a semicolon.
        assertEquals("77;tok", session);
        // A tab change asked for elsewhere keeps the low four bits: 7 is the chat-room tab.
        EventBus.getDefault().post(new ScoreEvent(0x27));
        // Runs the main looper so the posted ScoreEvent reaches its subscriber before the current
        // page is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Of the kept tabs "game", "groupchatroom" and "radio", the chat-room tab is page 1, so
        // index 7 selects page 1.
        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void theChatFeedIsCachedForTheNextStartAndAnEmptyAnswerShowsTheEmptyPage() throws Exception {
        // With no tabs field, the chat-room feed is page 0, as the rooms(first, 0) check below
        // expects.
        feed = "{\"errorCode\":0,\"data\":{\"banners\":[],\"list\":[{\"uid\":5,\"streamId\":9,\"title\":\"room\"}]}}";
        ViewPager first = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> rooms(first, 0).getAdapter().getItemCount() == 1);
        // From here the feed request fails. The second activity can only show the room saved from
        // the first answer.
        feed = null;
        ViewPager next = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> rooms(next, 0).getAdapter().getItemCount() == 1);
        assertEquals("the cached room", 1, rooms(next, 0).getAdapter().getItemCount());
        // A successful answer with an empty list, served on the reload below.
        feed = "{\"errorCode\":0,\"data\":{\"banners\":[],\"list\":[]}}";
        ChatFeedFragment chat = (ChatFeedFragment) ((FragmentStatePagerAdapter) next.getAdapter()).getItem(0);
        // Reloads the page-0 fragment directly, so the empty answer replaces the cached room
        // without a new activity.
        chat.loadFeed();
        await(() -> chat.getView().findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.emptyLayout).getVisibility());
        // An empty answer hides the room grid as well as showing the empty layout.
        assertEquals(View.GONE, rooms(next, 0).getVisibility());
    }

    @Test
    public void everyTabTheServerNamesListsItsItemsInOnePager() throws Exception {
        // Twelve names, all known, so every name becomes a tab in the server's order. The lists
        // and counts arrays below follow that order.
        feed = "{\"errorCode\":0,\"data\":{\"tabs\":[\"groupchatroom\",\"hot\",\"latest\",\"new\",\"nearby\",\"game\","
                + "\"community\",\"activity\",\"vipAnchor\",\"answer\",\"chat1v1\",\"radio\"],\"banners\":[],"
                + "\"list\":[{\"uid\":5,\"streamId\":9,\"title\":\"room\"}]}}";
        String rooms = "[{\"uid\":21,\"streamId\":31,\"title\":\"first\",\"nickName\":\"Ann\"},"
                + "{\"uid\":22,\"streamId\":32,\"title\":\"second\",\"nickName\":\"Bob\"}]";
        String banner = "{\"code\":\"b1\",\"coverUrl\":\"http://localhost/b1.png\",\"schema\":\"\"}";
        // The hot index holds a banner block with two banners and a columns block with two rooms.
        // The hot page expects three items: one banner row, then the two rooms.
        answers.put("/hot/rank/blend/index", "{\"errorCode\":0,\"data\":{\"list\":["
                + "{\"layoutType\":\"banner\",\"list\":[{\"type\":\"banner\",\"coverUrl\":\"http://localhost/b1.png\",\"schema\":\"\"},"
                + "{\"type\":\"banner\",\"coverUrl\":\"http://localhost/b2.png\",\"schema\":\"\"}]},"
                + "{\"layoutType\":\"columns\",\"list\":[{\"type\":\"liveRoom\",\"ext\":{\"uid\":21,\"streamId\":31,\"title\":\"first\"}},"
                + "{\"type\":\"liveRoom\",\"ext\":{\"uid\":22,\"streamId\":32,\"title\":\"second\"}}]}]}}");
        answers.put("/rest/latest/rank", "{\"errorCode\":0,\"data\":{\"list\":" + rooms + "}}");
        answers.put("/rest/api/latestrank/new", "{\"errorCode\":0,\"data\":{\"list\":" + rooms + "}}");
        answers.put("/hot/rank/nearby/index", "{\"errorCode\":0,\"data\":{\"rKey\":\"k\",\"userList\":["
                + "{\"uid\":41,\"nickName\":\"Near one\",\"distance\":\"0.5\"},{\"uid\":42,\"nickName\":\"Near two\",\"distance\":\"1.2\"}]}}");
        answers.put("/rest/api/latestrank/game/index", "{\"errorCode\":0,\"data\":{\"indexLimit\":{\"listLimit\":4},\"list\":["
                + "{\"gameId\":7,\"gameName\":\"Ludo\",\"target\":\"\"},{\"gameId\":8,\"gameName\":\"Chess\",\"target\":\"\"}]}}");
        answers.put("/hot/rank/blend/community/index", "{\"errorCode\":0,\"data\":{\"status\":1,\"list\":["
                + "{\"type\":2,\"uid\":51,\"nickName\":\"Signer\",\"communityId\":61,\"signature\":{}}]}}");
        answers.put("/rest/api/latestrank/activityIndex", "{\"errorCode\":0,\"data\":{\"onList\":["
                + "{\"imgUrl\":\"http://localhost/a.png\",\"url\":\"\"},{\"imgUrl\":\"http://localhost/b.png\",\"url\":\"\"}]}}");
        answers.put("/rest/api/latestrank/vipRecAnchorList", "{\"errorCode\":0,\"data\":{\"banner\":{\"anchor\":{\"uid\":71,\"nick\":\"Star\"},"
                + "\"vip\":{\"uid\":72,\"nick\":\"Patron\"}}}}");
        // The answer page shows the next question's bonus after the currency symbol, giving "$
        // 500".
        answers.put("/rest/api/riddle/aq/status", "{\"errorCode\":0,\"data\":{\"bonus\":\"12\",\"currencySymbol\":\"$\",\"currTime\":1000,"
                + "\"nextContentInfo\":{\"sContentId\":\"q2\",\"begin\":4600,\"bonus\":\"500\"}}}");
        answers.put("/rest/api/latestrank/live1v1Room", "{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":81,\"nick\":\"Caller\"}]}}");
        answers.put("/hot/rank/blend/radio", "{\"errorCode\":0,\"data\":{\"list\":" + rooms + "}}");

        ViewPager tabs = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> tabs.getAdapter().getCount() == 12);
        assertEquals(12, tabs.getAdapter().getCount());
        // One list id per tab, in tab order. Two tabs use latest_feeds, and two use
        // radio_recycler_view. A 0 marks the vipAnchor and answer pages, which have no list to
        // count and are checked by text further down.
        int[] lists = {R.id.chartLastView, R.id.recycler_view, R.id.latest_feeds, R.id.latest_feeds, R.id.recyclerView,
                R.id.home_hot_game_recycler, R.id.cmty_home_rv, R.id.home_activity_ing_recycler, 0, 0, R.id.radio_recycler_view,
                R.id.radio_recycler_view};
        // The expected adapter count for each tab. For example, the game tab lists its two games
        // and the one-to-one tab its single caller.
        int[] counts = {1, 3, 2, 2, 3, 2, 1, 2, 0, 0, 1, 2};
        for (int i = 0; i < lists.length; i++) {
            final int tab = i;
            // Jumps without animation so the selected page is created before the wait below.
            tabs.setCurrentItem(tab, false);
            if (lists[tab] != 0) {
                await(() -> items(tabs, tab, lists[tab]) == counts[tab]);
                // The page title is the failure message, so a wrong count names its tab.
                assertEquals(tabs.getAdapter().getPageTitle(tab).toString(), counts[tab], items(tabs, tab, lists[tab]));
            }
            if (tab == 1) {
                // The hot tab shows the banners above its rooms.
                RecyclerView hot = page(tabs, 1).findViewById(R.id.recycler_view);
                // Three bound children: the banner row and the two rooms.
                await(() -> hot.getChildCount() == 3);
                // View type 111 is the banner row at position 0. Type 113 below is a room row.
                assertEquals(111, hot.getAdapter().getItemViewType(0));
                ConvenientBanner<?> banners = hot.getChildAt(0).findViewById(R.id.item_convenientBanner);
                assertEquals(View.VISIBLE, banners.getVisibility());
                // The banner's second child holds the page indicator, with one child for each of
                // the two banners.
                assertEquals("one dot per banner", 2, ((android.view.ViewGroup) banners.getChildAt(1)).getChildCount());
                // Its room rows show no placeholder beside the caster's name and title; the tappable header holds the
                // caster's portrait and name.
                assertEquals(113, hot.getAdapter().getItemViewType(1));
                View header = hot.getChildAt(1).findViewById(R.id.header_layout);
                assertTrue(header.findViewById(R.id.header_icon) != null && header.findViewById(R.id.channel_owner) != null);
                java.util.ArrayList<View> placeholders = new java.util.ArrayList<>();
                // Collects any views whose text matches one of these placeholder strings anywhere
                // in the first room row.
                for (String text : new String[]{"Feed owner view", "Feed title view", "Audience num view", "Header layout"}) {
                    hot.getChildAt(1).findViewsWithText(placeholders, text, View.FIND_VIEWS_WITH_TEXT);
                }
                assertTrue(placeholders.isEmpty());
            } else if (tab == 8) {
                // The vip page shows the anchor's nick from the vipRecAnchorList answer.
                await(() -> text(tabs, 8, R.id.vip_anchor_cast_name).equals("Star"));
                assertEquals("Star", text(tabs, 8, R.id.vip_anchor_cast_name));
            } else if (tab == 9) {
                await(() -> text(tabs, 9, R.id.answer_next_money).equals("$ 500"));
                assertEquals("$ 500", text(tabs, 9, R.id.answer_next_money));
            }
        }
    }

    @Test
    public void theCommunityTabJoinsThenLikesAndFollowsAFeedsAuthor() throws Exception {
        // A single community tab, and a chat feed with no rooms.
        feed = "{\"errorCode\":0,\"data\":{\"tabs\":[\"community\"],\"banners\":[],\"list\":[]}}";
        // Status 0 means not joined. The page then shows a join button and no feed list yet.
        answers.put("/hot/rank/blend/community/index", "{\"errorCode\":0,\"data\":{\"status\":0}}");
        answers.put("/rest/api/activity/community/add", "{\"errorCode\":0}");
        answers.put("/rest/api/activity/community/like", "{\"errorCode\":0}");
        // Saves a system config whose usergate is this mock server, so the follow call below
        // reaches the /service/ branch of the dispatcher.
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\"" + server.getHostName()
                + "\",\"port\":" + server.getPort() + "},\"rtm\":{\"host\":\"localhost\",\"port\":" + RtmGate.get().port() + "}}}", SystemConfig.class));
        ViewPager tabs = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> page(tabs, 0).findViewById(R.id.cmty_join_btn) != null);
        // Not joined yet: the join pop offers to join; joining asks the server, then the feed loads.
        answers.put("/hot/rank/blend/community/index", "{\"errorCode\":0,\"data\":{\"status\":1,\"addTime\":5,\"list\":["
                + "{\"type\":2,\"uid\":51,\"nickName\":\"Signer\",\"communityId\":61,\"likeCount\":3,\"signature\":{}}]}}");
        // The answer swapped in above gives status 1 and one feed item. It is served to the load
        // that follows the join.
        page(tabs, 0).findViewById(R.id.cmty_join_btn).performClick();
        await(() -> items(tabs, 0, R.id.cmty_home_rv) == 1);
        // The join goes out as a GET to the community add path.
        assertTrue(received.stream().anyMatch(r -> r.startsWith("GET /rest/api/activity/community/add")));
        RecyclerView list = page(tabs, 0).findViewById(R.id.cmty_home_rv);
        await(() -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals("Signer", ((TextView) card.findViewById(R.id.item_cmty_base_feed_nick)).getText().toString());

        card.findViewById(R.id.item_cmty_base_feed_like_iv).performClick();
        await(() -> received.stream().anyMatch(r -> r.startsWith("POST /rest/api/activity/community/like")));
        String like = received.stream().filter(r -> r.startsWith("POST /rest/api/activity/community/like")).findFirst().get();
        // The like body starts at the first brace of the logged line, after the method and path.
        JSONObject likeBody = new JSONObject(like.substring(like.indexOf('{')));
        assertEquals(61, likeBody.getLong("communityId"));
        // The like names the item's communityId 61 and its author uid 51 as toUid.
        assertEquals(51, likeBody.getLong("toUid"));

        // Following the author asks the gateway and stores the followed user.
        card.findViewById(R.id.item_cmty_base_feed_follow).performClick();
        // Polls the stored followed-user record, which is written after the gateway answers.
        await(() -> FollowedUserHelper.isFollowed(51));
        assertTrue(received.stream().anyMatch(r -> r.startsWith("/service/follow ") && r.contains("51")));
        assertTrue(FollowedUserHelper.isFollowed(51));
        // Once the author is followed, the follow button on the card hides.
        assertEquals(View.GONE, card.findViewById(R.id.item_cmty_base_feed_follow).getVisibility());
    }

    @Test
    public void aQuickSecondTapOnTheCommunityGuideTipsCloseRemovesOnlyTheTip() throws Exception {
        feed = "{\"errorCode\":0,\"data\":{\"tabs\":[\"community\"],\"banners\":[],\"list\":[]}}";
        // guideTipPlugin at position 0 puts a tip before the single feed item, so the list holds
        // two items.
        answers.put("/hot/rank/blend/community/index", "{\"errorCode\":0,\"data\":{\"status\":1,\"guideTipPlugin\":{\"position\":0},"
                + "\"list\":[{\"type\":2,\"uid\":51,\"nickName\":\"Signer\",\"communityId\":61,\"signature\":{}}]}}");
        ViewPager tabs = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> items(tabs, 0, R.id.cmty_home_rv) == 2);
        RecyclerView list = page(tabs, 0).findViewById(R.id.cmty_home_rv);
        await(() -> list.getChildCount() == 2);
        // The guide tip comes first; the second tap on its close button lands while the tip is being removed.
        View close = list.getChildAt(0).findViewById(R.id.item_cmty_plugin_guide_tip_close);
        close.performClick();
        close.performClick();
        // Only the tip goes; the second tap must not remove the feed item that moves into its
        // place.
        await(() -> list.getChildCount() == 1);
        assertEquals(1, items(tabs, 0, R.id.cmty_home_rv));
        assertEquals("Signer", ((TextView) list.getChildAt(0).findViewById(R.id.item_cmty_base_feed_nick)).getText().toString());
    }

    @Test
    public void tappingAGameOnTheGameTabRecordsItAndOpensIt() throws Exception {
        feed = "{\"errorCode\":0,\"data\":{\"tabs\":[\"game\"],\"banners\":[],\"list\":[]}}";
        answers.put("/rest/api/latestrank/game/index", "{\"errorCode\":0,\"data\":{\"indexLimit\":{\"listLimit\":4,\"playLimit\":4},"
                + "\"list\":[{\"gameId\":7,\"gameName\":\"Ludo\",\"target\":\"meme://open/gameurl/http://localhost/ludo.html\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = homeTabs(main);
        await(() -> items(tabs, 0, R.id.home_hot_game_recycler) == 1);
        RecyclerView games = page(tabs, 0).findViewById(R.id.home_hot_game_recycler);
        assertEquals("Ludo", ((TextView) games.getChildAt(0).findViewById(R.id.item_home_game_name_view)).getText().toString());
        games.getChildAt(0).performClick();

        // The tap starts H5GameActivity at once, so the launched intent can be read without
        // waiting.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(H5GameActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost/ludo.html", opened.getStringExtra("url"));
        // The tap stores a HomeGameTable row for game 7 with an id and a play time, both above
        // zero.
        HomeGameTable played = SQLite.select().from(HomeGameTable.class).where(HomeGameTableAdapter.GAME_ID.eq(7)).querySingle();
        assertTrue(played.id > 0 && played.playTime > 0);
        // The next load lists it among the games being played.
        ((HomeGameFragment) ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(0)).onRefresh(null);
        await(() -> items(tabs, 0, R.id.home_playing_game_recycler) == 1);
        assertEquals(1, items(tabs, 0, R.id.home_playing_game_recycler));
    }

    @Test
    public void aOneToOneCardWithANullNickShowsTheAnonymousName() throws Exception {
        feed = "{\"errorCode\":0,\"data\":{\"tabs\":[\"groupchatroom\",\"chat1v1\"],\"banners\":[],\"list\":[]}}";
        // A one-to-one card whose nick is null must fall back to the anonymous_nickname string.
        answers.put("/rest/api/latestrank/live1v1Room", "{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":81,\"nick\":null}]}}");
        ViewPager tabs = homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get());
        await(() -> tabs.getAdapter().getCount() == 2);
        tabs.setCurrentItem(1, false);
        // The one-to-one page lists its cards in radio_recycler_view, the same id the radio page
        // uses.
        await(() -> ((RecyclerView) page(tabs, 1).findViewById(R.id.radio_recycler_view)).getChildCount() == 1);
        RecyclerView cards = page(tabs, 1).findViewById(R.id.radio_recycler_view);
        assertEquals(app.getString(R.string.anonymous_nickname),
                ((TextView) cards.getChildAt(0).findViewById(R.id.item_p2p_nick_view)).getText().toString());
    }

    private static String text(ViewPager tabs, int index, int id) {
        return ((TextView) page(tabs, index).findViewById(id)).getText().toString();
    }

    /**
     * getView() is null until the fragment's view exists. The resulting exception in callers is
     * absorbed by await while it polls.
     */
    private static View page(ViewPager tabs, int index) {
        return ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(index).getView();
    }

    private static int items(ViewPager tabs, int index, int list) {
        return ((RecyclerView) page(tabs, index).findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * The home pager sits inside the fragment in frag_live, so that fragment's view must already
     * exist.
     */
    private static ViewPager homeTabs(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frag_live).getView().findViewById(R.id.live_cast_viewpager);
    }

    /** The room grid of the chat-room tab at this index. */
    private static RecyclerView rooms(ViewPager tabs, int index) {
        return ((FragmentStatePagerAdapter) tabs.getAdapter()).getItem(index).getView().findViewById(R.id.chartLastView);
    }

    /**
     * Polls for up to ten seconds. Each round advances the main looper by 300 ms of Robolectric
     * time, then sleeps 50 ms of real time so the server thread can answer. Exceptions from pages
     * not built yet count as "not done". On timeout it returns without failing, which is why
     * callers repeat the real check with an assertion after await.
     */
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
