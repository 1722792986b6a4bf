package chat.meme.inke.beauty;

import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.videosdk.video.FaceEffectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.cell;
import static chat.meme.inke.activity.RoomServer.findText;
import static chat.meme.inke.activity.RoomServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job "Beauty" on the go-live form: the beauty button opens the beauty panel on its AI tab, listing the styles of the
 * app's asset beauty/ai_levels.json by their labels; a tapped style becomes the AI style with its levels (its filter at
 * full strength); the filter tab lists the filters.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyPanelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        RoomServer.allowCamera(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void theBeautyButtonListsTheAiStylesAndATappedStyleIsApplied() throws Exception {
        CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 0)).setup().get();
        idle(1000);
        cast.findViewById(R.id.btn_startlive_filter).performClick();
        idle(500);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());

        // The AI tab lists the asset's 14 styles by their labels, in its order, scrolled to the current style (ziran6).
        RecyclerView list = panel.findViewById(R.id.beauty_options_rv);
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.Beauty_Nature_1), label(list, 0));
        assertEquals(app.getString(R.string.Beauty_Nature_2), label(list, 1));
        assertEquals(app.getString(R.string.Beauty_Nature_4), label(list, 2));

        // A tap on "Nature 2" (ziran3_1) checks it and makes it the AI style; its level sets its filter at full strength.
        String nature2 = app.getString(R.string.Beauty_Nature_2);
        cell(list, nature2).findViewById(R.id.beauty_item_iv).performClick();
        idle(300);
        FaceEffectManager effects = FaceEffectManager.getInstance(app);
        assertTrue(((CheckedTextView) findText(list, nature2)).isChecked());
        assertEquals("ziran3_1", effects.getAiName());
        assertEquals("ziran3_1", effects.getFilterName());
        assertEquals(1f, effects.getFilterLevel(), 0f);

        // The filter tab lists the filters.
        panel.findViewById(R.id.beauty_filter).performClick();
        idle(300);
        assertNotNull(findText(list, app.getString(R.string.Beauty_Filter_Nature_1)));
    }

    @Test
    public void afterTheManualTabTheFilterBarAdjustsTheUnlistedFilterWithoutRenamingIt() throws Exception {
        ReflectionHelpers.setStaticField(FaceEffectManager.class, "instance", null);
        try {
            CastActivity cast = Robolectric.buildActivity(CastActivity.class, CastActivity.createIntent(app, 0)).setup().get();
            idle(1000);
            cast.findViewById(R.id.btn_startlive_filter).performClick();
            idle(500);
            Dialog panel = ShadowDialog.getLatestDialog();
            RecyclerView list = panel.findViewById(R.id.beauty_options_rv);
            // "Nature 2" (ziran3_1) sets its own filter, one the filter tab does not list.
            cell(list, app.getString(R.string.Beauty_Nature_2)).findViewById(R.id.beauty_item_iv).performClick();
            idle(300);
            panel.findViewById(R.id.beauty_manual).performClick();
            idle(300);
            panel.findViewById(R.id.beauty_filter).performClick();
            idle(300);

            // A drag to a quarter of the bar sets that filter's level; the filter stays ziran3_1.
            SeekBar bar = (SeekBar) ((ViewGroup) panel.findViewById(R.id.beauty_seek_bar)).getChildAt(0);
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 4f;
            float y = bar.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
            idle(300);
            FaceEffectManager effects = FaceEffectManager.getInstance(app);
            assertEquals("ziran3_1", effects.getFilterName());
            assertEquals(0.25f, effects.getFilterLevel(), 0.05f);

            // The panel opens on the AI tab again.
            panel.findViewById(R.id.beauty_ai).performClick();
            idle(300);
        } finally {
            ReflectionHelpers.setStaticField(FaceEffectManager.class, "instance", null);
        }
    }

    /** The label of the list's i-th shown cell. */
    private static String label(RecyclerView list, int i) {
        return ((CheckedTextView) list.getChildAt(i).findViewById(R.id.beauty_item_tv)).getText().toString();
    }
}
