/*
 * Counts repeated sends of one gift as a combo and runs a countdown between sends. Each startCombo
 * call for the same gift id raises the count and restarts a CountDownTimer. The timer's ticks push
 * 0–100 progress and the count to the IComboView. When the timer ends or another gift id arrives,
 * the state is reset and the view is told the combo finished. The presenter is bound to the view's
 * lifecycle, and onDestroy cancels the timer.
 */
package chat.meme.inke.gift.panel.combo;

import android.os.CountDownTimer;

import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.IGiftItem;

public class ComboHelper extends BaseLifecyclePresenter {

    private long giftId;
    private int comboCount;
    @Deprecated
    private IGiftItem giftItem;
    private long startTime;

    private CountDownTimer timer;

    private final IComboView view;
    private long durationMs = 3 * 1000;

    public ComboHelper(IComboView view) {
        super(view == null ? null : view.getLifeCycle());
        this.view = view;
    }

    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
    }

    public long getStartTime() {
        // Sets the start time lazily on the first call after a reset, because reset puts it back
        // to 0.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        return startTime;
    }

    public int getComboCount() {
        return comboCount;
    }

    public void onGiftIdChanged(long giftId) {
        // A matching id leaves the running combo alone; only a change resets it and ends it on the
        // view.
        if (giftId != this.giftId) {
            reset();
            if (view != null) {
                view.onComboFinish();
            }
        }
    }

    public void reset() {
        startTime = 0;
        comboCount = 0;
        giftId = 0;
        cancelTimer();
    }

    public void setDuration(long duration) {
        // Non-positive values are ignored and the previous duration is kept; a new value applies
        // from the next startCombo.
        if (duration <= 0)
            return;
        this.durationMs = duration;
    }

    public void startCombo(IGiftItem item, long giftId) {
        // A different id, or no earlier item, restarts the count, so sending A, A, then B gives
        // counts 1, 2, then 1.
        if (giftItem == null || this.giftId != giftId) {
            reset();
        }

        if (item != null) {
            this.giftItem = item;
            this.giftId = giftId;

            comboCount++;
            cancelTimer();
            if (view != null) {
                view.onSuspend(false);
                view.onComboStart();
            }
            // Captured in a local so that a later setDuration cannot alter the progress maths of
            // the timer already running.
            final long duration = durationMs;
            timer = new CountDownTimer(duration, 20L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Elapsed share of the duration: with 3000 ms and 1500 ms left, 50 becomes 100
                    // - 50 = 50; out-of-range values clamp to 100.
                    int progress = (int) (millisUntilFinished / (float) duration * 100);
                    progress = 100 - progress;
                    if (progress > 100 || progress < 0) {
                        progress = 100;
                    }
                    if (view != null) {
                        view.onComboProgress(progress, comboCount);
                    }
                }

                @Override
                public void onFinish() {
                    reset();
                    if (view != null) {
                        view.onComboFinish();
                    }
                }
            };
            timer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }
}
