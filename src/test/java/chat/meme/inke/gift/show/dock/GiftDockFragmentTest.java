/*
 * Checks that the gift dock reacts to gift pushes from other viewers. Each test opens the room,
 * waits until the gift cache is loaded and the room's uid 77 is listed on RTM channel 9000, then
 * has peer 88 join and send type-104 messages. The dock's first slot must show the sender, the
 * gift text and the running count. Because the room is never destroyed, tearDown clears the dock
 * manager's static instance after stopping the server.
 */
package chat.meme.inke.gift.show.dock;

import android.view.View;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.gift.manager.GiftCache;

import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;

/**
 * Job "Gift dock", in a viewer's room: a gift another viewer sends reaches the room through the RTM gate as a group
 * message (type 104) from another member; the room's dock shows the sender's name, the gift's action text and the count.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDockFragmentTest {
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.gifts();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The room is never destroyed, so its dock would take the next test's pushes.
        ReflectionHelpers.setStaticField(GiftDockManager.class, "instance", null);
    }

    @Test
    public void aGiftPushShowsInTheDockWithItsTexts() throws Exception {
        View dock = server.openRoom().findViewById(R.id.dock_fragment_root);
        // The push names its gift only by id, so the test waits for the gift cache before sending.
        await(() -> GiftCache.getInstance().isInitialized());
        String push = "{\"from\":88,\"nickname\":\"Alice\",\"giftId\":11,\"number\":1,\"count\":3,\"comboId\":5}";
        RtmGate gate = RtmGate.get();
        // Sending before uid 77 is a member of channel 9000 could leave the group message with no
        // room to reach.
        await(() -> gate.members(9000).contains(77L));
        // Peer 88 is a different member from the room's 77, as an other viewer's gift push must
        // be.
        RtmPeer.join(88, 9000).send((byte) 104, push);
        View count = dock.findViewById(R.id.base_dock_count_tv);
        // The count view is not read as a TextView; its text is taken from its "text" field by
        // reflection, and the test waits until it has stepped up to the pushed 3.
        await(() -> findText(dock, "Alice") != null && "3".equals(ReflectionHelpers.getField(count, "text")));

        // The first dock slot is the one expected to carry this single push.
        View slot = dock.findViewById(R.id.crit_dock_view_first);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertNotNull(findText(slot, "Alice"));
        assertNotNull(findText(slot, "sent a Rose"));
        // The count view draws its digits: it steps up to the pushed count.
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", ReflectionHelpers.getField(count, "text"));
    }

    @Test
    public void aFurtherComboPushStepsTheDockUpToItsNewTotal() throws Exception {
        View dock = server.openRoom().findViewById(R.id.dock_fragment_root);
        await(() -> GiftCache.getInstance().isInitialized());
        RtmGate gate = RtmGate.get();
        await(() -> gate.members(9000).contains(77L));
        RtmPeer alice = RtmPeer.join(88, 9000);
        // Both pushes share comboId 5, so the second is a later total of the same combo: the count
        // should reach 6, not 3 + 6 = 9.
        alice.send((byte) 104, "{\"from\":88,\"nickname\":\"Alice\",\"giftId\":11,\"number\":1,\"count\":3,\"comboId\":5}");
        alice.send((byte) 104, "{\"from\":88,\"nickname\":\"Alice\",\"giftId\":11,\"number\":1,\"count\":6,\"comboId\":5}");
        View count = dock.findViewById(R.id.base_dock_count_tv);
        // The test waits on the count alone because the count steps up toward 6 over time.
        await(() -> "6".equals(ReflectionHelpers.getField(count, "text")));

        assertEquals("6", ReflectionHelpers.getField(count, "text"));
        assertNotNull(findText(dock.findViewById(R.id.crit_dock_view_first), "Alice"));
    }

    @Test
    public void aPushOfAGiftMissingFromThePoolStillShowsInTheDock() throws Exception {
        View dock = server.openRoom().findViewById(R.id.dock_fragment_root);
        await(() -> GiftCache.getInstance().isInitialized());
        RtmGate gate = RtmGate.get();
        await(() -> gate.members(9000).contains(77L));
        // Gift 99 is not in the pool loaded by gifts(), so only the sender's name is checked, not
        // an action text.
        RtmPeer.join(88, 9000).send((byte) 104, "{\"from\":88,\"nickname\":\"Alice\",\"giftId\":99,\"number\":1,\"count\":1,\"comboId\":5}");
        await(() -> findText(dock, "Alice") != null);

        assertNotNull(findText(dock.findViewById(R.id.crit_dock_view_first), "Alice"));
    }
}
