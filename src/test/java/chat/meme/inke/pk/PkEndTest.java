/*
 * Opens a viewer's room in a running PK, then sends three type-106 pushes in order through one
 * peer in group 9000. The pkUpdate names Alice as the caster's top contributor, the pkResult
 * declares uid 500 the winner, and the pkFinished ends the PK. After each push the test waits for
 * its effect on the docker or the chat before it sends the next.
 */
package chat.meme.inke.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "end of a PK", in a viewer's room: the pkResult push (type 106) shows the win and the loss image on the two
 * sides of the PK docker, the winning side's top contributor as MVP and the result line in the chat; the pkFinished
 * push closes the docker.
 */
@RunWith(RobolectricTestRunner.class)
public class PkEndTest {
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

    @Test
    public void aPkResultShowsBothSidesAndTheMvpThenThePkCloses() throws Exception {
        // Epoch seconds; the contest ends 300 s and the PK 400 s ahead, so the PK is still running
        // when the pushes arrive.
        long now = System.currentTimeMillis() / 1000;
        server.streamExtra = ",\"pkId\":321";
        server.answers.put("/service/getPKInfo", "{\"pkStatus\":1,\"mode\":1,\"oppUid\":600,\"oppNick\":\"Dora\","
                + "\"contestEndTime\":" + (now + 300) + ",\"endTime\":" + (now + 400) + ",\"score\":50,\"oppScore\":30}");
        AudienceActivity room = server.openRoom();
        View pk = room.findViewById(R.id.pk_view);
        // Pushes are sent only after the PK view is visible, so each one reaches a PK the room
        // already shows.
        await(pk::isShown);
        RtmGate gate = RtmGate.get();
        await(() -> gate.members(9000).contains(77L));
        // One peer sends all three pushes, so they arrive in the order the test sends them.
        RtmPeer peer = RtmPeer.join(88, 9000);
        // This pkUpdate comes first so that Alice is the top contributor on the caster's side when
        // the result names the MVP.
        peer.send((byte) 106, "{\"action\":\"pkUpdate\",\"pkId\":321,\"liveid\":9000,\"score\":170,\"oppScore\":60,"
                + "\"contributors\":[{\"uid\":88,\"nick\":\"Alice\",\"score\":120,\"portrait\":\"\"}],"
                + "\"oppContributors\":[{\"uid\":99,\"nick\":\"Bob\",\"score\":30,\"portrait\":\"\"}]}");
        TextView myScore = pk.findViewById(R.id.pk_my_score_textview);
        // Waiting for 170 makes sure the update has landed before the result is sent.
        await(() -> "170".equals(myScore.getText().toString()));
        TextView mvp = pk.findViewById(R.id.pk_mvp_nick_view);
        // The MVP name stays hidden until a result arrives.
        assertFalse(mvp.isShown());

        // The caster (uid 500) wins: a victory image on the caster's side, a defeat image on Dora's, Alice as MVP.
        peer.send((byte) 106, "{\"action\":\"pkResult\",\"liveid\":9000,\"equal\":0,\"winUid\":500,\"loseUid\":600,"
                + "\"winScore\":170,\"loseScore\":60,\"winNick\":\"Caster\",\"loseNick\":\"Dora\",\"endTime\":" + (now + 100) + "}");
        ImageView mine = pk.findViewById(R.id.pk_me_result_imageview);
        ImageView theirs = pk.findViewById(R.id.pk_other_result_imageview);
        // Checked before the await, so the image is shown only because of the pkResult push.
        assertFalse(mine.isShown());
        await(mine::isShown);
        // The Robolectric shadow reports the drawable's resource id, which tells the victory image
        // apart from the defeat image.
        assertEquals(R.drawable.pk_victory_en_icon, shadowOf(mine.getDrawable()).getCreatedFromResId());
        assertTrue(theirs.isShown());
        assertEquals(R.drawable.pk_fail_en_icon, shadowOf(theirs.getDrawable()).getCreatedFromResId());
        assertTrue(mvp.isShown());
        assertEquals("Alice", mvp.getText().toString());
        View chat = room.findViewById(R.id.reaction_wrap);
        // Builds the expected chat line from the app's own string resource with the winner's nick.
        String won = room.getString(R.string.pk_sys2, "Caster");
        await(() -> findText(chat, won) != null);
        assertNotNull(findText(chat, won));

        peer.send((byte) 106, "{\"action\":\"pkFinished\",\"liveid\":9000,\"nick\":\"Caster\",\"oppNick\":\"Dora\",\"restart\":0}");
        // pkFinished hides the whole PK view.
        await(() -> !pk.isShown());
        assertFalse(pk.isShown());
        // The closing chat line takes both nicks, the caster's first and then Dora's.
        String over = room.getString(R.string.pk_sys5, "Caster", "Dora");
        await(() -> findText(chat, over) != null);
        assertNotNull(findText(chat, over));
    }
}
