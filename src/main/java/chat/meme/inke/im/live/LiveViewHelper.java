package chat.meme.inke.im.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the pages of the IM panel over the live room: each takes the lower part of the screen,
 * so the room stays visible above it (a tap there closes the panel).
 */
public class LiveViewHelper {

    /**
     * Share of the screen height the panel pages take.
     */
    private static final float PANEL_HEIGHT_RATIO = 0.6f;

    public static void adjustLayout(Context context, View view) {
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * PANEL_HEIGHT_RATIO);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
        // Taps on the page must not reach the panel's root, which closes the panel.
        view.setClickable(true);
    }
}
