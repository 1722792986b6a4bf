/*
 * Counts down to a deadline on an Android Handler. It calls onTick at each interval with the time
 * left, and onFinish once the deadline passes. start and resume set stopTimeMillis from
 * SystemClock.elapsedRealtime and post a first message. Each handled message either finishes or
 * ticks and posts the next one, while cancel and pause remove pending messages. The handler and
 * the public methods lock the same monitor, so a message and a call never interleave, and start
 * can run the countdown again after it finishes.
 */
package chat.meme.inke.utils.timer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class ReentrantCountDownTimer {
    /**
     * Checked by each handled message, so a message already being delivered when cancel runs still
     * does nothing.
     */
    private boolean cancelled;
    private final long countDownInterval;
    private boolean finished;
    @SuppressLint("HandlerLeak")
    private Handler handler;
    private final long millisInFuture;
    /**
     * Set to the full duration at construction, to the time left by pause and to 0 by finish;
     * ticks do not update it.
     */
    private long millisRemaining;
    private State state;
    private long stopTimeMillis;

    public enum State {
        INITIAL,
        STARTED,
        PAUSED,
        FINISHED
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public ReentrantCountDownTimer(long millisInFuture, long countDownInterval) {
        this.cancelled = false;
        this.finished = false;
        // Made with the no-argument constructor, so messages run on the looper of the thread that
        // builds the timer, and that thread needs one.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                synchronized (ReentrantCountDownTimer.this) {
                    if (!ReentrantCountDownTimer.this.cancelled) {
                        long millisLeft = ReentrantCountDownTimer.this.stopTimeMillis - SystemClock.elapsedRealtime();
                        // Past the deadline the timer finishes and posts no further message, which
                        // ends the loop.
                        if (millisLeft <= 0) {
                            ReentrantCountDownTimer.this.finish();
                        } else {
                            long lastTickStart = SystemClock.elapsedRealtime();
                            ReentrantCountDownTimer.this.onTick(millisLeft);
                            long delay;
                            long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                            // Subtracts the time spent in onTick so ticks stay on the interval
                            // grid. With interval 1000 and an onTick taking 2300 ms, delay starts
                            // at -1300 and the loop adds 1000 twice to give 700.
                            if (millisLeft >= ReentrantCountDownTimer.this.countDownInterval) {
                                delay = ReentrantCountDownTimer.this.countDownInterval - lastTickDuration;
                                // skip ticks whose time has already passed
                                while (delay < 0) {
                                    delay += ReentrantCountDownTimer.this.countDownInterval;
                                }
                            } else {
                                // Final partial interval: wait the remaining time minus onTick's
                                // duration so the next message lands on the deadline, e.g. 400
                                // left and a 50 ms onTick gives 350.
                                delay = millisLeft - lastTickDuration;
                                if (delay < 0) {
                                    delay = 0;
                                }
                            }
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                }
            }
        };
        this.millisInFuture = millisInFuture;
        this.millisRemaining = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.state = State.INITIAL;
    }

    /**
     * Runs onFinish while the caller holds the monitor, whether from the handler, start or
     * resume.
     */
    private void finish() {
        this.millisRemaining = 0;
        this.finished = true;
        this.state = State.FINISHED;
        onFinish();
    }

    public final synchronized void cancel() {
        this.cancelled = true;
        this.handler.removeMessages(1);
    }


    public long getMillisRemaining() {
        return this.millisRemaining;
    }

    public State getState() {
        return this.state;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public final synchronized void pause() {
        // Cancelling first means no message runs after the remaining time is taken; with the
        // deadline 3000 ms away, millisRemaining becomes 3000.
        cancel();
        this.millisRemaining = this.stopTimeMillis - SystemClock.elapsedRealtime();
        if (this.millisRemaining < 0) {
            this.millisRemaining = 0;
        }
        this.state = State.PAUSED;
    }

    public final synchronized void resume() {
        this.cancelled = false;
        // The check uses millisInFuture, not millisRemaining; a timer paused at 0 remaining gets a
        // deadline of now and its first message finishes it.
        if (this.millisInFuture <= 0) {
            finish();
        } else {
            this.stopTimeMillis = SystemClock.elapsedRealtime() + this.millisRemaining;
            this.handler.sendMessage(this.handler.obtainMessage(1));
            this.state = State.STARTED;
        }
    }

    public final synchronized ReentrantCountDownTimer start() {
        this.cancelled = false;
        // Resetting finished makes isFinished false again; start always counts the full
        // millisInFuture, not the time a pause left.
        this.finished = false;
        if (this.millisInFuture <= 0) {
            // A duration of zero or less finishes at once, calling onFinish on the caller's thread
            // before start returns.
            finish();
        } else {
            this.stopTimeMillis = SystemClock.elapsedRealtime() + this.millisInFuture;
            this.handler.sendMessage(this.handler.obtainMessage(1));
            this.state = State.STARTED;
        }
        return this;
    }
}
