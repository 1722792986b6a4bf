/*
 * Fans one countdown's ticks and its finish out to a list of callbacks. A callback whose ignore()
 * returns true at that moment is skipped. A copy-on-write list lets callbacks be added or removed
 * while a tick is being delivered without disturbing that pass. With clearOnFinish set, the list
 * is emptied after the finish pass, so those callbacks hear from this timer only once.
 */
package chat.meme.inke.utils.timer;

import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalTimer extends ReentrantCountDownTimer {
    public interface Callback {
        boolean ignore();

        void onFinish();

        void onTick(long ms);
    }

    private final CopyOnWriteArrayList<Callback> callbacks;
    private boolean clearOnFinish;

    public GlobalTimer(long millisInFuture, long countDownInterval, String name) {
        super(millisInFuture, countDownInterval);
        this.callbacks = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onFinish() {
        for (Callback callback : this.callbacks) {
            if (!callback.ignore()) {
                callback.onFinish();
            }
        }
        // Clearing comes after the loop, so every callback that is not ignored gets onFinish
        // before it is dropped.
        if (this.clearOnFinish) {
            this.callbacks.clear();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        for (Callback callback : this.callbacks) {
            if (!callback.ignore()) {
                callback.onTick(millisUntilFinished);
            }
        }
    }

    public CopyOnWriteArrayList<Callback> getCallbacks() {
        return this.callbacks;
    }

    public void addCallback(Callback callback) {
        if (callback != null) {
            try {
                // addIfAbsent compares with equals, so registering the same callback twice keeps
                // one entry and it is called once per tick.
                this.callbacks.addIfAbsent(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearCallbacks() {
        this.callbacks.clear();
    }

    public void setClearOnFinish(boolean clearOnFinish) {
        this.clearOnFinish = clearOnFinish;
    }

    public void removeCallback(Callback callback) {
        try {
            if (callback != null && this.callbacks.size() > 0) {
                this.callbacks.remove(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
