/*
 * Lets the user pick a time window of a media file from a horizontally scrolling strip of
 * thumbnails with a range slider laid over it. The slider gives the window's ends as percents of
 * maxDuration, which onKeyUp turns into cutStartTime and cutEndTime. Scrolling the strip gives a
 * millisecond offset, scrollTime, which the scroll listener works out from scrollDistance and
 * trackWidth. notifyCutChangeKeyUp adds that offset to both ends to get segmentFrom and segmentTo,
 * and sends them to the listener when a slider thumb is released or the strip stops scrolling. The
 * scroll math reads mediaDuration, maxDuration and trackWidth, which only setMediaFileInfo and
 * setTrackWidth set.
 */
package chat.meme.inke.moments.video_photo.cutter.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ludoking.chat.R;

abstract class BaseMediaEditView extends RelativeLayout implements RangeSlider.OnRangeChangeListener {

    // 最大编辑时长
    private long maxDuration = 15 * 1000;

    // 媒体文件总时长
    private long mediaDuration;

    /**
     * May be null, so every call to it is guarded.
     */
    private Edit.OnCutChangeListener cutChangeListener;

    // 裁剪起点时间
    protected long cutStartTime;

    // 裁剪终点时间
    protected long cutEndTime;

    // 裁剪起始相对时间
    protected long segmentFrom;

    // 裁剪终止相对时间
    protected long segmentTo;

    private Context context;
    // 用来展示视频缩略图的
    private RecyclerView recyclerView;

    // 自定义的剪裁控件
    private RangeSlider rangeSlider;

    // 轨道左右的 padding
    private int leftPadding;
    private int rightPadding;

    // 单个缩略图的宽度
    private int singleThumbnailWidth;

    // 轨道的宽度
    private int trackWidth;

    // RecyclerView滚动的距离
    private float scrollDistance;

    // RecyclerView滚动的时间
    private long scrollTime = 0L;

    /**
     * Turns pixel scrolling into a millisecond offset and maps drag start and settling to the same
     * key-down and key-up events the slider sends.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollDistance += dx;
            // For example, a thumbnail width of 1000 (trackWidth minus both margins) and
            // scrollDistance 250 give 0.25; with mediaDuration 60000 that is 15000 ms.
            float percent = scrollDistance / (trackWidth - getTrackLeftMargin() - getTrackRightMargin());
            // 判断是否滚动到了末尾到达了最后的时间
            if (scrollDistance + BaseMediaEditView.this.recyclerView.getWidth() > trackWidth) {
                // Once the visible part would pass the end of the track, the offset is pinned so
                // the window ends at the media's end: mediaDuration 60000 and maxDuration 15000
                // give 45000.
                scrollTime = mediaDuration - maxDuration;
            } else {
                scrollTime = (int)(percent * mediaDuration);
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A drag start counts as a key-down, like touching a slider thumb. Reaching idle,
            // after a release or a fling, publishes the new segment.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (cutChangeListener != null) {
                    cutChangeListener.onCutChangeKeyDown();
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyCutChangeKeyUp();
            }
        }
    };

    /**
     * The width thumbnails may fill: screen width minus both margins, each margin being thumb
     * width plus padding.
     */
    private int getTrackEnableWidth() {
        int screenWidth = getScreenWidth(getContext());
        return screenWidth - getTrackLeftMargin() - getTrackRightMargin();
    }

    /**
     * Reads the default display's metrics, so this is the screen width, not this view's width.
     */
    private int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 提醒裁剪范围改变结束
     */
    private void notifyCutChangeKeyUp() {
        // Slider times are relative to the visible track, so the scroll offset is added to both
        // ends: 3000 to 12000 with scrollTime 20000 gives 23000 to 32000.
        segmentFrom = cutStartTime + scrollTime;
        segmentTo = cutEndTime + scrollTime;
        if (cutChangeListener != null) {
            // Bounds are passed as int milliseconds; the third argument is always 0 here.
            cutChangeListener.onCutChangeKeyUp((int) segmentFrom, (int) segmentTo, 0);
        }
    }

    /**
     * Every constructor ends in init, which inflates the layout and wires up the slider and the
     * strip.
     */
    public BaseMediaEditView(Context context) {
        super(context);
        init(context);
    }

