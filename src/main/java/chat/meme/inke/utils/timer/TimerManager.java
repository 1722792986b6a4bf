/*
 * Tracks ManagedTimer instances by unique name and drives them from
 * Application.ActivityLifecycleCallbacks events. Each activity event goes through
 * dispatchLifeCycle, which cancels, pauses or resumes the timers whose context is that activity
 * and whose configured lifecycle matches. Started and stopped counts decide when the whole app
 * moves between background and foreground. Those moves apply the APP_BACKGROUND and APP_FOREGROUND
 * settings to every timer and report session start and end to analytics. Every access to the list
 * is synchronized on it, and completed or cancelled timers are pruned when it is walked.
 */
package chat.meme.inke.utils.timer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import chat.meme.inke.utils.AnalyticsTracker;
import util.log.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TimerManager implements Application.ActivityLifecycleCallbacks {
    private static final TimerManager instance = new TimerManager();
    private static boolean inBackground = false;
    /**
     * Wall-clock time of the last move to foreground, first set at class load; the background
     * switch reports the time since then as the session length.
     */
    private static long switchTimeMillis = System.currentTimeMillis();

    public enum TimerLifeCycle {
        APP_BACKGROUND,
        APP_FOREGROUND,
        ACTIVITY_CREATED,
        ACTIVITY_STARTED,
        ACTIVITY_RESUMED,
        ACTIVITY_PAUSED,
        ACTIVITY_STOPPED,
        ACTIVITY_DESTROYED
    }

    /**
     * Counts since the last background switch; both return to 0 at each switch.
     */
    private int startedActivityCount;
    private int stoppedActivityCount;

    private final List<ManagedTimer> timers;
    /**
     * Activities created minus activities destroyed.
     */
    private int activityCount;

    public TimerManager() {
        timers = new LinkedList<>();
    }

    public static TimerManager getInstance() {
        return instance;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    private void dispatchLifeCycle(Activity activity, TimerLifeCycle lifeCycle) {
        synchronized (timers) {
            Iterator<ManagedTimer> iterator = timers.iterator();
            while (iterator.hasNext()) {
                final ManagedTimer timer = iterator.next();
                // Pruning runs before matching, so a finished timer leaves the list on the next
                // event of any activity.
                if (timer.isCompleted() || timer.isCancelled()) {
                    iterator.remove();
                    continue;
                }

                // Identity comparison with the weakly held context; a timer whose context was
                // collected sees null and matches no activity.
                if (activity == timer.getContext()) {
                    // Destruction cancels and removes a timer bound to the activity whatever
                    // lifecycle it was configured with.
                    if (lifeCycle == TimerLifeCycle.ACTIVITY_DESTROYED) {
                        timer.cancel();
                        iterator.remove();
                    } else if (lifeCycle == timer.getCancelLifeCycle()) {
                        timer.cancel();
                        iterator.remove();
                    } else if (lifeCycle == timer.getPauseLifeCycle()) {
                        timer.pause();
                    } else if (lifeCycle == timer.getResumeLifeCycle()) {
                        timer.resume();
                    }
                }
            }
        }
    }

    private void onSwitchToBackground() {
        Logger.debug("switch to background");
        AnalyticsTracker.traceSessionEnd(System.currentTimeMillis() - switchTimeMillis);
        synchronized (timers) {
            Iterator<ManagedTimer> iterator = timers.iterator();
            while (iterator.hasNext()) {
                final ManagedTimer timer = iterator.next();
                if (timer.isCompleted() || timer.isCancelled()) {
                    iterator.remove();
                    continue;
                }

                if (TimerLifeCycle.APP_BACKGROUND == timer.getCancelLifeCycle()) {
                    timer.cancel();
                    iterator.remove();
                } else if (TimerLifeCycle.APP_BACKGROUND == timer.getPauseLifeCycle()) {
                    timer.pause();
                }
            }
        }
        inBackground = true;
    }

    private void onSwitchToForeground() {
        Logger.debug("switch to foreground");
        switchTimeMillis = System.currentTimeMillis();
        AnalyticsTracker.traceSessionStart();
        synchronized (timers) {
            // No pruning here, and APP_FOREGROUND only resumes; the resume does nothing to timers
            // that are not paused.
            for (ManagedTimer timer : timers) {
                if (TimerLifeCycle.APP_FOREGROUND == timer.getResumeLifeCycle()) {
                    timer.resume();
                }
            }
        }
        inBackground = false;
    }

    /**
     * Names are unique: a duplicate returns false, leaving the existing timer running and the new
     * one unstarted. A new timer starts inside the lock.
     */
    public boolean addTimer(ManagedTimer project) {
        if (project == null) {
            return false;
        }
        Logger.debug("timer %s is added", project.getTimerName());
        synchronized (timers) {
            Iterator<ManagedTimer> iterator = timers.iterator();
            while (iterator.hasNext()) {
                ManagedTimer pt = iterator.next();
                if (TextUtils.equals(pt.getTimerName(), project.getTimerName())) {
                    return false;
                }
            }

            timers.add(project);
            if (project.isStartImmediately()) {
                project.start();
            }
            return true;
        }
    }

    /**
     * With remove false this behaves like addTimer; with remove true an existing same-name timer
     * is cancelled and removed through removeTimer before the new one is added.
     */
    public boolean replaceTimer(ManagedTimer project, boolean remove) {
        if (project == null) {
            return false;
        }
        Logger.debug("timer %s is added", project.getTimerName());
        boolean exists = false;
        synchronized (timers) {
            for (ManagedTimer pt : timers) {
                if (TextUtils.equals(pt.getTimerName(), project.getTimerName())) {
                    exists = true;
                    if (!remove) {
                        return false;
                    }
                }
            }
        }
        if (exists) {
            removeTimer(project.getTimerName());
        }

        synchronized (timers) {
            timers.add(project);
            if (project.isStartImmediately()) {
                project.start();
            }
        }
        return true;
    }

    public boolean removeTimer(String timerName) {
        if (TextUtils.isEmpty(timerName)) {
            return false;
        }
        synchronized (timers) {
            Iterator<ManagedTimer> iterator = timers.iterator();
            while (iterator.hasNext()) {
                final ManagedTimer pt = iterator.next();
                if (TextUtils.equals(pt.getTimerName(), timerName)) {
                    // Removed, then cancelled, so a flexible timer still stores its elapsed time.
                    iterator.remove();
                    pt.cancel();
                    return true;
                }
            }
        }
        return false;
    }

    public ManagedTimer findTimer(String timerName) {
        if (TextUtils.isEmpty(timerName)) {
            return null;
        }
        synchronized (timers) {
            Iterator<ManagedTimer> iterator = timers.iterator();
            while (iterator.hasNext()) {
                ManagedTimer pt = iterator.next();
                if (TextUtils.equals(pt.getTimerName(), timerName)) {
                    return pt;
                }
            }
        }
        return null;
    }

    public int getActivityCount() {
        return activityCount;
    }

    /**
     * Unlike removeTimer, the timer is removed without cancelling, so it keeps running but gets no
     * further lifecycle events.
     */
    public ManagedTimer takeTimer(String timerName) {
        if (TextUtils.isEmpty(timerName)) {
            return null;
        }
        synchronized (timers) {
            Iterator<ManagedTimer> iterator = timers.iterator();
            while (iterator.hasNext()) {
                ManagedTimer pt = iterator.next();
                if (TextUtils.equals(pt.getTimerName(), timerName)) {
                    iterator.remove();
                    return pt;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
        dispatchLifeCycle(activity, TimerLifeCycle.ACTIVITY_CREATED);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
        dispatchLifeCycle(activity, TimerLifeCycle.ACTIVITY_DESTROYED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        com.adjust.sdk.Adjust.onPause();
        dispatchLifeCycle(activity, TimerLifeCycle.ACTIVITY_PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        com.adjust.sdk.Adjust.onResume();
        dispatchLifeCycle(activity, TimerLifeCycle.ACTIVITY_RESUMED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The first start since the last reset means the app came to the foreground, and that
        // switch runs before ACTIVITY_STARTED is dispatched.
        if (++startedActivityCount == 1) {
            onSwitchToForeground();
        }
        dispatchLifeCycle(activity, TimerLifeCycle.ACTIVITY_STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1 < 2), B stops (2 >= 2) and the app goes
        // to the background before ACTIVITY_STOPPED is dispatched.
        if (++stoppedActivityCount >= startedActivityCount) {
            onSwitchToBackground();
            // Both counts reset so that the next start is again the first and switches to the
            // foreground.
            startedActivityCount = stoppedActivityCount = 0;
        }
        dispatchLifeCycle(activity, TimerLifeCycle.ACTIVITY_STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
