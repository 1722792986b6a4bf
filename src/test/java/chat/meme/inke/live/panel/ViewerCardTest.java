/*
 * Covers the viewer card and the guard purchase in an audience room backed by the fake server.
 * setUp stubs the viewer list and the user lookup for viewer 4242 before starting the server. The
 * first test opens the card through RoomViews, checks the requests and the card's contents, then
 * taps Follow and waits for the label and the follow request. The second test lays the card out to
 * check the level panel's height. The third enables guards for region in through static
 * GuardManager state, which tearDown resets, then opens the guard dialog from the viewer row,
 * buys, and checks the userGuard request's fields.
 */
package chat.meme.inke.live.panel;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.knight.GuideDialog;
import chat.meme.inke.live.RoomViews;
import chat.meme.inke.live.user_card.UserInfoDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "user card": in a room the viewer list opens, a tapped viewer's card shows, and its Follow sends service/follow.
 * Job "guard": the guard entry in the room's viewer row opens the caster's guard dialog, whose Guard buys with coins.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerCardTest {

    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // The stubs go in before start so the first room requests find them; the user lookup
        // returns the same uid 4242 the list row holds.
        server.answers.put("/service/viewerList", "{\"list\":[{\"uid\":4242,\"nick\":\"Viewer A\",\"level\":3}]}");
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":4242,\"nickName\":\"Viewer A\",\"level\":3,\"followers\":5}");
        // restDefault is set to an errorCode 1 body.
        server.restDefault = "{\"errorCode\":1}";
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // setEnabledRegions is static, so the region the guard test enables would otherwise carry
        // over into later tests.
        GuardManager.setEnabledRegions(null);
        server.stop();
    }

    @Test
    public void aTappedViewerShowsTheirCardAndFollowReachesTheServer() throws Exception {
        AudienceActivity room = server.enter(0, true);
        Dialog card = RoomViews.openViewerCard(room);
        // RoomViews.called matches a request starting with the path and a space whose params
        // contain the text, here the room's streamId 9000.
        assertTrue(RoomViews.called(server, "/service/viewerList", "\"streamId\":9000"));
        assertTrue(card instanceof UserInfoDialog && card.isShowing());
        assertTrue(RoomViews.called(server, "/service/getUserLiteInfo", "4242"));
        assertEquals("Viewer A", ((TextView) card.findViewById(R.id.user_info_panel).findViewById(R.id.user_info_nickname_tv)).getText().toString());
        // These descriptive texts must not appear anywhere in the card's window.
        assertNull(RoomServer.findText(card.getWindow().getDecorView(), "Fans num"));
        // The contribution panel and the card's border are groups, and a viewer's card shows no group-chat buttons.
        assertNull(RoomServer.findText(card.getWindow().getDecorView(), "Contribution container"));
        assertNull(RoomServer.findText(card.getWindow().getDecorView(), "Dialog border layout"));
        assertNull(RoomServer.findText(card.getWindow().getDecorView(), "Iv block"));
        TextView follow = card.findViewById(R.id.tv_follow_person);
        assertEquals(room.getString(R.string.follow), follow.getText().toString());

        // The click goes to the follow container, not the label, which is then watched for the
        // change to followed.
        card.findViewById(R.id.usercard_follow_person).performClick();
        await(() -> room.getString(R.string.followed).equals(follow.getText().toString()));
        assertTrue(RoomViews.called(server, "/service/follow", "4242"));
        assertEquals(room.getString(R.string.followed), follow.getText().toString());
    }

    @Test
    public void theCardsLevelPanelTakesItsContentsHeight() throws Exception {
        // The level panel is wrap_content in a scrolling card, so it must not measure to nothing.
        Dialog card = RoomViews.openViewerCard(server.enter(0, true));
        // layOut measures at exactly 1080 wide and at most 1920 high, then lays the view out;
        // before that, every height reads zero.
        RoomViews.layOut(card.getWindow().getDecorView());
        assertTrue(card.findViewById(R.id.level_panel).getHeight() > 0);
    }

    @Test
    public void theGuardEntryOpensTheCastersGuardDialogAndGuardBuysWithCoins() throws Exception {
        // The "Protection" control (MainActivity) enables guards in region "in", the viewer's and the caster's.
        GuardManager.setEnabledRegions("in");
        // Balance 10000 covers the 6000 bid, and the viewer and the caster (uid 500) are both in
        // region in.
        server.answers.put("/service/getUserInfo", "{\"uid\":77,\"nickName\":\"Me\",\"region\":\"in\",\"balance\":10000}");
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":500,\"nickName\":\"Caster\",\"region\":\"in\"}");
        // The current guard is uid 600 with 5000; the guard list holds a separate earlier guard.
        server.answers.put("/service/getCurUserGuardedInfo", "{\"guardUid\":600,\"nick\":\"Knight K\",\"guardDiamond\":5000}");
        server.answers.put("/service/getUserGuardedInfo", "{\"list\":[{\"guardUid\":601,\"nick\":\"Old Guard\",\"guardStatus\":0}]}");
        server.answers.put("/service/userGuard", "{\"retCode\":0}");
        AudienceActivity room = server.openRoom();
        // The row is laid out on every poll so that its guard entry gets built.
        await(() -> RoomViews.layOut(room.findViewById(R.id.total_viewer)).findViewById(R.id.item_guard_entry_iv) != null);
        ((View) room.findViewById(R.id.total_viewer).findViewById(R.id.item_guard_entry_iv).getParent()).performClick();
        // The dialog counts as ready only once its laid-out window shows the guard list entry.
        await(() -> ShadowDialog.getLatestDialog() instanceof GuideDialog
                && RoomServer.findText(RoomViews.layOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "Old Guard") != null);
        Dialog guard = ShadowDialog.getLatestDialog();
        assertEquals("Knight K", ((TextView) guard.findViewById(R.id.tv1)).getText().toString());
        // A new guard must bid 1000 coins over the current guard's 5000.
        assertEquals("6,000", ((TextView) guard.findViewById(R.id.tv_mcoin)).getText().toString());

        guard.findViewById(R.id.btn_get_guard).performClick();
        // The purchase request is sent and the dialog closes; the wait covers both.
        await(() -> server.call("userGuard") != null && !guard.isShowing());
        JSONObject buy = server.call("userGuard");
        // uid 500 comes from the caster lookup, 600 from the current guard, 6000 is 5000 + 1000,
        // and 9000 is the room's stream.
        assertEquals(500, buy.getLong("guardedUid"));
        assertEquals(600, buy.getLong("curGuardUid"));
        assertEquals(6000, buy.getLong("guardDiamond"));
        assertEquals(9000, buy.getLong("streamId"));
        assertFalse(guard.isShowing());
    }
}
