/*
 * Runs the shop tab against canned mall answers. The preloaded entry has eid 7, and the mall lists
 * pid 7 at 100 and pid 99, which has no preloaded entry. openShopRow stores a balance answer,
 * preloads the entries and opens the shop on the pager's second page. It waits until the list and
 * the GameMallBalanceManager balance are loaded and returns the one row. The tests then tap buy
 * with a balance of 500, with 60, and with 60 after the cached balance is cleared. They check the
 * buyNew request, the new balance, and whether the account screen opens.
 */
package chat.meme.inke.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.pay.ui.AccountActivity;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Shop": ShoppingActivity's shop tab lists the mall's entry effects (config server gamemall/list, matched with the
 * preloaded entries); buying one with enough mall balance sends gamemall/buyNew.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {

    /**
     * One server per test, started in setUp after every fixed answer is stored; the balance answer
     * is added later by openShopRow.
     */
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.answers.put("/rest/api/activity/preloadEntry", "{\"errorCode\":0,\"data\":{\"bigFansEnters\":"
                + "[{\"eid\":7,\"description\":\"{\\\"en\\\":\\\"Golden entry\\\"}\",\"enterType\":2}]}}");
        // The list carries orderId ord-1, which the buy request must send back, and buyId 31 for
        // pid 7.
        server.answers.put("/rest/api/activity/gamemall/list", "{\"errorCode\":0,\"data\":{\"orderId\":\"ord-1\",\"bigFansEnters\":["
                + "{\"pid\":7,\"mcoin\":100,\"gcoin\":-1,\"buyId\":31,\"expire\":\"7d\"},{\"pid\":99,\"mcoin\":5,\"gcoin\":-1,\"buyId\":32}]}}");
        // A balance of 400 after a buy is the value the first test expects.
        server.answers.put("/rest/api/activity/gamemall/buyNew", "{\"errorCode\":0,\"data\":{\"orderId\":\"ord-2\",\"businessCode\":0,\"mcoin\":400,\"gcoin\":0}}");
        // The welfare tab beside the shop gets no answer.
        server.answers.put("/rest/api/activity/welfare/info", "404");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The balance is stored as the server's answer before anything loads it, and the return waits
     * until the manager holds exactly that amount.
     */
    private RecyclerView.ViewHolder openShopRow(int balance) throws Exception {
        server.answers.put("/rest/api/activity/gamemall/balance", "{\"errorCode\":0,\"data\":{\"mcoin\":" + balance + ",\"gcoin\":0,\"playId\":\"ord-1\"}}");
        // The main screen preloads the entry effects at start.
        PrettyPreloader.getInstance().preload();
        // The shop lists only items matched with preloaded entries, so it is opened only after eid
        // 7 is in the map.
        await(() -> PrettyPreloader.getInstance().getBigFansEnterMap().containsKey(7));

        ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        // Runs pending main-thread work from the activity's setup before the pager is switched.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) shop.findViewById(R.id.pretty_view_pager)).setCurrentItem(1);
        // The shop fragment sits inside the activity's first fragment, so it is found among that
        // fragment's child fragments by type.
        ShopFragment fragment = (ShopFragment) shop.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ShopFragment).findFirst().get();
        RecyclerView list = fragment.getRecyclerView();
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // Only the item with a preloaded entry is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        // There is one item, so position 0 is the Golden entry row.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Golden entry", ((TextView) row.itemView.findViewById(R.id.item_pretty_title_view)).getText().toString());
        String price = ((TextView) row.itemView.findViewById(R.id.item_pretty_time_view)).getText().toString();
        // The price starts with 100, the mcoin of pid 7; the text after it is not checked.
        assertTrue(price, price.startsWith("100"));
        await(() -> GameMallBalanceManager.getInstance().getBalance() != null
                && GameMallBalanceManager.getInstance().getBalance().mcoin == balance);
        return row;
    }

    @Test
    public void theShopListsTheMallsEntriesAndABuySendsBuyNew() throws Exception {
        // A balance of 500 covers the price of 100, and the buy leaves 400 as the buyNew answer
        // says.
        RecyclerView.ViewHolder row = openShopRow(500);
        row.itemView.findViewById(R.id.item_pretty_use_view).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        buy.findViewById(R.id.dialog_shop_mall_buy_view).performClick();
        await(() -> !buy.isShowing());
        String buyNew = server.request("/rest/api/activity/gamemall/buyNew");
        // pType=1, buyId=31 and orderId=ord-1 must all be in the one recorded buyNew request; on
        // failure the message prints every request.
        assertTrue(server.requests.toString(), buyNew.contains("pType=1") && buyNew.contains("buyId=31") && buyNew.contains("orderId=ord-1"));
        assertEquals(400, GameMallBalanceManager.getInstance().getBalance().mcoin);
    }

    @Test
    public void aBalanceBelowThePriceClosesTheBuyDialogWithoutBuying() throws Exception {
        // 60 is below the price of 100.
        RecyclerView.ViewHolder row = openShopRow(60);
        row.itemView.findViewById(R.id.item_pretty_use_view).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.dialog_shop_mall_buy_view).performClick();
        // Runs the main-thread work the tap queued before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(buy.isShowing());
        // The request log is the failure message, so a failure shows every path that was called.
        assertEquals(server.requests.toString(), "", server.request("/rest/api/activity/gamemall/buyNew"));
    }

    @Test
    public void aBalanceLoadedAfterTheBuyDialogClosedOpensTheAccountScreen() throws Exception {
        // Starts with a balance of 60, below the price, but clears the cache so the tap must load
        // it again.
        RecyclerView.ViewHolder row = openShopRow(60);
        // No cached balance: the buy tap fetches it and closes the dialog before it comes.
        GameMallBalanceManager.getInstance().setBalance(null);
        row.itemView.findViewById(R.id.item_pretty_use_view).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.dialog_shop_mall_buy_view).performClick();
        // The dialog is already closed on the tap, before the balance has loaded.
        assertFalse(buy.isShowing());
        await(() -> GameMallBalanceManager.getInstance().getBalance() != null);
        // Runs the main-thread work queued by the balance arriving, which starts the account
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent account = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        // A later balance load does not open it again.
        GameMallBalanceManager.getInstance().setBalance(null);
        // A second load with the dialog long gone must start no activity, as the null check below
        // shows.
        GameMallBalanceManager.getInstance().loadBalance();
        await(() -> GameMallBalanceManager.getInstance().getBalance() != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(server.requests.toString(), "", server.request("/rest/api/activity/gamemall/buyNew"));
    }
}
