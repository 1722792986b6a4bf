/*
 * Posts and removes Runnables on a shared main-Looper Handler, so they run on the UI thread.
 */
package chat.meme.inke.shop.gallery.mainthread;

import android.os.Handler;
import android.os.Looper;

/**
 * Function : 运行在主线程的handler
 */
public class MainThreadHandler {

    /**
     * The holder class creates the Handler only when it is first touched.
     */
    private static class HandlerHolder {
        private static Handler handler = new Handler(Looper.getMainLooper());
    }

    public static void removeCallback(Runnable runnable) {
        HandlerHolder.handler.removeCallbacks(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        HandlerHolder.handler.postDelayed(runnable, delay);
    }

}
