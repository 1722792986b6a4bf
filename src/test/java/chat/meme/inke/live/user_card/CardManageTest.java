/*
 * Tests an agent's manage menu on a viewer's card. setUp lists uid 77 as an agent and stubs viewer
 * 4242 before starting the server. The test opens the card, picks the ban item and checks the
 * banUser request and its toast. It then reopens the menu, which must now begin with the unban
 * item, picks the kick item, confirms the dialog, and checks the kick request, the toast and the
 * closed card. The manage helper resets the alert-dialog record before each open, so the latest
 * dialog is always the menu just shown.
 */
package chat.meme.inke.live.user_card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.live.RoomViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "manage a viewer": a room agent opens a viewer's card, bans them from chat (service/banUser) and, with the
 * card's manage menu now offering to lift the ban, kicks them out of the room (service/kickUserOutLiveRoom).
 */
@RunWith(RobolectricTestRunner.class)
public class CardManageTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // Listing uid 77 as an agent gives the card its manage menu.
        server.answers.put("/service/agents", "{\"list\":[{\"uid\":77}]}");
        server.answers.put("/service/viewerList", "{\"list\":[{\"uid\":4242,\"nick\":\"Viewer A\"}]}");
        server.answers.put("/service/getUserLiteInfo", "{\"uid\":4242,\"nickName\":\"Viewer A\"}");
        // restDefault is set to an errorCode 1 body.
        server.restDefault = "{\"errorCode\":1}";
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Taps the card's manage icon; returns the agent's menu. */
    private static AlertDialog manage(Dialog card, String firstItem) throws InterruptedException {
        // Resetting means the dialog found below is this menu, not one from an earlier step.
        ShadowAlertDialog.reset();
        card.findViewById(R.id.iv_report).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The first item's label shows the ban state: ban_post before the ban, unban_post after
        // it.
        assertEquals(firstItem, shadowOf(menu).getItems()[0].toString());
        return menu;
    }

    @Test
    public void anAgentBansThenKicksAViewerFromTheirCard() throws Exception {
        AudienceActivity room = server.enter(0, true);
        Dialog card = RoomViews.openViewerCard(room);

        // Each step resets toasts, so the toast it waits for is its own.
        ShadowToast.reset();
        // Item 0 is ban while the viewer is not yet banned.
        shadowOf(manage(card, room.getString(R.string.ban_post))).clickOnItem(0);
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(RoomViews.called(server, "/service/banUser", "4242"));
        assertEquals(room.getString(R.string.tip_banned_ok), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        ShadowToast.reset();
        // After the ban, item 1 is the kick, which asks for confirmation before any request is
        // sent.
        shadowOf(manage(card, room.getString(R.string.unban_post))).clickOnItem(1);
        // The wait covers the confirmation dialog and its positive button being available.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(RoomViews.called(server, "/service/kickUserOutLiveRoom", "\"uid\":4242"));
        assertEquals(room.getString(R.string.op_ok), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A finished kick also dismisses the viewer's card.
        assertTrue(!card.isShowing());
    }
}
