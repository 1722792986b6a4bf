/*
 * Wraps a FileDownloadCallback and relays each download event to it, skipping the relay when the
 * wrapped callback is null. Subclasses, such as the anonymous callback in DownloadManager2,
 * override the events and call super so the relay still happens.
 */
package com.fenvonor.meme.common.download;

import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

public class ForwardingCallback<T> extends FileDownloadCallback<T> {
    private final FileDownloadCallback<T> delegate;

    public ForwardingCallback(FileDownloadCallback<T> fileDownloadCallback) {
        this.delegate = fileDownloadCallback;
    }

    /**
     * User tags are kept on this wrapper, not on the delegate, so a tag set here is not visible to
     * the wrapped callback.
     */
    @Override
    public Object getUserTag() {
        return super.getUserTag();
    }

    @Override
    public void onCancelled() {
        if (delegate != null) delegate.onCancelled();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        if (delegate != null) delegate.onFailure(exception, msg);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        if (delegate != null) delegate.onLoading(total, current, isUploading);
    }

    @Override
    public void onResumed(long existingBytes) {
        // Resume is the only event that is also passed to the base class before the delegate.
        super.onResumed(existingBytes);
        if (delegate != null) delegate.onResumed(existingBytes);
    }

    @Override
    public void onStart() {
        if (delegate != null) delegate.onStart();
    }

    @Override
    public void onSuccess(DownloadResult<T> result) {
        if (delegate != null) delegate.onSuccess(result);
    }

    @Override
    public void setUserTag(Object o) {
        super.setUserTag(o);
    }
}
