/*
 * Checks that switching a viewer's gift panel to its bag tab requests getGiftInBag, lists the
 * bag's gifts with their counts and hides the normal gift pager.
 */
package chat.meme.inke.gift.panel.bag;

import android.view.View;

import chat.meme.inke.activity.RoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static org.junit.Assert.*;

/**
 * Job "Bag", in a viewer's room: the gift panel's bag tab asks the gateway for the bag (getGiftInBag) and lists its
 * gifts with their counts.
 */
@RunWith(RobolectricTestRunner.class)
public class BagFragmentTest {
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
    public void theBagListsTheServersBagItems() throws Exception {
        View root = server.openRoom().getWindow().getDecorView();
        root.findViewById(R.id.btn_gift).performClick();
        // The test waits for the normal panel's Rose first, so the bag tab button belongs to a
        // fully loaded panel.
        await(() -> findText(root, "Rose") != null);

        root.findViewById(R.id.bag_tab_btn).performClick();
        View bag = root.findViewById(R.id.gift_tab_bag_root);
        await(() -> findText(bag, "Castle") != null);
        assertNotNull(server.call("getGiftInBag"));
        // The count is written with the multiplication sign, so a plain "x3" would not match.
        assertNotNull(findText(bag, "×3"));
        // Rose is in the panel but not in the bag, and the pager holding it is gone, so only the
        // bag's items are on screen.
        assertNull(findText(bag, "Rose"));
        assertEquals(View.GONE, root.findViewById(R.id.gift_vp).getVisibility());
    }
}
