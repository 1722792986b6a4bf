/*
 * Opens the profile of user 601 against RoomServer and checks its third tab, which lists that
 * user's radio playbacks. The getRadioPlayBack answer holds two shows, and the test waits for two
 * rows before checking the request's uid and the row texts. The empty-state panel must stay
 * hidden.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
 * Radio playback: a user's profile (GeneralUserInfoActivity) has a tab after moments and album that lists the
 * user's radio playbacks from getRadioPlayBack.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioPlaybackTest {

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
    public void aUsersProfileListsTheirRadioPlaybacks() throws Exception {
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":601,\"nickName\":\"Radio host\"}");
        // Two entries: the first supplies the title row checked below, the second the play count
        // 3.
        server.answers.put("/service/getRadioPlayBack", "{\"total\":2,\"offset\":2,\"list\":["
                + "{\"streamId\":71,\"title\":\"Morning show\",\"length\":95,\"count\":12,\"url\":\"http://localhost/71.mp3\"},"
                + "{\"streamId\":72,\"title\":\"Late talk\",\"length\":60,\"count\":3,\"url\":\"http://localhost/72.mp3\"}]}");
        GeneralUserInfoActivity profile = Robolectric.buildActivity(GeneralUserInfoActivity.class,
                GeneralUserInfoActivity.createIntent(RuntimeEnvironment.getApplication(), 601)).setup().get();
        ViewPager tabs = profile.viewPager;
        // The tab adapter is set once the profile has loaded, and the radio tab makes three pages.
        RoomServer.await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        assertEquals(profile.getString(R.string.radio_voice), tabs.getAdapter().getPageTitle(2));

        // Selecting the tab makes the pager create and attach the playback fragment.
        tabs.setCurrentItem(2);
        androidx.fragment.app.Fragment playbacks = profile.tabAdapter.getItem(2);
        // Waits for the list to bind one row per playback in the answer.
        RoomServer.await(() -> playbacks.getView() != null
                && ((RecyclerView) playbacks.getView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        // The gateway params are decrypted by RoomServer, so the user id sent can be matched as
        // plain JSON.
        assertTrue(server.request("/service/getRadioPlayBack").contains("\"uid\":601"));
        RecyclerView list = playbacks.getView().findViewById(R.id.recyclerView);
        assertTrue(list.isShown());
        // Row titles are the radio_title1 prefix followed by the show's title.
        assertEquals(profile.getString(R.string.radio_title1) + "Morning show", ((TextView) list.getChildAt(0)
                .findViewById(R.id.item_radio_pback_title_view)).getText().toString());
        // The count 3 from the answer is formatted into radio_playback4 as the text "3".
        assertEquals(profile.getString(R.string.radio_playback4, "3"), ((TextView) list.getChildAt(1)
                .findViewById(R.id.item_radio_pback_play_count_view)).getText().toString());
        assertEquals(View.GONE, playbacks.getView().findViewById(R.id.empty_root_panel).getVisibility());
    }
}
