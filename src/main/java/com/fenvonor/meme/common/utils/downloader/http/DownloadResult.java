package com.fenvonor.meme.common.utils.downloader.http;

/**
 * The outcome of a finished download; callers read it as result, data or file.
 */
public class DownloadResult<T> {
    public final T result;
    public final T data;
    public final T file;

    public DownloadResult(T result) {
        this.result = result;
        this.data = result;
        this.file = result;
    }
}
