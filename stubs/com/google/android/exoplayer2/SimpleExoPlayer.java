// Stand-in for the ExoPlayer 2 API (com.google.android.exoplayer2) that the player code calls, not on the
// classpath in this form: the player, here a plain wrapper over android.media.MediaPlayer. prepare() reads
// the source's URI (files, content URIs, HTTP and HLS as the platform supports them); the listeners get
// ExoPlayer-style state changes (IDLE, BUFFERING, READY, ENDED), errors, video size and the first frame;
// renderers switched off in the DefaultTrackSelector mute the audio or detach the video surface.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one source at a time through a new android.media.MediaPlayer made by each prepare(), and
 * releases it on stop, error or release. Callbacks from an earlier MediaPlayer are ignored by
 * comparing against the current one. Volume, looping, scaling and play-when-ready set before
 * preparation are held in fields and applied in onPrepared, and a seek made before then waits in
 * pendingSeekMs. Unlike ExoPlayer, a renderer disabled in the DefaultTrackSelector is not switched
 * off: audio still decodes at volume zero and video only loses its surface. The mapped track info
 * given to the selector lists at most one video and one audio renderer.
 */
public class SimpleExoPlayer implements Player, Player.VideoComponent, TrackSelector.InvalidationListener {
    private final Context context;
    private final TrackSelector trackSelector;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final List<MetadataOutput> metadataOutputs = new ArrayList<>();
    private VideoFrameMetadataListener frameMetadataListener;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private int scalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private long pendingSeekMs = -1;
    private boolean audioDisabled;
    private boolean videoDisabled;
    private Format videoFormat;
    private Format audioFormat;

