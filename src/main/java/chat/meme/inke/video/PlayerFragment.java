/*
 * Plays one video whose path and start position come from the fragment arguments, with a seek bar,
 * time labels, a loading spinner, a start button and an optional cover image. onViewCreated binds
 * the views, creates a Player only when none is held, registers the fragment as its size, state
 * and progress listener, and starts async preparation; from then on the player callbacks drive
 * every on-screen control. While the user drags the seek bar, progressUpdatable blocks player
 * progress from moving it, and the seek happens on release unless an OnPlayerEventInterceptor
 * consumes it. The player is detached in onDestroyView, or earlier in onPause when the activity is
 * finishing, and released only if shouldReleaseOnDestroy allows it.
 */
package chat.meme.inke.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import chat.meme.inke.foundation.Constant$Dirs;
import chat.meme.inke.foundation.transition.PositionInfo;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.player.AspectRatioFrameLayout;
import chat.meme.inke.player.Player;
import chat.meme.inke.player.PlayerFactory;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.HighlightSeekBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

import java.util.Formatter;
import java.util.Locale;

import ludoking.chat.R;

public class PlayerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, Player.OnVideoSizeChangeListener, Player.OnPlaybackStateListener, Player.OnProgressChangeListener {

    private Player player;
    private String videoPath;
    private long startPosition;

    private PositionInfo positionInfo;
    private String coverUrl;
    private long position;
    private boolean progressUpdatable = true;
    private TextView durationView;
    private TextView currentTimeView;
    private ContentLoadingProgressBar loadingBar;
    private HighlightSeekBar seekBar;
    private SurfaceView surfaceView;
    private long duration;
    protected View startButton;
    @Nullable
    protected OnPlayerEventInterceptor eventInterceptor;
    protected View progressRoot;
    private boolean finishing;
    private AspectRatioFrameLayout aspectFrame;
    private final StringBuilder timeBuilder = new StringBuilder();
    private final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    private SimpleDraweeView coverView;
    private long[] highlightPositions;
    private boolean repeat = true;

    private float aspectRatio = 16f/9f;

