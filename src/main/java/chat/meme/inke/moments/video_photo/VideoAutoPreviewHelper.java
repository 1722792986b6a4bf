/*
 * Ties the preview driver to a Lifecycle. The constructor attaches the list, registers for adapter
 * changes and for EventBus events, and observes lifecycle callbacks. Only VideoPreviewVH holders
 * can preview, and startPreview moves one shared SurfaceView and the muted, looping player between
 * them. Pause detaches and remembers the position, and resume rescans unless onActivityResult set
 * resumeBlocked. Destroy unregisters this object and releases the player. Progress callbacks let
 * the holder cap how far a video plays.
 */
package chat.meme.inke.moments.video_photo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.moments.BoolStringHolder;
import chat.meme.inke.player.Player;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频自动播放器管理类
 * <p/>
 * 封装自动播放场景，应用不需要关注过多处理，Lifecycle 前后台切换管理
 */
public class VideoAutoPreviewHelper extends VideoAutoPreview implements LifecycleObserver, Player.OnProgressChangeListener {

    private static final String TAG = "VideoAutoPreviewHelper";

    private final Lifecycle lifecycle;

    //分享等触发外部Activity的回调，需要阻塞播放resume自动触发
    private boolean resumeBlocked = false;

    /**
     * While this is unset, onResume and onEvent never resume playback.
     */
    private EnablePreviewListener enablePreviewListener;
    /**
     * Holder given to the most recent startPreview. onProgressChanged and onActivityResult consult
     * it.
     */
    private VideoPreviewVH previewHolder;

    public interface EnablePreviewListener {
        /**
         * 是否在所属父容器可以开始预览
         */
        boolean isEnablePreviewInParent();
    }

    /**
     * The adapter must already be set on recyclerView, or data changes never trigger scans and
     * only a warning is logged.
     */
    public VideoAutoPreviewHelper(
            Lifecycle lifecycle,
            RecyclerView recyclerView,
            LinearLayoutManager layoutManager,
            Context context) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
        attach(recyclerView, layoutManager, context);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            Log.w(TAG, "adapter is null,can't to register observer");
        } else {
            registerAdapterObserver(adapter);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * INITIALIZED and DESTROYED both count as destroyed. A null state counts as alive.
     */
    private boolean isDestroy() {
        Lifecycle.State state = lifecycle.getCurrentState();
        if (state == null) {
            return false;
        }
        if (state == Lifecycle.State.INITIALIZED || state == Lifecycle.State.DESTROYED) {
            return true;
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        lifecycle.removeObserver(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        release();
        if (recyclerView != null) {
            unregisterAdapterObserver(recyclerView.getAdapter());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        // Clearing the flag here means a block set by onActivityResult skips only the resume that
        // follows it.
        resumeBlocked = false;
        pauseAndDetach();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        if (player != null && enablePreviewListener != null &&
                enablePreviewListener.isEnablePreviewInParent() &&
                !resumeBlocked) {
            schedulePlayCheck();
        }
    }

    @Override
    public boolean canPreview(RecyclerView.ViewHolder vh) {
        // Only VideoPreviewVH holders whose enablePreview() returns true qualify. Null and other
        // holder types are refused.
        if (vh == null) {
            return false;
        } else if (vh instanceof VideoPreviewVH) {
            return ((VideoPreviewVH) vh).enablePreview();
        }
        return false;
    }

    @Override
    public void startPreview(int position, long currentPosition, RecyclerView.ViewHolder vh) {
        if (contextRef == null || contextRef.get() == null || vh == null) {
            return;
        }

        if (!(vh instanceof VideoPreviewVH)) {
            return;
        }

        previewHolder = (VideoPreviewVH) vh;

        //相同的item view,需要为一个surface另外做操作
        //not release player when item position equal previewPosition
        if (previewPosition == position) {
            if (player != null) {
                // Same item again: the player is prepared again unless it is already in state 4,
                // and the shared surface is re-attached if the holder lost it. The stream is not
                // reset.
                if (player.getState() != 4) {
                    player.prepareAsync();
                }
                if (!previewHolder.isAttachSurfaceView(surfaceView)) {
                    previewHolder.attachSurfaceView(surfaceView);
                }
            }
            return;
        }
        // A new item: stopAndHide clears pendingSeekPosition, so the next line restores the seek
        // from currentPosition.
        stopAndHide();

        previewPosition = position;
        pendingSeekPosition = currentPosition;


        // One SurfaceView is created lazily and then moved from holder to holder.
        if (surfaceView == null) surfaceView = new SurfaceView(contextRef.get());
        previewHolder.attachSurfaceView(surfaceView);

        if (player != null) {
            // The progress listener is removed before it is added, so repeated previews never
            // register it twice.
            player.reset();
            player.removeOnProgressListener(this);
            player.addOnProgressListener(this);
            streamUrl = previewHolder.getStreamUrl();
            player.setVideoSurface(surfaceView);
            player.setDataSource(streamUrl);
            player.setAudioRenderDisable(true);
            player.setRepeat(true);
            player.prepareAsync();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BoolStringHolder holder) {
        // Resumes only when the event flag is true, its text equals the current streamUrl and the
        // player is in state 3 or 21.
        if (isDestroy() || holder == null) return;

        if (enablePreviewListener == null || !enablePreviewListener.isEnablePreviewInParent())
            return;

        if (!holder.flag || player == null) {
            return;
        } else if (!TextUtils.equals(streamUrl, holder.text)) {
            return;
        }

        if (player.getState() == 3
                || player.getState() == 21) {
            player.play();
        }
    }

    @Override
    public void onProgressChanged(long progress) {
        // When the holder reports that the progress exceeds its limit while in state 4, playback
        // pauses and the holder is told through onPlayLimited.
        if (player.getState() == 4 && previewHolder.isNeedLimitVideoPlay(progress)) {
            pausePlayer();
            previewHolder.onPlayLimited();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 4 returns a video path and position. If they match the current stream and are
        // within the holder's limit, playback resumes there directly from state 3 or 21. Both
        // request codes set resumeBlocked, so onResume does not rescan.
        if (requestCode == 4 && data != null) {
            resumeBlocked = true;

            if (previewHolder == null) {
                return;
            }

            if (!TextUtils.equals(streamUrl, data.getStringExtra("video_path"))) {
                return;
            }

            long extraLong = data.getLongExtra("position_key", 0);
            boolean needLimitVideoPlay = previewHolder.isNeedLimitVideoPlay(extraLong);
            if (needLimitVideoPlay) {
                return;
            }

            if (player.getState() == 3
                    || player.getState() == 21) {
                player.seekTo(extraLong);
                player.play();
                return;
            }
            // Kept for the scan. A new item carries it through startPreview, and the same item
            // keeps it until the state-4 callback seeks.
            pendingSeekPosition = extraLong;
            schedulePlayCheck();
        } else if (requestCode == 999) {
            resumeBlocked = true;

            stopAndHide();

            // stopAndHide cleared previewPosition, so the new scan restarts whichever item is
            // visible from position 0.
            cancelPlayCheck();
            schedulePlayCheck();
        }

    }

    public void setEnablePreviewListener(EnablePreviewListener listener) {
        enablePreviewListener = listener;
    }

    /**
     * Becoming active rescans after 1000 ms. Becoming inactive stops the preview and drops any
     * pending scan.
     */
    public void setActive(boolean isActive) {
        if (isActive) {
            schedulePlayCheckDelayed();
        } else {
            stopAndHide();
            cancelPlayCheck();
        }
    }
}
