/*
 * Empty static forms of two PkFinishListener methods for audience and cast video frames. Each
 * takes the listener first, and calling either does nothing.
 */
package chat.meme.inke.pk.live;

import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;

public final /* synthetic */ class PkFinishListenerDefaults {
    public static void getAudienceVideoFrame(PkFinishListener pkFinishListener, OnPkCountDownListener onPkCountDownListener) {
    }

    public static void getCastVideoFrame(PkFinishListener pkFinishListener, boolean z, OnPkCountDownListener onPkCountDownListener) {
    }
}
