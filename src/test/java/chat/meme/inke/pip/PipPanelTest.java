/*
 * Takes a radio room through leaving it for the floating panel and then closing that panel. The
 * RoomServer's default REST answer is an error. Robolectric only records service starts, so the
 * test creates and starts PictureInPictureService by hand from the recorded intent. PipManager is
 * a singleton, so tearDown closes it before stopping the server, keeping its panel out of later
 * tests.
 */
package chat.meme.inke.pip;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.live.RoomViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "small window": leaving a radio room (type 128) and choosing the small window opens the floating radio panel
 * over other screens; its close button leaves the stream on the server and removes the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PipPanelTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // Set before start, so every REST path without its own answer returns errorCode 1.
        server.restDefault = "{\"errorCode\":1}";
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        PipManager.getInstance().close();
        server.stop();
    }

    @Test
    public void leavingARadioRoomForTheSmallWindowShowsTheFloatingPanel() throws Exception {
        // Overlay drawing is allowed before the room is entered, and the test never revokes it.
        ShadowSettings.setCanDrawOverlays(true);
        // Enters an audience room of type 128, the radio room.
        AudienceActivity room = server.enter(128, true);
        room.findViewById(R.id.livingFrameLayoutLeave).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The leave dialog is identified by its message, the radio_close string, before its
        // positive button is clicked.
        assertEquals(room.getString(R.string.radio_close), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing happens after the click's work runs, so the test waits for it.
        await(room::isFinishing);
        assertTrue(room.isFinishing());

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PictureInPictureService.class.getName(), start.getComponent().getClassName());
        // The recorded intent is run through create and startCommand with flags 0 and start id 1.
        Robolectric.buildService(PictureInPictureService.class, start).create().startCommand(0, 1);
        // The panel appears asynchronously after the service starts.
        await(() -> PipManager.getInstance().isPanelShown());
        View panel = PipManager.getInstance().getContainerView();
        assertTrue(PipManager.getInstance().isPanelShown());
        assertTrue(panel instanceof PipContainer && panel.isAttachedToWindow() && panel.getVisibility() == View.VISIBLE);

        // Leaving the room already told the server; the panel's close tells it again, for the stream it played.
        int before = server.requests.size();
        panel.findViewById(R.id.pip_radio_close).performClick();
        await(() -> server.requests.subList(before, server.requests.size()).stream().anyMatch(c -> c.startsWith("/service/viewLive ")));
        // The body is matched as raw JSON text, so streamId 9000 must be followed directly by
        // action "leave" in that exact order.
        assertTrue(server.requests.subList(before, server.requests.size()).stream().anyMatch(c -> c.startsWith("/service/viewLive ")
                && c.contains("\"streamId\":9000,\"action\":\"leave\"")));
        // The panel is removed from the window asynchronously, so the test waits before checking
        // it is gone.
        await(() -> !panel.isAttachedToWindow());
        assertFalse(PipManager.getInstance().isPanelShown());
        assertFalse(panel.isAttachedToWindow());
    }
}
