/*
 * A SeekBar that responds to a gesture only when the press starts near the current thumb; a press
 * elsewhere is dropped for the whole gesture rather than making the progress jump. The
 * touchIgnored flag carries that choice from ACTION_DOWN to the gesture's later events.
 */
package chat.meme.inke.moments.video_photo.cutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatSeekBar;

public class RangeSeek extends androidx.appcompat.widget.AppCompatSeekBar {

    /**
     * Extra pixels of tolerance on each side of the thumb when deciding whether a press counts.
     */
    private int touchSlop = ViewConfiguration.getTouchSlop();
    private boolean touchIgnored;

    public RangeSeek(Context context) {
        this(context, null);
    }

    public RangeSeek(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float curThumbPos = event.getX();
                // 获取到已选的滑块
                int progress = getProgress();
                int maxValue = getMax();
                float thumbPos = getWidth() - getPaddingStart() - getPaddingEnd();
                // Thumb center in pixels is progress times track width per unit: a width of 500
                // after padding, max 100 and progress 40 give 200.
                float curCenter = progress * (thumbPos / maxValue);
                // 只有按在滑块附近时才处理触摸
                if (curCenter - touchSlop - getThumb().getIntrinsicWidth()*2 < curThumbPos && curThumbPos < curCenter + touchSlop + getThumb().getIntrinsicWidth()*2) {
                    touchIgnored = false;
                    return super.onTouchEvent(event);
                } else {
                    // Marks the whole gesture as ignored. Later events return false until
                    // ACTION_UP or the next accepted ACTION_DOWN clears the flag.
                    touchIgnored = true;
                    return false;
                }

            // Moves and cancels of a dropped gesture are swallowed.
            default:
                if (touchIgnored) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchIgnored) {
                    touchIgnored = false;
                    return false;
                }
                break;
        }
        // Events of an accepted gesture all reach the SeekBar's own handling.
        touchIgnored = false;
        return super.onTouchEvent(event);
    }
}
