package chat.meme.inke.live.panel;

import android.app.Dialog;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.live.RoomViews;
import chat.meme.inke.live.user_card.UserInfoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "user card": in a room the viewer list opens, a tapped viewer's card shows, and its Follow sends service/follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerCardTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.answers.put("/service/viewerList", "{\"list\":[{\"uid\":4242,\"nick\":\"Viewer A\",\"level\":3}]}");
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":4242,\"nickName\":\"Viewer A\",\"level\":3,\"followers\":5}");
        server.restDefault = "{\"errorCode\":1}";
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aTappedViewerShowsTheirCardAndFollowReachesTheServer() throws Exception {
        AudienceActivity room = server.enter(0, true);
        Dialog card = RoomViews.openViewerCard(room);
        assertTrue(RoomViews.called(server, "/service/viewerList", "\"streamId\":9000"));
        assertTrue(card instanceof UserInfoDialog && card.isShowing());
        assertTrue(RoomViews.called(server, "/service/getUserLiteInfo", "4242"));
        assertEquals("Viewer A", ((TextView) card.findViewById(R.id.user_info_panel).findViewById(R.id.user_info_nickname_tv)).getText().toString());
        assertNull(RoomServer.findText(card.getWindow().getDecorView(), "Fans num"));
        // The contribution panel and the card's border are groups, and a viewer's card shows no group-chat buttons.
        assertNull(RoomServer.findText(card.getWindow().getDecorView(), "Contribution container"));
        assertNull(RoomServer.findText(card.getWindow().getDecorView(), "Dialog border layout"));
        assertNull(RoomServer.findText(card.getWindow().getDecorView(), "Iv block"));
        TextView follow = card.findViewById(R.id.tv_follow_person);
        assertEquals(room.getString(R.string.follow), follow.getText().toString());

        card.findViewById(R.id.usercard_follow_person).performClick();
        await(() -> room.getString(R.string.followed).equals(follow.getText().toString()));
        assertTrue(RoomViews.called(server, "/service/follow", "4242"));
        assertEquals(room.getString(R.string.followed), follow.getText().toString());
    }
}
