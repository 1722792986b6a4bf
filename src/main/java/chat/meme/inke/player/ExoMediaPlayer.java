/*
 * Plays a URL through ExoPlayer behind the BasePlayer interface. setDataSource turns the URL into
 * an HLS or progressive MediaSource, optionally read through a per-URL disk cache, and
 * prepareAsync, play and retry hand that source to the player. An inner listener turns ExoPlayer
 * states and errors into numeric notifyState codes, marks the player prepared on READY and starts
 * playback from there when it was requested. The inherited fields prepared, playRequested and
 * autoPlay are shared between the public calls and that listener. Cache settings must be set
 * before setDataSource, because the data source factory is built there.
 */
package chat.meme.inke.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.fenvonor.meme.common.utils.HashUtils;

import java.io.File;
import java.util.ArrayList;

public class ExoMediaPlayer extends BasePlayer {

    /**
     * Kept so that renderers can be switched off by track type once tracks are mapped; see
     * setRendererDisabled.
     */
    private final DefaultTrackSelector trackSelector;
    private final SimpleExoPlayer exoPlayer;
    private final ExoEventListener eventListener;

    // cache
    private String cacheDir;
    /**
     * Read only when setDataSource builds the data source factory, so a later change takes effect
     * at the next setDataSource.
     */
    private boolean cacheEnabled;
    private SimpleCache cache;

    /**
     * Position saved by onPlayerError, so that play() can resume there after re-preparing; zeroed
     * by reset and release.
     */
    private long lastPosition;

    /**
     * Built by setDataSource and reused by prepareAsync and retry; while it is null, prepareAsync
     * does nothing.
     */
    private MediaSource mediaSource;
    /**
     * Listeners fed from the ExoPlayer video callbacks below; add skips duplicates and release
     * clears them.
     */
    private final ArrayList<Player.OnVideoSizeChangeListener> videoSizeListeners;

