/*
 * Runs file downloads through one shared HttpDownloader and keeps two registries: handlers maps a
 * caller-chosen task id to its HttpHandler, and pathFlags maps a hash of each target path to a
 * busy flag. downloadWithExecutor refuses a request when its task id is still active or when the
 * target path's flag is set. Otherwise it starts the download with a ForwardingCallback that, on
 * success, failure or cancel, clears the flag and drops the handler, before or after passing the
 * event on. The query methods read handler states, and generateTaskId hands out ids that are not
 * already keys in the handler map.
 */
package com.fenvonor.meme.common.download;

import android.text.TextUtils;
import android.util.Log;

import com.fenvonor.meme.common.utils.HashUtils;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.HttpHandler;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;
import com.fenvonor.meme.common.utils.downloader.http.client.HttpRequest;
import com.fenvonor.meme.common.utils.network.HttpDownloader;

import java.io.File;
import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager2 {
    private static final String TAG = "a";
    private static DownloadManager2 instance;
    private HttpDownloader downloader = new HttpDownloader();
    /**
     * Entries are removed by the callback on success, failure and cancel, so a finished task id
     * can be used again, while a handler that is still active blocks its id.
     */
    private final ConcurrentHashMap<Long, HttpHandler<File>> handlers;
    /**
     * Keyed by HashUtils.hash of the target path. A flag object is created once per path and then
     * reused, and it is true while a download to that path is pending or running.
     */
    private final ConcurrentHashMap<String, AtomicBoolean> pathFlags;
    private final AtomicLong taskIdCounter;

    private DownloadManager2() {
        // Set once here, so every task created by this manager shares these pool, retry and
        // timeout settings.
        downloader.setPoolSize(3);
        downloader.configureRetry(3, 1000);
        downloader.setReadTimeout(30000);
        downloader.setConnectTimeout(30000);
        handlers = new ConcurrentHashMap<>();
        pathFlags = new ConcurrentHashMap<>();
        taskIdCounter = new AtomicLong();
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    private HttpHandler<File> createHandler(Executor executor, String url, String target, FileDownloadCallback<File> callback) {
        return downloader.download(executor, HttpRequest.HttpMethod.GET, url, target, null, true, false, callback);
    }

    /**
     * Same as downloadWithExecutor, with a null executor passed through to
     * HttpDownloader.download.
     */
    public HttpHandler<File> download(long taskId, String url, String target, FileDownloadCallback<File> callback) {
        return downloadWithExecutor(null, taskId, url, target, callback);
    }

    /**
     * Synchronized so two calls cannot both pass the busy checks for the same path or id. A
     * rejected request returns null and starts nothing, so callers must check the result.
     */
    public synchronized HttpHandler<File> downloadWithExecutor(Executor executor, long taskId, final String url, final String target, FileDownloadCallback<File> callback) {
        // Rejects only when the id maps to a handler in WAITING, LOADING or STARTED; an id whose
        // handler is in another state is replaced below.
        if (isTaskActive(taskId)) {
            Log.e(TAG, "==============================");
            Log.e(TAG, "=======Check by Task Id=======");
            Log.e(TAG, "=======Another task was=======");
            Log.e(TAG, "===downloading to the path!===");
            Log.e(TAG, "target: " + target);
            Log.e(TAG, "remotePath: " + url);
            Log.e(TAG, "==============================");
            return null;
        }
        // Second check: a different task id that writes to the same file is also refused while
        // that path's flag is true.
        String pathHash = HashUtils.hash(target);
        AtomicBoolean pathFlag = this.pathFlags.get(pathHash);
        if (pathFlag != null && pathFlag.get()) {
            Log.e(TAG, "==============================");
            Log.e(TAG, "=======Another task was=======");
            Log.e(TAG, "===downloading to the path!===");
            Log.e(TAG, "=== Please cancel or wait !===");
            Log.e(TAG, "==============================");
            Log.e(TAG, "target: " + target);
            Log.e(TAG, "remotePath: " + url);
            Log.e(TAG, "==============================");
            return null;
        }
        // A fresh flag starts true and a reused flag is set true, so the path counts as busy
        // before onStart arrives.
        if (pathFlag == null) {
            pathFlag = new AtomicBoolean(true);
        } else {
            pathFlag.set(true);
        }
        this.pathFlags.put(pathHash, pathFlag);
        final AtomicBoolean downloading = pathFlag;
        // onFailure and onSuccess clear the flag and the handler before calling the caller's
        // callback, so that callback may start a new download to the same path. onCancelled calls
        // the caller first, so a download started inside it still finds the path flag set and is
        // refused.
        HttpHandler<File> handler = createHandler(executor, url, target, new ForwardingCallback<File>(callback) {
            @Override
            public void onCancelled() {
                super.onCancelled();
                this.removeHandler();
                downloading.set(false);
            }

            private void removeHandler() {
                if (DownloadManager2.this.handlers != null) {
                    DownloadManager2.this.handlers.remove(Long.valueOf(taskId));
                }
            }

            @Override
            public void onFailure(HttpException httpException, String msg) {
                downloading.set(false);
                this.removeHandler();
                super.onFailure(httpException, msg);
            }

            @Override
            public void onResumed(long existingBytes) {
                super.onResumed(existingBytes);
                downloading.set(true);
            }

            @Override
            public void onStart() {
                super.onStart();
                downloading.set(true);
            }

            @Override
            public void onSuccess(DownloadResult<File> result) {
                this.removeHandler();
                downloading.set(false);
                super.onSuccess(result);
            }
        });
        // The task id is the key that the callback's removeHandler deletes later.
        if (this.handlers != null) {
            this.handlers.put(taskId, handler);
        }
        return handler;
    }

    /**
     * Ids start at 1 because the counter starts at 0 and is incremented before use. A value
     * already in handlers makes the method recurse: with the counter at 4 and id 5 registered, it
     * bumps to 5, finds it taken, recurses and returns 6.
     */
    public synchronized long generateTaskId() {
        taskIdCounter.getAndIncrement();
        if (handlers != null) {
            Set<Long> set = ((AbstractMap<Long, HttpHandler<File>>) handlers).keySet();
            if (set.size() > 0 && set.contains(taskIdCounter.get())) {
                return generateTaskId();
            }
        }
        return taskIdCounter.get();
    }

    public HttpHandler<File> getHandler(long taskId) {
        if (handlers != null) {
            return handlers.get(taskId);
        }
        return null;
    }

    /**
     * Returns the first handler in WAITING, LOADING or STARTED whose getPath equals path, where
     * TextUtils.equals treats two nulls as equal. If several handlers match, the map's iteration
     * order decides which one is returned.
     */
    public HttpHandler<File> findHandlerByPath(String path) {
        if (handlers != null) {
            for (HttpHandler<File> handler : handlers.values()) {
                HttpHandler.State state = handler.getState();
                switch (state) {
                    case WAITING: {
                        if (TextUtils.equals(handler.getPath(), path)) {
                            return handler;
                        }
                        break;
                    }
                    case LOADING: {
                        if (TextUtils.equals(handler.getPath(), path)) {
                            return handler;
                        }
                        break;
                    }
                    case STARTED: {
                        if (TextUtils.equals(handler.getPath(), path)) {
                            return handler;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        return null;
    }

	/**
	 * Null means no handler is registered for the id, which covers every task already cleared by
	 * the manager's callback.
	 */
	public HttpHandler.State getState(long taskId) {
		if (handlers != null) {
			HttpHandler<File> handler = handlers.get(taskId);
			if (handler != null) {
				return handler.getState();
			}
		}
		return null;
	}

	/**
	 * Uses the same matching as findHandlerByPath, but compares each handler's raw path, unlike
	 * the hashed pathFlags check in downloadWithExecutor.
	 */
	public boolean isPathDownloading(String path) {
		if (handlers != null) {
			for (HttpHandler<File> handler : handlers.values()) {
				HttpHandler.State state = handler.getState();
				switch (state) {
				case WAITING: {
					if (TextUtils.equals(handler.getPath(), path)) {
						return true;
					}
					break;
				}
				case LOADING: {
					if (TextUtils.equals(handler.getPath(), path)) {
						return true;
					}
					break;
				}
				case STARTED: {
					if (TextUtils.equals(handler.getPath(), path)) {
						return true;
					}
					break;
				}
				}
			}
		}
		return false;
	}

    public boolean isTaskActive(long taskId) {
        if (handlers != null) {
            HttpHandler<File> handler = handlers.get(taskId);
            if (handler != null) {
                HttpHandler.State state = handler.getState();
                switch (state) {
                    case WAITING:
                    case LOADING:
                    case STARTED:
                        return true;
                    default: {
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unknown ids are ignored; for a known id the callback goes to the handler's setCallback.
     */
    public void setTaskCallback(long taskId, FileDownloadCallback<File> callback) {
        HttpHandler<File> handler = handlers.get(taskId);
        if (handler != null) {
            handler.setCallback(callback);
        }
    }

    /**
     * For an unknown id, handler is null, and the exception from cancel() is caught and only
     * printed.
     */
    public void cancelTask(long taskId) {
		try {
			if (handlers != null) {
				HttpHandler<File> handler = handlers.get(taskId);
				handler.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
