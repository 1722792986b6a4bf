package chat.meme.inke.operate_activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;

import com.fenvonor.meme.common.utils.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;

/**
 * Job "bingo in the viewer's room": the room's activity list names a bingo round, its entry in the operate bar opens
 * the bingo panel, which loads the round's status from the server and shows the waiting page with its buy button.
 */
@RunWith(RobolectricTestRunner.class)
public class BingoGameTest {

    private final RoomServer rs = new RoomServer();

    @After
    public void tearDown() throws Exception {
        rs.stop();
    }

    /** A viewer who last bought 3 cards opens the buy dialog of a 50-coin round: the title prices the 3 cards. */
    @Test
    public void theBuyDialogPricesTheLastBoughtCardCount() throws Exception {
        rs.start();
        PrefsManager.getInstance().putInt("bingo_game_buy_count", 3, true);
        AudienceActivity room = openBingo();
        assertTrue(rs.requests.stream().anyMatch(r -> r.startsWith("/rest/bingo/status ") && r.contains("?bid=7&all=1&")));

        buyButton(room).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RoomServer.idle(300);
        assertEquals("3", ((EditText) dialog.findViewById(R.id.dialog_bingo_game_edit_text)).getText().toString());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Bingo buy card des bb 150"));
    }

    /** The card page of round 7, restored by the system when the room is recreated (a rotation), asks for round 7's cards again. */
    @Test
    public void theCardPageRestoredWithTheRoomAsksForTheSameRound() throws Exception {
        rs.start();
        AudienceActivity room = openBingo();
        room.getSupportFragmentManager().findFragmentByTag("bingo_panel").getView().findViewById(R.id.bingo_prepare_my_card).performClick();
        await(() -> cardRequests().size() == 1);
        assertTrue(cardRequests().get(0).contains("bid=7"));
        room.recreate();
        await(() -> cardRequests().size() == 2);
        assertTrue(cardRequests().get(1).contains("bid=7"));
    }

    private java.util.List<String> cardRequests() {
        return rs.requests.stream().filter(r -> r.startsWith("/rest/api/ranks/bingoGame/myCard ")).collect(java.util.stream.Collectors.toList());
    }

    /** Opens caster 500's room and its round 7 (50 coins a card, 2 joined, Ann among them) from the operate bar's bingo entry. */
    private AudienceActivity openBingo() throws Exception {
        String bingo = "{\"code\":\"BINGO_GAME\",\"actId\":4,\"statusUrl\":\"" + rs.server.url("/rest/bingo/status?bid=7") + "\"}";
        rs.answers.put("/rest/activity/room/list/500", "{\"errorCode\":0,\"data\":{\"bottom\":[" + bingo + "],"
                + "\"specialList\":[" + bingo + "],\"left\":[],\"right\":[]}}");
        rs.answers.put("/rest/bingo/status", "{\"errorCode\":0,\"data\":{\"status\":1,"
                + "\"bingoGameInfo\":{\"id\":7,\"status\":1,\"type\":1,\"unitPrice\":50,\"num\":2}}}");
        rs.answers.put("/rest/api/ranks/bingoGame/userList", "{\"errorCode\":0,\"data\":{\"userList\":[{\"uid\":501,\"nick\":\"Ann\"}]}}");
        AudienceActivity room = rs.openRoom();
        await(() -> !rs.request("/rest/activity/room/list/500").isEmpty());
        RoomCampaignsTest.openBar(room).getChildAt(0).findViewById(R.id.normal_root_view).performClick();
        await(() -> buyButton(room) != null);
        await(() -> ((RecyclerView) buyButton(room).getRootView().findViewById(R.id.bingo_user_join_list)).getChildCount() == 1);
        return room;
    }

    private static View buyButton(AudienceActivity room) {
        Fragment panel = room.getSupportFragmentManager().findFragmentByTag("bingo_panel");
        return panel == null || panel.getView() == null ? null : panel.getView().findViewById(R.id.bingo_prepare_buy_btn);
    }
}
