/*
 * Opens two settings screens through the rows that start them and checks each against canned
 * RoomServer answers. fromSettings clicks a row on a live SettingActivity and returns the intent
 * it started. That intent then builds the target activity, so any extras set by the row reach it.
 * Each test waits for the list row, checks the parameters of the list request, then removes the
 * row through a confirmation dialog and checks both the remove request and the empty state.
 */
package chat.meme.inke.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import chat.meme.inke.profile.TickForeverListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Room admins, ban and kick lists", from Settings: my live controls (agents) list the room admins, removing
 * one sends removeAgent; the kicked-out list (getKickoutUserList) shows the kicked users, removing one sends
 * removeKickoutUser.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveControlTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, because JUnit creates a new instance of this class for
        // every test.
        server.start();
        // ButterKnife's click debounce re-arms through the main queue, which an earlier test may have left unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opens the screen that the settings row starts. */
    private Intent fromSettings(int row) throws Exception {
        // setup() takes the settings activity through create, start and resume, so its rows are
        // laid out and clickable.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Lets the settings screen's pending main-thread work run before the row is clicked.
        idle(200);
        settings.findViewById(row).performClick();
        // Returns the intent the row's click launched. The caller starts that screen itself,
        // because Robolectric records the launch but does not perform it.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void adminsListShowsTheAgentsAndRemovingOneSendsRemoveAgent() throws Exception {
        // One admin, uid 88, under a limit of five. The row is found by its nickName.
        server.answers.put("/service/agents", "{\"maxAgents\":5,\"list\":[{\"uid\":88,\"nickName\":\"Admin 88\",\"level\":3}]}");
        Intent next = fromSettings(R.id.live_control);
        LiveControlActivity screen = Robolectric.buildActivity(LiveControlActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.listview);
        await(() -> findText(list, "Admin 88") != null);
        // The list request must be sent with uid 77, the signed-in user, and not the uid of any
        // listed admin.
        assertEquals(77, server.call("agents").getLong("uid"));
        View row = RoomServer.cell(list, "Admin 88");
        // A height above zero shows the row was measured and laid out, not only bound.
        assertTrue(row.getHeight() > 0);
        // Admin rows carry no location line.
        assertNull(findText(row, "Location"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_right_image).getVisibility());

        TextView remove = row.findViewById(R.id.add_favor);
        assertEquals(screen.getString(R.string.remove_live_control), remove.getText().toString());
        remove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Removing the only admin empties the list, which then hides. The empty state below
        // replaces it.
        await(() -> list.getVisibility() == View.GONE);
        // The removal names the admin in agentUid, 88 here.
        assertEquals(88, server.call("removeAgent").getLong("agentUid"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_empty_state).getVisibility());
    }

    @Test
    public void kickedOutListShowsTheUsersAndRemovingOneSendsRemoveKickoutUser() throws Exception {
        // The answer's offset 1 is what the server hands back for the next page. It is not what
        // the first request sends.
        server.answers.put("/service/getKickoutUserList", "{\"offset\":1,\"list\":[{\"uid\":99,\"name\":\"Kicked 99\",\"level\":2}]}");
        Intent next = fromSettings(R.id.tick_list_layout);
        TickForeverListActivity screen = Robolectric.buildActivity(TickForeverListActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> findText(list, "Kicked 99") != null);
        // The first page is requested with offset -1, whatever offset the canned answer carries.
        assertEquals(-1, server.call("getKickoutUserList").getLong("offset"));
        assertTrue(RoomServer.cell(list, "Kicked 99").getHeight() > 0);
        // With one user listed, the empty view stays hidden until that user is removed.
        assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());

        RoomServer.cell(list, "Kicked 99").findViewById(R.id.remove_view).performClick();
        // Unlike the admins screen, this confirmation is an AppCompat AlertDialog, so the cast
        // differs. The positive-button constant has the same value in both.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> screen.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // The removal sends the kicked user's uid, 99.
        assertEquals(99, server.call("removeKickoutUser").getLong("uid"));
        // After removal the toast is the kicked_out_list_removed_msg string formatted with the
        // user's name.
        assertEquals(screen.getString(R.string.kicked_out_list_removed_msg, "Kicked 99"), RoomServer.toastText());
    }
}
