/*
 * Drives an outgoing video call through the real screens under Robolectric against a local
 * RoomServer. A plain activity launches the call panel with a call bundle, and the panel's video
 * item starts the dispatch activity. Robolectric only records each started activity, so the test
 * builds every screen itself from the intent it recorded. The server is started before any screen
 * exists so startCall reaches it, and it is stopped after the test. The checks read the recorded
 * startCall body and then look at the VideoCallFragment found on the dispatch screen.
 */
package chat.meme.inke.p2pchat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.p2pchat.model.P2PCallBundle;
import chat.meme.inke.p2pchat.ui.P2PCallPanelActivity;
import chat.meme.inke.p2pchat.ui.P2PChatDispatchActivity;
import chat.meme.inke.p2pchat.ui.VideoCallFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import ludoking.chat.R;
import ludoking.chat.host.ShadowMicrophone;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "1-to-1 video call" (IM/1v1): from a profile's call panel (camera and microphone granted and free), a video
 * call opens the calling screen with the peer and asks the server to start the call (startCall, call type 2, the
 * peer's video price).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMicrophone.class)
public class P2PVideoCallTest {

    /**
     * The Robolectric application, used here both to grant camera access and to read the queue of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Camera access is granted to the application before any screen is built, and the test
        // never revokes it.
        RoomServer.allowCamera(app);
        // The device plays the ringtone (a raw sound) like any other media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anOutgoingVideoCallShowsTheCallingScreenAndSendsStartCall() throws Exception {
        // The profile's call button opens the panel.
        P2PCallPanelActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), new P2PCallBundle(700, 0, "Cat", "", 30, 10));
        // The panel is built from the exact intent that start() queued, so it receives the bundle:
        // uid 700, name "Cat" and 30 in the fifth slot, which is the price asserted below. A fresh
        // intent would carry no bundle.
        P2PCallPanelActivity panel = Robolectric.buildActivity(P2PCallPanelActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The click only queues the next activity and does not launch it, so the intent is read
        // back and its target class is checked before the screen is built.
        panel.findViewById(R.id.item_1v1_call_video).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PChatDispatchActivity.class.getName(), call.getComponent().getClassName());
        P2PChatDispatchActivity screen = Robolectric.buildActivity(P2PChatDispatchActivity.class, call).setup().get();

        // startCall goes out asynchronously after the screen is set up, so the test polls until
        // the server has recorded it before reading any field.
        await(() -> server.call("startCall") != null);
        assertEquals(700, server.call("startCall").getLong("performUid"));
        // The uid 700 and the price 30 come from the bundle above; callType 2 is the value the
        // video item produces.
        assertEquals(2, server.call("startCall").getInt("callType"));
        assertEquals(30, server.call("startCall").getInt("price"));
        VideoCallFragment calling = null;
        // The calling fragment is found by type among the dispatch screen's fragments. If several
        // match, the last one wins, and null means none was added.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoCallFragment) calling = (VideoCallFragment) f;
        }
        assertNotNull(calling);
        assertTrue(calling.getView().isShown());
        // findText searches only the fragment's own view tree, so the peer's name from the bundle
        // has to be rendered inside it.
        assertNotNull(findText(calling.getView(), "Cat"));
    }
}
