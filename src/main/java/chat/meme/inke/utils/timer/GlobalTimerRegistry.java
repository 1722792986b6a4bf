/*
 * Keeps named GlobalTimer instances in one shared map so separate code can share a countdown by
 * name. createTimer or restartTimer must first put a timer under a name. addCallback, startTimer,
 * removeCallback and getRemainingMillis then look it up, and each does nothing or returns -1 when
 * the name is absent. Replacing a name cancels the old timer if it has not finished, and
 * restartTimer moves the old callbacks onto the new one.
 */
package chat.meme.inke.utils.timer;

import android.util.Log;

import chat.meme.inke.utils.timer.GlobalTimer.Callback;
import chat.meme.inke.utils.timer.ReentrantCountDownTimer.State;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalTimerRegistry {
    private static final String TAG = "c";
    private static GlobalTimerRegistry instance;
    private final HashMap<String, GlobalTimer> timers;

    private GlobalTimerRegistry() {
        this.timers = new HashMap<>();
    }

    public static GlobalTimerRegistry getInstance() {
        if (instance == null) {
            instance = new GlobalTimerRegistry();
        }
        return instance;
    }

    public void createTimer(long millisInFuture, long countDownInterval, String name) {
        GlobalTimer timer = this.timers.get(name);
        // An unfinished old timer is cancelled and emptied so its handler stops ticking callbacks
        // that no longer belong to a mapped timer; a finished one is simply replaced.
        if (timer != null && !timer.isFinished()) {
            timer.cancel();
            timer.clearCallbacks();
        }
        timer = new GlobalTimer(millisInFuture, countDownInterval, name);
        this.timers.put(name, timer);
    }

    public void restartTimer(long millisInFuture, long countDownInterval, String name, boolean clearCallbacksOnFinish) {
        Callback[] callbackArray = null;
        GlobalTimer timer = this.timers.get(name);
        if (timer != null) {
            timer.setClearOnFinish(clearCallbacksOnFinish);
        }
        if (timer != null) {
            CopyOnWriteArrayList<Callback> callbacks = timer.getCallbacks();
            if (callbacks != null) {
                // The callbacks are copied out before clearCallbacks below empties the old list,
                // otherwise nothing would be left to carry over to the new timer.
                callbackArray = new Callback[callbacks.size()];
                callbacks.toArray(callbackArray);
            }
            if (!timer.isFinished()) {
                timer.cancel();
                timer.clearCallbacks();
            }
        }
        timer = new GlobalTimer(millisInFuture, countDownInterval, name);
        timer.setClearOnFinish(clearCallbacksOnFinish);
        if (callbackArray != null) {
            for (Callback cb : callbackArray) {
                timer.addCallback(cb);
            }
        }
        this.timers.put(name, timer);
    }

    public long getRemainingMillis(String name) {
        GlobalTimer timer = this.timers.get(name);
        if (timer != null) {
            // The base timer updates this value only at construction, pause and finish, not on
            // each tick.
            return timer.getMillisRemaining();
        }
        return -1;
    }

    public void addCallback(String name, Callback callback) {
        GlobalTimer timer = this.timers.get(name);
        if (timer != null) {
            timer.addCallback(callback);
        }
    }

    public void startTimer(String name) {
        GlobalTimer timer = this.timers.get(name);
        if (timer != null) {
            State state = timer.getState();
            // Only INITIAL starts and only PAUSED resumes; a STARTED or FINISHED timer is left
            // alone, so a second call does not restart a running countdown.
            if (state == State.INITIAL) {
                timer.start();
            } else if (state == State.PAUSED) {
                timer.resume();
            }
        } else {
            Log.w(TAG, "startTimer: the timer named " + name + " not exsit in mTimers");
        }
    }

    public void cancelTimers(String... names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            GlobalTimer timer = this.timers.get(name);
            if (timer != null) {
                // Callbacks go first so nothing hears from this timer again, then the name is
                // dropped so later lookups find nothing.
                timer.clearCallbacks();
                timer.cancel();
                this.timers.remove(name);
            }
        }
    }

    public void removeCallback(String name, Callback callback) {
        GlobalTimer timer = this.timers.get(name);
        if (timer != null) {
            timer.removeCallback(callback);
        }
    }
}
