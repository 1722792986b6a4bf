/*
 * Builds an HttpHandler from a download request plus the retry and timeout settings held here, and
 * hands it to the caller's executor or to a shared pool that is created on first use. The pool's
 * queue orders waiting jobs through PrioritizedRunnable, so the task with the higher sequence runs
 * first. Settings are read when download is called, so changing them later leaves handlers that
 * are already queued unchanged.
 */
package com.fenvonor.meme.common.utils.network;

import com.fenvonor.meme.common.utils.downloader.http.HttpHandler;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;
import com.fenvonor.meme.common.utils.downloader.http.client.HttpRequest;
import com.fenvonor.meme.common.utils.downloader.task.PrioritizedRunnable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Starts file downloads on a pool (or a given executor) with the configured retries and timeouts.
 */
public class HttpDownloader {

    private int poolSize = 3;
    private int retries;
    private int retryInterval;
    private int readTimeout = 30000;
    private int connectTimeout = 30000;
    private ThreadPoolExecutor pool;

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

    public void configureRetry(int retries, int retryInterval) {
        this.retries = retries;
        this.retryInterval = retryInterval;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * The pool is created on the first download that passes no executor, and the method is
     * synchronized so concurrent first calls share one pool. poolSize is read only at that moment,
     * so setPoolSize after it has no effect. Core and max are both poolSize, so extra jobs wait in
     * the unbounded priority queue.
     */
    private synchronized Executor pool() {
        if (pool == null) {
            pool = new ThreadPoolExecutor(poolSize, poolSize, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        }
        return pool;
    }

    /**
     * Queues a GET of url into target. Only GET is supported; autoRename is not used (the target
     * path is kept).
     */
    public HttpHandler<File> download(Executor executor, HttpRequest.HttpMethod method, String url, String target,
                                      Map<String, String> headers, boolean autoResume, boolean autoRename,
                                      FileDownloadCallback<File> callback) {
        HttpHandler<File> handler = new HttpHandler<>(url, target, headers, autoResume, retries, retryInterval,
                connectTimeout, readTimeout, callback);
        (executor != null ? executor : pool()).execute(new PrioritizedRunnable(handler, handler));
        return handler;
    }
}
