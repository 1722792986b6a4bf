package chat.meme.inke.pk.live;

import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;

/**
 * The room's side of a PK panel: told when the PK ends, and asked for video frames (optional,
 * bodies in PkFinishListenerDefaults).
 */
public interface PkFinishListener {

    void onPkFinish(long pkId);

    default void getCastVideoFrame(boolean isKSYAudioOpen, OnPkCountDownListener listener) {
        PkFinishListenerDefaults.getCastVideoFrame(this, isKSYAudioOpen, listener);
    }

    default void getAudienceVideoFrame(OnPkCountDownListener listener) {
        PkFinishListenerDefaults.getAudienceVideoFrame(this, listener);
    }
}
