package com.fenvonor.meme.common.utils.downloader.task;

/**
 * A queued download task with a sequence number: among waiting tasks the higher sequence runs first.
 */
public abstract class DownloadTaskHandler {

    private volatile long sequence;

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }
}
