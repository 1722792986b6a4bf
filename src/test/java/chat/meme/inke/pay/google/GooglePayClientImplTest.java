package chat.meme.inke.pay.google;

import android.app.Activity;

import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.*;

/**
 * Recharge with Google Play (the pay client MCoinFragment calls): the order is pre-booked on the gateway, Play
 * answers unpaid here, and a purchase whose signature does not verify is neither deposited nor kept for a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayClientImplTest {

    private final RoomServer server = new RoomServer();
    private final List<String> results = new CopyOnWriteArrayList<>();
    // Kept in a field, as a screen keeps it: the client holds its listeners only weakly.
    private final OnPayResultListener listener = new OnPayResultListener() {
        public void onPaySucceed(String productId) { results.add("paid " + productId); }
        public void onPayFailed(String productId, int code) { results.add("failed " + productId + " " + code); }
    };

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void anUnverifiedPurchaseIsNotCredited() throws Exception {
        server.answers.put("/service/preOrder", "{\"preorderId\":\"po-1\"}");
        server.start();
        PayManager.init(RuntimeEnvironment.getApplication());

        GooglePlayClient client = PayManager.getPayClient("GooglePay");
        client.addOnPayResultListener(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client.pay(activity, "coins_100", 100, false, null);
        await(() -> !server.request("/service/preOrder").isEmpty(), 3000);
        await(() -> false, 2000);
        assertNotEquals("", server.request("/service/preOrder"));
        // Play is not there to take the payment: nothing is reported paid.
        assertEquals(Collections.emptyList(), results);

        // Play hands over a purchase for the order whose signature is not the app's key's.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"ludoking.chat\","
                + "\"productId\":\"coins_100\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t-1\"}",
                "Zm9yZ2Vk");
        ((GooglePayClientImpl) client).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        await(() -> !results.isEmpty(), 3000);
        await(() -> false, 1000);
        assertEquals(Collections.singletonList("failed coins_100 6"), results);
        assertEquals(server.requests.toString(), "", server.request("/service/deposit"));
        assertEquals(0, SQLite.select().from(CachePayOrder.class).queryList().size());
    }
}
