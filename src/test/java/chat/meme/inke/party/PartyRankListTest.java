/*
 * Checks the party rank list in two ways. First, the full RankListActivity loads charm ranks from
 * a local RoomServer. Second, a RankItemHolder is bound directly, with no server involved, to show
 * that rebinding a row resets its live button. The first test needs the ranks answer registered
 * before server.start, and it searches the whole decor view with findText.
 */
package chat.meme.inke.party;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.party.rank.adapter.RankItemHolder;
import chat.meme.inke.party.rank.model.RankItemModel;
import chat.meme.inke.party.rank.view.RankListActivity;
import chat.meme.inke.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "Party ranks": the rank list opens on the charm page, whose daily tab lists the config server's charm ranks
 * (rest/api/ranks/multi/master) and, beneath, the user's own place.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRankListTest {

    /**
     * Both tests share this server, but only the first one uses the answer registered in setUp.
     */
    final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // The answer holds four ranked entries plus a userInfo block for uid 77 at rank 30, which
        // is the row shown beneath the list.
        server.answers.put("/rest/api/ranks/multi/master", "{\"errorCode\":0,\"data\":{\"list\":["
                + "{\"uid\":11,\"nick\":\"Ann\",\"rank\":1,\"score\":900},{\"uid\":12,\"nick\":\"Bob\",\"rank\":2,\"score\":800},"
                + "{\"uid\":13,\"nick\":\"Cid\",\"rank\":3,\"score\":700},{\"uid\":14,\"nick\":\"Dee\",\"rank\":4,\"score\":600}],"
                + "\"userInfo\":{\"uid\":77,\"nick\":\"Me\",\"rank\":30,\"score\":5}}}");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theCharmPageListsTheServersRanks() throws Exception {
        Activity ranks = Robolectric.buildActivity(RankListActivity.class).setup().get();
        View root = ranks.getWindow().getDecorView();
        // Waiting for "Cid", the third entry, means the list has bound past its first rows. Ann's
        // non-zero height then shows her row is laid out and not just created.
        await(() -> findText(root, "Cid") != null);
        assertTrue(findText(root, "Ann").getHeight() > 0);
        // Beneath the list, the user's own name and place.
        assertNotNull(findText(root, "Me"));
        assertNotNull(findText(root, "30"));
        // The page must ask for the daily ranks. If it does not, the failure message lists every
        // request the server recorded.
        assertTrue(server.requests.toString(), server.request("/rest/api/ranks/multi/master").contains("type=daily"));
    }

    @Test
    public void theOwnRowInARecycledHolderHasNoLiveButton() {
        Activity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View row = LayoutInflater.from(screen).inflate(R.layout.item_rank_layout, null);
        // The holder is built straight on an inflated row, outside any list, with null as its
        // second argument.
        RankItemHolder holder = new RankItemHolder(row, null);
        // The first bind (uid 11 with masterUid 500) shows the live button. Binding the same
        // holder again with uid 77 and no masterUid, the row the test treats as the user's own,
        // must hide the button again, as a recycled row would need.
        holder.bind(JsonUtils.fromJson("{\"uid\":11,\"nick\":\"Ann\",\"masterUid\":500}", RankItemModel.class), 3, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.liveView).getVisibility());
        holder.bind(JsonUtils.fromJson("{\"uid\":77,\"nick\":\"Me\"}", RankItemModel.class), 4, 1);
        assertEquals(View.GONE, row.findViewById(R.id.liveView).getVisibility());
    }
}
