package chat.meme.inke.pk.live;

import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;

/**
 * No-op bodies for PkFinishListener's frame requests. The given listener is never called.
 */
public final /* synthetic */ class PkFinishListenerDefaults {
    public static void $default$getAudienceVideoFrame(PkFinishListener _this, OnPkCountDownListener onPkCountDownListener) {
    }

    public static void $default$getCastVideoFrame(PkFinishListener _this, boolean z, OnPkCountDownListener onPkCountDownListener) {
    }
}
