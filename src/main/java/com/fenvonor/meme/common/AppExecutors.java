/*
 * Bundles three executors: a single-thread executor that runs tasks one at a time in submission
 * order, a fixed pool of three worker threads, and MainThreadExecutor, which posts work to the
 * main thread's looper. BaseApplication builds one instance in attachBaseContext and hands it out
 * through getAppExecutors.
 */
package com.fenvonor.meme.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {

    private final Executor singleExecutor;

    private final MainThreadExecutor mainExecutor;

    private final Executor poolExecutor;

    private AppExecutors(Executor singleExecutor, Executor poolExecutor, MainThreadExecutor mainExecutor) {
        this.singleExecutor = singleExecutor;
        this.poolExecutor = poolExecutor;
        this.mainExecutor = mainExecutor;
    }

    public Executor getSingleExecutor() {
        return singleExecutor;
    }

    public MainThreadExecutor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getPoolExecutor() {
        return poolExecutor;
    }

    public AppExecutors() {
        // Each call starts new executors with their own threads; once three pool tasks are
        // running, further ones wait in the pool's queue.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    public static class MainThreadExecutor implements Executor {

        private Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * The command runs on the main thread after at least delayMillis. Keep the same Runnable
         * reference to cancel it later.
         */
        public void executeDelayed(Runnable command, long delayMillis) {
            mainHandler.postDelayed(command, delayMillis);
        }

        /**
         * Removes only posts of this same Runnable instance that have not run yet, whether queued
         * by execute or executeDelayed; a null command is ignored.
         */
        public void cancel(Runnable command) {
            if (mainHandler != null && command != null) {
                mainHandler.removeCallbacks(command);
            }
        }

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    }
}
