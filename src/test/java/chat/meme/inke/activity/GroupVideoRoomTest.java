/*
 * Runs a group video room of feed type 32 under Robolectric against a local RoomServer whose
 * canned answers are set before the room is entered. The test then walks three steps in order: it
 * checks the entrance label, opens the waiting list and reads its row, then presses Join and
 * checks the refused outcome. Each step waits on the main-thread result of the step before it.
 */
package chat.meme.inke.activity;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group video room (feed type 32): its entrance opens the join list of those waiting (joinApplyList); Join asks the
 * VideoChat control first, and a refusal shows the control's own text and sends no joinChat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVideoRoomTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // JUnit builds a new test instance for each test, so each test starts its own RoomServer
        // here and stops it in tearDown.
        server.start();
        // Grants microphone and camera to the application before the room opens, so the room's
        // permission checks find both granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theEntranceOpensTheJoinListAndARefusalShowsItsText() throws Exception {
        // Gives the join list one waiting user, uid 602. The list row must show that user's
        // nickname.
        server.answers.put("/service/joinApplyList", "{\"number\":1,\"list\":[{\"uid\":602,\"nickname\":\"Waiting\"}]}");
        // The control answers canJoin false. Its joinLang is the exact text the refusal toast must
        // show.
        server.answers.put("/rest/control?code=VideoChat", "{\"errorCode\":0,\"data\":{\"list\":[{\"code\":\"VideoChat\","
                + "\"payload\":{\"canJoin\":false,\"joinLang\":\"All video seats are taken\"}}]}}");
        AudienceActivity room = server.enter(32, true);
        assertEquals(View.VISIBLE, room.groupChatJoinContainer.getVisibility());
        // Before any tap, the entrance shows the multi_video2 string and not a count from the join
        // list.
        assertEquals(room.getString(R.string.multi_video2),
                ((TextView) room.groupChatJoinContainer.findViewById(R.id.group_chat_join_wait_tv)).getText().toString());

        room.groupChatJoinContainer.performClick();
        RecyclerView waiting = room.groupChatJoinListView.findViewById(R.id.view_group_chat_join_list);
        // The join list loads asynchronously, so the test polls until the RecyclerView has bound
        // its single row.
        RoomServer.await(() -> waiting.getChildCount() == 1);
        assertEquals(View.VISIBLE, room.groupChatJoinListView.getVisibility());
        assertEquals("Waiting", ((TextView) waiting.getChildAt(0).findViewById(R.id.item_join_list_nick_tv)).getText().toString());

        room.groupChatJoinListView.findViewById(R.id.view_group_chat_join_tv).performClick();
        // Waits for any toast, then compares it with joinLang. A toast with other text fails the
        // next check rather than this wait.
        RoomServer.await(() -> !RoomServer.toastText().isEmpty());
        assertEquals("All video seats are taken", RoomServer.toastText());
        // The refusal must come from a real control request, so the recorded requests must include
        // /rest/control with code=VideoChat.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/rest/control") && r.contains("code=VideoChat")));
        assertEquals("", server.request("/service/joinChat"));
    }
}
