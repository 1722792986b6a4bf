package com.fenvonor.meme.common.utils.downloader.http;

import android.os.Handler;
import android.os.Looper;

import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;
import com.fenvonor.meme.common.utils.downloader.task.DownloadTaskHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One file download over HttpURLConnection. With autoResume an existing target file is continued
 * with a Range request (a 416 answer fails with code 416). Failed attempts are retried; the
 * callback hears of each step on the main thread.
 */
public class HttpHandler<T> extends DownloadTaskHandler implements Runnable {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String path;
    private final Map<String, String> headers;
    private final boolean autoResume;
    private final int retries;
    private final int retryInterval;
    private final int connectTimeout;
    private final int readTimeout;
    private volatile FileDownloadCallback<T> callback;
    private volatile State state = State.WAITING;

    public HttpHandler(String url, String path, Map<String, String> headers, boolean autoResume,
                       int retries, int retryInterval, int connectTimeout, int readTimeout,
                       FileDownloadCallback<T> callback) {
        this.url = url;
        this.path = path;
        this.headers = headers;
        this.autoResume = autoResume;
        this.retries = retries;
        this.retryInterval = retryInterval;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.callback = callback;
    }

    public State getState() {
        return state;
    }

    public String getPath() {
        return path;
    }

    public FileDownloadCallback<T> getCallback() {
        return callback;
    }

    public void setCallback(FileDownloadCallback<T> callback) {
        this.callback = callback;
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    /** Stops the download; the callback hears onCancelled. */
    public synchronized void cancel() {
        if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) {
            return;
        }
        state = State.CANCELLED;
        post(new Runnable() {
            @Override
            public void run() {
                FileDownloadCallback<T> c = callback;
                if (c != null) c.onCancelled();
            }
        });
    }

    @Override
    public void run() {
        if (isCancelled()) {
            return;
        }
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                FileDownloadCallback<T> c = callback;
                if (c != null) c.onStart();
            }
        });
        HttpException error = null;
        for (int attempt = 0; attempt <= retries && !isCancelled(); attempt++) {
            if (attempt > 0) {
                try {
                    Thread.sleep(retryInterval);
                } catch (InterruptedException e) {
                    break;
                }
            }
            try {
                final File file = fetch();
                if (isCancelled()) {
                    return;
                }
                state = State.SUCCESS;
                post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        FileDownloadCallback<T> c = callback;
                        if (c != null) c.onSuccess(new DownloadResult<T>((T) file));
                    }
                });
                return;
            } catch (HttpException e) {
                error = e;
                if (e.getExceptionCode() == 416 || e.getExceptionCode() == 404) {
                    break;
                }
            }
        }
        if (isCancelled()) {
            return;
        }
        state = State.FAILURE;
        final HttpException failure = error != null ? error : new HttpException(0, "interrupted");
        post(new Runnable() {
            @Override
            public void run() {
                FileDownloadCallback<T> c = callback;
                if (c != null) c.onFailure(failure, failure.getMessage());
            }
        });
    }

    private File fetch() throws HttpException {
        File file = new File(path);
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            final long existing = autoResume && file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, connection.getResponseMessage());
            }
            boolean resumed = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long current = resumed ? existing : 0;
            long length = connection.getContentLength();
            final long total = length < 0 ? -1 : length + current;
            if (resumed) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        FileDownloadCallback<T> c = callback;
                        if (c != null) c.onResumed(existing);
                    }
                });
            }
            synchronized (this) {
                if (isCancelled()) {
                    return file;
                }
                state = State.LOADING;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file, resumed);
            byte[] buffer = new byte[8192];
            int n;
            long lastReport = 0;
            while ((n = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    return file;
                }
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport > 300) {
                    lastReport = now;
                    reportLoading(total, current);
                }
            }
            out.flush();
            reportLoading(total, current);
            return file;
        } catch (IOException e) {
            throw new HttpException(0, e.toString());
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                FileDownloadCallback<T> c = callback;
                if (c != null) c.onLoading(total, current, false);
            }
        });
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
