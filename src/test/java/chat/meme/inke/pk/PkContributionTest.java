/*
 * Opens a viewer's room on a fake RoomServer and checks the PK contribution board before and after
 * a group push. The stream's extra JSON carries the pkId and the canned getPKInfo answer describes
 * a running PK against Dora, so the room shows the PK view with empty sofa seats. A second group
 * member then sends a pkUpdate, and the test waits for the first seat's score before it checks the
 * seats and both totals.
 */
package chat.meme.inke.pk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.image.MeMeDraweeView;

import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;

/**
 * Job "PK contribution", in a viewer's room: the stream names a running PK, so the room asks getPKInfo and shows
 * the PK with three empty sofa seats a side; a "pkUpdate" group push (type 106) from another member seats the
 * contributors (avatar and score) and updates both totals.
 */
@RunWith(RobolectricTestRunner.class)
public class PkContributionTest {
    /**
     * A fresh fake server for each test, started in setUp and stopped in tearDown.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.gifts();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Returns the item view of the holder bound at that adapter position; a position with no bound
     * holder yet gives null here, and dereferencing it throws.
     */
    private static View seat(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView inside the seat, since the found view is cast before its text is
     * read.
     */
    private static String text(View seat, int id) {
        return ((TextView) seat.findViewById(id)).getText().toString();
    }

    @Test
    public void aPkUpdatePushSeatsTheContributors() throws Exception {
        // Epoch seconds, so the contest ends 300 s and the PK 400 s from now, and the PK stays
        // running for the whole test.
        long now = System.currentTimeMillis() / 1000;
        // Begins with a comma because it is spliced after other fields of the stream's JSON,
        // giving the room pkId 321.
        server.streamExtra = ",\"pkId\":321";
        server.answers.put("/service/getPKInfo", "{\"pkStatus\":1,\"mode\":1,\"oppUid\":600,\"oppNick\":\"Dora\","
                + "\"contestEndTime\":" + (now + 300) + ",\"endTime\":" + (now + 400) + ",\"score\":50,\"oppScore\":30}");
        AudienceActivity room = server.openRoom();
        // getPKInfo is requested asynchronously after the room opens, so the test waits for the
        // request before reading its params.
        await(() -> server.call("getPKInfo") != null);
        assertEquals(321, server.call("getPKInfo").getLong("pkId"));
        View pk = room.findViewById(R.id.pk_view);
        View board = pk.findViewById(R.id.pk_contribution_panel);
        RecyclerView mine = board.findViewById(R.id.pk_me_sofa_recycler_view);
        RecyclerView theirs = board.findViewById(R.id.pk_other_sofa_recycler_view);
        // Waiting for adapter position 2 means all three seats on the caster's side are bound
        // before any of them is read.
        await(() -> board.isShown() && seat(mine, 2) != null);
        assertTrue(pk.isShown());
        assertEquals("Dora", ((TextView) pk.findViewById(R.id.pk_other_nick_textview)).getText().toString());
        // Empty seats still show their rank, 1 for the first seat and 3 for the third.
        assertEquals("1", text(seat(mine, 0), R.id.pk_contribution_position_view));
        assertEquals("3", text(seat(theirs, 2), R.id.pk_contribution_position_view));
        assertEquals(321, server.call("getPKContributorListTop3").getLong("pkId"));

        // One contributor per side; Alice's portrait URL points at the fake server so her image
        // request stays local.
        String push = "{\"action\":\"pkUpdate\",\"pkId\":321,\"liveid\":9000,\"score\":170,\"oppScore\":60,"
                + "\"popularity\":170,\"oppPopularity\":60,\"contributors\":[{\"uid\":88,\"nick\":\"Alice\",\"score\":120,"
                + "\"portrait\":\"" + server.server.url("/alice.png") + "\"}],"
                + "\"oppContributors\":[{\"uid\":99,\"nick\":\"Bob\",\"score\":30,\"portrait\":\"\"}]}";
        RtmGate gate = RtmGate.get();
        // Sends only once member 77 is in group 9000, so the push is not sent before that member
        // has joined.
        await(() -> gate.members(9000).contains(77L));
        // Member 88 joins group 9000 and sends the pkUpdate as message type 106.
        RtmPeer.join(88, 9000).send((byte) 106, push);
        // The push is handled asynchronously, so the test waits until Alice's score of 120 reaches
        // the first seat.
        await(() -> "120".equals(text(seat(mine, 0), R.id.pk_contribution_score_view)));

        View alice = seat(mine, 0);
        assertEquals("120", text(alice, R.id.pk_contribution_score_view));
        MeMeDraweeView avatar = alice.findViewById(R.id.pk_contribution_portrait_view);
        assertTrue(avatar.isShown());
        // A controller on the portrait view shows that an image load was set up for Alice's
        // portrait.
        assertNotNull(avatar.getController());
        // A filled seat no longer shows the "Pk contribution" placeholder text.
        assertNull(findText(alice, "Pk contribution"));
        // Seat 2 on the caster's side receives no contributor and keeps its rank text "2".
        assertEquals("2", text(seat(mine, 1), R.id.pk_contribution_position_view));
        assertEquals("30", text(seat(theirs, 0), R.id.pk_contribution_score_view));
        // Both board totals follow the push's score 170 and oppScore 60.
        assertEquals("170", text(board, R.id.pk_hot_me_score_view));
        assertEquals("60", text(board, R.id.pk_hot_other_score_view));
        assertEquals("170", ((TextView) pk.findViewById(R.id.pk_my_score_textview)).getText().toString());
    }
}