    protected ExoMediaPlayer(Context context) {
        super(context);
        videoSizeListeners = new ArrayList<>(2);
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // In order: at least 1000 ms buffered, at most 50000 ms, 1000 ms needed before playback
        // starts and 1000 ms after a rebuffer.
        builder.setBufferDurationsMs(1000, 50000, 1000, 1000);
        trackSelector = new DefaultTrackSelector();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, new DefaultRenderersFactory(context), trackSelector, builder.createDefaultLoadControl());
        eventListener = new ExoEventListener();
        // Added once here and removed in release().
        exoPlayer.addListener(eventListener);
        exoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
                // The rotation angle is dropped; listeners get only width, height and pixel ratio.
                for (Player.OnVideoSizeChangeListener listener : videoSizeListeners) {
                    listener.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                for (Player.OnVideoSizeChangeListener listener : videoSizeListeners) {
                    listener.onFirstFrame();
                }
            }
        });
        exoPlayer.setVideoFrameMetadataListener(new VideoFrameMetadataListener() {
            @Override
            public void onVideoFrameAboutToBeRendered(long presentationTimeUs,
                                                      long releaseTimeNs, Format format) {
                // nothing.
            }
        });
        exoPlayer.addMetadataOutput(new MetadataOutput() {
            @Override
            public void onMetadata(Metadata metadata) {
                // nothing
            }
        });
    }

    /**
     * Wraps the data source in a disk cache under {@code cacheDir + subDir} when caching is enabled.
     *
     * @param subDir
     * @return
     */
    private DataSource.Factory buildDataSourceFactory(String subDir) {
        // Network URLs are read over HTTP through the factory built below.
        DataSource.Factory httpDataSourceFactory = new DefaultDataSourceFactory(context, buildHttpDataSourceFactory());
        // No cache when caching is off or the directory is null or empty.
        if (!cacheEnabled || TextUtils.isEmpty(cacheDir)) {
            return httpDataSourceFactory;
        }
        try {
            // The hash is appended directly to cacheDir, so cacheDir needs its own trailing
            // separator for the hash to become a subdirectory.
            File cacheDir1 = new File(cacheDir + subDir + "/");
            // Caps the cache at 150 * 1024 * 1024 = 157,286,400 bytes, evicting least recently
            // used content. Only the most recently built cache is kept in this field; an earlier
            // one is released here, and release() releases the last one.
            if (cache != null) {
                cache.release();
                cache = null;
            }
            cache = new SimpleCache(cacheDir1, new LeastRecentlyUsedCacheEvictor(150 * 1024 * 1024), "PLACEHOLDER_KEY!".getBytes());
            // Reads are served from the cache first; misses go through the HTTP factory.
            return new CacheDataSourceFactory(cache, httpDataSourceFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the cache threw, so playback goes on uncached.
        return httpDataSourceFactory;
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory("ExampleApp");
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // With a null extension the type comes from the URI path: a path ending in ".m3u8" gives
        // TYPE_HLS, and one ending in ".mp4" gives TYPE_OTHER.
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_HLS:
                // Hashing the URL gives each source its own cache directory.
                return new HlsMediaSource.Factory(buildDataSourceFactory(HashUtils.hash(uri.toString())))
                        .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory())
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(buildDataSourceFactory(HashUtils.hash(uri.toString())))
                        .setExtractorsFactory(new MediaExtractorsFactory())
                        .createMediaSource(uri);
            // These types make setDataSource throw.
            case C.TYPE_SS:
            case C.TYPE_DASH:
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private void setRendererDisabled(int trackType, boolean disable) {
        if (trackSelector == null) {
            return;
        }
        // Null until the player has mapped tracks for a prepared source; the call is then a no-op.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            return;
        }
        int rendererCount = trackInfo.getRendererCount();
        // Only the first renderer of the given type is changed.
        for (int i = 0; i < rendererCount; i++) {
            if (trackInfo.getRendererType(i) == trackType) {
                // The builder starts from the current parameters, so a renderer disabled by a
                // previous call stays disabled.
                DefaultTrackSelector.ParametersBuilder parametersBuilder = trackSelector.buildUponParameters();
                parametersBuilder.setRendererDisabled(i, disable);
                trackSelector.setParameters(parametersBuilder.build());
                break;
            }
        }
    }

    @Override
    public void addOnVideoSizeChangeListener(Player.OnVideoSizeChangeListener listener) {
        super.addOnVideoSizeChangeListener(listener);
        if (!videoSizeListeners.contains(listener)) {
            videoSizeListeners.add(listener);
        }
    }

    @Override
    public Format getAudioFormat() {
        return exoPlayer != null ? exoPlayer.getAudioFormat() : null;
    }

    @Override
    public long getCurrentPos() {
        // Position in milliseconds.
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // Milliseconds, or C.TIME_UNSET while the duration is unknown.
        return exoPlayer.getDuration();
    }

    @Override
    public Format getVideoFormat() {
        return exoPlayer != null ? exoPlayer.getVideoFormat() : null;
    }

    @Override
    public boolean isPlaying() {
        // True whenever playback is wanted, including while buffering or before READY.
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void pause() {
        super.pause();
        exoPlayer.setPlayWhenReady(false);
    }

    @Override
    public void play() {
        super.play();
        // Not yet prepared: only prepareAsync runs here, and the READY callback calls play()
        // again.
        if (prepared) {
            playRequested = true;
            // State 4 is reported only when play-when-ready actually changes from false to true.
            if (!exoPlayer.getPlayWhenReady()) {
                notifyState(4);
                onPlaybackStarted();
                exoPlayer.setPlayWhenReady(true);
            } else {
                onPlaybackStarted();
            }
            // After an error or stop() the player sits in IDLE, so the source is prepared again
            // and the position saved by onPlayerError is restored.
            if (exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_IDLE) {
                prepareAsync();
                exoPlayer.seekTo(lastPosition);
            }
        } else {
            prepareAsync();
        }
    }

    @Override
    public void prepareAsync() {
        if (mediaSource != null) {
            // Keeps the current position (resetPosition false) but resets the player state.
            exoPlayer.prepare(mediaSource, false, true);
        }
    }

    @Override
    public void release() {
        super.release();
        // A later play() after an error would otherwise seek to a stale position.
        lastPosition = 0;
        if (cache != null) {
            cache.release();
        }
        if (exoPlayer != null) {
            exoPlayer.release();
            if (eventListener != null) {
                exoPlayer.removeListener(eventListener);
            }
        }
        // The base class gets no remove call here, so only this list is cleared.
        videoSizeListeners.clear();
    }

    @Override
    public void removeOnVideoSizeChangeListener(Player.OnVideoSizeChangeListener listener) {
        super.removeOnVideoSizeChangeListener(listener);
        // Removing an absent listener does nothing.
        videoSizeListeners.remove(listener);
    }

    @Override
    public void reset() {
        super.reset();
        onPlaybackStopped();
        lastPosition = 0;
        // stop(true) drops the player's source and position, but the mediaSource field is kept, so
        // prepareAsync can prepare it again.
        exoPlayer.stop(true);
        // Playback starts on its own after the next prepare only when autoplay is set.
        exoPlayer.setPlayWhenReady(autoPlay);
    }

    @Override
    public void retry() {
        if (exoPlayer != null) {
            // Prepares the same source again from its start, as resetPosition is true.
            exoPlayer.prepare(mediaSource, true, true);
        }
    }

    @Override
    public void seekTo(long pos) {
        exoPlayer.seekTo(pos);
        // Playback resumes after the seek only if play was requested; e.g. after an error
        // playRequested is false, so the seek leaves the player paused.
        exoPlayer.setPlayWhenReady(playRequested);
    }

    @Override
    public void setAudioRenderDisable(boolean disabled) {
        setRendererDisabled(C.TRACK_TYPE_AUDIO, disabled);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        exoPlayer.setPlayWhenReady(autoPlay);
    }

    @Override
    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    @Override
    public void setCacheEnable(boolean enable) {
        cacheEnabled = enable;
    }

    @Override
    public void setDataSource(String dataSource) {
        super.setDataSource(dataSource);
        mediaSource = buildMediaSource(Uri.parse(dataSource), null);
    }

    @Override
    public void setOnVideoSizeChangeListener(Player.OnVideoSizeChangeListener listener) {
        // Adds to the list rather than replacing earlier listeners.
        addOnVideoSizeChangeListener(listener);
    }

    @Override
    public void setRepeat(boolean loop) {
        if (exoPlayer != null) {
            // REPEAT_MODE_ALL loops the current source without end.
            exoPlayer.setRepeatMode(loop ? com.google.android.exoplayer2.Player.REPEAT_MODE_ALL : com.google.android.exoplayer2.Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setVideoRenderDisable(boolean disabled) {
        setRendererDisabled(C.TRACK_TYPE_VIDEO, disabled);
    }

    @Override
    public void setVideoScalingMode(int type) {
        // A null player maps to -1, which matches no case; types other than 1 and 2 are also
        // ignored.
        switch (exoPlayer != null ? type : -1) {
            case 1:
                exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                break;
            case 2:
                exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                break;
        }
    }

    @Override
    public void setVideoSurface(View surface) {
        super.setVideoSurface(surface);
        if (exoPlayer != null) {
            com.google.android.exoplayer2.Player.VideoComponent videoComponent = exoPlayer.getVideoComponent();
            if (videoComponent != null) {
                // The old surface is cleared first; a view that is neither a TextureView nor a
                // SurfaceView leaves the player without a surface.
                videoComponent.clearVideoSurface();
                if (surface instanceof TextureView) {
                    videoComponent.setVideoTextureView((TextureView) surface);
                } else if (surface instanceof SurfaceView) {
                    videoComponent.setVideoSurfaceView((SurfaceView) surface);
                }
            }
        }
    }

    @Override
    public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    @Override
    public void stop() {
        super.stop();
        // Unlike reset(), keeps the source; the player goes IDLE, so play() re-prepares it.
        exoPlayer.stop();
    }

    private class ExoEventListener implements com.google.android.exoplayer2.Player.EventListener {
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Read by play(), which seeks here after re-preparing from IDLE.
            lastPosition = exoPlayer.getCurrentPosition();
            playRequested = false;
            onPlaybackStopped();
            notifyState(7);
            if (error != null) {
                error.printStackTrace();
            }
        }

        @Override
        public void onPlayerStateChanged(boolean play, int state) {
            switch (state) {
                case com.google.android.exoplayer2.Player.STATE_BUFFERING:
                    // Buffering, ended and idle each map to a fixed code with no other effect.
                    notifyState(6);
                    break;
                case com.google.android.exoplayer2.Player.STATE_ENDED:
                    notifyState(8);
                    break;
                case com.google.android.exoplayer2.Player.STATE_IDLE:
                    notifyState(9);
                    break;
                case com.google.android.exoplayer2.Player.STATE_READY:
                    // Set on every READY, including READY after a seek or rebuffer.
                    prepared = true;
                    // resume playback only if it was requested or the player wants to play
                    int operation = (playRequested || play) ? 3 : 21;
                    // Example: READY with play false and playRequested false reports 21 and stops
                    // there; with play true it reports 3, then 4, and play() finds play-when-ready
                    // already true, so it only reports playback started.
                    notifyState(operation);
                    notifyPrepared();
                    if (operation == 3) {
                        notifyState(4);
                        play();
                    }
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // nothing
        }
    }
}
