/* Stand-in for the Ksyun live player SDK (not served): no decoder; a stream is reported prepared and shows no video. */
package com.ksyun.media.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;

/**
 * A player without a decoder or network client: prepareAsync with a data source reports prepared
 * on the main thread (and starts when auto-play is on); playing only advances the position clock.
 * It never renders video, so MEDIA_INFO_VIDEO_RENDERING_START is never reported, and it opens no
 * connection, so the network details and media meta are null.
 */
public class KSYMediaPlayer implements IMediaPlayer {
    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE, KSY_DECODE_MODE_HARDWARE
    }

    public enum KSYReloadMode {
        KSY_RELOAD_MODE_FAST, KSY_RELOAD_MODE_ACCURATE
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnCompletionListener onCompletion;
    private String dataSource;
    private boolean autoPlay = true;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private long position;
    private long playingSince;
    private int generation;

    KSYMediaPlayer() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("empty data source");
        }
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void shouldAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Reports prepared on the main thread unless reset or released before then. */
    public void prepareAsync() {
        prepare(autoPlay);
    }

    private void prepare(final boolean play) {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        final int at = generation;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (at != generation) {
                    return;
                }
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(KSYMediaPlayer.this);
                }
                if (play) {
                    start();
                }
            }
        });
    }

    public boolean isPlayable() {
        return prepared;
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.elapsedRealtime() - playingSince : position;
    }

    /** A live stream has no known length. */
    public long getDuration() {
        return 0;
    }

    public void seekTo(long msec, boolean accurate) {
        position = Math.max(0, msec);
        playingSince = SystemClock.elapsedRealtime();
    }

    /** Back to the idle state with no data source; pending prepare reports are dropped. */
    public void reset() {
        generation++;
        playing = false;
        prepared = false;
        position = 0;
        dataSource = null;
    }

    public void release() {
        reset();
        onPrepared = null;
        onError = null;
        onInfo = null;
        onBufferingUpdate = null;
        onCompletion = null;
    }

    /** Switches to another stream: prepared again from the start. */
    public void reload(String path, boolean flushBuffer, KSYReloadMode mode) {
        boolean wasPlaying = playing;
        reset();
        dataSource = path;
        prepare(autoPlay || wasPlaying);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setVideoRenderingState(int state) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setSurface(Surface surface) {
    }

    public void setVolume(float left, float right) {
    }

    public String getClientIP() {
        return null;
    }

    public String getLocalDnsIP() {
        return null;
    }

    public String getServerAddress() {
        return null;
    }

    public Bundle getMediaMeta() {
        return null;
    }
}
