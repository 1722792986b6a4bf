package com.fenvonor.meme.common.utils.downloader.task;

/**
 * Runs a task's job; in a priority queue the task with the higher sequence comes first.
 */
public class PrioritizedRunnable implements Runnable, Comparable<PrioritizedRunnable> {

    private final DownloadTaskHandler task;
    private final Runnable job;

    public PrioritizedRunnable(DownloadTaskHandler task, Runnable job) {
        this.task = task;
        this.job = job;
    }

    @Override
    public int compareTo(PrioritizedRunnable other) {
        return Long.compare(other.task.getSequence(), task.getSequence());
    }

    @Override
    public void run() {
        job.run();
    }
}
