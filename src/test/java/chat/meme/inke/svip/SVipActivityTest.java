/*
 * Checks the VIP screens against a local RoomServer that answers service/getVipList with a fixed
 * set of offers. The main screen must show the first offer's net price and a benefit list, and its
 * buy button must open a dialog listing the VIP offers. The detail screen must show its benefit
 * rows and the nick row, and its buy row must open a new buy dialog. The offer data reaches the
 * screens asynchronously, so each check on it waits for the text or rows to appear first.
 */
package chat.meme.inke.svip;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.RoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "SVIP/VIP": SVipActivity and SVipDetailActivity show their benefit lists and the gateway's offers
 * (service/getVipList); the buy list (SVipShopListDialog) lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class SVipActivityTest {

    /**
     * A fresh server per test instance; setUp registers its answer and starts it, and tearDown
     * stops it after every test.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        // Two vipList offers and one svipList offer; the buy list later expects exactly 2 rows,
        // the size of vipList, so the single svip offer is not among them.
        server.answers.put("/service/getVipList", "{\"vipList\":[{\"id\":1,\"mouths\":1,\"price\":300,\"returnValue\":50},"
                + "{\"id\":2,\"mouths\":3,\"price\":800,\"returnValue\":0}],"
                + "\"svipList\":[{\"id\":5,\"mouths\":1,\"price\":3000,\"returnValue\":1000}]}");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theVipScreensListTheirBenefitsAndTheServersOffers() throws Exception {
        SVipActivity vip = Robolectric.buildActivity(SVipActivity.class).setup().get();
        TextView price = vip.findViewById(R.id.svip_price1_tv);
        // The price text is filled only once the offer answer has been handled, so the test waits
        // for it instead of asserting right after setup.
        await(() -> price.getText().toString().contains("250"));
        // The first VIP offer: 300 less its 50 return.
        assertTrue(price.getText().toString(), price.getText().toString().contains("250"));
        assertNotNull(server.call("getVipList"));
        RecyclerView benefits = vip.findViewById(R.id.svip_recycler_view);
        assertTrue(benefits.getAdapter().getItemCount() > 2);
        assertTrue(benefits.getChildCount() > 0);

        vip.findViewById(R.id.svip_go_buy_tv).performClick();
        // The dialog opened by the click is taken as Robolectric's most recently created dialog.
        Dialog buyList = ShadowDialog.getLatestDialog();
        assertTrue(buyList.isShowing());
        RecyclerView offers = buyList.findViewById(R.id.svip_list);
        // The offer rows are bound later than the dialog opens, so the test waits until both are
        // laid out before it reads the first one.
        await(() -> offers.getChildCount() == 2);
        assertEquals(2, offers.getAdapter().getItemCount());
        TextView firstOffer = offers.getChildAt(0).findViewById(R.id.vip_time);
        // The first row shows the first offer's full price of 300, unlike the main screen, which
        // shows 250 after the return.
        assertTrue(firstOffer.getText().toString(), firstOffer.getText().toString().contains("300"));

        // The detail screen is built in the same test, so its buy dialog can be compared with the
        // buyList dialog opened above.
        SVipDetailActivity detail = Robolectric.buildActivity(SVipDetailActivity.class).setup().get();
        RecyclerView rows = detail.findViewById(R.id.svip_recycler_view);
        await(() -> rows.getChildCount() > 0);
        assertTrue(rows.getAdapter().getItemCount() > 2);
        assertTrue(((TextView) rows.findViewById(R.id.svip_detail_nick_tv)).isShown());
        // The buy row follows the benefits.
        for (int i = 0; i < rows.getAdapter().getItemCount() && rows.findViewById(R.id.svip_buy_tv) == null; i++) {
            // findViewById finds only rows that are bound, so the loop scrolls one position at a
            // time and idles the main looper until the buy row exists or the list ends.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows.findViewById(R.id.svip_buy_tv).performClick();
        // The detail screen's buy row must open a dialog of its own, not bring back the first
        // screen's buy list.
        assertNotSame(buyList, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
