package chat.meme.inke.pk.live;

import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;

/**
 * What the PK views ask of the dock that holds them.
 */
public interface OnPkDockerListener {

    void getCastVideoFrame(boolean isKSYAudioOpen, OnPkCountDownListener listener);

    void getAudienceVideoFrame(OnPkCountDownListener listener);

    void showAgain();

    void finish();
}
