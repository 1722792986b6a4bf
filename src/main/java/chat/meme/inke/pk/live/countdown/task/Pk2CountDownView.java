/*
 * Compact countdown widget showing an icon, a title, a remaining-seconds label and a progress bar,
 * driven by an Android CountDownTimer. startCountDown fills the views, sizes the progress bar to
 * fit the text and starts a timer that ticks once per second. Each tick writes the whole remaining
 * seconds to the label and the bar and forwards the tick to the given listener, which also
 * receives the finish callback. Any running timer is cancelled when a new countdown starts, on
 * stopCountDown and on detach. The view fields are bound by ButterKnife in inflateLayout.
 */
package chat.meme.inke.pk.live.countdown.task;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.utils.DisplayUtils;

import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

public class Pk2CountDownView extends FrameLayout {

    @BindView(R.id.pk_2_progress_view)
    ProgressBar countDownProgressView;
    @BindView(R.id.pk_2_icon_view)
    ImageView iconView;
    @BindView(R.id.pk_2_txt_view)
    TextView titleView;

    @BindView(R.id.pk_2_count_down_view)
    TextView timeView;

    private CountDownTimer timer;

    public Pk2CountDownView(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public Pk2CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public Pk2CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_2_0_count_down, this, true);
        ButterKnife.bind(this);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Pixel width of text drawn at 12dp with a default Paint, truncated to int.
     */
    private int measureText(String text) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.dpToPxDefault(12));
        return (int) textPaint.measureText(text);
    }

    public void startCountDown(int cdSeconds, int progressMax, String title,
                               int iconResId, Drawable drawable,
                               final OnPkCountDownListener listener) {
        titleView.setText(title);
        iconView.setImageResource(iconResId);
        countDownProgressView.setProgressDrawable(drawable);

        final ViewGroup.LayoutParams params = countDownProgressView.getLayoutParams();
        // Width is 32dp plus the title width plus the width of the starting label, e.g. "10s",
        // plus 19dp; it is computed once from the starting seconds value.
        params.width = DisplayUtils.dpToPxDefault(32) + measureText(title) + measureText(cdSeconds + "s") + DisplayUtils.dpToPxDefault(19);
        // Cancels the previous timer so two timers never write to the same views.
        if (timer != null) {
            timer.cancel();
        }

        // For 0 or fewer seconds the label is hidden and no timer starts, so the listener is never
        // called.
        if (cdSeconds <= 0) {
            timeView.setVisibility(GONE);
            return;
        }

        timeView.setVisibility(VISIBLE);

        // Progress is later set to the remaining seconds, so the bar shows remaining divided by
        // progressMax; e.g. 15000 ms left with a max of 30 fills half.
        countDownProgressView.setMax(progressMax);

        // Total time is cdSeconds times 1000 ms, with a callback every 1000 ms.
        timer = new CountDownTimer(TimeUnit.SECONDS.toMillis(cdSeconds), TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, e.g. 9700 ms shows "9s".
                timeView.setText((millisUntilFinished / 1000) + "s");
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
                countDownProgressView.setProgress((int) (millisUntilFinished / 1000));
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        cancelTimer();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps timer callbacks from updating views or calling the listener after
        // removal.
        cancelTimer();
    }


}
