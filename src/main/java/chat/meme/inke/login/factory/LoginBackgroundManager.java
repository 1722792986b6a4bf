/*
 * Singleton that builds a login background and adds it to a given container. Type 1 gets a
 * full-height looping video that follows the host lifecycle; every other type gets an image
 * background that matches the container's width. In both cases the background's createView runs
 * first, then init, then the view is added to root.
 */
package chat.meme.inke.login.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

public class LoginBackgroundManager {
    private static LoginBackgroundManager INSTANCE = new LoginBackgroundManager();

    private LoginBackgroundManager() {

    }

    public static LoginBackgroundManager getInstance() {
        return INSTANCE;
    }

    public void attachBackground(Context context, Lifecycle lifecycle, ViewGroup root, int bgType) {
        ILoginBackground bg;
        LinearLayout.LayoutParams params;
        if (bgType == 1) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            LoginSurfaceBackGround surfaceBg = new LoginSurfaceBackGround();
            bg = surfaceBg;
            // Registering the observer lets the video pause, resume and release along with the
            // lifecycle; the image background has no such hook.
            lifecycle.addObserver(surfaceBg);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bg = new ImageLoginBackground();

        }

        // init relies on state that createView sets, such as the stored context, so the order
        // cannot be swapped.
        View view = bg.createView(context);
        bg.init(view);
        root.addView(view, params);
    }
}
