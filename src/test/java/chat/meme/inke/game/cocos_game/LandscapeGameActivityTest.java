package chat.meme.inke.game.cocos_game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.teen_patti.TeenPattiFragment;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.JsonUtils;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Betting game": IntentUtil.startGame opens LandscapeGameActivity, which downloads the game's zip named by the
 * resource config (appBodyResource), accepts it when its md5 matches the config's, extracts it and loads the game page
 * in the game fragment's WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class LandscapeGameActivityTest {

    private final MockWebServer server = new MockWebServer();
    private byte[] zip;
    /** What the server sends for the zip; the config names the md5 of {@link #zip}. */
    private volatile byte[] served;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("teen_patti_index.html"));
            out.write("<html>teen patti</html>".getBytes());
        }
        zip = bytes.toByteArray();
        served = zip;
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/rest/api/baseservice/appBodyResource")) {
                    return new MockResponse().setBody("{\"errorCode\":0,\"data\":{\"gameResource\":{\"teen_patti\":{\"game_version\":\"3\","
                            + "\"game_md5\":\"" + md5 + "\",\"game_zip\":\"" + server.url("/games/tp.zip") + "\"}}}}");
                }
                if (request.getPath().equals("/games/tp.zip")) {
                    return new MockResponse().setBody(new Buffer().write(served));
                }
                return new MockResponse().setResponseCode(404);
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

    @Test
    public void onlyAGameZipWithTheConfiguredMd5IsAcceptedAndTheGamePageLoads() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.startGame(home, "teenpatti", 5, 6);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LandscapeGameActivity.class.getName(), started.getComponent().getClassName());

        // First the server sends a zip whose md5 is not the config's: it is rejected and the retry view shows.
        served = java.util.Arrays.copyOf(zip, zip.length + 1);
        LandscapeGameActivity game = Robolectric.buildActivity(LandscapeGameActivity.class, started).setup().get();
        await(() -> game.findViewById(R.id.game_fail_layout_group) != null
                && game.findViewById(R.id.game_fail_layout_group).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_fail_layout_group).getVisibility());

        // Reload with the right zip: accepted, extracted and shown.
        served = zip;
        game.findViewById(R.id.reload_game_btn).performClick();
        await(() -> game.getSupportFragmentManager().findFragmentById(R.id.cocos_game_container) instanceof TeenPattiFragment);
        Fragment page = game.getSupportFragmentManager().findFragmentById(R.id.cocos_game_container);
        assertTrue(String.valueOf(page), page instanceof TeenPattiFragment);
        WebView web = page.getView().findViewById(R.id.cocos_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("teen_patti_v3/teen_patti_index.html"));
        assertTrue(server.getRequestCount() >= 2);

        // The page reports it is ready: the loading pulse stops and the main looper goes idle.
        ((chat.meme.inke.game.cocos_game.bet_common.BaseBetJSBridge) shadowOf(web).getJavascriptInterface("MeMeApp")).onGameReady();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View loading = page.getView().findViewById(R.id.rb_loading_iv);
        assertEquals(View.GONE, loading.getVisibility());
        float alpha = loading.getAlpha();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(alpha, loading.getAlpha(), 0f);
        // Custody is off for this game, so its cancel-custody button is not shown.
        assertTrue(!page.getView().findViewById(R.id.bet_game_cancel_deposit_tv).isShown());
    }

    @Test
    public void aGameFolderLeftEmptyByAnInterruptedUnzipIsExtractedAgainBeforeThePageLoads() throws Exception {
        // The zip was downloaded and its version recorded, but the unzip stopped: the game's folder is there and empty.
        ReflectionHelpers.setStaticField(GameResManager.class, "instance", null);
        String games = Dir.getInstance().getCocosWebFilesDir();
        chat.meme.inke.utils.FileUtils.deleteRecursively(new File(games + "teen_patti_v3"));
        new File(games + "teen_patti_v3").mkdirs();
        Files.write(new File(games + "teen_patti_v3.zip").toPath(), zip);
        SettingsHandler.getPersistPreferences().edit().putInt("teen_patti_v3", 3).commit();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.startGame(home, "teenpatti", 5, 6);
        // Not made visible: that idles the looper, which the page's loading pulse never lets go.
        LandscapeGameActivity game = Robolectric.buildActivity(LandscapeGameActivity.class, shadowOf(home).getNextStartedActivity())
                .create().start().postCreate(null).resume().get();
        await(() -> game.getSupportFragmentManager().findFragmentById(R.id.cocos_game_container) instanceof TeenPattiFragment);
        assertTrue(new File(games + "teen_patti_v3/teen_patti_index.html").isFile());
        // The game is left uninstalled again, as the other case expects.
        chat.meme.inke.utils.FileUtils.deleteRecursively(new File(games + "teen_patti_v3"));
        SettingsHandler.getPersistPreferences().edit().remove("teen_patti_v3").commit();
        ReflectionHelpers.setStaticField(GameResManager.class, "instance", null);
    }

    /** Runs the main looper task by task (the game page's loading pulse repeats until the page is ready, so the looper is not idled meanwhile). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20000 && !done.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0) shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
    }
}
