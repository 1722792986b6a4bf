/*
 * Static helpers that change how an Activity's window draws the status bar, through window flags,
 * the decor view's system UI visibility bits and the bar colour. Each method acts on its own, but
 * they touch shared state: setTransparentStatusBar and setStatusBarColor clear
 * FLAG_TRANSLUCENT_STATUS and turn on bar background drawing, while setTranslucent sets that flag
 * again, so the last call wins. addStatusBarColorView sizes its view with getStatusBarHeight and
 * finds the view from an earlier call by its tag.
 */
package chat.meme.inke.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar look: a transparent bar the content draws under, dark or light icons, a solid colour.
 */
public class StatusBarUtils {

    /**
     * Lets a later addStatusBarColorView call find its earlier view and recolour it rather than
     * stack a second one.
     */
    private static final String COLOR_VIEW_TAG = "status_bar_color_view";

    /**
     * true: the content lays out under a transparent bar; false: an opaque white bar above it.
     */
    public static void setTransparentStatusBar(Window window, boolean transparent) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the bar; LAYOUT_STABLE keeps the insets
        // steady when bars show or hide. Both are set or cleared together.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // setStatusBarColor only paints when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on and
        // FLAG_TRANSLUCENT_STATUS is off, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            // OR keeps the other visibility bits as they are.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // AND NOT clears only these two bits.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * dark: dark icons and text on the bar (for a light background); from Android 6 on.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions return with
        // nothing changed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int visibility = decor.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(visibility);
    }

    /**
     * Puts a view of the given colour under the status bar (once per window). Returns whether it
     * was added now.
     */
    public static boolean addStatusBarColorView(Activity activity, int color) {
        if (activity == null) {
            return false;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Searches the whole decor hierarchy; a match is only recoloured, and false is returned.
        View view = decor.findViewWithTag(COLOR_VIEW_TAG);
        if (view != null) {
            view.setBackgroundColor(color);
            return false;
        }
        view = new View(activity);
        view.setTag(COLOR_VIEW_TAG);
        view.setBackgroundColor(color);
        // The new view's height comes from getStatusBarHeight, so it is 0 pixels tall when that
        // dimen can't be found.
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity)));
        return true;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // getIdentifier returns 0 when the platform has no such dimen, and the method then returns
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorRes is resolved as a colour resource id, so a raw ARGB value can't be passed here.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setTranslucent(Window window, boolean translucent) {
        if (window == null) {
            return;
        }
        if (translucent) {
            // The other methods here clear this flag, so whichever call runs last decides the
            // bar's look.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
