/*
 * Runs a task once after a delay, or repeatedly at a period, on RxJava, with pause, resume and
 * cancel. An optional flexible mode stores run time and completion in settings under keys built
 * from the timer name, so a later timer with the same name continues where the last one stopped.
 * Setters configure it fluently before start; start subscribes through runInternal and
 * createSubscription. pause turns the time left into the next delay and drops the subscription,
 * and resume subscribes again with it. TimerManager holds instances and calls these methods on
 * activity and app lifecycle events.
 */
package chat.meme.inke.utils.timer;

import android.content.Context;

import chat.meme.inke.handler.SettingsHandler;
import util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class ManagedTimer {
    /**
     * CREATED until start, RUNNING while subscribed, PAUSED after pause, COMPLETED when the stream
     * completes or no loops remain, CANCELLED after cancel or a stream error.
     */
    private enum TimerState {
        CREATED("CREATED"),
        RUNNING("RUNNING"),
        PAUSED("PAUSED"),
        COMPLETED("COMPLETED"),
        CANCELLED("CANCELLED");

        TimerState(String name) {
        }
    }

    private boolean pausable;
    private TimerState status;

    private final String timerName;
    private final TimeUnit timeUnit;
    /**
     * Weak so keeping the timer in TimerManager does not keep the context from being collected;
     * getContext returns null once it is.
     */
    private final WeakReference<Context> contextRef;
    private Runnable task;
    private long delay;
    private long period;
    private boolean recursive;
    /**
     * loopCount caps the ticks of a recursive timer, with 0 meaning no cap; loopsDone counts ticks
     * delivered and is not reset by pause or resume.
     */
    private int loopCount;
    private int loopsDone;
    /**
     * Wall-clock time of the latest subscription or recursive tick; pause and cancel measure
     * elapsed time from it.
     */
    private long lastStartMillis;
    private boolean startImmediately;
    private TimerManager.TimerLifeCycle cancelLifeCycle;
    private TimerManager.TimerLifeCycle pauseLifeCycle;
    private TimerManager.TimerLifeCycle resumeLifeCycle;

    public static void cancelSafely(ManagedTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Here period is the first delay and interval the repeat: a recursive stream emits after
     * period and then every interval, while a one-shot stream emits once after period and
     * completes. Returns null when a capped count has no loops left.
     */
    private Subscription createSubscription(long period, long interval, boolean create) {
        Logger.debug("%s timer %s, recursive = %s, delay = %d, interval = %d",
                create ? "create" : "resume",
                timerName,
                recursive,
                period,
                interval);

        Observable<Long> obs = recursive
                ? Observable.interval(period, interval, timeUnit)
                : Observable.timer(period, timeUnit);
        // Timing runs on the computation scheduler; when a transformer is set, onNext and
        // onCompleted are delivered on it instead.
        if (transformer != null) {
            obs = obs.subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(transformer);
        } else {
            obs = obs.subscribeOn(rx.schedulers.Schedulers.computation());
        }

        // take limits the stream to the loops not yet done, so a resumed timer finishes the
        // original count: loopCount 5 with 2 done takes 3 more, then onCompleted fires.
        if (recursive && loopCount > 0) {
            final int remain = loopCount - loopsDone;
            if (remain <= 0) {
                return null;
            }
            Logger.warn("loopCount" + loopsDone);
            obs = obs.take(loopCount - loopsDone);
        }

        lastStartMillis = System.currentTimeMillis();
        return obs
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.warn("timer %s: error occurs : %s", timerName, e.getMessage());
                        // An error only marks the status; onComplete is not called, so no
                        // completion flag is stored.
                        status = TimerState.CANCELLED;
                    }

                    @Override
                    public void onCompleted() {
                        status = TimerState.COMPLETED;
                        Logger.debug("timer %s completed", timerName);

                        ManagedTimer.this.onComplete();
                    }

                    @Override
                    public void onNext(Long tick) {
                        Logger.debug("timer %s fired", timerName);
                        // Resetting the start time on each tick makes pause measure time since the
                        // latest tick, which it turns into the delay to the next one.
                        if (recursive) {
                            loopsDone++;
                            lastStartMillis = System.currentTimeMillis();
                        }
                        // An exception from the task is logged and swallowed, so the subscription
                        // keeps emitting.
                        try {
                            if (task != null) {
                                task.run();
                            }
                        } catch (Throwable t) {
                            Logger.error(t);
                        }
                    }
                });
    }

    /**
     * create is true from start and false from resume; stored elapsed time is applied only on
     * create, since a resume already carries the delay pause computed.
     */
    private void runInternal(boolean create) {
        if (flexible && create) {
            long elapsed = SettingsHandler.getStoredLong(elapseKey);

            // Whole periods already elapsed come off a positive loopCount and the remainder comes
            // off delay.
            // Example: period 1000, stored 3500, loopCount 5 gives loopCount 2 and delay reduced
            // by 500.
            if (recursive) {
                final boolean limited = loopCount > 0;
                if (limited) {
                    loopCount -= elapsed / period;
                }
                delay -= elapsed % period;

                if (delay < 0) {
                    delay = 0;
                }

                // A limited count at or below zero means the stored time covers every loop, so
                // completion is persisted without subscribing.
                if (limited && loopCount <= 0) {
                    onComplete();
                    status = TimerState.COMPLETED;
                    return;
                }
            } else {
                // Example: delay 5000 with 2000 stored gives delay 3000; stored time past the
                // delay clamps it to 0 so the task fires at once.
                if (elapsed > 0) {
                    delay -= elapsed;
                }

                if (delay < 0) {
                    delay = 0;
                }
            }
        }

        // When set, a resumed timer fires immediately instead of waiting out the delay saved by
        // pause.
        if (!create && zeroDelayOnResume) {
            delay = 0;
        }

        Subscription s;
        // A null subscription means a capped recursive timer has no loops left, so it is marked
        // completed without subscribing.
        if ((s = createSubscription(delay, period, create)) != null) {
            subscriptions.add(s);
            status = TimerState.RUNNING;
        } else {
            status = TimerState.COMPLETED;
        }
        Logger.debug("timer %s: internalRun called, status=%s, pausable=%s", timerName, status.name(), (pausable ? "true" : "false"));
    }

    /**
     * Defaults to a one-shot timer in milliseconds with no delay, no loop cap, and starting as
     * soon as TimerManager adds it.
     */
    public ManagedTimer(Context context, String timerName, Runnable task) {
        this.contextRef = new WeakReference<>(context);
        this.timerName = timerName;
        this.task = task;
        this.status = TimerState.CREATED;

        this.timeUnit = TimeUnit.MILLISECONDS;
        this.recursive = false;
        this.delay = 0;
        this.loopsDone = this.loopCount = 0;
        this.startImmediately = true;
        zeroDelayOnResume = false;

        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    public ManagedTimer setDelay(long delay, TimeUnit timeUnit) {
        this.delay = timeUnit.toMillis(delay);
        return this;
    }

    public ManagedTimer setDelayMillis(long delay) {
        this.delay = delay;
        return this;
    }

    public ManagedTimer setPeriod(long period, TimeUnit timeUnit) {
        this.period = timeUnit.toMillis(period);
        return this;
    }

    public ManagedTimer setPeriodMillis(long period) {
        this.period = period;
        return this;
    }

    public ManagedTimer setRecursive(boolean recursive) {
        this.recursive = recursive;
        return this;
    }

    /**
     * Takes effect only after setRecursive(true); called earlier, loopCount stays 0 and the timer
     * repeats without a cap.
     */
    public ManagedTimer setLoopCount(int loopCount) {
        if (recursive) {
            this.loopCount = loopCount;
        }
        return this;
    }

    public ManagedTimer setTransformer(rx.Scheduler transformer) {
        this.transformer = transformer;
        return this;
    }

    public ManagedTimer setStartImmediately(boolean startImmediately) {
        this.startImmediately = startImmediately;
        return this;
    }

    public ManagedTimer setCancelLifeCycle(TimerManager.TimerLifeCycle cancelLifeCycle) {
        this.cancelLifeCycle = cancelLifeCycle;
        return this;
    }

    public ManagedTimer setPausable(boolean pausableState) {
        this.pausable = pausableState;
        return this;
    }

    /**
     * The keys depend only on the name, so timers with the same name share stored elapsed time and
     * completion; this must be called before start for runInternal to read them.
     */
    public ManagedTimer setFlexible(boolean flexibleState) {
        this.flexible = flexibleState;
        this.elapseKey = "Flexible_Timer_Elapse_" + timerName;
        this.completeKey = "Flexible_Timer_Complete_" + timerName;
        return this;
    }

    TimerManager.TimerLifeCycle getCancelLifeCycle() {
        return cancelLifeCycle;
    }

    public Context getContext() {
        return contextRef.get();
    }

    public long getElapsedMillis() {
        return System.currentTimeMillis() - this.lastStartMillis;
    }

    public TimerManager.TimerLifeCycle getPauseLifeCycle() {
        return pauseLifeCycle;
    }

    public TimerManager.TimerLifeCycle getResumeLifeCycle() {
        return resumeLifeCycle;
    }

    public String getTimerName() {
        return this.timerName;
    }

    public boolean isStartImmediately() {
        return startImmediately;
    }

    public boolean isCancelled() {
        return TimerState.CANCELLED == status;
    }

    /**
     * A flexible timer not yet started reports the stored completion flag, so a run finished
     * earlier counts as completed; otherwise only the in-memory COMPLETED status counts.
     */
    public boolean isCompleted() {
        return flexible
                && TimerState.CREATED == status
                ? SettingsHandler.getBooleanPref(completeKey)
                : TimerState.COMPLETED == status;
    }

    public boolean isPaused() {
        return TimerState.PAUSED == status;
    }

    public void onComplete() {
        if (flexible) {
            SettingsHandler.setBooleanPref(completeKey, true);
        }
    }

    /**
     * Only a running, pausable timer pauses; delay is rewritten to the time left until the next
     * emission. Example: before the first tick, delay 2000 and 500 elapsed gives 1500; after ticks
     * with period 1000 and 300 ms since the last one, it gives 700.
     */
    public void pause() {
        if (status == TimerState.RUNNING && pausable) {
            long elapsed = getElapsedMillis();

            Logger.debug("timer %s: paused, elapsed time = %d", timerName, elapsed);

            if (recursive) {
                if (loopsDone == 0) {
                    delay -= elapsed;
                    if (delay < 0) {
                        delay = 0;
                    }
                } else {
                    delay = period - elapsed;
                    if (delay < 0) {
                        delay = 0;
                    }
                }
            } else {
                delay -= elapsed;
                if (delay < 0) {
                    delay = 0;
                }
            }

            status = TimerState.PAUSED;
            // clear unsubscribes but keeps the composite usable, so resume can add a new
            // subscription to it.
            subscriptions.clear();
        }
    }

    public void resume() {
        Logger.debug("timer %s: resume called, status=%s", timerName, status.name());
        if (status == TimerState.PAUSED && task != null) {
            runInternal(false);
        }
    }

    public void start() {
        Logger.debug("timer %s: start called, status=%s, pausable=%s", timerName, status.name(), (pausable ? "true" : "false"));
        if (TimerState.CANCELLED != status && task != null) {
            runInternal(true);
        }
    }

    public void cancel() {
        if (status == TimerState.CANCELLED) {
            return;
        }

        // Adds the time this timer has run (completed loops plus time since the last start or
        // tick) onto the stored value so the next timer with this name can subtract it.
        // Example: stored 2000 plus 1500 gives 3500.
        if (flexible) {
            long elapsed = SettingsHandler.getStoredLong(elapseKey);
            // A timer that never started contributes 0; otherwise time since the last start or
            // tick plus one full period for each tick delivered.
            long now = status == TimerState.CREATED ? 0 : getElapsedMillis() + loopsDone * period;

            if (elapsed > 0) {
                now += elapsed;
            }

            SettingsHandler.setLongPref(elapseKey, now);
        }

        subscriptions.clear();

        // With the task gone, later start and resume calls fail their task check and do nothing.
        task = null;

        status = TimerState.CANCELLED;
    }

    private rx.subscriptions.CompositeSubscription subscriptions;
    private boolean zeroDelayOnResume;
    private boolean flexible;
    private String elapseKey;
    private String completeKey;
    private rx.Scheduler transformer;
}
