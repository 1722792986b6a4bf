/*
 * Robolectric cases open the level page for a user and for a broadcaster, against a RoomServer
 * with canned answers. One getUserLiteInfo answer feeds both pages: level and the experience
 * fields set the current and next level, the progress bar and the remaining-experience text. A
 * perform_level of -1 leaves only the user page and hides the tab strip. A perform_level of 5 adds
 * the broadcaster page, which the pager opens on.
 */
package chat.meme.inke.profile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.activity.UserLevelActivity;
import chat.meme.inke.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My level (UserLevelActivity): the user page shows my level, the next one, the progress between them and the
 * experience still to earn from getUserLiteInfo, and the level privileges from rest/privilege/user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLevelTest {

    /**
     * Fresh per case, as JUnit makes a new instance per test method.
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
    public void myLevelShowsProgressAndPrivileges() throws Exception {
        // With 1500 earned between 1000 and 2000, the page is expected to show 50% progress and
        // 500 still to earn; perform_level -1 means no broadcaster page.
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":77,\"nickName\":\"Me\",\"level\":12,\"perform_level\":-1,"
                + "\"experiences\":1500,\"experiencesForCurrentLevel\":1000,\"experiencesForNextLevel\":2000}");
        server.answers.put("/rest/privilege/user", "{\"errorCode\":0,\"data\":{\"privilegeList\":["
                + "{\"title\":\"Golden badge\",\"subTitle\":\"Lv.10\",\"level\":10},"
                + "{\"title\":\"Sports car\",\"subTitle\":\"Lv.20\",\"level\":20}]}}");
        UserLevelActivity levels = Robolectric.buildActivity(UserLevelActivity.class,
                UserLevelActivity.createMyLevelIntent(RuntimeEnvironment.getApplication(), 77)).setup().get();
        ViewPager pager = levels.findViewById(R.id.view_page);
        // The privilege list arrives after the level data, so the wait targets its last title.
        RoomServer.await(() -> RoomServer.findText(pager, "Sports car") != null);
        assertTrue(server.request("/service/getUserLiteInfo").contains("\"uid\":77"));
        assertTrue(server.request("/rest/privilege/user").length() > 0);

        // With a single page, the pager's first child is the user page.
        View page = pager.getChildAt(0);
        TextView current = page.findViewById(R.id.level_current);
        assertEquals(levels.getString(R.string.level_value, 12), current.getText().toString());
        assertTrue(current.isShown() && current.getHeight() > 0);
        assertEquals(levels.getString(R.string.level_value, 13), ((TextView) page.findViewById(R.id.level_next)).getText().toString());
        // (1500 - 1000) / (2000 - 1000) = 0.5, read as progress 50.
        assertEquals(50, ((ProgressBar) page.findViewById(R.id.level_progress)).getProgress());
        // The text pairs the experience earned, 1500, with what is still needed, 2000 - 1500 =
        // 500, both through formatLong.
        assertEquals(levels.getString(R.string.level_detail_numspecial, CommonUtils.formatLong(1500), CommonUtils.formatLong(500)),
                ((TextView) page.findViewById(R.id.level_des)).getText().toString());
        // A fixed idle lets the privilege rows lay out so their heights can be checked.
        RoomServer.idle(500);
        assertTrue(RoomServer.findText(page, "Golden badge").getHeight() > 0);
        assertTrue(RoomServer.findText(page, "Lv.20").getHeight() > 0);
        // Only the user page: a user with no broadcaster level gets no tab strip.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, levels.findViewById(R.id.meme_indicator).getVisibility());
    }

    @Test
    public void broadcasterLevelShowsItsProgress() throws Exception {
        // Broadcaster data: level 5, with 300 earned between 200 and 400.
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":78,\"nickName\":\"Host\",\"level\":12,\"perform_level\":5,"
                + "\"perform_experiences\":300,\"performExpForCurrentLevel\":200,\"performExpForNextLevel\":400}");
        UserLevelActivity levels = Robolectric.buildActivity(UserLevelActivity.class,
                UserLevelActivity.createOtherLevelIntent(RuntimeEnvironment.getApplication(), 78)).setup().get();
        ViewPager pager = levels.findViewById(R.id.view_page);
        // The pager is expected to open on page 1, the broadcaster page, once the adapter is set.
        RoomServer.await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        RoomServer.idle(500);
        assertTrue(server.request("/service/getUserLiteInfo").contains("\"uid\":78"));

        View page = null;
        // The broadcaster page is found by fragment type; if none is present, page stays null and
        // the lookups below throw.
        for (Fragment f : levels.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserLevelActivity.BroadcasterLevelFragment) page = f.getView();
        }
        TextView current = page.findViewById(R.id.level_current);
        assertEquals(levels.getString(R.string.level_value, 5), current.getText().toString());
        assertTrue(current.isShown() && current.getHeight() > 0);
        assertEquals(levels.getString(R.string.level_value, 6), ((TextView) page.findViewById(R.id.level_next)).getText().toString());
        // (300 - 200) / (400 - 200) = 0.5, so progress 50, and next level 5 + 1 = 6.
        assertEquals(50, ((ProgressBar) page.findViewById(R.id.level_progress)).getProgress());
        TextView des = page.findViewById(R.id.level_des);
        // 300 earned and 400 - 300 = 100 still needed.
        assertEquals(levels.getString(R.string.level_detail_numspecial, CommonUtils.formatLong(300), CommonUtils.formatLong(100)),
                des.getText().toString());
        assertTrue(des.getHeight() > 0 && page.findViewById(R.id.level_progress).getHeight() > 0);
        // With two pages, the tab strip is expected visible.
        assertEquals(View.VISIBLE, levels.findViewById(R.id.meme_indicator).getVisibility());
    }
}
