package chat.meme.inke.activity;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import chat.meme.inke.foundation.Dir;

import com.obterex.RtmPeer;
import com.obterex.gate.RtmGate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "Ludo from the caster's room": after the server's "open" push the room's activities are fetched again and
 * the more sheet lists LUDO; its tap opens the start sheet, two players send ludo/create and the game page (the
 * installed Ludo resources) loads in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class CasterLudoTest {

    private final Application app = RuntimeEnvironment.getApplication();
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
    public void theLudoEntryOpensTheStartSheetAndTheGameLoads() throws Exception {
        CastActivity cast = server.goLive(app);
        RtmGate gate = RtmGate.get();

        // Ludo (version 1) is installed; the server opens it in the room.
        File game = new File(Dir.getInstance().getCocosWebFilesDir() + "ludo_v1/ludo_index.html");
        game.getParentFile().mkdirs();
        Files.write(game.toPath(), "<html></html>".getBytes());
        server.answers.put("/rest/api/baseservice/appBodyResource", "{\"errorCode\":0,\"data\":{\"gameResource\":"
                + "{\"ludo\":{\"game_version\":\"1\",\"game_md5\":\"m\",\"game_zip\":\"ludo_v1.zip\"}}}}");
        server.answers.put("/rest/activity/room/list/77", "{\"errorCode\":0,\"data\":{\"bottom\":[{\"code\":\"LUDO\",\"actId\":5}]}}");
        server.answers.put("/rest/api/activity/ludo/create", "{\"errorCode\":0,\"data\":{\"signKey\":\"sk\",\"ludoPlayId\":7,\"nickname\":\"Me\"}}");
        long fetched = server.requests.stream().filter(r -> r.startsWith("/rest/activity/room/list/77 ")).count();
        RtmPeer.join(88, 9001).send((byte) 101, "{\"action\":\"open\"}");
        await(() -> server.requests.stream().filter(r -> r.startsWith("/rest/activity/room/list/77 ")).count() > fetched);
        idle(500);

        cast.findViewById(R.id.btn_more).performClick();
        idle(500);
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.normal_root_view).performClick();
        idle(500);
        Fragment start = cast.getSupportFragmentManager().findFragmentByTag("ludo_game_start");
        assertTrue(start.isAdded());
        start.getView().findViewById(R.id.game_ludo_start_2_player_btn).performClick();
        View root = cast.findViewById(R.id.ludo_web_root);
        runUntil(() -> root.findViewById(R.id.cocos_web_view) != null);
        assertTrue(server.request("/rest/api/activity/ludo/create").contains("streamId=9001&gameType=2"));
        assertEquals(View.VISIBLE, root.getVisibility());
        WebView page = root.findViewById(R.id.cocos_web_view);
        assertEquals("file://" + game.getPath(), shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Runs the room's looper task by task until the condition holds (at most 20 s): the game page pulses its
     * loading view until the game reports its scene loaded, so the looper is never idle once the page shows.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
