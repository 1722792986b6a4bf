package chat.meme.inke.pk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.activity.RoomServer;

import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "random PK", in the caster's room: the PK panel's random match asks startPK in random mode and shows the caster
 * against the candidates it names; the pkMatched push closes the panel and shows the PK docker; the PK button then
 * leaves the PK (exitPK) once the caster confirms, and the server's pkFinished push closes the docker.
 */
@RunWith(RobolectricTestRunner.class)
public class RandomPkTest {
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
    public void aRandomMatchFindsAnOpponentAndTheCasterLeavesThePk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.answers.put("/service/startPK", "{\"code\":0,\"timeout\":60,\"pkRivals\":[{\"nick\":\"Eve\",\"portrait\":\"\"}]}");
        server.answers.put("/service/exitPK", "{}");
        CastActivity cast = server.goLive(app);
        RtmGate gate = RtmGate.get();

        // The PK panel opens on its choices; a random match asks startPK in random mode and shows the candidate Eve.
        View pkButton = cast.findViewById(R.id.pk_operation_view).findViewById(R.id.icon_view);
        pkButton.performClick();
        idle(500);
        View panel = cast.findViewById(R.id.pkPanelContainerView);
        View matching = panel.findViewById(R.id.pkMatchingStateView);
        assertFalse(matching.isShown());
        panel.findViewById(R.id.random_pk_match).performClick();
        await(() -> findText(matching, "Eve") != null);
        assertEquals(0, server.call("startPK").getInt("mode"));
        assertTrue(findText(matching, "Eve").getHeight() > 0);

        long now = System.currentTimeMillis() / 1000;
        RtmPeer.join(88, 9001).send((byte) 106, "{\"action\":\"pkMatched\",\"liveid\":9001,\"pkId\":321,\"uid\":77,"
                + "\"nick\":\"Me\",\"oppUid\":600,\"oppStreamId\":9500,\"oppNick\":\"Eve\",\"oppPortrait\":\"\","
                + "\"contestEndTime\":" + (now + 300) + ",\"endTime\":" + (now + 400) + ",\"token\":\"pk-tok\"}");
        View docker = cast.findViewById(R.id.pk_show_view);
        await(docker::isShown);
        assertFalse(panel.isShown());
        assertEquals("Eve", ((TextView) docker.findViewById(R.id.pk_other_nick_textview)).getText().toString());

        // The PK button now leaves the PK, once the caster confirms.
        pkButton.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cast.getString(R.string.pk_cut1), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> server.call("exitPK") != null);
        assertNotNull(server.call("exitPK"));

        // The server ends the PK: the docker goes and the room runs on.
        RtmPeer.join(89, 9001).send((byte) 106, "{\"action\":\"pkFinished\",\"liveid\":9001,\"nick\":\"Me\","
                + "\"oppNick\":\"Eve\",\"restart\":0}");
        await(() -> !docker.isShown());
        assertFalse(docker.isShown());
        assertFalse(cast.isFinishing());
    }

    @Test
    public void aRandomMatchWithoutCandidatesTimesOut() throws Exception {
        server.answers.put("/service/startPK", "{\"code\":0,\"timeout\":1,\"pkRivals\":[]}");
        CastActivity cast = server.goLive(RuntimeEnvironment.getApplication());
        cast.findViewById(R.id.pk_operation_view).findViewById(R.id.icon_view).performClick();
        idle(500);
        View matching = cast.findViewById(R.id.pkPanelContainerView).findViewById(R.id.pkMatchingStateView);
        cast.findViewById(R.id.pkPanelContainerView).findViewById(R.id.random_pk_match).performClick();

        // No candidate to show, yet the match ends at the server's timeout: "none found" and cancelPK.
        await(() -> server.call("cancelPK") != null);
        assertNotNull(server.call("cancelPK"));
        assertTrue(matching.findViewById(R.id.pk_again).isShown());
    }
}
