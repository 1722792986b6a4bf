/*
 * Plays a bundled MP4 on loop as the login background, in a SurfaceView inside a resizable preview
 * layout. createView keeps the context, and init finds the preview root and starts the video.
 * LoginBackgroundManager registers this object as a lifecycle observer, so pause, resume and
 * destroy reach the player. The surface's parent is made visible when the player reports state 4.
 * States 5 and 7 detach the surface and reset a player that is still playing.
 */
package chat.meme.inke.login.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import ludoking.chat.R;

public class LoginSurfaceBackGround implements ILoginBackground, LifecycleObserver {
    private static final String TAG = LoginSurfaceBackGround.class.getSimpleName();

    private Player player;

    private Context context;
    private PreviewFrameLayout previewRoot;
    private SurfaceView surfaceView;

    private void attachSurfaceView() {
        // The SurfaceView is created once and then reused. On later calls it is first removed from
        // its old parent, because Android's addView throws if the child already has a parent.
        if (null == surfaceView) {
            surfaceView = new SurfaceView(context);
        } else {
            ViewParent p = surfaceView.getParent();
            if (p != null) {
                ViewGroup pp = (ViewGroup) p;
                pp.removeView(surfaceView);
            }
        }
        // Clearing previewRoot makes the surface its only child.
        if (previewRoot.getChildCount() > 0) {
            previewRoot.removeAllViews();
        }
        previewRoot.setResizeMode(4);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        previewRoot.addView(surfaceView, params);

    }


    private void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    private void resumePlayer() {
        // Playback resumes only when the player reports state 21; any other state is left alone.
        if (player != null && player.getState() == 21) {
            player.play();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
        }
    }

    private void stopPlayback() {
        // The parent is left INVISIBLE after the surface is removed, and it is shown again only by
        // a later state-4 callback.
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).setVisibility(View.INVISIBLE);
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        if (player != null && player.isPlaying()) {
            player.reset();
        }
    }


    public void startBackgroundVideo() {
        attachSurfaceView();

        // The player is created once and reused. Repeat, auto-play, listeners, data source and
        // surface are set again on every call.
        if (player == null) {
            player = PlayerFactory.createPlayer(context, 2);
        }

        player.setRepeat(true);
        player.setAutoPlay(true);

        player.setOnVideoSizeChangeListener(new Player.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
                // Sets the parent's aspect ratio to width divided by height; for example,
                // 1920x1080 gives about 1.78. This applies only while the surface sits in an
                // AspectRatioFrameLayout.
                if (surfaceView != null) {
                    ViewParent p = surfaceView.getParent();
                    if (p instanceof AspectRatioFrameLayout) {
                        AspectRatioFrameLayout pp = (AspectRatioFrameLayout) p;
                        pp.setAspectRatio(((float) width) / ((float) height));
                    }
                }

            }
        });
        player.setOnPlaybackStateListener(new Player.OnPlaybackStateListener() {

            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == 4) {
                    if (surfaceView != null) {
                        ViewParent p = surfaceView.getParent();
                        if (p != null) {
                            ((ViewGroup) p).setVisibility(View.VISIBLE);
                        }
                    }
                } else if (state == 7 || state == 5) {
                    stopPlayback();
                }
            }
        });

        player.setDataSource("file:///android_asset/login_video.mp4");
        // The surface is handed to the player before prepareAsync starts preparing the asset.
        player.setVideoSurface(surfaceView);
        player.prepareAsync();
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        return LayoutInflater.from(context).inflate(R.layout.login_surface_bg, null, false);
    }

    @Override
    public void init(View view) {
        previewRoot = (PreviewFrameLayout) view.findViewById(R.id.surface_preview_root);
        // The video starts as soon as init runs, before the manager adds the view to its root.
        startBackgroundVideo();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.log(TAG + "onDestroy");
        // stopPlayback detaches the surface and resets a playing player before the player is
        // released.
        stopPlayback();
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
