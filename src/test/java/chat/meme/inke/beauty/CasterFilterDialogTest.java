package chat.meme.inke.beauty;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.live.RoomViews;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.videosdk.video.FaceEffectManager;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static chat.meme.inke.activity.RoomServer.findText;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "Filter" in the caster's room: the bottom menu's Filter entry opens the effect dialog with its beauty-face and
 * magic tabs over the effect list; a tap outside the panel closes it, saving the beauty levels.
 */
@RunWith(RobolectricTestRunner.class)
public class CasterFilterDialogTest {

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
    public void theFilterEntryOpensTheEffectTabsAndATapOutsideClosesThemSavingTheLevels() throws Exception {
        CastActivity cast = server.goLive(app);
        cast.findViewById(R.id.btn_more).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomOperateBottomDialog);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((View) RoomViews.find(RoomViews.layOut(menu.getWindow().getDecorView()), "Filter").getParent()).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof BeautyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle(300);

        // The panel shows the beauty-face tab (selected, its effect list with the "none" entry) and the magic tab;
        // this form has no slider button. The room's bottom buttons step aside.
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, cast.findViewById(R.id.bottom_btns).getVisibility());
        TextView first = dialog.findViewById(R.id.btn_first_panel);
        TextView second = dialog.findViewById(R.id.btn_second_panel);
        assertTrue(first.isShown() && first.getHeight() > 0);
        assertEquals(app.getString(R.string.beauty_face), first.getText().toString());
        assertTrue(second.isShown());
        assertEquals(app.getString(R.string.magic), second.getText().toString());
        assertFalse(dialog.findViewById(R.id.btn_choose_beauty).isShown());
        assertFalse(dialog.findViewById(R.id.beauty_panel).isShown());
        RecyclerView list = dialog.findViewById(R.id.effect_recycle_view);
        assertTrue(list.isShown());
        assertEquals(1, list.getChildCount());

        // The magic tab lists its own "none" entry.
        second.performClick();
        idle(300);
        assertNotNull(findText(list, app.getString(R.string.beauty_no).toUpperCase()));

        // A tap outside the panel closes the dialog; the beauty levels are stored and the bottom buttons return.
        SharedPreferences profile = app.getSharedPreferences("beauty_profile", Context.MODE_PRIVATE);
        assertFalse(profile.contains("color_level"));
        dialog.findViewById(R.id.root_view).performClick();
        idle(300);
        assertFalse(dialog.isShowing());
        assertEquals(0.5f, profile.getFloat("color_level", -1f), 0f);
        assertEquals(View.VISIBLE, cast.findViewById(R.id.bottom_btns).getVisibility());
    }

    @Test
    public void aMagicEffectWhoseDownloadBrokeOffIsAppliedWhenTappedAgain() throws Exception {
        AtomicInteger bundles = new AtomicInteger();
        MockWebServer files = new MockWebServer();
        files.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The connection drops halfway through the file until its third request.
                Buffer file = new Buffer().write(new byte[40000]);
                return request.getPath().endsWith(".bundle") && bundles.incrementAndGet() == 3 ? new MockResponse().setBody(file)
                        : new MockResponse().setChunkedBody(file, 4096).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
            }
        });
        files.start();
        String magic = "{\"magic\":[{\"id\":5,\"type\":\"2\",\"version\":1,\"desc\":[],\"thumbnailUrl\":\"" + files.url("/m.png")
                + "\",\"resourceUrl\":\"" + files.url("/m.bundle") + "\"}],\"decoration\":[]}";
        server.answers.put("/rest/api/baseservice/giftsCate/config", new JSONObject().put("errorCode", 0).put("data",
                new JSONObject().put("beautyData", new JSONObject().put("url", magic).put("version", 1))).toString());
        CastActivity cast = server.goLive(app);
        await(() -> bundles.get() == 1);
        cast.findViewById(R.id.btn_more).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomOperateBottomDialog);
        Dialog menu = ShadowDialog.getLatestDialog();
        ((View) RoomViews.find(RoomViews.layOut(menu.getWindow().getDecorView()), "Filter").getParent()).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof BeautyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((View) dialog.findViewById(R.id.btn_second_panel)).performClick();
        idle(300);

        // The tapped effect starts downloading; the broken download takes its progress bar away, so a second tap tries
        // again, and the finished download puts the effect on the video.
        RecyclerView list = dialog.findViewById(R.id.effect_recycle_view);
        View effect = list.getChildAt(1);
        View bar = effect.findViewById(R.id.item_progress);
        effect.performClick();
        await(() -> bundles.get() == 2 && !bar.isShown());
        effect.performClick();
        FaceEffectManager effects = FaceEffectManager.getInstance(app);
        await(() -> effects.getFaceIndex() == 1 && !bar.isShown());
        files.shutdown();
        assertEquals(3, bundles.get());
        assertEquals(1, effects.getFaceIndex());
        assertFalse(bar.isShown());
    }
}
