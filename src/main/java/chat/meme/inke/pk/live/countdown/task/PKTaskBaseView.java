/*
 * Abstract frame layout that inflates a shared PK layout and, on each showCountDown call, replaces
 * its container's content with a new Pk2CountDownView. The new view's timer callbacks pass through
 * an internal listener, which relays them to the caller's listener. During the last five seconds,
 * each tick shows the next of five countdown drawables in cdImageView with a scale pulse, unless
 * hasLastFiveCD is false. Subclasses react to taps on the countdown, to the tenth counted tick and
 * to stopping. The attached flag, set when the view joins a window, lets stopCountDown clean up at
 * most once per attachment, and detaching calls it automatically.
 */
package chat.meme.inke.pk.live.countdown.task;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.day_signin.animation.SignInAnimations;
import chat.meme.inke.p2pchat.RawSoundPlayer;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public abstract class PKTaskBaseView extends FrameLayout {

    protected OnPkCountDownListener listener;
    public TextView titleView;
    public ImageView cdImageView;
    public Pk2CountDownView countDownView;
    public LinearLayout container;
    public ConstraintLayout rootView;


    /**
     * Indexed by frameIndex, so frames appear in array order: the 5 drawable first, the 1 drawable
     * last.
     */
    public int[] cdFrames = new int[]{
            R.drawable.pk_cd_5,
            R.drawable.pk_cd_4,
            R.drawable.pk_cd_3,
            R.drawable.pk_cd_2,
            R.drawable.pk_cd_1
    };

    protected AnimatorSet animator;
    protected RawSoundPlayer sessionController;

    /**
     * Counts ticks only while tickEnabled is true and is not reset in this class, so onTenTicks
     * fires once, when the count reaches exactly 10.
     */
    protected int ticks = 0;
    /**
     * Index of the next cdFrames entry to show; resetCdIcon and stopCountDown set it back to 0.
     */
    protected int frameIndex = 0;

    protected boolean tickEnabled = false;

    protected boolean showingMatch = false;
    protected PKMatchedModel matchedModel;

    /**
     * Set in onAttachedToWindow and cleared by stopCountDown, so a second stop call, or one made
     * before attachment, returns at once.
     */
    protected boolean attached = false;

    protected boolean hasLastFiveCD = true;

    public PKTaskBaseView(Context context) {
        super(context);
        inflateViews();
    }

    public PKTaskBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    public PKTaskBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }

    /**
     * Hides the countdown image and rewinds to the first frame without cancelling a running pulse
     * animation.
     */
    public void resetCdIcon() {
        if (cdImageView != null) {
            cdImageView.setVisibility(GONE);
        }

        this.frameIndex = 0;
    }


    /**
     * Called from every constructor; titleView and countDownView are not assigned here, and
     * countDownView is only created in showCountDown.
     */
    protected void inflateViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_2_0_first_gift, this, true);
        rootView = findViewById(R.id.pk_root_view);
        cdImageView = findViewById(R.id.pk_cd_time_view);
        container = findViewById(R.id.pk_cd_container_view);
    }

    /**
     * Stops the sound player and cancels and drops the pulse animator, so the next showNextFrame
     * builds a fresh one; onStopCountDown runs only on the call that clears attached.
     */
    public void stopCountDown() {
        if (!attached) {
            return;
        }
        attached = false;
        frameIndex = 0;
        if (sessionController != null) {
            sessionController.stop();
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        onStopCountDown();
    }

    public abstract void onStopCountDown();

    /**
     * duration becomes the progress bar maximum and id the icon resource; any earlier countdown
     * view is removed from the container first.
     */
    public void showCountDown(int cdSeconds, int duration, String title, int id, int progressDrawableId,
                              OnPkCountDownListener listener, boolean showingMatch) {
        container.removeAllViews();
        this.listener = listener;
        this.showingMatch = showingMatch;
        countDownView = new Pk2CountDownView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, DisplayUtils.dpToPxDefault(30), 0, 0);
        container.addView(countDownView, params);
        // Passes the internal countDownListener rather than the caller's, so ticks can drive the
        // frame and tick-count logic before being relayed.
        countDownView.startCountDown(cdSeconds, duration, title, id, getResources().getDrawable(progressDrawableId), countDownListener);

        // With cdSeconds 0 or less the inner view starts no timer, so no tap handling is
        // installed.
        if (cdSeconds <= 0) {
            return;
        }
        countDownView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountDownClick();
            }
        }));
    }

    public abstract void onCountDownClick();

    private OnPkCountDownListener countDownListener = new OnPkCountDownListener() {
        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Short-circuit evaluation keeps ticks from counting while tickEnabled is false.
            if (tickEnabled && ++ticks == 10) {
                onTenTicks();
            }
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
            // Integer division floors the value, e.g. 4800 ms gives 4 and 5999 ms gives 5; any
            // tick at 5 seconds or less advances one frame, and frameIndex < 5 caps this at five
            // frames.
            final long seconds = millisUntilFinished / 1000;

            // in the last five seconds show the next countdown frame
            if (seconds <= 5 && frameIndex < 5 && hasLastFiveCD) {
                showNextFrame();
            }
        }

    };

    public abstract void onTenTicks();

    /**
     * Returns false without changes when frameIndex is outside cdFrames or there is no image view.
     * A single AnimatorSet is reused and cancelled before restarting, so each new frame restarts
     * the pulse.
     */
    protected boolean showNextFrame() {
        if (frameIndex >= cdFrames.length || frameIndex < 0) {
            return false;
        }

        if (cdImageView == null) {
            return false;
        }

        cdImageView.setImageResource(cdFrames[frameIndex]);
        if (animator == null) {
            animator = SignInAnimations.playScalePulse(cdImageView);
        } else {
            animator.cancel();
        }
        animator.start();
        cdImageView.setVisibility(VISIBLE);
        ++frameIndex;
        return true;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown effects when the view leaves the window.
        stopCountDown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    public void setHasLastFiveCD(boolean hasLastFiveCD) {
        this.hasLastFiveCD = hasLastFiveCD;
    }


    public void setPkMatchedModel(PKMatchedModel matchedModel) {
        this.matchedModel = matchedModel;
    }
}
