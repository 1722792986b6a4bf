/*
 * Static helpers that change a window's focusability and system bars. setNotFocusable and
 * clearNotFocusable form a pair wrapped around showing a window, hideNavigation hides the
 * navigation bar and keeps hiding it again, and enterFullScreen applies a one-shot full-screen
 * state.
 */
package chat.meme.inke.operate_activity.gift_bag;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowFlagUtils {

    /**
     * Hides the navigation bar now, then installs a listener that reapplies a fuller flag set on
     * every system UI change, such as after a swipe brings the bars back. Setting the listener
     * replaces any listener already on the decor view.
     */
    public static void hideNavigation(final Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                                                        @Override
                                                                        public void onSystemUiVisibilityChange(int visibility) {
                                                                            int uiOptions;
                                                                            //兼容android4.4全屏API
                                                                            if (Build.VERSION.SDK_INT >= 19) {
                                                                                // Sticky immersive lets swiped-in bars hide again by
                                                                                // themselves; it is used only from API 19, and
                                                                                // earlier versions get low profile instead.
                                                                                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                                                                            } else {
                                                                                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                                                        | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                                                                            }
                                                                            window.getDecorView().setSystemUiVisibility(uiOptions);
                                                                        }
                                                                    }
        );
    }


    /**
     * The mask equals the flag, so only FLAG_NOT_FOCUSABLE changes. Pair it with clearNotFocusable
     * once the window is shown.
     */
    public static void setNotFocusable(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 恢复可获取焦点
     */
    public static void clearNotFocusable(Window window) {
        // Clears only FLAG_NOT_FOCUSABLE and leaves the other window flags as they are.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 进入全屏
     */
    public static void enterFullScreen(Window window) {
        // Sets the window full-screen flag and non-sticky immersive UI flags; no listener is
        // installed, so nothing reapplies them once the system changes the bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = window.getDecorView();
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        view.setSystemUiVisibility(flag);
    }


}
