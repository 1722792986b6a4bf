package chat.meme.inke.activity;

import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Radio room (feed type 128): getRadioRoomInfo's title and bulletin show in the room's notice, and a banned room
 * dims and disables the chat input.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioRoomTest {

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
    public void theRoomShowsItsBulletinAndBanState() throws Exception {
        server.answers.put("/service/getRadioRoomInfo", "{\"title\":\"Night radio\",\"bulletin\":\"Be kind\",\"banned\":1,\"mute\":0}");
        AudienceActivity room = server.enter(128, true);
        RoomServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(server.request("/service/getRadioRoomInfo").contains("\"streamId\":9000"));
        // The notice pops up over the wave panel (for 3 s) with the room's title and bulletin.
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Night radio", ((TextView) notice.getContentView().findViewById(R.id.title_edit)).getText().toString());
        assertEquals("Be kind", ((TextView) notice.getContentView().findViewById(R.id.des_edit)).getText().toString());
        assertEquals(0.3f, room.message_container.getAlpha(), 0.001f);
        assertFalse(room.message_container.isEnabled());
    }
}
