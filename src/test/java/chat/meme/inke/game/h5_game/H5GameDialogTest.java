package chat.meme.inke.game.h5_game;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.utils.JsonUtils;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "H5 game": the room's H5 game sheet (H5GameDialog, shown as LiveShowActivity shows it) and the full-screen
 * H5GameActivity open the game page with the user's parameters; closing the game tells the server (exitGame).
 */
@RunWith(RobolectricTestRunner.class)
public class H5GameDialogTest {

    private static final String GAME = "https://games.test/h5/index.html?gameId=3&anchorId=9";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"errorCode\":0,\"data\":{}}");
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
    public void theGameSheetAndTheGameScreenOpenThePageAndClosingTellsTheServer() throws Exception {
        ActivityController<AppCompatActivity> room = Robolectric.buildActivity(AppCompatActivity.class);
        room.get().setTheme(R.style.AppTheme);
        room.setup();
        H5GameDialog sheet = H5GameDialog.newInstance(GAME, false);
        sheet.show(room.get().getSupportFragmentManager(), "h5_game_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        WebView sheetPage = sheet.getView().findViewById(R.id.h5_game_root).findViewById(R.id.h5_game_webview);
        String url = shadowOf(sheetPage).getLastLoadedUrl();
        assertTrue(url, url.startsWith(GAME + "&uid=77"));

        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class).putExtra("url", GAME)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = game.findViewById(R.id.h5_game_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(GAME + "&uid=77"));

        game.onBackPressed();
        RecordedRequest exit;
        do {
            exit = server.takeRequest(10, TimeUnit.SECONDS);
        } while (exit != null && !exit.getPath().equals("/rest/api/third/game/exitGame"));
        assertEquals("/rest/api/third/game/exitGame", exit == null ? null : exit.getPath());
        assertTrue(game.isFinishing());
    }
}