    private Surface surface;
    private boolean ownsSurface;
    private TextureView textureView;
    private SurfaceView surfaceView;

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            setSurface(new Surface(texture), true);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            setSurface(null, false);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    private final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setSurface(holder.getSurface(), false);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            setSurface(null, false);
        }
    };

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.trackSelector = trackSelector;
        trackSelector.init(this);
    }

    // ---- listeners ----------------------------------------------------------------------------------

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {
        frameMetadataListener = listener;
    }

    public void addMetadataOutput(MetadataOutput output) {
        metadataOutputs.add(output);
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            for (Player.EventListener l : listeners) {
                l.onPlayerStateChanged(playWhenReady, state);
            }
        }
    }

    // ---- playback -----------------------------------------------------------------------------------

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        long resumeAt = resetPosition ? -1 : (pendingSeekMs >= 0 ? pendingSeekMs : getCurrentPosition());
        releasePlayer();
        pendingSeekMs = resumeAt > 0 ? resumeAt : -1;
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mediaPlayer) {
                    return;
                }
                prepared = true;
                readTracks(player);
                applySettings();
                if (pendingSeekMs >= 0) {
                    player.seekTo((int) pendingSeekMs);
                    pendingSeekMs = -1;
                }
                if (playWhenReady) {
                    player.start();
                }
                for (Player.EventListener l : listeners) {
                    l.onTracksChanged(new TrackGroupArray(player.getTrackInfo().length), new TrackSelectionArray(2));
                }
                setState(STATE_READY);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player == mediaPlayer && !player.isLooping()) {
                    setState(STATE_ENDED);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mediaPlayer) {
                    fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (player != mediaPlayer) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(STATE_READY);
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    for (VideoListener l : videoListeners) {
                        l.onRenderedFirstFrame();
                    }
                }
                return false;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                if (player != mediaPlayer || width == 0 || height == 0) {
                    return;
                }
                videoFormat = new Format(width, height);
                for (VideoListener l : videoListeners) {
                    // Rotation and pixel aspect ratio are always passed as 0 and 1 here, whereas
                    // ExoPlayer reports the values carried by the stream.
                    l.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        try {
            mp.setDataSource(context, mediaSource.getUri());
            if (surface != null && !videoDisabled) {
                mp.setSurface(surface);
            }
            setState(STATE_BUFFERING);
            mp.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException("Cannot open " + mediaSource.getUri(), e));
        }
    }

    private void fail(final ExoPlaybackException error) {
        for (Player.EventListener l : listeners) {
            l.onPlayerError(error);
        }
        releasePlayer();
        setState(STATE_IDLE);
    }

    private void readTracks(MediaPlayer player) {
        List<Integer> types = new ArrayList<>();
        audioFormat = null;
        try {
            for (MediaPlayer.TrackInfo info : player.getTrackInfo()) {
                if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO && !types.contains(C.TRACK_TYPE_VIDEO)) {
                    types.add(C.TRACK_TYPE_VIDEO);
                } else if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && !types.contains(C.TRACK_TYPE_AUDIO)) {
                    types.add(C.TRACK_TYPE_AUDIO);
                    audioFormat = new Format(Format.NO_VALUE, Format.NO_VALUE);
                }
            }
        } catch (RuntimeException ignored) {
            // Track info is not available for every source.
        }
        if (player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
            videoFormat = new Format(player.getVideoWidth(), player.getVideoHeight());
        }
        int[] array = new int[types.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = types.get(i);
        }
        if (trackSelector instanceof MappingTrackSelector) {
            ((MappingTrackSelector) trackSelector).setCurrentMappedTrackInfo(new MappingTrackSelector.MappedTrackInfo(array));
        }
    }

    /** Applies volume, looping, scaling and the renderers switched off in the track selector. */
    private void applySettings() {
        audioDisabled = false;
        videoDisabled = false;
        if (trackSelector instanceof DefaultTrackSelector) {
            MappingTrackSelector.MappedTrackInfo info = ((DefaultTrackSelector) trackSelector).getCurrentMappedTrackInfo();
            DefaultTrackSelector.Parameters params = ((DefaultTrackSelector) trackSelector).getParameters();
            for (int i = 0; info != null && i < info.getRendererCount(); i++) {
                if (params.getRendererDisabled(i)) {
                    if (info.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                        audioDisabled = true;
                    } else if (info.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                        videoDisabled = true;
                    }
                }
            }
        }
        if (mediaPlayer == null || !prepared) {
            return;
        }
        float v = audioDisabled ? 0f : volume;
        mediaPlayer.setVolume(v, v);
        // Both repeat modes only loop the one source inside MediaPlayer, so no position
        // discontinuity is reported at each loop as ExoPlayer does.
        mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        mediaPlayer.setSurface(videoDisabled ? null : surface);
        try {
            mediaPlayer.setVideoScalingMode(scalingMode == C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } catch (RuntimeException ignored) {
            // Only valid once prepared.
        }
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        applySettings();
    }

    public void setPlayWhenReady(boolean play) {
        if (playWhenReady == play) {
            return;
        }
        playWhenReady = play;
        if (mediaPlayer != null && prepared) {
            if (play) {
                // After playback completes, MediaPlayer.start() plays again from the beginning
                // while the state here stays ENDED; ExoPlayer stays ended until a seek.
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                setState(STATE_READY);
            }
        } else {
            pendingSeekMs = positionMs;
        }
        for (Player.EventListener l : listeners) {
            l.onPositionDiscontinuity(1);
        }
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingSeekMs >= 0 ? pendingSeekMs : 0;
    }

    public long getDuration() {
        if (mediaPlayer != null && prepared) {
            int d = mediaPlayer.getDuration();
            return d > 0 ? d : C.TIME_UNSET;
        }
        return C.TIME_UNSET;
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    public Format getAudioFormat() {
        return audioFormat;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    public void setVideoScalingMode(int videoScalingMode) {
        scalingMode = videoScalingMode;
        applySettings();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null && prepared && !audioDisabled) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void stop() {
        stop(false);
    }

    /** Stops and returns to IDLE; reset also forgets the media's tracks. */
    public void stop(boolean reset) {
        pendingSeekMs = -1;
        releasePlayer();
        if (reset) {
            if (trackSelector instanceof MappingTrackSelector) {
                ((MappingTrackSelector) trackSelector).setCurrentMappedTrackInfo(null);
            }
        }
        setState(STATE_IDLE);
    }

    public void release() {
        releasePlayer();
        clearVideoSurface();
        state = STATE_IDLE;
    }

    private void releasePlayer() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        if (mp != null) {
            mp.release();
        }
    }

    // ---- video output -------------------------------------------------------------------------------

    public Player.VideoComponent getVideoComponent() {
        return this;
    }

    private void setSurface(Surface newSurface, boolean owned) {
        if (surface != null && ownsSurface && surface != newSurface) {
            surface.release();
        }
        surface = newSurface;
        ownsSurface = owned;
        if (mediaPlayer != null && !videoDisabled) {
            mediaPlayer.setSurface(newSurface);
        }
    }

    @Override
    public void clearVideoSurface() {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(holderCallback);
            surfaceView = null;
        }
        setSurface(null, false);
    }

    @Override
    public void setVideoTextureView(TextureView view) {
        clearVideoSurface();
        textureView = view;
        if (view == null) {
            return;
        }
        view.setSurfaceTextureListener(textureListener);
        if (view.isAvailable()) {
            setSurface(new Surface(view.getSurfaceTexture()), true);
        }
    }

    @Override
    public void setVideoSurfaceView(SurfaceView view) {
        clearVideoSurface();
        surfaceView = view;
        if (view == null) {
            return;
        }
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(holderCallback);
        Surface s = holder.getSurface();
        if (s != null && s.isValid()) {
            setSurface(s, false);
        }
    }
}
