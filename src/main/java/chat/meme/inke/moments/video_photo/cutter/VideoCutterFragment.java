/*
 * Lets the user pick a time range of a video file, previews that range in a looping player, and
 * passes the range to the superclass's cut-and-compress step before returning the result to the
 * calling activity. On view creation it reads the duration. If the video runs past five whole
 * seconds, it builds a horizontal thumbnail strip that a background ThumbExtractor fills, and the
 * extractor's listener posts adapter refreshes back through a WeakHandler. Cut-handle and seek-bar
 * callbacks write startMs and endMs, which the player's progress listener reads to loop playback
 * and to move the seek bar. Pressing done releases the player and extractor and starts cutting;
 * success saves a thumbnail and then finishes with an intent, while failure rebuilds the preview
 * and the extraction.
 */
package chat.meme.inke.moments.video_photo.cutter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.moments.video_photo.cutter.view.Edit;
import chat.meme.inke.moments.video_photo.cutter.view.RangeSeek;
import chat.meme.inke.moments.video_photo.cutter.view.VideoCutAdapter;
import chat.meme.inke.moments.video_photo.cutter.view.VideoCutView;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PipPanel;
import chat.meme.inke.player.AspectRatioFrameLayout;
import chat.meme.inke.player.Player;
import chat.meme.inke.player.PlayerFactory;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.video.VideoCutCompressorFragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import ludoking.chat.R;

