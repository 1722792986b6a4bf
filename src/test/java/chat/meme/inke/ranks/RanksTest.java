package chat.meme.inke.ranks;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.hours_rank.HoursRankSheetFragment;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.ranks.view.ContributionActivity;
import chat.meme.inke.ranks.view.GiftChartActivity;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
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
 * Jobs "A user's contribution ranks", "Gift chart" and "Hours rank sheet": a user's ranks come from the gateway (service/ticketRank), the
 * gift chart's and the hours ranks from the config server (REST); each shows the first three as kings and the rest in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class RanksTest {

    static final String RANKS = "{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":11,\"nick\":\"Ann\",\"rank\":1,\"score\":900},"
            + "{\"uid\":12,\"nick\":\"Bob\",\"rank\":2,\"score\":800},{\"uid\":13,\"nick\":\"Cid\",\"rank\":3,\"score\":700},"
            + "{\"uid\":14,\"nick\":\"Dee\",\"rank\":4,\"score\":600}],\"userInfo\":{\"uid\":77,\"ticket\":5}}}";

    final MockWebServer server = new MockWebServer();
    final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().equals("/service/ticketRank")) {
                    try {
                        String cards = "{\"list\":[{\"uid\":11,\"nickName\":\"Ann\",\"contributions\":900},"
                                + "{\"uid\":12,\"nickName\":\"Bob\",\"contributions\":800},{\"uid\":13,\"nickName\":\"Cid\",\"contributions\":700},"
                                + "{\"uid\":14,\"nickName\":\"Dee\",\"contributions\":600}],\"accumulatedTickets\":3000}";
                        return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(cards)).toString());
                    } catch (Exception e) {
                        return new MockResponse().setResponseCode(400);
                    }
                }
                if (request.getPath().startsWith("/rest/activity/hourConfig")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"hourTitle\":\"This hour\",\"lastHourTitle\":\"Last hour\",\"topN\":10}}");
                }
                if (request.getPath().startsWith("/rest/activity/hourRank")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"list\":[{\"uid\":11,\"nick\":\"Ann\",\"score\":90,\"rank\":1},"
                            + "{\"uid\":12,\"nick\":\"Bob\",\"score\":80,\"rank\":2},{\"uid\":13,\"nick\":\"Cid\",\"score\":70,\"rank\":3},"
                            + "{\"uid\":14,\"nick\":\"Dee\",\"score\":60,\"rank\":4}],\"userInfo\":{\"uid\":9,\"nick\":\"Host\",\"score\":5,\"rank\":30},"
                            + "\"countdown\":600}}");
                }
                boolean rank = request.getPath().startsWith("/rest/rank/") || request.getPath().startsWith("/rest/api/ranks/bigFansRank");
                return rank ? new MockResponse().setBody(RANKS) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        FlavorConfig.setConfigServer(server.url("/").toString());
        ConfigClient.reset();
        FpnnClient.reset();
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        server.shutdown();
    }

    @Test
    public void contributionRanksListTheServersUsers() throws Exception {
        Activity ranks = Robolectric.buildActivity(ContributionActivity.class,
                ContributionActivity.createIntent(RuntimeEnvironment.getApplication(), 77, 2, null)).setup().get();
        await(() -> hasText(ranks.getWindow().getDecorView(), "Dee"));
        assertTrue(hasText(ranks.getWindow().getDecorView(), "Ann"));
        assertTrue(hasText(ranks.getWindow().getDecorView(), "Dee"));
        assertTrue(paths.toString(), paths.contains("/service/ticketRank"));
    }

    @Test
    public void giftChartListsTheServersUsers() throws Exception {
        Activity chart = Robolectric.buildActivity(GiftChartActivity.class).setup().get();
        await(() -> hasText(chart.getWindow().getDecorView(), "Dee"));
        assertTrue(hasText(chart.getWindow().getDecorView(), "Ann"));
        assertTrue(hasText(chart.getWindow().getDecorView(), "Dee"));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/rest/rank/") || p.startsWith("/rest/api/ranks/")));
    }

    @Test
    public void theHoursRankSheetListsTheHoursRanks() throws Exception {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HoursRankSheetFragment sheet = HoursRankSheetFragment.newInstance(9, 2);
        sheet.show(room.getSupportFragmentManager(), "hours_rank");
        await(() -> sheet.getDialog() != null && hasText(sheet.getDialog().getWindow().getDecorView(), "Ann"));
        // The top three, and beneath the list the anchor's own place.
        View shown = sheet.getDialog().getWindow().getDecorView();
        assertTrue(hasText(shown, "Ann"));
        assertTrue(hasText(shown, "Cid"));
        assertTrue(hasText(shown, "Host"));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/rest/activity/hourRank?anchorId=9")));
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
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
