/*
 * Opens a viewer's room and hands a diffScreenPkMatched push to the RTM push dispatcher from a
 * separate thread, as the network would. The test first waits for the matched view to show both
 * nicks and for the PK line in the chat. It then advances the main looper, after which the PK
 * status view with its progress bar appears.
 */
package chat.meme.inke.pk.air_pk;

import android.view.View;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.handler.RtmConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Air PK", in a viewer's room: a type-106 group push "diffScreenPkMatched" (on the RTM network thread) shows the
 * matched view with both casters' names and a PK line in the room chat, then the PK status view.
 */
@RunWith(RobolectricTestRunner.class)
public class AirPkDispatcherTest {
    /**
     * A fresh fake server for each test, started in setUp and stopped in tearDown.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.gifts();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aMatchedPushShowsTheMatchThenTheStatusAndAChatLine() throws Exception {
        AudienceActivity room = server.openRoom();
        View matched = room.findViewById(R.id.air_pk_matched_anim_container);
        View info = room.findViewById(R.id.air_pk_info_root);
        View chatList = room.findViewById(R.id.reaction_view);
        String push = "{\"action\":\"diffScreenPkMatched\",\"nick\":\"Carol\",\"uid\":500,\"victoryCnt\":2,"
                + "\"oppNick\":\"Bob\",\"oppUid\":600,\"oppVictoryCnt\":1,\"pkBeginTime\":1000,\"pkEndTime\":1300}";
        // The push arrives off the main thread, so the dispatcher must pass the work to the UI
        // thread before views change.
        Thread network = new Thread(() -> {
            try {
                // Delivers the push to group 9000 as message type 106, stamped with the current
                // time.
                RtmConnectionManager.getPushDispatcher().push_group_msg(9000, 1, (byte) 106, push, System.currentTimeMillis(), 1);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        network.start();
        // Joining makes sure the dispatch call has returned before the test starts waiting on the
        // UI.
        network.join();
        await(() -> findText(matched, "Bob") != null);
        assertNotNull(findText(matched, "Carol"));
        String line = room.getString(R.string.non_screem_pk_message_action);
        await(() -> findText(chatList, line) != null);
        // The chat line is rendered in the row view dedicated to Air PK messages.
        assertEquals(R.id.air_pk_reaction_msg, findText(chatList, line).getId());

        // Moves main-looper time forward by four seconds; the status view appears only after that
        // much time has passed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        await(() -> info.findViewById(R.id.pk_status_progress) != null);
        assertTrue(info.findViewById(R.id.pk_status_progress).isShown());
    }
}
