/*
 * Static helpers for the soft keyboard and the logged-in user: one compares two user IDs, one
 * infers keyboard visibility from window geometry, and the hide call runs that check before
 * closing the keyboard.
 */
package chat.meme.inke.operate_activity.guessing.input;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.utils.LoginSessionManager;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * 键盘助手 - 管理键盘状态
 */
public class KeyboardHelper {

    /** 判断两个来源的用户ID是否相同 */
    public static boolean isCurrentUser() {
        return LoginSessionManager.getUid() == RtmConnectionManager.getCurrentUid();
    }

    /** 检查键盘是否可见 */
    public static boolean isKeyboardVisible(Window window) {
        int rootViewHeight = window.getDecorView().getHeight();
        Rect windowVisibleDisplayFrame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
        // The keyboard counts as visible when the visible frame's bottom sits above two thirds of
        // the decor height. For example, a height of 1920 gives 1280, so a bottom of 1100 means
        // visible and 1920 does not.
        return rootViewHeight * 2 / 3 > windowVisibleDisplayFrame.bottom;
    }

    /** 隐藏键盘 */
    public static void hideKeyboard(Window window, View view) {
        try {
            // The hide runs only after this check, so it only acts on a keyboard that is
            // currently open.
            if (isKeyboardVisible(window)) {
                // Hides through both KeyboardUtil and InputMethodManager with the view's window
                // token; HIDE_NOT_ALWAYS does not close a keyboard that was shown with
                // SHOW_FORCED.
                KeyboardUtil.hideKeyboard(view);
                InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers get no signal that hiding failed.
            e.printStackTrace();
        }
    }
}
