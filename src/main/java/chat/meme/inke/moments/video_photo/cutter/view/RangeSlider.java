/*
 * Draws the two handles, dimmed sides and window border, and turns touches into index changes. A
 * drag starts on ACTION_DOWN only near a handle, then moveThumb maps each x back to an index and
 * clamps it so leftIndex stays at least MIN_GAP below rightIndex. The listener hears onKeyDown
 * when a handle is grabbed, onSelectorPositionChanged on every move, and onKeyUp with the final
 * indices on release or cancel. setCutRange applies the same clamping to indices set from code.
 */
package chat.meme.inke.moments.video_photo.cutter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two handles over a thumbnail strip that pick a window between 0 and 100 (percent of the strip).
 * Handle 0 is the left one, 1 the right one; the area outside the window is dimmed.
 */
public class RangeSlider extends View {

    public interface OnRangeChangeListener {
        void onKeyDown(int index);

        void onKeyUp(int index, int leftIndex, int rightIndex);

        /** x offsets of the left and the right handle inside the slider, in px. */
        void onSelectorPositionChanged(float startOffset, float endOffset);
    }

    private static final int MAX = 100;
    /**
     * Smallest distance between the two indices, so the window never shrinks to zero width.
     */
    private static final int MIN_GAP = 1;

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final int thumbWidth;
    private final int lineWidth;
    private int leftIndex = 0;
    private int rightIndex = MAX;
    /**
     * -1 while no drag is in progress, otherwise 0 or 1 for the handle being dragged.
     */
    private int touchedIndex = -1;
    private OnRangeChangeListener listener;

    public RangeSlider(Context context) {
        this(context, null);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = (int) (12 * density);
        lineWidth = Math.max(1, (int) (2 * density));
        thumbPaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    /**
     * Left is clamped first to 0..99, then right to left+1..100, so setCutRange(50, 20) gives 50
     * and 51.
     */
    public void setCutRange(int left, int right) {
        leftIndex = clamp(left, 0, MAX - MIN_GAP);
        rightIndex = clamp(right, leftIndex + MIN_GAP, MAX);
        invalidate();
    }

    private int trackWidth() {
        // The width the handles travel over once both handle widths are taken off; it is at least
        // 1, so moveThumb never divides by zero, as when getWidth() is still 0 before layout.
        return Math.max(1, getWidth() - 2 * thumbWidth);
    }

    private float leftX() {
        return trackWidth() * leftIndex / (float) MAX;
    }

    private float rightX() {
        // The right handle sits one thumb width further right: with width 300 and thumbWidth 24
        // the track is 252, so index 90 puts its left edge at 24 + 226.8 = 250.8, and index 100
        // puts its right edge at 300.
        return thumbWidth + trackWidth() * rightIndex / (float) MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float left = leftX();
        float right = rightX();
        canvas.drawRect(0, 0, left, height, shadePaint);
        canvas.drawRect(right + thumbWidth, 0, getWidth(), height, shadePaint);
        canvas.drawRect(left, 0, left + thumbWidth, height, thumbPaint);
        canvas.drawRect(right, 0, right + thumbWidth, height, thumbPaint);
        // These two strips, lineWidth high, draw the window's top and bottom border between the
        // handles.
        canvas.drawRect(left + thumbWidth, 0, right, lineWidth, thumbPaint);
        canvas.drawRect(left + thumbWidth, height - lineWidth, right, height, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIndex = pickThumb(x);
                // A touch away from both handles is not consumed, so the parent still gets the
                // gesture.
                if (touchedIndex < 0) {
                    return false;
                }
                // Stops the parent from taking over the gesture once a handle is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onKeyDown(touchedIndex);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIndex < 0) {
                    return false;
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedIndex < 0) {
                    return false;
                }
                // The release point is applied before onKeyUp, so the listener gets the final
                // indices; touchedIndex is cleared so later events are ignored.
                moveThumb(x);
                int index = touchedIndex;
                touchedIndex = -1;
                if (listener != null) {
                    listener.onKeyUp(index, leftIndex, rightIndex);
                }
                return true;
            default:
                // Other actions are consumed only while a handle is held.
                return touchedIndex >= 0;
        }
    }

    private int pickThumb(float x) {
        float slop = thumbWidth;
        float left = leftX() + thumbWidth / 2f;
        float right = rightX() + thumbWidth / 2f;
        float toLeft = Math.abs(x - left);
        float toRight = Math.abs(x - right);
        // A touch counts only within 1.5 thumb widths of a handle's centre (36 px when thumbWidth
        // is 24); a tie goes to the left handle.
        if (toLeft > thumbWidth / 2f + slop && toRight > thumbWidth / 2f + slop) {
            return -1;
        }
        return toLeft <= toRight ? 0 : 1;
    }

    private void moveThumb(float x) {
        if (touchedIndex == 0) {
            // Taking off half a thumb maps the handle's centre back to its index: with thumbWidth
            // 24 and track 252, x = 37.2 gives round(25.2 / 252 * 100) = 10.
            int value = Math.round((x - thumbWidth / 2f) / trackWidth() * MAX);
            leftIndex = clamp(value, 0, rightIndex - MIN_GAP);
        } else {
            // The right handle sits one more thumb width along than the left, hence 1.5 thumb
            // widths instead of a half.
            int value = Math.round((x - thumbWidth * 1.5f) / trackWidth() * MAX);
            rightIndex = clamp(value, leftIndex + MIN_GAP, MAX);
        }
        invalidate();
        if (listener != null) {
            // Reports the left edges of both handles in px after every move, including the last
            // one on release.
            listener.onSelectorPositionChanged(leftX(), rightX());
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
