package com.fenvonor.meme.common.utils.downloader.http.callback;

import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;

/**
 * Told of a download's progress on the main thread: onStart, onResumed(bytes already on disk),
 * onLoading(total, current, isUploading), then onSuccess, onFailure or onCancelled.
 */
public abstract class FileDownloadCallback<T> {

    private Object userTag;

    public FileDownloadCallback() {
    }

    public FileDownloadCallback(Object userTag) {
        this.userTag = userTag;
    }

    public void onStart() {
    }

    public void onResumed(long existingBytes) {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(DownloadResult<T> result);

    public abstract void onFailure(HttpException exception, String msg);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
