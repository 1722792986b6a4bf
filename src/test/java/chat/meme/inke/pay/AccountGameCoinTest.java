package chat.meme.inke.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.pay.ui.AccountActivity;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.JsonUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Game coins tab": with the WalletShowGameList control open, the wallet's second tab asks the config server
 * for the exchange levels and lists them under the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountGameCoinTest {

    final MockWebServer server = new MockWebServer();
    final List<String> paths = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        server.shutdown();
    }

    @Test
    public void theGameCoinTabListsTheExchangeLevels() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().startsWith("/rest/control")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"list\":[{\"code\":\"WalletShowGameList\",\"payload\":{\"open\":true}}]}}");
                }
                if (request.getPath().equals("/rest/api/activity/gamemall/exchangeLevels")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"mcoin\":20,\"gcoin\":300,"
                            + "\"levels\":[{\"mcoin\":10,\"gcoin\":1000},{\"mcoin\":50,\"gcoin\":5500}]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        ControlConfigManager.getInstance().fetchControlInfo();
        await(() -> ControlConfigManager.getInstance().isOpen("WalletShowGameList"));

        PayManager.init(RuntimeEnvironment.getApplication()); // MainActivity does this before the wallet opens
        Activity wallet = Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("select_tab", 1)).setup().get();
        String level = CommonUtils.formatLong(5500);
        await(() -> hasText(wallet.getWindow().getDecorView(), level));
        assertTrue(hasText(wallet.getWindow().getDecorView(), CommonUtils.formatLong(1000)));
        assertTrue(hasText(wallet.getWindow().getDecorView(), level));
        assertTrue(paths.contains("/rest/api/activity/gamemall/exchangeLevels"));
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
