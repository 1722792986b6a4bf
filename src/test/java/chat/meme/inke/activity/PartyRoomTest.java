/*
 * Checks that the voice-party room (room type 4) shows what the local RoomServer answers. Each
 * test sets answers by path, then calls enter(4, true), which opens caster 500's stream 9000 from
 * a feed. It then runs the main looper until the views reflect those answers. RoomServer.await
 * only stops polling when its time runs out and never fails, so a slow or missing answer shows up
 * as a failing assertion after it. The karaoke tests turn the KTV control on through the PrivMsg
 * control answer. The last test parses one LRC line without any room.
 */
package chat.meme.inke.activity;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.party.karaoke.KaraokeFragment;
import chat.meme.inke.party.karaoke.lrc.LrcParser;
import chat.meme.inke.party.live.PartyLiveFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice-party room (feed type 4): the seats come from getChatRoomInfo, and a tap on an empty seat opens the join
 * list whose Join sends joinChat. With the room's KTV control on, the karaoke part shows the song that ktv/curInfo
 * reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomTest {

    /**
     * A new RoomServer per test instance, so the answers and requests recorded by one test never
     * reach the next.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // start() adds default answers only where none are set and logs in as uid 77, so the tests
        // put their own answers after it.
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the SettingsHandler singleton and the gateway client, so the next test's start()
        // begins from no stored config or login.
        server.stop();
    }

    @Test
    public void seatsComeFromTheRoomInfoAndAnEmptySeatJoins() throws Exception {
        // The entry at pos 0 with the caster's uid fills the host view; pos 2 puts the guest in
        // the second seat of the list.
        server.answers.put("/service/getChatRoomInfo", "{\"list\":[{\"uid\":500,\"pos\":0,\"nick\":\"Caster\"},"
                + "{\"uid\":601,\"pos\":2,\"nick\":\"Guest\"}]}");
        server.answers.put("/service/joinChat", "{\"code\":0}");
        // The getStreamInfo answer reports the stream alive with newLiveRoomType 4, so the room
        // runs its own set-up as a party room.
        AudienceActivity room = server.enter(4, true);
        PartyLiveFragment party = room.partyLiveFragment;
        RecyclerView seats = party.getView().findViewById(R.id.party_live_guest_view);
        // The seat list is bound once position 1 (occupied by the guest) has a different view type
        // from position 0 (empty).
        RoomServer.await(() -> seats.getAdapter().getItemViewType(1) != seats.getAdapter().getItemViewType(0));
        // The caster sits in the host view, the guest in seat 2; the other seats are empty sofas numbered from 1.
        assertEquals("Caster", ((TextView) party.getView().findViewById(R.id.party_live_host_view)
                .findViewById(R.id.party_live_nick_view)).getText().toString());
        assertEquals("Guest", ((TextView) seats.getChildAt(1).findViewById(R.id.party_live_nick_view)).getText().toString());
        // Adapter position 0 is the first empty seat, labelled with its 1-based number "1".
        assertEquals("1", ((TextView) seats.getChildAt(0).findViewById(R.id.item_party_position_view)).getText().toString());

        // The room's seat grid lies over the seats: tapping seat 1 opens the join list; its Join sends joinChat.
        RecyclerView grid = room.groupChatSeatView.findViewById(R.id.group_chat_seat_recyclerview);
        grid.getChildAt(0).findViewById(R.id.item_group_chat_empty_tv).performClick();
        // The condition never holds, so this just runs the looper for 500 ms while the join list
        // opens.
        RoomServer.await(() -> false, 500);
        assertEquals(View.VISIBLE, room.groupChatJoinListView.getVisibility());
        room.groupChatJoinListView.findViewById(R.id.view_group_chat_join_tv).performClick();
        // A toast appears only after joinChat has been answered.
        RoomServer.await(() -> !RoomServer.toastText().isEmpty());
        // request() returns the first joinChat call with its decrypted params; the message
        // argument prints it when the check fails.
        assertTrue(server.request("/service/joinChat"), server.request("/service/joinChat").contains("\"streamId\":9000"));
        assertEquals(room.getString(R.string.multi_toast3), RoomServer.toastText());
    }

    @Test
    public void withTheKtvControlOnTheKaraokePartShowsTheCurrentSong() throws Exception {
        // startTime 100 and curTime 102 put the song 2 s past its start, which the lead-in check
        // below relies on.
        server.answers.put("/rest/api/activity/ktv/curInfo", "{\"errorCode\":0,\"data\":{\"singing\":true,\"songName\":\"Song\","
                + "\"singerName\":\"Singer\",\"startTime\":100,\"curTime\":102,\"songDuration\":200,\"uid\":601}}");
        // The key holds a query, so RoomServer answers any request whose path and query start with
        // it; a plain "/rest/control" key would not match.
        server.answers.put("/rest/control?code=PrivMsg", "{\"errorCode\":0,\"data\":{\"list\":[{\"code\":\"KTV\",\"payload\":{\"open\":true}}]}}");
        AudienceActivity room = server.enter(4, true);
        PartyLiveFragment party = room.partyLiveFragment;
        // The song view exists only once the karaoke fragment is attached; checking for null first
        // keeps the poll from counting a not-yet-built view.
        RoomServer.await(() -> party.getView().findViewById(R.id.karaoke_prepare_song_name_tv) != null
                && party.getView().findViewById(R.id.karaoke_prepare_song_name_tv).isShown());
        TextView song = party.getView().findViewById(R.id.karaoke_prepare_song_name_tv);
        // REST requests are recorded with their full query, so the stream and anchor ids sent to
        // curInfo can be read here.
        assertTrue(server.request("/rest/api/activity/ktv/curInfo").contains("streamId=9000&anchorId=500"));
        assertEquals(View.VISIBLE, party.getView().findViewById(R.id.party_live_karaoke_container).getVisibility());
        // Song name and singer name are joined with a hyphen.
        assertEquals("Song-Singer", song.getText().toString());
        // The song started 2 s before the answer: its 5 s lead-in counts down from 3 (to 0 as the room idles).
        String leadIn = ((TextView) party.getView().findViewById(R.id.karaoke_prepare_tv)).getText().toString();
        // 5 s of lead-in minus 2 s elapsed leaves 3. Passing "[0-3]" as the format argument turns
        // the expected text into a pattern that accepts any count from 3 down to 0.
        assertTrue(leadIn, leadIn.matches(room.getString(R.string.ktv_area_notice, "[0-3]")));
    }

    /** The karaoke part taken away again (as when the room's KTV control turns off): the group chat no longer calls the removed part. */
    @Test
    public void aRemovedKaraokePartNoLongerHearsTheGroupChat() throws Exception {
        server.answers.put("/rest/api/activity/ktv/curInfo", "{\"errorCode\":0,\"data\":{\"singing\":true,\"songName\":\"Song\","
                + "\"singerName\":\"Singer\",\"startTime\":100,\"curTime\":102,\"songDuration\":200,\"uid\":601}}");
        server.answers.put("/rest/control?code=PrivMsg", "{\"errorCode\":0,\"data\":{\"list\":[{\"code\":\"KTV\",\"payload\":{\"open\":true}}]}}");
        AudienceActivity room = server.enter(4, true);
        PartyLiveFragment party = room.partyLiveFragment;
        // findFragmentById resolves only once the karaoke fragment has been committed into its
        // container.
        RoomServer.await(() -> party.getChildFragmentManager().findFragmentById(R.id.party_live_karaoke_container) instanceof KaraokeFragment);
        KaraokeFragment karaoke = (KaraokeFragment) party.getChildFragmentManager().findFragmentById(R.id.party_live_karaoke_container);
        // Gives the fragment time to register itself with the group chat before its presence is
        // checked.
        RoomServer.idle(300);
        assertTrue(groupChatCallbacks().contains(karaoke));

        // removeKaraoke is not public, so it is called through reflection.
        ReflectionHelpers.callInstanceMethod(party, "removeKaraoke");
        RoomServer.idle(300);
        // A null view shows the fragment's view has been destroyed, not just hidden.
        assertNull(karaoke.getView());
        assertFalse(groupChatCallbacks().contains(karaoke));
    }

    /**
     * GroupChatManager keeps its listeners as weak references. Unwrapping them gives the live
     * listeners; a cleared reference becomes a null entry that contains() never matches.
     */
    private static List<Object> groupChatCallbacks() {
        List<WeakReference<Object>> refs = ReflectionHelpers.getField(GroupChatManager.getInstance(), "callbacks");
        return refs.stream().map(WeakReference::get).collect(Collectors.toList());
    }

    @Test
    public void aLyricLineAtOneMinuteTwoPointFiveStartsAt62500Ms() throws Exception {
        File lrc = File.createTempFile("song", ".lrc");
        // "[01:02.50]" reads as 1 min × 60000 + 2 s × 1000 + 50 hundredths × 10 = 62500 ms.
        Files.write(lrc.toPath(), "[01:02.50]Line".getBytes());
        assertEquals(62500L, LrcParser.parseFile(lrc.getPath()).getLines().get(0).getTimestampMs());
    }
}