    /**
     * Rounds to the nearest second by adding 500 ms first, so 61499 ms gives 61 s and "01:01",
     * while 3725000 ms gives "1:02:05". An unset time shows as "00:00". The shared builder is
     * cleared first because the Formatter appends to it.
     */
    private String formatTime(long time) {
        if (time == C.TIME_UNSET) {
            time = 0;
        }

        long totalSeconds = (time + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        timeBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * With the pivot at the top-left corner, the translation and scale place the view's corner at
     * (positionInfo.left, positionInfo.top - startY) and shrink it by positionInfo.right /
     * screenWidth and positionInfo.bottom / screenHeight. It then animates back to its own place
     * and full size over 300 ms.
     */
    private void animateFromPosition(View view, float screenWidth, float screenHeight, float startY) {
        view.setTranslationX(positionInfo.left);
        view.setTranslationY(positionInfo.top - startY);
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setScaleX(positionInfo.right / screenWidth);
        view.setScaleY(positionInfo.bottom / screenHeight);
        view.animate().translationX(0).translationY(0).setDuration(300)
                .scaleX(1f).scaleY(1f).start();
    }

    /**
     * Converts millisecond marks to whole percentages of the duration, matching the seek bar's 0
     * to 100 range; 30000 in a 120000 ms video gives 25. A null array clears the marks through the
     * no-argument call. Nothing happens without a player, so onVideoSizeChanged applies the marks
     * again once the duration is known.
     */
    private void applyHighlights(long[] positions) {
        if (player != null) {
            long duration = player.getDuration();
            if (positions != null) {
                int[] percents = new int[positions.length];
                int index = 0;
                for (long p : positions) {
                    percents[index++] = (int) (p / (float) duration * 100);
                }
                seekBar.setHighlightProgress(percents);
            } else {
                seekBar.setHighlightProgress();
            }
        }

    }

    private void setTimeText(TextView label, long time) {
        if (label != null) {
            label.setText(formatTime(time));
        }
    }

    /**
     * The seek bar max is 100, so 45000 ms of 180000 ms sets 25. The update is skipped while the
     * user is dragging or while the duration is still unknown (zero or less).
     */
    private void updateSeekProgress() {
        //(0, 100)
        if (position >= 0 && duration > 0 && progressUpdatable) {
            seekBar.setProgress((int) (100 * (position / (float) duration)));
        }
    }

    /**
     * Stops both a legacy Animation and the ViewPropertyAnimator, so the 300 ms entry and
     * cover-fade animations do not keep running on views that are being torn down.
     */
    private void cancelViewAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
            ViewPropertyAnimator animator = view.animate();
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    /**
     * onCreate reads these two keys back.
     */
    public static Bundle newArguments(String path, long startPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("video_path", path);
        bundle.putLong("position_key", startPosition);
        return bundle;
    }

    /**
     * The cover takes the screen's short side as its width and derives the height from
     * aspectRatio: 1080 / (16/9) gives 607. This runs only from onViewCreated, so setCoverUrl must
     * be called before the view is created.
     */
    private void updateCover() {
        if (coverUrl != null) {
            float w = DisplayUtils.getScreenShortSide();
            float h = w / aspectRatio;
            coverView.getLayoutParams().width = (int) w;
            coverView.getLayoutParams().height = (int) h;
            ImageLoader.with(coverView)
                    .load(coverUrl);
        }
    }

    /**
     * The fragment is created by class name, so clazz must be a PlayerFragment subtype for the
     * unchecked cast to T to hold. Playback starts at 0.
     */
    public static <T extends PlayerFragment> T createWithPath(Context context, Class<?> clazz, String videoPath) {
        return (T) PlayerFragment.instantiate(context, clazz.getName(), newArguments(videoPath, 0));
    }

    public static <T extends PlayerFragment> T createWithPosition(Context context, Class<?> clazz, String videoPath, long startPosition) {
        return (T) PlayerFragment.instantiate(context, clazz.getName(), newArguments(videoPath, startPosition));
    }


    /**
     * Listeners are removed so that callbacks stop reaching views that no longer exist. When
     * shouldReleaseOnDestroy returns false, the player stays in the field, and a later
     * onViewCreated on this instance reuses it without seeking.
     */
    private void detachPlayer() {
        if (player != null) {
            player.removeOnVideoSizeChangeListener(this);
            player.removeOnPlaybackStateListener(this);
            player.removeOnProgressListener(this);
        }
        if (shouldReleaseOnDestroy()) {
            releasePlayer();
        }
    }

    private void setStartButtonVisible(boolean visible) {
        if (startButton != null) {
            startButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Assumes the video sits vertically centred on the screen. For a 1080 × 1920 screen at 16:9, h
     * = 607.5 and startY = 960 - 303.75 = 656.25. The surface and the cover both animate in from
     * positionInfo. Does nothing unless setPositionInfo was called.
     */
    private void layoutCover() {
        if (positionInfo != null) {
            //全屏播放，故动画按照全屏来播放
            float w = DisplayUtils.getScreenShortSide();
            float h = w / aspectRatio;
            float startY = DisplayUtils.getScreenLongSide() / 2f - h / 2;
            animateFromPosition(surfaceView, w, h, startY);
            animateFromPosition(coverView, w, h, startY);
        }
    }

    /**
     * Reads the player directly, so it needs a player that has not been released.
     */
    public long getPosition() {
        return player.getCurrentPos();
    }

    /**
     * Returns the surface's top edge in window coordinates, or 0 before a view exists.
     */
    public int getSurfaceY() {
        if (surfaceView != null) {
            int[] loc = new int[2];
            surfaceView.getLocationInWindow(loc);
            return loc[1];
        }
        return 0;
    }

    protected boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    public void startPlayback() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave videoPath null and startPosition 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoPath = bundle.getString("video_path", null);
            startPosition = bundle.getLong("position_key", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The optional subclass layout takes its layout params from container but is added under
        // player_extra_root.
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        int layoutId = getExtraLayoutId();
        if (layoutId != View.NO_ID) {
            FrameLayout extraRoot = (FrameLayout) view.findViewById(R.id.player_extra_root);
            View extra = inflater.inflate(layoutId, container, false);
            extraRoot.addView(extra);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // When onPause has already detached for a finishing activity, finishing is true and the
        // detach is not repeated here.
        super.onDestroyView();
        if (!finishing) {
            detachPlayer();
        }
        cancelViewAnimation(coverView);
        cancelViewAnimation(surfaceView);
    }

    @Override
    public void onPause() {
        // Pausing happens on every pause. When the activity is finishing, the player is detached
        // now and the flag is set so onDestroyView skips it.
        super.onPause();
        if (player != null) {
            player.pause();
        }
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                finishing = true;
                detachPlayer();
            }
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case 5:
            case 7:
            case 21:
                setStartButtonVisible(true);
                setLoadingVisible(false);
                break;
            case 3:
            case 4:
                setLoadingVisible(false);
                setStartButtonVisible(false);
                if (state == 3) {
                    coverView.animate()
                            .alpha(0)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    coverView.setVisibility(View.GONE);
                                }
                            })
                            .setDuration(300)
                            .start();
                }
                break;
            case 2:
            case 6:
                setLoadingVisible(true);
                setStartButtonVisible(false);
                break;
            case 8:
            case 9:
                if (player != null) {
                    position = 0;
                    if (!repeat) {
                        setStartButtonVisible(true);
                        setLoadingVisible(false);
                        player.seekTo(0);
                        player.pause();
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (player != null) {
                long duration = player.getDuration();
                if (duration > 0) {
                    setTimeText(currentTimeView, (long) ((progress / 100.0f) * duration));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // An unprepared player is given autoplay and prepared; a prepared one resumes.
        super.onResume();
        if (player != null) {
            if (!player.isPrepared()) {
                player.setAutoPlay(true);
                player.prepareAsync();
            } else {
                player.play();
            }
        }
    }

    @Override
    public void onStart() {
        // A null activity or window throws, and the exception is caught and printed.
        super.onStart();
        if (shouldShowStatusBar()) {
            try {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                DisplayUtils.setImmersiveMode(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Freezes player-driven progress so the thumb stays where the user drags it.
        progressUpdatable = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The target is the drop percentage of the duration. If the interceptor returns true, the
        // fragment does not seek. The label then shows position: the target when seekTo ran,
        // otherwise the last reported position.
        progressUpdatable = true;
        if (player != null) {
            long duration = player.getDuration();
            if (duration > 0) {
                long targetPos = (long) ((seekBar.getProgress() / 100.0f) * duration);
                if (eventInterceptor == null || !eventInterceptor.onProgressChanged(seekBar, targetPos, duration, true)) {
                    seekTo(targetPos);
                }
            }
            setTimeText(currentTimeView, position);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelRatio) {
        if (aspectFrame != null) {
            float ratio = width / (float) height;
            aspectFrame.setAspectRatio(ratio);
        }
        if (player != null) {
            duration = player.getDuration();
            updateSeekProgress();
            setTimeText(durationView, duration);
        }
        applyHighlights(highlightPositions);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aspectFrame = (AspectRatioFrameLayout) view.findViewById(R.id.player_root);
        aspectFrame.setResizeMode(1);
        aspectFrame.setAspectRatio(aspectRatio);
        surfaceView = (SurfaceView) view.findViewById(R.id.player_surface_view);
        startButton = view.findViewById(R.id.player_start_btn);
        progressRoot = view.findViewById(R.id.player_progress_root);
        currentTimeView = (TextView) view.findViewById(R.id.player_current_tv);
        durationView = (TextView) view.findViewById(R.id.player_duration_tv);
        seekBar = (HighlightSeekBar) view.findViewById(R.id.player_seekbar);
        loadingBar = (ContentLoadingProgressBar) view.findViewById(R.id.player_loading_view);
        try {
            // mutate() gives this bar its own drawable state, so the white tint does not spread to
            // other users of the same drawable. A failure only logs.
            loadingBar.getIndeterminateDrawable().mutate().setColorFilter(
                    Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        coverView = (SimpleDraweeView) view.findViewById(R.id.video_cover_iv);

        updateCover();

        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        boolean created = player == null;
        if (player == null) {
            player = PlayerFactory.createPlayer(getContext().getApplicationContext(), 2);
            player.setCacheDir(Constant$Dirs.videosDir);
            player.setCacheEnable(true);
            player.setDataSource(videoPath);
            player.setAutoPlay(true);
        }
        if (player != null) {
            player.setVideoSurface(surfaceView);
            Format format = player.getVideoFormat();
            if (format != null && format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
                float ratio = format.width / (float) format.height;
                aspectFrame.setAspectRatio(ratio);
            }
            player.addOnVideoSizeChangeListener(this);
            player.addOnPlaybackStateListener(this);
            player.addOnProgressListener(this);
            player.setRepeat(repeat);
            player.setVideoScalingMode(1);
            // Runs only for a newly created player; a reused player keeps its position.
            if (created && startPosition >= 0) {
                player.seekTo(startPosition);
            }
            if (!player.isPrepared()) {
                player.prepareAsync();
            }
            if (player.isPlaying()) {
                setStartButtonVisible(false);
            }
            duration = player.getDuration();
            position = player.getCurrentPos();
        }
        updateSeekProgress();
        setTimeText(durationView, duration);
        setTimeText(currentTimeView, position);
        layoutCover();
    }

    /**
     * Setting the field to null afterwards makes the null-guarded methods no-ops; getPosition and
     * seekTo still need a player.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * The target is stored at once so the time label can show it before the next progress
     * callback. Needs a player.
     */
    public void seekTo(long position) {
        this.position = position;
        player.seekTo(position);
    }

    /**
     * The marks are kept so onVideoSizeChanged can reapply them once the duration is known.
     */
    public void setHighlightPositions(long... positions) {
        highlightPositions = positions;
        applyHighlights(positions);
    }

    public void setEventInterceptor(@Nullable OnPlayerEventInterceptor interceptor) {
        this.eventInterceptor = interceptor;
    }

    /**
     * Sets the alpha of the progress container, progressRoot, and not of coverView.
     */
    public void setCoverAlpha(float alpha) {
        if (progressRoot != null) {
            progressRoot.setAlpha(alpha);
        }
    }

    /**
     * Read only by layoutCover during onViewCreated, so this must be set before the view is
     * created.
     */
    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Before the view exists, the value only seeds onViewCreated and the cover size. A later size
     * callback overrides the frame's ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (aspectFrame != null) {
            aspectFrame.setAspectRatio(aspectRatio);
        }
    }

    /**
     * Visibility is set directly, and show/hide are also called on the ContentLoadingProgressBar.
     */
    public void setLoadingVisible(boolean visible) {
        if (loadingBar != null) {
            loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                loadingBar.show();
            } else {
                loadingBar.hide();
            }
        }
    }

    /**
     * Subclass hook: returning false skips the translucent status bar and immersive mode in
     * onStart.
     */
    protected boolean shouldShowStatusBar() {
        return true;
    }

    /**
     * Subclass hook: a layout id other than View.NO_ID is inflated into player_extra_root.
     */
    protected int getExtraLayoutId() {
        return View.NO_ID;
    }

    /**
     * Subclass hook: returning false keeps the player alive after detachPlayer.
     */
    protected boolean shouldReleaseOnDestroy() {
        return true;
    }

    @Override
    public void onProgressChanged(long position) {
        if (eventInterceptor != null) {
            if (eventInterceptor.onProgressChanged(seekBar, position, player.getDuration(), false)) {
                return;
            }
        }
        if (progressUpdatable) {
            this.position = position;
            updateSeekProgress();
            setTimeText(currentTimeView, position);
        }
    }

    /**
     * Each boolean-returning method means "true to intercept": the fragment then skips its own
     * handling.
     */
    public interface OnPlayerEventInterceptor {

        /**
         * 是否可以播放
         */
        boolean isEnablePlay();

        /**
         * 控制栏的可见性被改变
         *
         * @param visible
         * @return true to intercept
         */
        boolean onControlUiVisibleChanged(boolean visible);

        /**
         * 进度被改变
         *
         * @param seekBar  控制条
         * @param progress 进度具体值
         * @param max      最大值
         * @param fromUser 来自Seekbar，还是播放进度触发
         * @return true to intercept
         */
        boolean onProgressChanged(SeekBar seekBar, long progress, long max, boolean fromUser);

    }
}
