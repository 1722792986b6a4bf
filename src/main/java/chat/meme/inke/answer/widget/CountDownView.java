/*
 * setLoadingTime sets and shows the count, and start posts a one-second tick that lowers it and
 * refreshes the text until it reaches zero. start and stop both remove any pending tick first, so
 * repeated starts never run two chains. Detaching the view from its window stops the count.
 */
package chat.meme.inke.answer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the seconds left to answer and counts them down once started; at zero it tells the
 * listener.
 */
public class CountDownView extends AppCompatTextView {

    public interface OnLoadingFinishListener {
        void finish();
    }

    private int remaining;
    private OnLoadingFinishListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, the ticks show 2, 1 and 0; at 0 finish fires once and no further
            // tick is posted.
            remaining--;
            setText(String.valueOf(Math.max(remaining, 0)));
            if (remaining <= 0) {
                if (listener != null) listener.finish();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingTime(int seconds) {
        remaining = seconds;
        setText(String.valueOf(Math.max(seconds, 0)));
    }

    public void setOnLoadingFinishListener(OnLoadingFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        removeCallbacks(tick);
        // A count of zero or less is never started, so finish is not called for it.
        if (remaining > 0) {
            postDelayed(tick, 1000);
        }
    }

    public void stop() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
