package chat.meme.inke.live;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.activity.AudienceActivity;
import chat.meme.inke.activity.RoomServer;
import chat.meme.inke.live.panel.CaAPanel;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.live.viewer.ViewerListFragment;
import chat.meme.inke.operate_activity.room_view.bottom.RoomOperateBottomDialog;
import chat.meme.inke.view.ShareBottomView;

import org.robolectric.shadows.ShadowDialog;

import ludoking.chat.R;

import static chat.meme.inke.activity.RoomServer.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Test helper: what a viewer does in a room's views (open the share sheet from the bottom menu, a viewer's card from
 * the viewer list), finding a row by its text, and the requests the room tests' server had.
 */
public class RoomViews {

    /** Whether the server had a request to this path whose params hold this text. */
    public static boolean called(RoomServer server, String path, String paramsPart) {
        return server.requests.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(paramsPart));
    }

    /** Opens the bottom menu and taps Share; returns the share sheet. */
    public static ShareBottomView openShareSheet(AudienceActivity room) throws InterruptedException {
        ShareBottomView sheet = room.findViewById(R.id.bottom_share_view);
        assertTrue(sheet.getVisibility() != View.VISIBLE);
        room.findViewById(R.id.btn_more).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RoomOperateBottomDialog);
        Dialog menu = ShadowDialog.getLatestDialog();
        View share = find(layOut(menu.getWindow().getDecorView()), "Share");
        assertNotNull(share);
        ((View) share.getParent()).performClick();
        await(() -> !menu.isShowing());
        return sheet;
    }

    /** Lays the view out on a 1080x1920 screen, so that its lists make their rows. */
    public static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the room's viewer list from its entry and taps the first viewer; returns the user card that shows. */
    public static Dialog openViewerCard(AudienceActivity room) throws InterruptedException {
        room.findViewById(R.id.viewer_list_entry).performClick();
        await(() -> viewerList(room) != null && viewerList(room).getAdapter().getItemCount() > 0);
        RecyclerView list = (RecyclerView) layOut(viewerList(room));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UserInfoDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView viewerList(AudienceActivity room) {
        CaAPanel panel = (CaAPanel) room.getSupportFragmentManager().findFragmentByTag("caa_panel");
        if (panel == null) return null;
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof ViewerListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.common_recycler_view);
            }
        }
        return null;
    }
}
