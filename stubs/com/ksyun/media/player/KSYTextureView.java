/* Stand-in for the Ksyun live player SDK (not served): no decoder; a stream is reported prepared and shows no video. */
package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

/** The player's view: a TextureView that owns a KSYMediaPlayer; it stays empty (no video). */
public class KSYTextureView extends TextureView {
    private final KSYMediaPlayer player = new KSYMediaPlayer();

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public String getDataSource() {
        return player.getDataSource();
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    /** Back to idle with no data source, keeping the listeners. */
    public void softReset() {
        player.reset();
    }

    public void reload(String path, boolean flushBuffer) {
        reload(path, flushBuffer, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_FAST);
    }

    public void reload(String path, boolean flushBuffer, KSYMediaPlayer.KSYReloadMode mode) {
        player.reload(path, flushBuffer, mode);
    }

    public void setVideoScalingMode(int mode) {
        player.setVideoScalingMode(mode);
    }

    /** Buffer, timeout and decoder settings have nothing to tune without a decoder. */
    public void setBufferSize(int size) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
    }

    public void setComeBackFromShare(boolean comeBack) {
    }
}
