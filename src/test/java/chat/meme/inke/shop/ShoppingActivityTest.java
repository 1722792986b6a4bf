package chat.meme.inke.shop;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.utils.JsonUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Shop": ShoppingActivity's shop tab lists the mall's entry effects (config server gamemall/list, matched with the
 * preloaded entries); buying one with enough mall balance sends gamemall/buyNew.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile int balance = 500;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                String data;
                if (path.startsWith("/rest/api/activity/preloadEntry")) {
                    data = "{\"bigFansEnters\":[{\"eid\":7,\"description\":\"{\\\"en\\\":\\\"Golden entry\\\"}\",\"enterType\":2}]}";
                } else if (path.startsWith("/rest/api/activity/gamemall/list")) {
                    data = "{\"orderId\":\"ord-1\",\"bigFansEnters\":[{\"pid\":7,\"mcoin\":100,\"gcoin\":-1,\"buyId\":31,\"expire\":\"7d\"},"
                            + "{\"pid\":99,\"mcoin\":5,\"gcoin\":-1,\"buyId\":32}]}";
                } else if (path.startsWith("/rest/api/activity/gamemall/balance")) {
                    data = "{\"mcoin\":" + balance + ",\"gcoin\":0,\"playId\":\"ord-1\"}";
                } else if (path.startsWith("/rest/api/activity/gamemall/buyNew")) {
                    data = "{\"orderId\":\"ord-2\",\"businessCode\":0,\"mcoin\":400,\"gcoin\":0}";
                } else {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody("{\"errorCode\":0,\"data\":" + data + "}");
            }
        });
        server.start();
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        server.shutdown();
    }

    private RecyclerView.ViewHolder openShopRow() throws Exception {
        // The main screen preloads the entry effects at start.
        PrettyPreloader.getInstance().preload();
        await(() -> PrettyPreloader.getInstance().getBigFansEnterMap().containsKey(7));

        ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) shop.findViewById(R.id.pretty_view_pager)).setCurrentItem(1);
        ShopFragment fragment = (ShopFragment) shop.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ShopFragment).findFirst().get();
        RecyclerView list = fragment.getRecyclerView();
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // Only the item with a preloaded entry is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Golden entry", ((TextView) row.itemView.findViewById(R.id.item_pretty_title_view)).getText().toString());
        String price = ((TextView) row.itemView.findViewById(R.id.item_pretty_time_view)).getText().toString();
        assertTrue(price, price.startsWith("100"));
        await(() -> GameMallBalanceManager.getInstance().getBalance() != null
                && GameMallBalanceManager.getInstance().getBalance().mcoin == balance);
        return row;
    }

    @Test
    public void theShopListsTheMallsEntriesAndABuySendsBuyNew() throws Exception {
        RecyclerView.ViewHolder row = openShopRow();
        row.itemView.findViewById(R.id.item_pretty_use_view).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        buy.findViewById(R.id.dialog_shop_mall_buy_view).performClick();
        await(() -> !buy.isShowing());
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/rest/api/activity/gamemall/buyNew")
                && p.contains("pType=1") && p.contains("buyId=31") && p.contains("orderId=ord-1")));
        assertEquals(400, GameMallBalanceManager.getInstance().getBalance().mcoin);
    }

    @Test
    public void aBalanceBelowThePriceClosesTheBuyDialogWithoutBuying() throws Exception {
        balance = 60;
        RecyclerView.ViewHolder row = openShopRow();
        row.itemView.findViewById(R.id.item_pretty_use_view).performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.dialog_shop_mall_buy_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(buy.isShowing());
        assertTrue(paths.toString(), paths.stream().noneMatch(p -> p.startsWith("/rest/api/activity/gamemall/buyNew")));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