    public BaseMediaEditView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public BaseMediaEditView(Context context, AttributeSet attr, int styleAttr) {
        super(context, attr, styleAttr);
        init(context);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Takes the number of thumbnails that fit in the usable width, scales it by time over
     * maxDuration, and adds one when time is not a whole multiple of maxDuration. For example, a
     * usable width of 1000 and a thumb width of 100 give 10. A time of 20000 with maxDuration
     * 15000 gives 13, plus 1 for the 5000 remainder, so 14.
     */
    public int timeToThumbCount(long time) {
        int maxCount = getTrackEnableWidth() / singleThumbnailWidth;
        float ratio = (float) time / maxDuration;
        return (int) (ratio * maxCount) + (time % maxDuration > 0 ? 1 : 0);
    }

    /**
     * Runs inside the base constructor, before any subclass field initializers, so
     * computeThumbnailWidth can rely only on the Context it is given.
     */
    protected void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, which the findViewById calls below then
        // search.
        inflater.inflate(R.layout.base_media_edit_view, this, true);

        // 控件初始化
        rangeSlider = findViewById(R.id.range_slider);
        rangeSlider.setRangeChangeListener(this);
        recyclerView = findViewById(R.id.edit_recycler_view);
        recyclerView.addOnScrollListener(scrollListener);

        // 缩略图宽度
        singleThumbnailWidth = computeThumbnailWidth(context);
        // A zero width would make the thumbnail counts in timeToThumbCount and setTrackWidth
        // divide by zero, so construction fails instead.
        if (singleThumbnailWidth <= 0) {
            throw new RuntimeException("Thumbnail 必须大于0!");
        }

        // 设定左右 padding
        int leftAndRightPadding = getResources().getDimensionPixelOffset(R.dimen.screen_gap);
        // Both sides start at screen_gap; setTrackWidth later adds half of the leftover width to
        // each.
        leftPadding = leftAndRightPadding;
        rightPadding = leftAndRightPadding;

        // Insets the first item on the left and the last item on the right by the track margins.
        // The strip then starts and ends where the slider's thumbs end.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // 首尾两项留出轨道左右边距
                if (position == 0) {
                    outRect.left = getTrackLeftMargin();
                    outRect.right = 0;
                } else if (position == parent.getAdapter().getItemCount()-1) {
                    outRect.left = 0;
                    outRect.right = getTrackRightMargin();
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                }
            }
        });

    }

    /**
     * Called from init during construction; it must return a positive pixel width, or init throws.
     */
    protected abstract int computeThumbnailWidth(Context context);

    @Override
    public void onKeyDown(int index) {
        if (cutChangeListener != null) {
            cutChangeListener.onCutChangeKeyDown();
        }
    }

    @Override
    public void onKeyUp(int index, int leftIndex, int rightIndex) {
        // leftIndex and rightIndex are percents of maxDuration: with 15000, values of 20 and 80
        // give 3000 and 12000 ms.
        cutStartTime = (long) ((float) maxDuration * leftIndex / 100f);
        cutEndTime = (long) ((float) maxDuration * rightIndex / 100f);
        notifyCutChangeKeyUp();
    }

    @Override
    public void onSelectorPositionChanged(float startOffset, float endOffset) {
        if (cutChangeListener != null) {
            cutChangeListener.onSelectorBarPositionChanged(startOffset, endOffset);
        }
    }

    public void setCutChangeListener(Edit.OnCutChangeListener listener) {
        cutChangeListener = listener;
    }

    /**
     * Slider percents from 0 to 100, not milliseconds.
     */
    public Pair<Integer, Integer> getCutRange() {
        return Pair.create(rangeSlider.getLeftIndex(), rangeSlider.getRightIndex());
    }

    /**
     * Holds the value from setMediaFileInfo until the first key-up.
     */
    public int getSegmentFrom() {
        return (int) segmentFrom;
    }

    public int getSegmentTo() {
        return (int) segmentTo;
    }

    /**
     * A zero duration leaves all state unchanged. Otherwise maxDuration is capped at the file
     * length, so a duration of 8000 with a maximum of 15000 gives 8000. The cut and segment times
     * are then reset to run from 0 to maxDuration.
     */
    public void setMediaFileInfo(long duration, long maxDuration) {
        if (duration == 0) {
            return;
        }
        this.mediaDuration = duration;
        if (duration > maxDuration) {
            this.maxDuration = maxDuration;
        } else {
            this.maxDuration = duration;
        }
        cutStartTime = 0;
        cutEndTime = this.maxDuration;
        segmentFrom = 0;
        segmentTo = this.maxDuration;
    }

    public int getThumbWidth() {
        return rangeSlider.getThumbWidth();
    }

    /**
     * The track inset on each side is thumb width plus padding; both the strip decoration and the
     * scroll math use it.
     */
    public int getTrackLeftMargin() {
        return getThumbWidth() + leftPadding;
    }

    public int getTrackRightMargin() {
        return getThumbWidth() + rightPadding;
    }

    public void setRecyclerLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    public void resetCutRange() {
        // Puts the slider back to its full range, percents 0 to 100.
        rangeSlider.setCutRange(0, 100);
    }

    /**
     * Fits whole thumbnails into the usable width and splits the leftover pixels evenly between
     * both paddings. It then sizes the track to the thumbnails the video needs. For example, with
     * a usable width of 1050 and a thumb width of 100, 10 fit and 50 are left over, so 25 is added
     * to each side. A videoDuration of 30000 with maxDuration 15000 then needs 20 thumbnails, so
     * trackWidth is 2000 plus both margins.
     */
    public void setTrackWidth(long videoDuration) {
        int screenEnableWidth = getTrackEnableWidth();
        int singleMediaWidth = getSingleThumbnailWidth();
        int maxCount = (int) (screenEnableWidth / singleMediaWidth);
        int resideWidth = screenEnableWidth % singleMediaWidth;
        int resideMargin = resideWidth / 2;
        // The float result is truncated, so a part thumbnail is dropped.
        int resultMediaCount = (int) ((float) videoDuration / (float) maxDuration * maxCount);
        leftPadding = leftPadding + resideMargin;
        rightPadding = rightPadding + resideMargin;
        trackWidth = resultMediaCount * singleMediaWidth + getTrackLeftMargin() + getTrackRightMargin();
        // Gives the slider the same paddings so its thumbs sit over the padded track.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) rangeSlider.getLayoutParams();
        layoutParams.leftMargin = leftPadding;
        layoutParams.rightMargin = rightPadding;
    }

    private int getSingleThumbnailWidth() {
        return singleThumbnailWidth;
    }

}
