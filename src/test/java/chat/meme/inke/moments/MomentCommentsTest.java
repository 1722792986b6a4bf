/*
 * Opens a moment's detail screen under Robolectric against one MockWebServer, which serves as both
 * config server and user gate. It checks comments, likes, gifts and the video player's comments
 * panel through what the screens show and what the server received. The dispatcher decrypts each
 * request's params, stores them in received by path, and lets answer() build the reply. Some
 * replies depend on earlier requests: getComments lists the sent comment once service/comment has
 * been received, and getLikeUser lists the user once service/like has. setUp logs in as uid 77 and
 * waits until the user info fetched from the mock is cached.
 */
package chat.meme.inke.moments;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.ui.BaseFragmentWrapperActivity;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.foundation.activity.TranslucentWrapperActivity;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.moments.comments.CommentsPanel;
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

import static android.os.Looper.getMainLooper;
import static chat.meme.inke.moments.MomentsTest.await;
import static chat.meme.inke.moments.MomentsTest.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "Comment on a moment", "Like a moment" and "A moment's likes": on a friend's moment opened from a link, the
 * user sends a comment (service/comment) and sees it in the reloaded comments, then likes the moment (service/like)
 * and finds himself in its likes list (service/getLikeUser); "A video moment's comments": the player screen's comments
 * button shows them (service/getComments) in the transparent panel.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentCommentsTest {

    /**
     * Moment 5 by uid 9, with no photos and one comment. The video test derives its moment by
     * editing this text.
     */
    static final String MOMENT = "{\"momentId\":5,\"uid\":9,\"nickname\":\"Pal\",\"content\":\"Sunny day\",\"photoUrls\":[],\"likeCount\":3,"
            + "\"commentCount\":1,\"ctime\":1700000000000,\"mtype\":0,\"type\":0}";

    /** What service/getMomentV2 answers. */
    String moment = MOMENT;
    final MockWebServer server = new MockWebServer();
    /** The last params the gateway received for each service path. */
    final Map<String, JSONObject> received = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Sends Robolectric's log output to standard out so app logs appear with the test output.
        ShadowLog.stream = System.out;
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Every request must carry encrypted params; one that does not fails here and
                    // gets a 400.
                    JSONObject params = new JSONObject(LoginSessionManager.decryptString(
                            new JSONObject(request.getBody().readUtf8()).getString("params")));
                    received.put(request.getPath(), params);
                    String json = answer(request.getPath());
                    // Paths that answer() does not know get a 404.
                    if (json == null) return new MockResponse().setResponseCode(404);
                    // The reply comes back in the same shape as the requests arrive: encrypted,
                    // under result.
                    return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(json)).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FpnnClient.reset();
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        PersonalInfoHandler.fetchUserInfo();
        // Waits until the cached user info belongs to uid 77, so the screens start with the user
        // known.
        await(() -> PersonalInfoHandler.getCachedUserInfo() != null && PersonalInfoHandler.getCachedUserInfo().getUid() == 77);
    }

    String answer(String path) throws Exception {
        switch (path) {
            case "/service/getUserInfo":
                return "{\"uid\":77,\"nickName\":\"Meg\",\"balance\":100}";
            case "/service/getMomentV2":
                return moment;
            case "/service/getComments":
                // Until a comment is sent, the list holds only the other user's comment.
                // Afterwards, the sent text comes first as comment 10 by uid 77, so the reloaded
                // list shows it.
                JSONObject sent = received.get("/service/comment");
                return "{\"offset\":9,\"list\":[" + (sent == null ? "" : "{\"uid\":77,\"nickName\":\"Meg\",\"commentId\":10,\"content\":\""
                        + sent.getString("content") + "\",\"ctime\":1700000100000},")
                        + "{\"uid\":8,\"nickName\":\"Ann\",\"commentId\":9,\"content\":\"Nice one\",\"ctime\":1700000000000}]}";
            case "/service/comment":
                return "{\"commentId\":10}";
            case "/service/like":
                return "{}";
            case "/service/getMomentGiftList":
                // An empty gift list, which the gifts tab must report as having no records.
                return "{\"startOffset\":-1,\"list\":[]}";
            case "/service/getLikeUser":
                // The likes list is empty before service/like is received, and afterwards holds
                // only the user.
                return received.containsKey("/service/like")
                        ? "{\"offset\":1,\"list\":[{\"uid\":77,\"likeId\":1,\"nickName\":\"Meg\",\"ctime\":1700000200000}]}"
                        : "{\"offset\":0,\"list\":[]}";
            default:
                return null;
        }
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        server.shutdown();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the tabs show below the moment
    public void aCommentIsSentAndListedThenTheLikeListsTheUser() throws Exception {
        // A moment link opens the detail with only the ids; the moment is fetched.
        Activity detail = openDetail();
        assertTrue(hasText(detail.getWindow().getDecorView(), "Sunny day"));
        assertEquals(5, received.get("/service/getMomentV2").getLong("momentId"));

        EditText input = detail.findViewById(R.id.send_edittext);
        input.setText("Great shot");
        // Sent through the keyboard's send action rather than a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> hasText(detail.getWindow().getDecorView(), "Great shot"));
        assertEquals("Great shot", received.get("/service/comment").getString("content"));
        assertEquals(5, received.get("/service/comment").getLong("momentId"));
        // The input must be cleared once the comment has gone out.
        assertEquals("", input.getText().toString());
        assertTrue(hasText(detail.getWindow().getDecorView(), "Great shot"));

        // The like is sent; the likes tab then lists the user.
        detail.findViewById(R.id.like_view).performClick();
        await(() -> received.containsKey("/service/like"));
        assertEquals(5, received.get("/service/like").getLong("momentId"));
        ((ViewPager) detail.findViewById(R.id.fragment_pager)).setCurrentItem(1);
        await(() -> hasText(detail.findViewById(R.id.fragment_pager), "Meg"));
        assertTrue(hasText(detail.findViewById(R.id.fragment_pager), "Meg"));
        // No placeholder name shows, so the like row was filled from the server's nickName.
        assertFalse(hasText(detail.findViewById(R.id.fragment_pager), "User name"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aVideoMomentsCommentsButtonShowsItsCommentsOverThePlayer() throws Exception {
        // The media player shadow reports every source as 1000 ms long with no preparation delay,
        // so the player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The shared moment gets an mp4 path and mtype 1, which the detail opens as a video.
        moment = MOMENT.replace("\"photoUrls\":[]", "\"photoUrls\":[\"moments/1.mp4\"]").replace("\"mtype\":0", "\"mtype\":1");
        Activity detail = openDetail();

        // The video opens on the player screen, whose comments button shows the moment's comments in a panel.
        received.remove("/service/getComments");
        detail.findViewById(R.id.moment_video_container).performClick();
        // The player screen is built by hand from the intent the detail started; Robolectric only
        // records that intent.
        FragmentActivity video = Robolectric.buildActivity(TranslucentWrapperActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        video.findViewById(R.id.moment_player_comment).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment player = video.getSupportFragmentManager().getFragments().get(0);
        // The panel is a dialog fragment in the player fragment's child manager, found by its tag.
        CommentsPanel panel = (CommentsPanel) player.getChildFragmentManager().findFragmentByTag("comments_panel");
        await(() -> hasText(panel.getDialog().getWindow().getDecorView(), "Nice one"));
        assertTrue(hasText(panel.getDialog().getWindow().getDecorView(), "Nice one"));
        assertEquals(5, received.get("/service/getComments").getLong("momentId"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theGiftsTabOfAMomentWithoutGiftsSaysSo() throws Exception {
        Activity detail = openDetail();
        ((ViewPager) detail.findViewById(R.id.fragment_pager)).setCurrentItem(0);
        await(() -> hasText(detail.findViewById(R.id.fragment_pager), "Gift offline video norecord"));
        assertEquals(5, received.get("/service/getMomentGiftList").getLong("momentId"));
        assertTrue(hasText(detail.findViewById(R.id.fragment_pager), "Gift offline video norecord"));
    }

    /** Opens moment 5's detail from a moment link (only the ids), once its comments show. */
    private static Activity openDetail() throws Exception {
        Bundle args = new Bundle();
        args.putLong("extra_moment_id", 5);
        args.putLong("extra_user_id", 9);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // MeMeGoTo starts a wrapper activity carrying the fragment name and args; that started
        // intent then builds the actual detail activity.
        MeMeGoTo.launch(from, args, MomentDetailFragment.class.getName());
        Activity detail = Robolectric.buildActivity(BaseFragmentWrapperActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The other user's comment comes from the first getComments, so seeing it means the detail
        // has loaded.
        await(() -> hasText(detail.getWindow().getDecorView(), "Nice one"));
        return detail;
    }
}
