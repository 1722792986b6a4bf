package chat.meme.inke.moments.video_photo;

import android.view.SurfaceView;

/**
 * A list item that can play its video in place while it is in view.
 */
public interface VideoPreviewVH {

    boolean enablePreview();

    /** Whether playback must stop at this position (e.g. the free part of a paid video is over). */
    boolean isNeedLimitVideoPlay(long millis);

    void attachSurfaceView(SurfaceView surfaceView);

    boolean isAttachSurfaceView(SurfaceView surfaceView);

    void onPlayLimited();

    String getStreamUrl();
}
