package chat.meme.inke.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.live.RoomServer;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ludoking.chat.R;

import static chat.meme.inke.live.RoomServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "share a room": the room's bottom menu holds Share, which slides up the share sheet; Copy link copies the
 * room's share link. Job "share rules hint": the sheet's rules icon shows a hint bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest {

    private final RoomServer server = new RoomServer();

    @Before
    public void setUp() throws Exception {
        server.answers.put("/rest/api/activity/preloadEntry", "{\"shareUrlInfo\":{\"shareLiveUrl\":\"http://localhost/live/{aid}\"}}");
        server.answers.put("/service/getStreamInfo", "{\"uid\":500,\"streamId\":9000}");
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opens the bottom menu and taps Share; returns the share sheet. */
    private static ShareBottomView openShareSheet(AudienceActivity room) throws InterruptedException {
        ShareBottomView sheet = room.findViewById(R.id.bottom_share_view);
        assertTrue(sheet.getVisibility() != View.VISIBLE);
        room.onClickMore();
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomOperateBottomDialog);
        Dialog menu = ShadowDialog.getLatestDialog();
        View share = find(layOut(menu.getWindow().getDecorView()), "Share");
        assertNotNull(share);
        ((View) share.getParent()).performClick();
        await(() -> !menu.isShowing());
        return sheet;
    }

    @Test
    public void shareFromTheRoomMenuShowsTheSheetAndCopiesTheRoomLink() throws Exception {
        // The home screen preloads the share links before a room is entered.
        PrettyPreloader.getInstance().preload();
        await(() -> !PrettyPreloader.getInstance().getShareLiveUrl(500).isEmpty());
        AudienceActivity room = RoomServer.enterRoom(0);
        ShareBottomView sheet = openShareSheet(room);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        View copy = find(layOut(sheet), room.getString(R.string.copy_link));
        assertNotNull(copy);

        ((View) copy.getParent()).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http://localhost/live/500"));
        assertEquals(room.getString(R.string.copy_link_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(sheet.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theShareSheetsRulesIconShowsAHintBubble() throws Exception {
        AudienceActivity room = RoomServer.enterRoom(0);
        ShareBottomView sheet = openShareSheet(room);
        sheet.findViewById(R.id.share_view_rule_iv).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow bubble = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bubble.isShowing());
        assertEquals(room.getString(R.string.sharet_rules_bb), ((TextView) bubble.getContentView().findViewById(R.id.bubble_txt)).getText().toString());
    }

    /** Lays the view out on a 1080x1920 screen, so that its lists make their rows. */
    private static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
