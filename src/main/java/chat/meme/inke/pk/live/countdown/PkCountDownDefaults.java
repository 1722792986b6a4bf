/*
 * Static methods with empty bodies, one for each OnPkCountDownListener callback, each taking the
 * listener as its first argument; calling any of them does nothing.
 */
package chat.meme.inke.pk.live.countdown;

import android.graphics.Bitmap;

public final class PkCountDownDefaults {
    public static void onFinish(OnPkCountDownListener onPkCountDownListener) {
    }

    public static void onGetCastVideoFrame(OnPkCountDownListener onPkCountDownListener, Bitmap bitmap, boolean z) {
    }

    public static void onTick(OnPkCountDownListener onPkCountDownListener, long ms) {
    }

    public static void onGetAudienceVideoFrame(OnPkCountDownListener onPkCountDownListener, Bitmap bitmap) {
    }
}
