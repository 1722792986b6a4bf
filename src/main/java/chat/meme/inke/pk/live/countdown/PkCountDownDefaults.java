package chat.meme.inke.pk.live.countdown;

import android.graphics.Bitmap;

/**
 * No-op bodies for OnPkCountDownListener callbacks; each ignores its arguments and returns without
 * side effects.
 */
public final class PkCountDownDefaults {
    public static void $default$onFinish(OnPkCountDownListener _this) {
    }

    public static void $default$onGetCastVideoFrame(OnPkCountDownListener _this, Bitmap bitmap, boolean z) {
    }

    public static void $default$onTick(OnPkCountDownListener _this, long ms) {
    }

    public static void $default$onGetAudienceVideoFrame(OnPkCountDownListener _this, Bitmap bitmap) {
    }
}
