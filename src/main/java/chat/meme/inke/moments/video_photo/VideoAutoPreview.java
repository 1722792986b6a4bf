/*
 * Drives muted autoplay of one video preview inside a RecyclerView list: once the list settles, it
 * looks for the first visible item whose holder allows a preview and hands it to the subclass's
 * startPreview. attach() must run first. It stores the list, the layout manager and a weak
 * context, builds the single shared Player and hooks scroll events. Scroll-idle and adapter-change
 * events post previewCheckTask on the RecyclerView, so the scan runs later on the UI thread.
 * previewPosition, pendingSeekPosition, streamUrl and surfaceView are shared with subclasses and
 * are reset by stopAndHide, pauseAndDetach and release. After release() clears the references, the
 * scan and scheduling methods return early.
 */
package chat.meme.inke.moments.video_photo;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.foundation.Constant$Dirs;
import chat.meme.inke.player.AspectRatioFrameLayout;
import chat.meme.inke.player.Player;
import chat.meme.inke.player.PlayerFactory;

import java.lang.ref.WeakReference;

public abstract class VideoAutoPreview {

    protected RecyclerView recyclerView;


    /**
     * Adapter position now previewing. -1 means none, so the next startPreview takes the full
     * restart path instead of the same-item path.
     */
    public int previewPosition = -1;
    public String streamUrl;
    public Player player;
    public SurfaceView surfaceView;

    /**
     * Playback offset that playbackStateListener applies once, when the player reports state 4,
     * and then clears to 0. A value of 0 means no seek.
     */
    public long pendingSeekPosition;
    //是否开启播放本地缓存功能
    private boolean cacheEnabled = true;
    private LinearLayoutManager layoutManager;
    /**
     * Held weakly so this object does not keep the Context alive. A cleared reference makes the
     * scans and startPreview return early.
     */
    WeakReference<Context> contextRef;

    private RecyclerView.AdapterDataObserver adapterDataObserver;

    private RecyclerView.OnScrollListener recyclerScrollListener;

    /**
     * RecyclerView IDLE 时扫描视频
     */
    private Runnable previewCheckTask = new Runnable() {
        @Override
        public void run() {
            // Stops the scan when attach() has not run or release() has cleared the references.
            if (layoutManager == null) {
                return;
            } else if (recyclerView == null) {
                return;
            } else if (contextRef == null || contextRef.get() == null) {
                return;
            }

            // Only the first fully visible item is tried here. If it cannot preview,
            // playVisibleItem widens the search to every fully visible item.
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
            if (canPreview(vh)) {
                startPreview(firstVisibleItem, pendingSeekPosition, vh);
            } else {
                playVisibleItem();
            }
        }
    };

    /**
     * Decides whether a holder, which may be null when no holder is bound at that position, can
     * show a preview. Each scan stops at the first holder for which this returns true.
     */
    public abstract boolean canPreview(RecyclerView.ViewHolder vh);

    /**
     * Both scans pass pendingSeekPosition as currentPosition. The argument is evaluated before the
     * call, so the value survives any reset inside the implementation.
     */
    public abstract void startPreview(int position, long currentPosition, RecyclerView.ViewHolder vh);

