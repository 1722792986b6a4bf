package chat.meme.inke.pay.google;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.pay.OnPayResultListener;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge with Google Play (the pay client MCoinFragment calls): the order is pre-booked on the gateway, Play
 * answers unpaid here, and a purchase whose signature does not verify is neither deposited nor kept for a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayClientImplTest {

    private final MockWebServer gateway = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> results = new CopyOnWriteArrayList<>();
    // Kept in a field, as a screen keeps it: the client holds its listeners only weakly.
    private final OnPayResultListener listener = new OnPayResultListener() {
        public void onPaySucceed(String productId) { results.add("paid " + productId); }
        public void onPayFailed(String productId, int code) { results.add("failed " + productId + " " + code); }
    };

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        FpnnClient.reset();
        gateway.shutdown();
    }

    @Test
    public void anUnverifiedPurchaseIsNotCredited() throws Exception {
        gateway.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                String json = request.getPath().equals("/service/preOrder") ? "{\"preorderId\":\"po-1\"}" : "{}";
                try {
                    String result = LoginSessionManager.encryptString(json);
                    return new MockResponse().setBody(new JSONObject().put("result", result).toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        gateway.start();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID,
                "d-1");
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + gateway.getHostName() + "\",\"port\":" + gateway.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FpnnClient.reset();
        // The app's plain REST calls go here too, so that none fails while the order is on.
        FlavorConfig.setConfigServer(gateway.url("/").toString());
        ConfigClient.reset();
        PayManager.init(RuntimeEnvironment.getApplication());

        GooglePlayClient client = PayManager.getPayClient("GooglePay");
        client.addOnPayResultListener(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        client.pay(activity, "coins_100", 100, false, null);
        await(() -> paths.contains("/service/preOrder"), 3000);
        await(() -> false, 2000);
        assertTrue(paths.contains("/service/preOrder"));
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
        assertFalse(paths.toString(), paths.contains("/service/deposit"));
        assertEquals(0, SQLite.select().from(CachePayOrder.class).queryList().size());
    }

    /** Runs the main looper until done, at most for the given time. */
    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
