package chat.meme.inke.activity;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;

import chat.meme.inke.pk.NewPKManager;
import chat.meme.videosdk.pk.PkLayoutHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "Caster's PK with a friend": live in a video room, the caster opens the PK panel and invites a friend
 * (startPK); on the pkMatched push the 3-2-1 count runs, the PK docker shows the opponent, the opponent's video
 * takes its place and the room keeps running, its chat still showing. Invited by a friend, the caster sees the
 * invite over the room and accepts it (acceptPK).
 */
@RunWith(RobolectricTestRunner.class)
public class CasterPkTest {

    private final Application app = RuntimeEnvironment.getApplication();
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
    public void aFriendPkShowsTheOpponentAndTheRoomRunsPastTheCountDown() throws Exception {
        CastActivity cast = server.goLive(app);
        RtmGate gate = RtmGate.get();

        // The PK panel's friend tab lists the mutual followers; inviting one sends startPK with their uid.
        server.answers.put("/rest/liverank/hufen", "{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":600,\"nickName\":\"Dora\"}]}}");
        server.answers.put("/service/startPK", "{\"code\":0}");
        cast.findViewById(R.id.pk_operation_view).findViewById(R.id.icon_view).performClick();
        idle(500);
        cast.pkPanelContainerView.findViewById(R.id.friend_pk_match).performClick();
        idle(500);
        RecyclerView friends = cast.pkPanelContainerView.findViewById(R.id.friend_rv);
        await(() -> friends.getChildCount() == 2);
        friends.getChildAt(1).findViewById(R.id.invite_view).performClick();
        await(() -> server.call("startPK") != null);
        assertEquals(600, server.call("startPK").getLong("uid"));

        // Dora accepts: the match push starts the count; past it the docker shows both sides and Dora's video
        // container takes the PK's half of the screen.
        long now = System.currentTimeMillis() / 1000;
        RtmPeer viewer = RtmPeer.join(88, 9001);
        viewer.send((byte) 106, "{\"action\":\"pkMatched\",\"liveid\":9001,\"pkId\":321,\"uid\":77,\"nick\":\"Me\","
                + "\"oppUid\":600,\"oppStreamId\":9500,\"oppNick\":\"Dora\",\"oppPortrait\":\"\",\"contestEndTime\":"
                + (now + 300) + ",\"endTime\":" + (now + 400) + ",\"token\":\"pk-tok\"}");
        View docker = cast.findViewById(R.id.pk_show_view);
        await(() -> docker.isShown());
        assertEquals("Dora", ((TextView) docker.findViewById(R.id.pk_other_nick_textview)).getText().toString());
        // No placeholder that the code never sets shows on the docker.
        for (String label : new String[]{"Me nick tv", "Other victory", "Countdown text"}) {
            assertNull(label, RoomServer.findText(docker, label));
        }
        idle(2000);
        assertFalse(cast.isFinishing());
        // Past the VS intro both casters' info groups are hidden, and their names, portraits and victory counts with them.
        for (int id : new int[]{R.id.pk_me_info_view, R.id.pk_other_info_view, R.id.pk_me_nick_textview, R.id.pk_other_nick_textview,
                R.id.pk_me_header_imageview, R.id.pk_other_header_imageview, R.id.pk_me_victory_count, R.id.pk_other_victory_count}) {
            assertFalse(docker.findViewById(id).isShown());
        }
        FrameLayout remote = cast.findViewById(R.id.remote_video_view_container);
        assertEquals(PkLayoutHelper.computePkRect(cast).width(), remote.getLayoutParams().width);

        // The chat stays on screen during the PK: a viewer's line shows in a list that keeps its height.
        viewer.send((byte) 101, "{\"liveId\":9001,\"uid\":88,\"nick\":\"Viewer 88\",\"level\":3}");
        await(() -> RoomServer.findText(cast.reactionView, "Viewer 88") != null);
        assertNotNull(RoomServer.findText(cast.reactionView, "Viewer 88"));
        assertTrue(cast.reactionView.getHeight() > 0);
    }

    @Test
    public void anInvitedCasterSeesTheInviteAndAcceptsIt() throws Exception {
        // The PK manager is process-wide: a PK of another test would drop the invite.
        ReflectionHelpers.setStaticField(NewPKManager.class, "instance", null);
        server.answers.put("/service/acceptPK", "{\"code\":0}");
        CastActivity cast = server.goLive(app);
        RtmGate gate = RtmGate.get();

        // Dora invites the caster: her invite shows over the room; accepting it answers her invite.
        RtmPeer.join(88, 9001).send((byte) 106, "{\"action\":\"pkInvite\",\"liveid\":9001,\"oppUid\":600,"
                + "\"oppStreamId\":9500,\"oppNick\":\"Dora\",\"oppPortrait\":\"\"}");
        View invites = cast.findViewById(R.id.pkInviteView);
        await(() -> RoomServer.findText(invites, "Dora") != null);
        assertTrue(RoomServer.findText(invites, "Dora").getHeight() > 0);
        RoomServer.cell(invites, "Dora").findViewById(R.id.accept_view).performClick();
        await(() -> server.call("acceptPK") != null);
        assertTrue(server.call("acceptPK").getBoolean("accept"));
        assertEquals(600, server.call("acceptPK").getLong("oppUid"));
        assertEquals(9500, server.call("acceptPK").getLong("oppStreamId"));
        await(() -> !invites.isShown());
        assertFalse(invites.isShown());
    }

    @Test
    public void aPkTheServerNoLongerRunsEndsInTheChat() throws Exception {
        ReflectionHelpers.setStaticField(NewPKManager.class, "instance", null);
        server.answers.put("/service/getPKInfo", "{\"pkStatus\":0}");
        CastActivity cast = server.goLive(app);
        RtmGate gate = RtmGate.get();
        long now = System.currentTimeMillis() / 1000;
        RtmPeer viewer = RtmPeer.join(88, 9001);
        viewer.send((byte) 106, "{\"action\":\"pkMatched\",\"liveid\":9001,\"pkId\":321,\"uid\":77,\"nick\":\"Me\","
                + "\"oppUid\":600,\"oppStreamId\":9500,\"oppNick\":\"Dora\",\"oppPortrait\":\"\",\"contestEndTime\":"
                + (now + 300) + ",\"endTime\":" + (now + 400) + ",\"token\":\"pk-tok\"}");
        await(() -> cast.findViewById(R.id.pk_show_view).isShown());

        // A status for another PK: the server says none runs, so the caster's PK with Dora ends.
        viewer.send((byte) 106, "{\"action\":\"pkStatus\",\"liveid\":9001,\"pkId\":322}");
        String over = cast.getString(R.string.pk_sys5, cast.getString(R.string.pk_you), "Dora");
        await(() -> RoomServer.findText(cast.reactionView, over) != null);
        assertNotNull(RoomServer.findText(cast.reactionView, over));
        assertEquals(0, NewPKManager.getInstance().getStatus());
    }
}