public class VideoCutterFragment extends VideoCutCompressorFragment implements Edit.OnCutChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
  private String videoPath;
  /**
   * Selected range in milliseconds. The progress listener, the seek bar, the done check and the
   * thumbnail save all read it, so every change goes through initPlayerView or onCutChangeKeyUp.
   */
  private long startMs, endMs;
  /**
   * True only when the duration, truncated to whole seconds, exceeds 5. For example, 5999 ms gives
   * 5 and false, while 6000 ms gives 6 and true.
   */
  private boolean hasEnoughDuration;
  private TextView infoText;
  private ThumbExtractor thumbExtractor;
  private long durationMs;
  private AspectRatioFrameLayout playerContainer;
  private SurfaceView surfaceView;
  private Player player;
  private VideoCutView cutView;
  private WeakHandler handler;
  private VideoCutAdapter cutAdapter;
  private RangeSeek rangeSeek;
  private int thumbCount;
  /**
   * Static, so every instance shares it, and startThumbExtraction overwrites it. Adapter positions
   * times this value form the keys of thumbCache, and onExtractedOne divides by it to get a
   * position back.
   */
  private static long thumbIntervalMs = 1500000;
  private String localImagePath;
  private String cutVideoPath;
  private Space seekGuide;
  private LinearLayoutManager layoutManager;
  /**
   * The same map the extractor fills, taken from getBitmapCache. Entries may be recycled or
   * removed here, so readers check isRecycled.
   */
  private ConcurrentHashMap<Long, Bitmap> thumbCache;

  /**
   * Builds the arguments bundle for this fragment.
   *
   * @param videoPath Video path in device.
   * @return Arguments holding the video path.
   */
  public static Bundle createArguments(String videoPath) {
    Bundle args = new Bundle();
    // The key must match the one onCreate reads. Otherwise videoPath stays null.
    args.putString("video_path", videoPath);
    return args;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      videoPath = arguments.getString("video_path");
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_video_cutter, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    playerContainer = view.findViewById(R.id.video_cut_player_view);
    // Resize mode 1 is passed as-is to AspectRatioFrameLayout. The aspect ratio itself arrives
    // later from the player's size callback.
    playerContainer.setResizeMode(1);
    infoText = view.findViewById(R.id.video_cut_info_tv);
    cutView = view.findViewById(R.id.video_cut_view);

    view.findViewById(R.id.video_cut_back).setOnClickListener(this);
    view.findViewById(R.id.video_cut_done).setOnClickListener(this);

    View bgView = view.findViewById(R.id.video_cut_bg);
    View titleBgView = view.findViewById(R.id.video_cut_title_bg);
    rangeSeek = view.findViewById(R.id.video_cut_range_seek);
    seekGuide = view.findViewById(R.id.video_cut_seek_guide);
    // Moves the title background below the status bar. Any failure, such as a missing activity or
    // non-margin params, is only logged.
    try {
      int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBgView.getLayoutParams();
      params.topMargin = statusBarHeight;
    } catch (Exception e) {
      e.printStackTrace();
    }
    rangeSeek.setOnSeekBarChangeListener(this);

    // calculate video total duration ms
    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    // If the retriever fails or returns no duration, durationMs stays 0. That makes
    // hasEnoughDuration false and endMs 0, so the cut strip is hidden.
    try {
      mediaMetadataRetriever.setDataSource(videoPath);
      durationMs = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        mediaMetadataRetriever.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Created here on the view-creation thread, so its messages, and with them the adapter
    // notifications, run on that thread's looper.
    handler = new WeakHandler(this);
    hasEnoughDuration = (durationMs / 1000) > 5L;
    if (hasEnoughDuration) {
      bgView.setVisibility(View.VISIBLE);
      cutView.setVisibility(View.VISIBLE);
      infoText.setVisibility(View.VISIBLE);
      // setupCutView must run before startThumbExtraction, because the extraction divides by
      // thumbCount and hands the cache to cutAdapter, both of which setupCutView creates.
      setupCutView();
      startThumbExtraction();
    } else {
      bgView.setVisibility(View.GONE);
      cutView.setVisibility(View.GONE);
      infoText.setVisibility(View.GONE);
    }
    initPlayerView();
    // Places the seek guide over the whole track before the user moves any handle.
    updateSeekGuideMargins(cutView.getTrackLeftMargin(), cutView.getTrackRightMargin());
  }

  private void setupCutView() {
    // Passes the 15000 ms cap that initPlayerView and the done check also use.
    cutView.setMediaFileInfo(durationMs, 15 * 1000);
    cutView.setCutChangeListener(this);
    cutView.setTrackWidth(durationMs);
    cutView.resetCutRange();
    layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    cutView.setRecyclerLayoutManager(layoutManager);
    cutAdapter = new VideoCutAdapter(getContext());
    thumbCount = cutView.timeToThumbCount(durationMs);
    cutAdapter.setItemCount(thumbCount);
    cutView.setAdapter(cutAdapter);
    cutView.addScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
          // When scrolling stops, it scans 20 positions from the first visible one and asks the
          // extractor to resume at the first key that is absent or recycled. If all 20 are
          // present, nothing is requested.
          case RecyclerView.SCROLL_STATE_IDLE:
            int first = layoutManager.findFirstVisibleItemPosition();
            int count = 20;
            long startMs = -1;
            for (int index = first; index < first + count; index++) {
              long ms = index * thumbIntervalMs;
              Bitmap bitmap = thumbCache.get(ms);
              if (bitmap == null || bitmap.isRecycled()) {
                startMs = ms;
                break;
              }
            }
            if (startMs >= 0) {
              thumbExtractor.extractFrom(startMs); // extract thumbnails starting at the first missing one
            }
            break;
        }
      }
    });
  }

  private void initPlayerView() {
    startMs = 0;
    // The initial range is the first 15 s, or the whole video if it is shorter. For example, 40000
    // ms gives 0 to 15000, and 9000 ms gives 0 to 9000.
    endMs = durationMs > 15000 ? 15000 : durationMs;
    updateSelectedText();
    surfaceView = new SurfaceView(getContext());
    playerContainer.addView(surfaceView);
    FrameLayout.LayoutParams surfaceParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
    // addView gave the surface FrameLayout params, so this cast holds. The change in place takes
    // effect at the next layout pass.
    surfaceParams.gravity = Gravity.CENTER_VERTICAL;
    startPreviewPlayer();
  }

  private void startPreviewPlayer() {
    // A new player is built on every call, including after a failed cut. The one released on done
    // is not reused.
    player = PlayerFactory.createPlayer(getContext(), 2);
    player.setVideoSurface(surfaceView);
    player.setDataSource(videoPath);
    player.setAutoPlay(true);
    player.setOnVideoSizeChangeListener(new Player.OnVideoSizeChangeListener() {
      @Override
      public void onVideoSizeChanged(int width, int height, float aspectRatio) {
        if (playerContainer != null) {
          playerContainer.setAspectRatio((float) width / (float) height);
        }
      }
    });
    player.setOnProgressListener(new Player.OnProgressChangeListener() {
      @Override
      public void onProgressChanged(long position) {
        // Jumping back to startMs whenever endMs is reached keeps playback looping inside the
        // selected range.
        if (position >= endMs) {
          player.seekTo(startMs);
        }

        // Skipped while the user drags the seek bar, so the thumb does not fight the finger. For
        // example, at position 7500 with range 5000 to 15000, progress is 2500/10000*100 = 25.
        if (updateProgress) {
          if (endMs > startMs) {
            rangeSeek.setProgress((int) ((float) (position - startMs) / (float) (endMs - startMs) * 100));
          } else {
            rangeSeek.setProgress(0);
          }
        }
      }
    });
    player.prepareAsync();
  }

  /**
   * Cleared by onStartTrackingTouch and set again by onStopTrackingTouch.
   */
  private boolean updateProgress = true;
  /**
   * Holds player state 4 only if onPause paused the player in that state. onResume restarts
   * playback only in that case.
   */
  private int lastState;

  @Override
  public void onSelectorBarPositionChanged(float leftMargin, float rightMargin) {
    // Turns the bar's right position into an end margin measured from the view's right edge. For
    // example, track left 20, right 300, thumb 10 and width 400 give 20+300-20 = 300, then 400-300
    // = 100.
    rightMargin = cutView.getTrackLeftMargin() + rightMargin - cutView.getThumbWidth() * 2;
    rightMargin = cutView.getWidth() - rightMargin;
    updateSeekGuideMargins(leftMargin + cutView.getTrackLeftMargin(), rightMargin);
  }

  /**
   * Pauses the preview while a cut handle is held.
   */
  @Override
  public void onCutChangeKeyDown() {
    if (player != null) {
      player.pause();
    }
  }

  /**
   * Applies the new cut range and restarts the preview from its start.
   *
   * @param start Start position in ms.
   * @param stop  End position in ms.
   */
  @Override
  public void onCutChangeKeyUp(long start, long stop, int size) {
    // The size argument is ignored. Only the new bounds matter, and playback restarts from the new
    // start.
    startMs = start;
    endMs = stop;
    updateSelectedText();
    player.seekTo(startMs);
    player.play();
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      if (endMs > startMs) {
        // Maps the 0 to 100 bar back into the range. For example, progress 25 with range 5000 to
        // 15000 seeks to 5000 + 0.25*10000 = 7500.
        long toSeek = startMs + (long) (((float) progress / 100) * (endMs - startMs));
        player.seekTo(toSeek);
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    updateProgress = false;
    player.pause();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    updateProgress = true;
    player.play();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resets lastState so that a later resume without a matching pause does not restart playback.
    if (lastState == 4) {
      lastState = 0;
      if (player != null) {
        player.play();
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (player != null) {
      int state = player.getState();
      if (state == 4) {
        lastState = state;
        player.pause();
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    try {
      // Window and immersive setup failures are logged and ignored, so muting the
      // picture-in-picture panel still runs.
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      DisplayUtils.setImmersiveMode(getActivity());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (PipManager.getInstance().isPanelShown()) {
      PipPanel panel = PipManager.getInstance().getPanel();
      if (panel != null) {
        panel.mute(true);
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Unmutes only a panel that is currently muted, mirroring the mute applied in onStart.
    if (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPanel().isMute()) {
      PipManager.getInstance().getPanel().mute(false);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (player != null) {
      player.release();
    }
    if (thumbExtractor != null) {
      thumbExtractor.stop();
    }
    if (handler != null) {
      // Drops queued thumbnail notifications. Nulling the field makes onExtractedOne, which may
      // still run on the extraction thread, skip sending.
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    // Runs after the extractor is stopped, so the visible-range bitmaps stay in the cache while
    // the rest are recycled.
    recycleInvisibleThumbs();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    recycleInvisibleThumbs();
  }

  private void updateSeekGuideMargins(float left, float right) {
    if (seekGuide != null) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) seekGuide.getLayoutParams();
      // Margins are truncated to whole pixels. Setting the params again requests a new layout.
      params.setMarginStart((int) left);
      params.setMarginEnd((int) right);
      seekGuide.setLayoutParams(params);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.video_cut_back:
        if (getActivity() != null) {
          getActivity().finish();
        }
        break;
      case R.id.video_cut_done:
        long duration = endMs - startMs;
        // Only ranges from 5000 to 15000 ms inclusive reach cutAndCompress. A shorter range shows
        // a toast.
        if (duration < 5000L) {
          Toast.makeText(getContext(), R.string.video_5_seconds, Toast.LENGTH_SHORT).show();
        } else if (duration > 15000L) {
        } else {
          if (player != null) {
            player.pause();
            // The player and extractor are released before cutting. If the cut fails,
            // handleCutFailure creates both again.
            player.release();
          }
          if (thumbExtractor != null) {
            thumbExtractor.stop();
          }
          cutAndCompress(videoPath, startMs, endMs);
        }
        break;
    }
  }

  @Override
  protected void onCutAndCompressDone(String outPutFilePath) {
    super.onCutAndCompressDone(outPutFilePath);
    cutVideoPath = outPutFilePath;
    try {
      // The thumbnail is taken from the source video at startMs. Its success callback finishes the
      // activity, so an exception here leaves the screen open with cutVideoPath already set.
      saveThumb(startMs, videoPath);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCutOrCompressFailed() {
    super.onCutOrCompressFailed();
    handleCutFailure();
  }

  private void handleCutFailure() {
    Toast.makeText(getContext(), R.string.op_failed, Toast.LENGTH_SHORT).show();
    // Rebuilds the preview that the done handler released and jumps to the current range start.
    // Extraction restarts only when the strip exists.
    startPreviewPlayer();
    if (player != null) {
      player.seekTo(startMs);
    }
    if (hasEnoughDuration) {
      startThumbExtraction();
    }
  }

  @Override
  protected void onSaveThumbSuccess(String path) {
    super.onSaveThumbSuccess(path);
    localImagePath = path;
    // cutVideoPath was stored in onCutAndCompressDone, which runs before the thumbnail save that
    // leads here.
    finishWithResult(cutVideoPath);
  }

  private void finishWithResult(String videoFilePath) {
    if (getActivity() != null) {
      Intent intent = new Intent();
      intent.putExtra("local_image_path", localImagePath);
      intent.putExtra("local_video_path", videoFilePath);
      // The width and height come from the superclass's getVideoWidth and getVideoHeight
      // accessors.
      intent.putExtra("width_pixel", getVideoWidth());
      intent.putExtra("height_pixel", getVideoHeight());
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }
  }

  private static class WeakHandler extends Handler {
    /**
     * A weak reference means queued messages do not keep a destroyed fragment alive. Each case
     * re-checks it and logs any adapter exception.
     */
    private final WeakReference<VideoCutterFragment> ref;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // arg1 is a single adapter position to redraw.
        case MSG_EXTRACT_ONE_BITMAP:
          int pos = msg.arg1;
          try {
            if (ref != null && ref.get() != null) {
              ref.get().cutAdapter.notifyItemChanged(pos);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        // arg1 is the first position and arg2 the count of positions to redraw.
        case MSG_EXTRACT_BITMAPS:
          int startPos = msg.arg1;
          int count = msg.arg2;
          try {
            if (ref != null && ref.get() != null) {
              ref.get().cutAdapter.notifyItemRangeChanged(startPos, count);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
      }
    }

    private WeakHandler(VideoCutterFragment frag) {
      ref = new WeakReference<>(frag);
    }

    private static final int MSG_EXTRACT_ONE_BITMAP = 0x0001;
    private static final int MSG_EXTRACT_BITMAPS = 0x0002;
  }

  private void startThumbExtraction() {
    // Divides the duration evenly among the thumbnails and scales the result by 1000.
    thumbIntervalMs = (long) ((float) durationMs / (float) thumbCount * 1000);
    // Passes 20 and the interval as-is to ThumbExtractor. The adapter and the scroll listener then
    // share the same cache and interval.
    thumbExtractor = new ThumbExtractor(20, thumbIntervalMs, false, null, null, videoPath, 0);
    thumbExtractor.setThumbSize(108);
    thumbCache = thumbExtractor.getBitmapCache();
    cutAdapter.setBitmapCache(thumbCache);
    cutAdapter.setThumbInterval(thumbIntervalMs);
    thumbExtractor.setExtractorListener(new ThumbExtractor.ExtractorListener() {
      @Override
      public void onExtractedOne(long ms) {
        WeakHandler h = handler;
        if (h != null) {
          Message msg = h.obtainMessage(WeakHandler.MSG_EXTRACT_ONE_BITMAP);
          // Turns the frame key back into its adapter position. For example, key 3000 with
          // interval 1500 gives position 2.
          msg.arg1 = (int) (ms / thumbIntervalMs);
          msg.arg2 = 0;
          h.sendMessage(msg);
        }
      }
    });
    // extract runs on its own thread, so it does not block the UI. Its failures are only logged.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          thumbExtractor.extract();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  private void updateSelectedText() {
    // Whole seconds, truncated. For example, 14999 ms shows 14.
    infoText.setText(getString(R.string.video_select_msg, String.valueOf((endMs - startMs) / 1000L)));
  }

  private void recycleInvisibleThumbs() {
    try {
      if (layoutManager != null && thumbCache != null) {
        int fi = layoutManager.findFirstVisibleItemPosition();
        int li = layoutManager.findLastVisibleItemPosition();
        // Keeps keys from the first to the last visible position, inclusive. For example,
        // positions 3 to 8 with interval 1500 keep keys 4500 to 12000.
        long lowerBound = fi * thumbIntervalMs;
        long upperBound = li * thumbIntervalMs;
        Iterator<Long> keyItr = thumbCache.keySet().iterator();
        while (keyItr.hasNext()) {
          Long key = keyItr.next();
          if (key != null && (key < lowerBound || key > upperBound)) {
            Bitmap bitmap = thumbCache.get(key);
            if (bitmap != null && !bitmap.isRecycled()) {
              bitmap.recycle();
            }
            // Removing during iteration is allowed on a ConcurrentHashMap, whose iterator does not
            // throw ConcurrentModificationException.
            thumbCache.remove(key);
          }
        }
      }
      if (cutAdapter != null) {
        // Rebinds every item, so the adapter drops any views that still showed recycled bitmaps.
        cutAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
