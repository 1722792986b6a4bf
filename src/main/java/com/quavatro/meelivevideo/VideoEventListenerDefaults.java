/*
 * Static default bodies for VideoEvent.EventListener that take the listener as $this: both event
 * callbacks do nothing, and isNetConnect reports true.
 */
package com.quavatro.meelivevideo;

public final class VideoEventListenerDefaults {
    public static void onCameraEvent(VideoEvent.EventListener $this, String key, String msg, Exception err) {
    }

    public static boolean isNetConnect(VideoEvent.EventListener $this) {
        return true;
    }

    public static void onVideoEvent(VideoEvent.EventListener $this, int event) {
    }
}
