/*
 * Checks that both ways of opening an H5 game, the room's bottom sheet and the full-screen
 * activity, load the game page with the uid appended. It also checks that backing out of the
 * activity both finishes it and sends exitGame to the local RoomServer. RoomServer is started
 * before each test and stopped after it.
 */
package chat.meme.inke.game.h5_game;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import chat.meme.inke.activity.RoomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ludoking.chat.R;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "H5 game": the room's H5 game sheet (H5GameDialog, shown as LiveShowActivity shows it) and the full-screen
 * H5GameActivity open the game page with the user's parameters; closing the game tells the server (exitGame).
 */
@RunWith(RobolectricTestRunner.class)
public class H5GameDialogTest {

    /**
     * GAME already carries a query string, so the expected page URLs extend it with "&uid=77"
     * rather than starting a new query.
     */
    private static final String GAME = "https://games.test/h5/index.html?gameId=3&anchorId=9";
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theGameSheetAndTheGameScreenOpenThePageAndClosingTellsTheServer() throws Exception {
        // The activity is only built here, not created, so that a theme can be set before
        // onCreate.
        ActivityController<AppCompatActivity> room = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme by the time it is created; setting it after
        // setup would be too late.
        room.get().setTheme(R.style.AppTheme);
        room.setup();
        H5GameDialog sheet = H5GameDialog.newInstance(GAME, false);
        sheet.show(room.get().getSupportFragmentManager(), "h5_game_dialog");
        // DialogFragment.show commits its transaction asynchronously, so the main looper is idled
        // before the sheet's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView sheetPage = sheet.getView().findViewById(R.id.h5_game_root).findViewById(R.id.h5_game_webview);
        String url = shadowOf(sheetPage).getLastLoadedUrl();
        // startsWith leaves room for further parameters after the uid; the loaded URL is passed as
        // the failure message.
        assertTrue(url, url.startsWith(GAME + "&uid=77"));

        // The full-screen screen receives the same page through its "url" extra instead of
        // newInstance.
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5GameActivity.class).putExtra("url", GAME)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = game.findViewById(R.id.h5_game_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(GAME + "&uid=77"));
        // The coin exchange button shows only once the page asks for the game balance.
        assertTrue(!game.findViewById(R.id.game_coin_tip).isShown());

        game.onBackPressed();
        // Polls for up to 10000 ms until the exitGame request has arrived and the activity is
        // finishing, since the request goes out off the main thread.
        RoomServer.await(() -> !server.request("/rest/api/third/game/exitGame").isEmpty() && game.isFinishing(), 10000);
        // The full list of recorded requests is the failure message, which shows what arrived
        // instead of exitGame.
        assertNotEquals(server.requests.toString(), "", server.request("/rest/api/third/game/exitGame"));
        assertTrue(game.isFinishing());
    }
}