    /**
     * Each call replaces the listener added earlier; attach() is the only caller.
     */
    private void registerScrollListener() {
        if (recyclerView == null) {
            return;
        }
        if (recyclerScrollListener != null) {
            recyclerView.removeOnScrollListener(recyclerScrollListener);
        }
        recyclerScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every state change is forwarded to the optional outside listener before it is
                // acted on.
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(newState);
                }
                // Only a stopped scroll schedules a scan, so no preview starts in the middle of a
                // fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    schedulePlayCheck();
                }
            }
        };
        recyclerView.addOnScrollListener(recyclerScrollListener);
    }

    /**
     * 找到视野中完整的item并开启播放
     */
    private void playVisibleItem() {
        //对象已经释放不需要再进行，否则报错
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        if (layoutManager == null) {
            return;
        } else if (recyclerView == null) {
            return;
        }

        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            //未找到onScreen item，可能是滑动过半
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        }

        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
        if (canPreview(vh)) {
            startPreview(firstVisibleItem, pendingSeekPosition, vh);
        } else {
            // range counts the fully visible items after the first one. For example, a first item
            // of 3 and a last fully visible item of 5 give range 2, so positions 3, 4 and 5 are
            // tried, including 3 again. A range of 0 or less, as with a single item or a last
            // position of NO_POSITION, skips the loop.
            int range = layoutManager.findLastCompletelyVisibleItemPosition() - firstVisibleItem;
            if (range > 0) {
                for (int i = 0; i <= range; i++) {
                    int position = firstVisibleItem + i;
                    if (recyclerView == null) {
                        return;
                    }
                    vh = recyclerView.findViewHolderForAdapterPosition(position);
                    if (canPreview(vh)) {
                        startPreview(position, pendingSeekPosition, vh);
                        return;
                    }
                }
            }
            // No visible holder can preview, so the surface is detached and a playing video is
            // reset.
            stopAndHide();
            previewPosition = -1;
            pendingSeekPosition = 0;
        }
    }

    private void initPlayer() {
        // An existing player is kept, so a second attach() reuses it and leaves its settings
        // unchanged.
        if (contextRef == null || contextRef.get() == null || player != null) {
            return;
        }
        previewPosition = -1;

        // The player is muted, plays as soon as it is prepared and ignores audio focus. The two
        // listeners added here are removed again in release().
        player = PlayerFactory.createPlayer(contextRef.get(), 2);
        player.setCacheEnable(cacheEnabled);
        player.setVolume(0);
        player.setCacheDir(Constant$Dirs.PLAYER_CACHE);
        player.setAutoPlay(true);
        player.setCareAudioFocus(false);
        player.setVolume(0);
        player.addOnVideoSizeChangeListener(videoSizeListener);
        player.addOnPlaybackStateListener(playbackStateListener);
    }

    /**
     * Must be called before any scan or schedule call, because those return early until
     * recyclerView and layoutManager are set.
     */
    public void attach(RecyclerView recyclerView, LinearLayoutManager layoutManager, Context context) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.contextRef = new WeakReference<>(context);
        initPlayer();
        registerScrollListener();
    }

    /**
     * Pauses only while the player is playing and leaves the position, the surface and
     * previewPosition as they are, unlike pauseAndDetach.
     */
    public void pausePlayer() {
        if (player == null) {
            return;
        } else if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 调度播放
     */
    public void schedulePlayCheck() {
        if (recyclerView == null) {
            return;
        }
        // Removing the pending task first folds a burst of requests, such as several idle events,
        // into one scan.
        recyclerView.removeCallbacks(previewCheckTask);
        recyclerView.post(previewCheckTask);
    }

    public void schedulePlayCheckDelayed() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeCallbacks(previewCheckTask);
        // Works like schedulePlayCheck, but the scan runs after 1000 ms. Any later schedule or
        // cancel call replaces it.
        recyclerView.postDelayed(previewCheckTask, 1000);
    }

    public void registerAdapterObserver(RecyclerView.Adapter adapter) {
        // Any data change invalidates previewPosition, then waits for the next global layout so
        // the new holders exist before the scan looks them up.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                previewPosition = -1;
                if (recyclerView == null) {
                    return;
                }
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (recyclerView == null) {
                            return;
                        }
                        // The listener removes itself on its first callback, so each data change
                        // produces one scan rather than one per later layout pass.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        schedulePlayCheck();
                        if (scrollListener != null) {
                            scrollListener.onAdapterChange();
                        }
                    }
                });
            }
        };
        adapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * Releases the player first, then cancels any pending scan while recyclerView is still set,
     * because cancelPlayCheck needs it. Finally it clears the references so later scans and
     * schedule calls return early.
     */
    public void release() {
        if (player != null) {
            player.removeOnPlaybackStateListener(playbackStateListener);
            player.removeOnVideoSizeChangeListener(videoSizeListener);
            player.release();
            player = null;
            previewPosition = -1;
            streamUrl = "";
        }
        cancelPlayCheck();
        if (recyclerView != null && recyclerScrollListener != null) {
            recyclerView.removeOnScrollListener(recyclerScrollListener);
        }
        recyclerScrollListener = null;
        contextRef = null;
        recyclerView = null;
        layoutManager = null;
    }

    public void cancelPlayCheck() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeCallbacks(previewCheckTask);
    }

    /**
     * The value is stored so a player created later by initPlayer gets the same setting. An
     * existing player is updated at once.
     */
    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        if (player != null) {
            player.setCacheEnable(enabled);
        }
    }

    /**
     * just hide the surface,and reset the player
     */
    public void pauseAndDetach() {
        // Hides the surface's parent and removes the surface, so the item's container stays
        // invisible until the next state-4 callback shows it again.
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).setVisibility(View.INVISIBLE);
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // The position is saved only while playing, and the next scan passes it to startPreview.
        // Unlike stopAndHide, this keeps pendingSeekPosition and streamUrl, while previewPosition
        // = -1 forces a full restart.
        if (player != null && player.isPlaying()) {
            pendingSeekPosition = player.getCurrentPos();
            player.reset();
        }
        previewPosition = -1;
    }

    /**
     * Full reset: besides detaching the surface and resetting a playing player, it clears
     * previewPosition, the pending seek and streamUrl, so no later state-4 callback seeks.
     */
    public void stopAndHide() {
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).setVisibility(View.INVISIBLE);
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        if (player != null && player.isPlaying()) {
            player.reset();
        }
        previewPosition = -1;
        pendingSeekPosition = 0;
        streamUrl = "";
    }

    public void unregisterAdapterObserver(RecyclerView.Adapter adapter) {
        if (adapter != null && adapterDataObserver != null) {
            adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * Optional hooks for outside code. Both are no-ops by default, so an implementer overrides
     * only the ones it uses.
     */
    public interface OnScrollListener {
        default void onScrollStateChanged(int newState) {

        }

        default void onAdapterChange() {

        }
    }

    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Keeps the container at the video's aspect ratio when the surface sits directly in an
     * AspectRatioFrameLayout. For example, a 1280x720 video gives 1280 / 720 ≈ 1.78.
     */
    Player.OnVideoSizeChangeListener videoSizeListener = new Player.OnVideoSizeChangeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
            if (surfaceView != null) {
                ViewParent parent = surfaceView.getParent();
                if (parent instanceof AspectRatioFrameLayout) {
                    ((AspectRatioFrameLayout) parent).setAspectRatio((float) width / height);
                }
            }
        }
    };

    Player.OnPlaybackStateListener playbackStateListener = new Player.OnPlaybackStateListener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // On state 4 the pending seek is applied once, since it is cleared before seekTo, and
            // the container hidden by stopAndHide or pauseAndDetach is shown again. States 7, 5
            // and 8 tear the preview down.
            if (state == 4) {
                long seek = pendingSeekPosition;
                if (seek != 0) {
                    pendingSeekPosition = 0;
                    player.seekTo(seek);
                }
                if (surfaceView != null) {
                    ViewParent p = surfaceView.getParent();
                    if (p != null) {
                        ((ViewGroup) p).setVisibility(View.VISIBLE);
                    }
                }
            } else if (state == 7
                    || state == 5
                    || state == 8) {
                stopAndHide();
            }
        }
    };
}
