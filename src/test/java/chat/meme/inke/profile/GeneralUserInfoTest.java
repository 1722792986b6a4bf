/*
 * Robolectric cases open another user's profile against a RoomServer that replays canned JSON
 * answers keyed by service path, and records what the app sent. Each case fills server.answers
 * before building the activity, because setup() runs the activity through onResume and the first
 * requests can leave at once. The case then waits with RoomServer.await for a first text to
 * appear, checks the recorded request body, and asserts on laid-out views. The first case covers
 * the header, the album tab and the follow button. The second covers the moments list.
 */
package chat.meme.inke.profile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.GeneralUserInfoActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Another user's profile (GeneralUserInfoActivity): the header shows the user's nick, level and fans/following
 * counts from getUserLiteInfo, the album tab (UserPicFragment) lists the photos of getUserPhotos, and the follow
 * button follows the user.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralUserInfoTest {

    /**
     * JUnit builds a new instance for each test method, so every case gets its own server and an
     * empty answers map; setUp and tearDown bracket each case with start and stop.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aUsersProfileShowsTheirHeaderAndPhotosAndFollows() throws Exception {
        // Registered before buildActivity so the header request finds its answer; the fans count
        // 1500 and following count 8 come back in the assertions below.
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":602,\"nickName\":\"Lina\",\"level\":12,"
                + "\"followers\":1500,\"followed\":8}");
        // photoList is itself a JSON string holding an escaped array, so the client parses two
        // levels; its two entries are what the album wait counts.
        server.answers.put("/service/getUserPhotos", "{\"photoList\":\"[{\\\"srcUrl\\\":\\\"http://localhost/a.jpg\\\"},"
                + "{\\\"srcUrl\\\":\\\"http://localhost/b.jpg\\\"}]\"}");
        GeneralUserInfoActivity profile = Robolectric.buildActivity(GeneralUserInfoActivity.class,
                GeneralUserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 602)).setup().get();
        View root = profile.getWindow().getDecorView();
        // The answer arrives asynchronously, so asserting straight after setup() could see the
        // empty header; await polls until the nick is found anywhere under the decor view.
        RoomServer.await(() -> RoomServer.findText(root, "Lina") != null);
        assertTrue(server.request("/service/getUserLiteInfo").contains("\"uid\":602"));
        TextView nick = profile.findViewById(R.id.nickname);
        assertEquals("Lina", nick.getText().toString());
        // A height above zero shows the view was laid out; a matching text alone would also pass
        // for a view that is GONE.
        assertTrue(nick.getHeight() > 0);
        // The level is read through reflection from the panel's field named text, not from a
        // TextView, and is expected as the plain string "12".
        assertEquals("12", ReflectionHelpers.getField(profile.findViewById(R.id.level_panel), "text"));
        // The fans line is the localized label, a space, and 1500 passed through
        // CommonUtils.formatLong, while the following line just after it expects the raw 8.
        assertTrue(RoomServer.findText(root, profile.getString(R.string.fans) + " " + CommonUtils.formatLong(1500)).getHeight() > 0);
        assertTrue(RoomServer.findText(root, profile.getString(R.string.follow) + " 8").getHeight() > 0);
        // No placeholder text of the layout shows.
        assertNull(RoomServer.findText(root, "Fans count"));
        assertNull(RoomServer.findText(root, "Signature rl"));
        assertNull(RoomServer.findText(root, "Contribution container"));

        // The album tab lists the user's two photos.
        androidx.fragment.app.Fragment album = ReflectionHelpers.<java.util.List<androidx.fragment.app.Fragment>>getField(
                profile, "fragments").get(1);
        // Index 1 of the activity's fragments list is taken as the album; selecting pager page 1
        // brings it on screen so its list is created and laid out.
        profile.<androidx.viewpager.widget.ViewPager>findViewById(R.id.bottom_tab_pager).setCurrentItem(1);
        // Counts laid-out children rather than adapter items, so the wait ends only once both
        // photo rows are bound and measured.
        RoomServer.await(() -> ((RecyclerView) album.getView().findViewById(R.id.photos_list_view)).getChildCount() == 2);
        // The photo request must carry the same uid 602 the profile intent was built with.
        assertTrue(server.request("/service/getUserPhotos").contains("\"uid\":602"));
        RecyclerView photos = album.getView().findViewById(R.id.photos_list_view);
        assertTrue(photos.isShown() && photos.getHeight() > 0);
        assertTrue(photos.getChildAt(0).getHeight() > 0);
        assertNull(RoomServer.findText(photos, "Item user position view"));

        // Follow from the profile: the gateway gets follow for 602 and the button reads "followed".
        TextView followText = profile.findViewById(R.id.tv_follow_person);
        // Before any click the button reads the follow_me string; the later change to followed is
        // what proves the follow went through.
        assertEquals(profile.getString(R.string.follow_me), followText.getText().toString());
        View follow = profile.findViewById(R.id.follow_button);
        assertTrue(follow.isShown() && follow.getHeight() > 0);
        follow.performClick();
        // The label changes only after the follow call returns, so the case waits on the text
        // before reading the recorded request.
        RoomServer.await(() -> profile.getString(R.string.followed).equals(followText.getText().toString()));
        assertTrue(server.request("/service/follow").contains("602"));
        assertEquals(profile.getString(R.string.followed), followText.getText().toString());
    }

    @Test
    public void aUsersMomentsTabListsTheirMoments() throws Exception {
        // This header answer carries no counts, so only the moments answer matters here; it holds
        // one moment, which fixes the expected child count at 1.
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":602,\"nickName\":\"Lina\",\"level\":12}");
        server.answers.put("/service/getMomentsV2", "{\"offset\":5,\"list\":[{\"momentId\":5,\"uid\":602,\"nickname\":\"Lina\","
                + "\"content\":\"Sunny day\",\"photoUrls\":[\"moments/1.jpg\"],\"photoId\":[1],\"likeCount\":3,"
                + "\"commentCount\":1,\"ctime\":1700000000000,\"mtype\":0,\"type\":0}]}");
        GeneralUserInfoActivity profile = Robolectric.buildActivity(GeneralUserInfoActivity.class,
                GeneralUserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 602)).setup().get();
        View root = profile.getWindow().getDecorView();
        RoomServer.await(() -> RoomServer.findText(root, "Sunny day") != null);
        assertTrue(server.request("/service/getMomentsV2").contains("\"uid\":602"));
        // A fixed idle after the text appears lets pending layout settle, so the child count is
        // not read mid-layout.
        RoomServer.idle(500);
        RecyclerView moments = profile.findViewById(R.id.moments_list);
        assertTrue(moments.isShown() && moments.getHeight() > 0);
        // Exactly one row, matching the single entry in the list answer.
        assertEquals(1, moments.getChildCount());
        assertTrue(RoomServer.findText(moments, "Sunny day").getHeight() > 0);
    }
}
