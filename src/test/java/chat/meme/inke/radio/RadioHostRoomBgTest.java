package chat.meme.inke.radio;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;

import chat.meme.infrastructure.ui.MeMeGoTo;
import chat.meme.infrastructure.ui.alert.AlertItem;
import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.moments.photo.PhotoChooserGridFragment;

import ludoking.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Radio room" (host side), as RadioHostRoomTest: once live, the caster's change-background button offers the
 * album and the camera, and the album opens the photo chooser. A class of its own, since a second radio host room
 * in the same JVM does not build its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioHostRoomBgTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theRadioHostChangesTheBackgroundFromTheAlbum() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.answers.put("/service/fetchConfigs", "{\"content\":\"{\\\"1\\\":\\\"Music\\\"}\",\"timestamp\":1}");
        server.answers.put("/service/liveStart", "{\"statusCode\":0,\"roomType\":128,\"streamId\":9100,\"agoraToken\":\"tok\"}");
        server.answers.put("/service/getStreamInfo", "{\"streamId\":9100,\"uid\":77,\"newLiveRoomType\":128,\"isAlive\":true}");
        CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 1)).setup().get();
        idle(1000);
        cast.findViewById(R.id.facebook_share).performClick();
        cast.findViewById(R.id.set_cast_button).performClick();
        await(() -> server.call("getStreamInfo") != null);
        idle(4000);
        while (shadowOf(cast).getNextStartedActivityForResult() != null) { }

        // The room has no background yet: the change button offers album, camera and cancel.
        cast.findViewById(R.id.btn_radio_change_bg).performClick();
        idle(500);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        assertEquals(3, menu.getListView().getAdapter().getCount());
        assertEquals(cast.getString(R.string.moments_publish_album), ((AlertItem) menu.getListView().getAdapter().getItem(0)).text);

        // The album entry opens the photo chooser for one image.
        shadowOf(menu).clickOnItem(0);
        idle(500);
        ShadowActivity.IntentForResult chooser = shadowOf(cast).getNextStartedActivityForResult();
        assertNotNull(chooser);
        MeMeGoTo.GotoTarget target = chooser.intent.getParcelableExtra("goto_item");
        assertEquals(PhotoChooserGridFragment.class.getName(), target.target);
    }
}
