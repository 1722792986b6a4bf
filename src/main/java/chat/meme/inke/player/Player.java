/*
 * Declares the player as the app drives it: lifecycle calls, position and format queries, setters,
 * and add, remove and set methods for each of three listener kinds. In BasePlayer, set replaces
 * all listeners of that kind. BasePlayer implements the state, flag and listener parts. It leaves
 * prepareAsync, isPlaying, seekTo, position, duration, formats, setRepeat and setVolume to its
 * subclasses.
 */
package chat.meme.inke.player;

import android.view.View;

import com.google.android.exoplayer2.Format;

/**
 * A media player as the app drives it. State codes passed to {@link OnPlaybackStateListener}
 * and returned by {@link #getState()}: 0 idle (new or reset), 2 preparing, 3 prepared and about to
 * play, 4 playing, 5 stopped, 6 buffering, 7 error, 8 completed, 9 engine idle, 21 paused or
 * prepared without playing.
 */
public interface Player {

    interface OnPlaybackStateListener {
        void onPlaybackStateChanged(int state);
    }

    interface OnProgressChangeListener {
        /**
         * Called about every 200 ms while playing, with the position in milliseconds.
         */
        void onProgressChanged(long position);
    }

    /**
     * Both callbacks default to forwarding to VideoSizeListenerDefaults with this listener, so an
     * implementer overrides only what it needs.
     */
    interface OnVideoSizeChangeListener {
        default void onVideoSizeChanged(int width, int height, float scale) {
            VideoSizeListenerDefaults.onVideoSizeChanged(this, width, height, scale);
        }

        default void onFirstFrame() {
            VideoSizeListenerDefaults.onFirstFrame(this);
        }
    }

    /**
     * Returns one of the codes listed above; BasePlayer returns the last one it set.
     */
    int getState();

    void play();

    void pause();

    void stop();

    void reset();

    void release();

    void prepareAsync();

    boolean isPrepared();

    boolean isPlaying();

    void seekTo(long pos);

    /**
     * In milliseconds: BasePlayer's ticker hands this value to progress listeners as the position
     * in ms.
     */
    long getCurrentPos();

    long getDuration();

    void setDataSource(String dataSource);

    void setVideoSurface(View surface);

    void setAutoPlay(boolean autoPlay);

    void setRepeat(boolean loop);

    void setVolume(float volume);

    void setCareAudioFocus(boolean care);

    Format getVideoFormat();

    Format getAudioFormat();

    void addOnPlaybackStateListener(OnPlaybackStateListener listener);

    void removeOnPlaybackStateListener(OnPlaybackStateListener listener);

    void setOnPlaybackStateListener(OnPlaybackStateListener listener);

    void addOnProgressListener(OnProgressChangeListener listener);

    void removeOnProgressListener(OnProgressChangeListener listener);

    void setOnProgressListener(OnProgressChangeListener listener);

    void addOnVideoSizeChangeListener(OnVideoSizeChangeListener listener);

    void removeOnVideoSizeChangeListener(OnVideoSizeChangeListener listener);

    void setOnVideoSizeChangeListener(OnVideoSizeChangeListener listener);

    /**
     * These defaults forward to PlayerDefaults with this player; an engine overrides one to handle
     * it itself.
     */
    default void retry() {
        PlayerDefaults.retry(this);
    }

    default void setAudioRenderDisable(boolean disabled) {
        PlayerDefaults.setAudioRenderDisable(this, disabled);
    }

    default void setVideoRenderDisable(boolean disabled) {
        PlayerDefaults.setVideoRenderDisable(this, disabled);
    }

    default void setCacheDir(String dir) {
        PlayerDefaults.setCacheDir(this, dir);
    }

    default void setCacheEnable(boolean enable) {
        PlayerDefaults.setCacheEnable(this, enable);
    }

    default void setVideoScalingMode(int type) {
        PlayerDefaults.setVideoScalingMode(this, type);
    }
}
