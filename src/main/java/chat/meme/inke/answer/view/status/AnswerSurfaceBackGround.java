/*
 * Plays a looping video inside a PreviewFrameLayout and follows the owner's lifecycle.
 * setupPlayback stores the context and layout, then calls prepareVideo. prepareVideo puts a
 * SurfaceView into the layout, creates the player once, installs size and state listeners and
 * starts async preparation. The state callbacks either show the layout or tear playback down. The
 * lifecycle hooks pause, resume, or stop and release the player. prepareVideo needs setupPlayback
 * to have run first, since context and previewLayout come only from there.
 */
package chat.meme.inke.answer.view.status;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.feedhot.ui.PreviewFrameLayout;
import chat.meme.inke.player.AspectRatioFrameLayout;
import chat.meme.inke.player.Player;
import chat.meme.inke.player.PlayerFactory;

import util.log.Logger;

/**
 * 答题背景视频播放
 */

public class AnswerSurfaceBackGround implements LifecycleObserver {
    private static final String TAG = "AnswerSurfaceBackGround";
    /**
     * Created once and reused. resetSurface detaches it from any earlier parent before adding it
     * again, because a view can have only one parent.
     */
    private SurfaceView surfaceView;
    private Context context;
    private Player player;
    private PreviewFrameLayout previewLayout;

    private void resetSurface() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(context);
        } else {
            ViewParent viewParent = surfaceView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(surfaceView);
            }
        }
        // Clears any earlier children so the surface ends up as the only view in the layout.
        if (previewLayout.getChildCount() > 0) {
            previewLayout.removeAllViews();
        }
        previewLayout.setResizeMode(4);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        previewLayout.addView(surfaceView, params);
    }

    private void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            // In any other state, resume leaves the player as it is; it does not start it.
            if (player.getState() == 21) {
                player.play();
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    private void stopPlayer() {
        if (surfaceView != null) {
            // Hides the holding layout before detaching the surface. The layout becomes visible
            // again only through the state-4 callback, after prepareVideo has put the surface
            // back.
            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).setVisibility(View.INVISIBLE);
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }
        }
        if (player != null) {
            if (player.isPlaying()) {
                // reset runs only while the player is playing; a paused or idle player is left
                // untouched here.
                player.reset();
            }
        }
    }

    public void setupPlayback(Context context, PreviewFrameLayout previewLayout, String url) {
        this.context = context;
        this.previewLayout = previewLayout;
        prepareVideo(url);
    }

    public void prepareVideo(String path) {
        resetSurface();
        // The player is created once and kept, so a later prepareVideo reuses it with a new data
        // source and fresh listeners.
        if (player == null)
            player = PlayerFactory.createPlayer(context, 2);
        player.setRepeat(true);
        player.setAutoPlay(true);
        player.setOnVideoSizeChangeListener(new Player.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, float pixelRatio) {
                if (surfaceView != null) {
                    ViewParent viewParent = surfaceView.getParent();
                    // Example: a 1280x720 video gives a ratio of about 1.78. Without the float
                    // casts, integer division would give 1.
                    if (viewParent instanceof AspectRatioFrameLayout) {
                        ((AspectRatioFrameLayout) viewParent).setAspectRatio((float) width / (float) height);
                    }
                }
            }
        });
        player.setOnPlaybackStateListener(new Player.OnPlaybackStateListener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // State 4 makes the holding layout visible; states 5 and 7 tear the surface down
                // through stopPlayer.
                if (playbackState == 4) {
                    if (surfaceView != null) {
                        ViewParent viewParent = surfaceView.getParent();
                        if (viewParent != null) {
                            ((ViewGroup) viewParent).setVisibility(View.VISIBLE);
                        }
                    }
                } else if (playbackState == 7 || playbackState == 5) {
                    stopPlayer();
                }
            }
        });
        player.setDataSource(path);
        player.setVideoSurface(surfaceView);
        player.prepareAsync();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.log(TAG + "onDestroy");
        // stopPlayer runs before releasePlayer, so the surface is detached and a playing player is
        // reset before it is released.
        stopPlayer();
        releasePlayer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Logger.log(TAG + "onPause");
        pausePlayer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Logger.log(TAG + "onResume");
        resumePlayer();
    }
}
