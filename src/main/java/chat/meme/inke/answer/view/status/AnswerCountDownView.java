/*
 * The countdown is driven by a main-thread Handler. createStateView must run first because it
 * binds the text view. init shows 3 and schedules the first tick one second later. Each tick
 * decrements, shows and pulses the number and reschedules itself. A tick that finds the counter
 * already at zero posts the end event and stops the chain, so the event arrives about four seconds
 * after init, one second after 0 appears. onDestroy cancels pending ticks and unbinds.
 */
package chat.meme.inke.answer.view.status;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import chat.meme.inke.answer.base.ContextualAnswerState;
import chat.meme.inke.feature.answer.event.CountDownEndEvent;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Three-second countdown state that posts CountDownEndEvent on the default EventBus once the
 * count reaches zero.
 */
public class AnswerCountDownView extends ContextualAnswerState {
    @BindView(R.id.answer_count_down)
    public AppCompatTextView answerCountDown;

    private Unbinder unbinder;
    /**
     * Message code used only to schedule and later remove the tick messages.
     */
    private int tickMessage = 17;
    private int remainingSeconds = 3;
    @SuppressLint("HandlerLeak")
    private final Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Zero is checked before decrementing, so the displayed 0 stays on screen for a full
            // tick before the event is posted.
            if (remainingSeconds == 0) {
                EventBus.getDefault().post(new CountDownEndEvent());
            } else {
                remainingSeconds--;
                // Local copy with a null check because the field is cleared when the bindings are
                // unbound.
                TextView tv = answerCountDown;
                if (tv != null) {
                    tv.setText(remainingSeconds + "");
                }
                pulseView(answerCountDown);
                tickHandler.sendEmptyMessageDelayed(tickMessage, 1000L);
            }
        }
    };

    public AnswerCountDownView(Context context) {
        super(context);
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void pulseView(View target) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", new float[]{1.0F, 1.25F, 1.0F});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", new float[]{1.0F, 1.25F, 1.0F});
        AnimatorSet set = new AnimatorSet();
        set.play(scaleY).with(scaleX);
        set.setDuration(1000L);
        set.start();
    }

    @Override
    public View createStateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_answer_init, parent, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void init(Object object) {
        // The initial 3 is set here directly, so the first tick's decrement shows 2.
        answerCountDown.setText("3");
        pulseView(answerCountDown);
        tickHandler.sendEmptyMessageDelayed(tickMessage, 1000L);
    }

    @Override
    public void onDestroy() {
        // Removing queued ticks first ensures no later tick can post CountDownEndEvent after this
        // state is destroyed.
        tickHandler.removeMessages(tickMessage);
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
