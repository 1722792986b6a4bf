package chat.meme.videosdk.video;

/**
 * A video sdk that takes quality changes from the server: a new bitrate and frame rate at a
 * quality level, or the return to its own settings.
 */
public interface QualityChangeListener {
    void onBitrateOrFpsChanged(int bitrate, int fps, int level);

    void onResetBitrateOrFps();
}
