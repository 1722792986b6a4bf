/*
 * Plays a URL through KSYMediaPlayer behind the BasePlayer interface. The constructor builds the
 * player and calls reset(), which resets it, reapplies autoplay, turns logging off, sets the video
 * rendering state and attaches a fresh listener, so every reset attaches a new one. setDataSource
 * and prepareAsync must come before play(), which only logs a warning until onPrepared marks the
 * player prepared. The inner listener maps prepare, buffering, info, completion and error
 * callbacks to notifyState codes and starts playback again when it was requested or
 * startOnPrepared is set.
 */
package chat.meme.inke.player;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.io.IOException;

/**
 * ksy player 实现
 */
public class KsyMediaPlayer extends BasePlayer {

    private final KSYMediaPlayer ksyPlayer;

    public KsyMediaPlayer(Context context) {
        super(context);
        ksyPlayer = new KSYMediaPlayer.Builder(context).build();
        reset();
    }

    private void attachListeners() {
        // One object handles all five callbacks, so they share the enclosing player's fields.
        KsyMediaListener listener = new KsyMediaListener();
        ksyPlayer.setOnPreparedListener(listener);
        ksyPlayer.setOnBufferingUpdateListener(listener);
        ksyPlayer.setOnErrorListener(listener);
        ksyPlayer.setOnCompletionListener(listener);
        ksyPlayer.setOnInfoListener(listener);
    }

    @Override
    public Format getAudioFormat() {
        // This player gives no track formats, so both format getters return null.
        return null;
    }

    @Override
    public long getCurrentPos() {
        return ksyPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ksyPlayer.getDuration();
    }

    @Override
    public Format getVideoFormat() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        return ksyPlayer != null && ksyPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void pause() {
        super.pause();
        ksyPlayer.pause();
    }

    @Override
    public void play() {
        super.play();
        if (prepared) {
            playRequested = true;
            // Example: when prepared but not playable, or already playing, only onPlaybackStarted
            // runs and start() is not called again.
            if (!ksyPlayer.isPlayable() || ksyPlayer.isPlaying()) {
                onPlaybackStarted();
            } else {
                onPlaybackStarted();
                notifyState(4);
                ksyPlayer.start();
            }
        } else {
            // Without prepare nothing plays; onPrepared calls play() later only if startOnPrepared
            // is set.
            Log.w("KSPlayerImpl", "play(): 老哥!没有prepare哦");
        }
    }

    @Override
    public void prepareAsync() {
        // Code 2 is reported before preparing starts; onPrepared later reports 3.
        notifyState(2);
        ksyPlayer.prepareAsync();
    }

    @Override
    public void release() {
        super.release();
        ksyPlayer.release();
    }

    @Override
    public void reset() {
        super.reset();
        ksyPlayer.reset();
        // Autoplay is applied again because the player reset above clears its settings.
        ksyPlayer.shouldAutoPlay(autoPlay);
        onPlaybackStopped();
        ksyPlayer.setLogEnabled(false);

        ksyPlayer.setVideoRenderingState(0);
        // Listeners are attached again after the player reset.
        attachListeners();
    }

    @Override
    public void seekTo(long pos) {
        ksyPlayer.seekTo(pos, true);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        ksyPlayer.shouldAutoPlay(autoPlay);
    }

    @Override
    public void setDataSource(String url) {
        super.setDataSource(url);
        try {
            // An IOException is reported as an error state and leaves the player without a source.
            ksyPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            notifyState(7);
            onPlaybackStopped();
        }
    }

    @Override
    public void setRepeat(boolean loop) {
        if (ksyPlayer != null) {
            ksyPlayer.setLooping(loop);
        }
    }

    @Override
    public void setVideoScalingMode(int type) {
        if (ksyPlayer == null) {
            return;
        }
        // 1 and 2 are passed through unchanged; any other value is ignored.
        switch (type) {
            case 1:
                ksyPlayer.setVideoScalingMode(1);
                break;
            case 2:
                ksyPlayer.setVideoScalingMode(2);
                break;
        }
    }

    @Override
    public void setVideoSurface(View surface) {
        super.setVideoSurface(surface);
        try {
            // Only a SurfaceView is attached; any other view, such as a TextureView, leaves the
            // surface unchanged.
            if (surface instanceof SurfaceView && ksyPlayer != null) {
                ksyPlayer.setSurface(((SurfaceView) surface).getHolder().getSurface());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(float volume) {
        if (ksyPlayer != null) {
            // The same volume goes to the left and right channels.
            ksyPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void stop() {
        super.stop();
        ksyPlayer.stop();
    }

    /**
     * ksy listener
     */
    class KsyMediaListener implements IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener {

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            // Only updates below 100 report state 6; reaching 100 reports nothing here.
            if (percent < 100) {
                notifyState(6);
            }
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Cleared so that a later 702 info event does not start playback again.
            playRequested = false;
            notifyState(8);
            onPlaybackStopped();
        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            notifyState(7);
            onPlaybackStopped();
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case 701:
                    onPlaybackStopped();
                    break;
                case 10002:
                case 3:
                    notifyState(4);
                    break;
                case 702:
                    // Example: with the player not playing and playRequested true, this reports
                    // 21, then 4, and play() calls start().
                    notifyState(iMediaPlayer.isPlaying() ? 3 : 21);
                    if (playRequested || startOnPrepared) {
                        notifyState(4);
                        play();
                    }
                    break;
            }
            return false;
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Unlike play(), playback starts here only when startOnPrepared is set, not when play
            // was requested earlier.
            notifyState(3);
            prepared = true;
            KsyMediaPlayer.this.notifyPrepared();
            if (startOnPrepared) {
                play();
            }
        }

    }

}
