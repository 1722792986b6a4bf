package chat.meme.inke.pk.live.countdown;

import android.graphics.Bitmap;

/**
 * Follows a PK countdown and receives the video frames grabbed for the result; every callback is
 * optional (bodies in PkCountDownDefaults).
 */
public interface OnPkCountDownListener {

    default void onTick(long ms) {
        PkCountDownDefaults.onTick(this, ms);
    }

    default void onFinish() {
        PkCountDownDefaults.onFinish(this);
    }

    default void onGetCastVideoFrame(Bitmap bitmap, boolean isKSYAudioOpen) {
        PkCountDownDefaults.onGetCastVideoFrame(this, bitmap, isKSYAudioOpen);
    }

    default void onGetAudienceVideoFrame(Bitmap bitmap) {
        PkCountDownDefaults.onGetAudienceVideoFrame(this, bitmap);
    }
}
