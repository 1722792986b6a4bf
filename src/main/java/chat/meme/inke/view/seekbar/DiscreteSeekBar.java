/*
 * Range-shifting wrapper around the platform SeekBar, which only counts up from 0. The inner bar
 * holds value - min with a maximum of max - min, and getProgress adds min back. The inner bar's
 * callbacks are forwarded to the listener with that shifted value. setMin and setMax read the
 * current value first, change the bound, then resize the inner bar and restore the value clamped
 * into the new range.
 */
package chat.meme.inke.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A seek bar over a whole-number range [min, max] where min may be negative; progress is reported
 * in that range.
 */
public class DiscreteSeekBar extends FrameLayout {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /**
     * Its progress is an offset from min, never the value itself.
     */
    private final SeekBar bar;
    private int min = 0;
    private int max = 100;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bar = new SeekBar(context);
        // 0 to 100 until setMin or setMax changes it.
        bar.setMax(max - min);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Passes the shifted value from getProgress, not the raw progress.
                    listener.onProgressChanged(DiscreteSeekBar.this, getProgress(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /** Keeps the current value where it still fits the new range. */
    public void setMin(int min) {
        // Read before min changes; afterwards getProgress would add the new min. From min 0 at 30,
        // setMin(-50) gives the inner bar a max of 150 and progress 80, so the value stays 30.
        int value = getProgress();
        this.min = min;
        applyRange(value);
    }

    public void setMax(int max) {
        int value = getProgress();
        this.max = max;
        applyRange(value);
    }

    public int getProgress() {
        return min + bar.getProgress();
    }

    /** Clamped into [min, max]. */
    public void setProgress(int value) {
        // With min -10 and max 10 the inner max is 20; setProgress(15) asks for 25, is clamped to
        // 20, and reads back as 10.
        bar.setProgress(Math.max(0, Math.min(bar.getMax(), value - min)));
    }

    private void applyRange(int value) {
        // If max is below min, the inner max is 0 and the value pins to min.
        bar.setMax(Math.max(0, max - min));
        setProgress(value);
    }
}
