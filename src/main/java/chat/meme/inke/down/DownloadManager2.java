/*
 * Runs file downloads through DownloadClient and hands progress, failure and success on to
 * listeners registered by integer key. download checks the request and calls doDownload, which
 * deletes any old file, cancels an earlier live task with the same file name, and starts a new
 * task. Events travel from DownloadClient to the verifying callback built by createCallback, then
 * to the forwarding callback built in doDownload, then to the listener found in callbacks. The
 * handlers and callbacks maps belong to the single instance and are shared by every task.
 */
package chat.meme.inke.down;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import util.log.Logger;

import chat.meme.inke.down.entity.DownloadInfo;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.fenvonor.meme.common.download.DownloadClient;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.HttpHandler;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 {
    private final String tag = DownloadManager2.class.getSimpleName();
    /**
     * Cached pool that creates threads on demand and reuses idle ones; only downloads started with
     * executorWithPool true run on it.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Created eagerly when the class initialises, so getInstance never returns null and needs no
     * lock.
     */
    private static DownloadManager2 instance = new DownloadManager2();

    private DownloadManager2() {
    }

    /**
     * Running tasks keyed by file name, so a new request for the same file name replaces the old
     * entry; entries are removed on verified success or on md5 mismatch.
     */
    private Map<String, HttpHandler> handlers = new HashMap<>();

    /**
     * Starts one task for info. handleExistingFile also calls it again when a finished file's
     * length differs from the last reported progress, so a bad download becomes a fresh one with
     * the same pool choice.
     */
    private void doDownload(final DownloadInfo info, boolean executorWithPool) {
        // 先删除已存在的文件
        File targetFile = new File(info.getTargetPath());
        if (targetFile.exists()) {
            targetFile.delete();
        }

        // 取消并移除同名文件的下载任务
        if (handlers != null && handlers.size() > 0 && handlers.containsKey(info.getFileName())) {
            HttpHandler handler = handlers.get(info.getFileName());
            // A handler that is already cancelled is not removed here; in either case the put
            // below overwrites the entry for this file name.
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
                handlers.remove(info.getFileName());
            }
        }

        Logger.log("下载文件名为:" + info.getFileName());

        // Forwarding layer: each event goes to the listener stored in callbacks under this
        // callback's user tag; if no listener is registered for that key, the event is dropped.
        FileDownloadCallback<File> callback = new FileDownloadCallback<File>() {
            @Override
            public void onFailure(HttpException ex, String msg) {
                FileDownloadCallback cb = callbacks.get(getUserTag());
                if (cb != null) {
                    cb.onFailure(ex, msg);
                }
            }

            @Override
            public void onLoading(final long current, long total, boolean isDownloading) {
                super.onLoading(current, total, isDownloading);
                FileDownloadCallback cb = callbacks.get(getUserTag());
                if (cb != null) {
                    cb.onLoading(current, total, isDownloading);
                }
            }

            @Override
            public void onSuccess(DownloadResult<File> downloadResult) {
                FileDownloadCallback cb = callbacks.get(getUserTag());
                if (cb != null) {
                    cb.onSuccess(downloadResult);
                }
            }
        };
        // The user tag is the lookup key the forwarding callback reads back, so a listener must be
        // registered under the DownloadInfo type, for example 1 for entries set up by
        // TargetPathDownHandler.
        callback.setUserTag(info.getType());
        // Without the pool the task runs under DownloadClient's own scheduling; with it, on the
        // cached pool above. Every start, restarts included, gets a newly generated task id.
        if (!executorWithPool) {
            HttpHandler<File> handler = DownloadClient.getInstance().download(DownloadClient.getInstance().generateTaskId(), info.getUrl(), info.getTargetPath(), createCallback(info, callback, info.getTargetPath(), false));
            handlers.put(info.getFileName(), handler);
        } else {
            HttpHandler<File> handler = DownloadClient.getInstance().downloadWithExecutor(executor, DownloadClient.getInstance().generateTaskId(), info.getUrl(), info.getTargetPath(), createCallback(info, callback, info.getTargetPath(), true));
            handlers.put(info.getFileName(), handler);
        }
    }

    public static DownloadManager2 getInstance() {
        return instance;
    }

    /**
     * 创建下载的回调
     */
    private FileDownloadCallback<File> createCallback(final DownloadInfo downloadInfo, FileDownloadCallback callback, String targetPath, boolean executorWithPool) {
        // Verifying layer that DownloadClient calls directly: it records progress, reports
        // failures to the log service, and checks the finished file before passing the outcome to
        // callback. executorWithPool is captured so that a restart uses the same mode.
        return new FileDownloadCallback<File>() {
            // Last byte count reported by onLoading. It starts at 0, so a file checked before any
            // progress event passes the length check only if it is empty. Example: a 416 arrives
            // before any onLoading and the file holds 500 bytes; 500 differs from 0, so the
            // download restarts.
            private long lastProgress;

            @Override
            public void onLoading(long current, long total, boolean isDownloading) {
                super.onLoading(current, total, isDownloading);
                lastProgress = current;
                if (callback != null) {
                    callback.onLoading(current, total, isDownloading);
                }
            }

            @Override
            public void onFailure(HttpException ex, String msg) {
                // A null exception skips both the report and the callback; only the log line at
                // the end runs.
                if (ex != null) {
                    int exceptionCode = ex.getExceptionCode();
                    LogBuilder logBuilder = LogBuilder.create("down_resource");
                    logBuilder.putTag("sub-flow", "downloadRes");
                    logBuilder.putDetail("downloadFile", downloadInfo.getFileName());
                    logBuilder.putDetail("downloadUrl", downloadInfo.getUrl());
                    logBuilder.putDetail("downloadMD5", downloadInfo.getServiceMd5());
                    logBuilder.putDetail("status", "onFailure");
                    logBuilder.putDetail("exceptionCode", exceptionCode);
                    logBuilder.putDetail("msg", msg);
                    logBuilder.send();
                    // 416：请求的指定范围无法满足
                    if (exceptionCode == 416) {
                        // On a 416, a file already at the target path goes through the same length
                        // and md5 checks as a success instead of being reported as a failure; in
                        // that case onSuccess receives a null result.
                        try {
                            File targetFile = new File(targetPath);
                            if (targetFile.exists()) {
                                handleExistingFile(targetFile, callback, null);
                            } else if (callback != null) {
                                callback.onFailure(ex, msg);
                            }
                        } catch (Exception e) {
                            // An exception thrown by the file checks is only logged, so the
                            // listener hears nothing for this task.
                            Log.e(tag, "onFailure: ", e);
                        }
                    } else if (callback != null) {
                        callback.onFailure(ex, msg);
                    }
                }
                Log.e(tag, "onFailure: ", ex);
            }

            // Three outcomes. If the length differs from lastProgress, the file is deleted and the
            // download starts over. If the service md5 is set and differs, the file is deleted,
            // the handler is dropped and a failure with a null exception is reported. Otherwise
            // the handler is dropped and success is reported. An empty service md5 skips hashing.
            // Example: lastProgress 2048, file length 2048, empty md5, so the result is success.
            private void handleExistingFile(File targetFile, FileDownloadCallback callback, DownloadResult<File> downloadResult) {
                if (targetFile.length() != lastProgress) {
                    // 文件长度不一致，则删除进行重新下载
                    targetFile.delete();
                    // The handler entry stays in the map here; doDownload cancels it if it is
                    // still live and stores the new handler under the same file name.
                    doDownload(downloadInfo, executorWithPool);
                } else if (!TextUtils.isEmpty(downloadInfo.getServiceMd5())
                        && !downloadInfo.getServiceMd5().equals(FileUtils.getFileMd5(targetFile))) {
                    // 文件md5与服务端不一致，删除文件并按失败处理
                    targetFile.delete();
                    if (handlers != null) {
                        handlers.remove(downloadInfo.getFileName());
                    }
                    LogBuilder logBuilder = LogBuilder.create("down_resource");
                    logBuilder.putTag("sub-flow", "downloadRes");
                    logBuilder.putDetail("downloadFile", downloadInfo.getFileName());
                    logBuilder.putDetail("downloadUrl", downloadInfo.getUrl());
                    logBuilder.putDetail("downloadMD5", downloadInfo.getServiceMd5());
                    logBuilder.putDetail("status", "md5Mismatch");
                    logBuilder.send();
                    if (callback != null) {
                        callback.onFailure(null, "md5 mismatch");
                    }
                } else {
                    if (handlers != null && downloadInfo != null) {
                        handlers.remove(downloadInfo.getFileName());
                    }
                    if (callback != null) {
                        callback.onSuccess(downloadResult);
                    }
                    LogBuilder logBuilder = LogBuilder.create("down_resource");
                    logBuilder.putTag("sub-flow", "downloadRes");
                    logBuilder.putDetail("downloadFile", downloadInfo.getFileName());
                    logBuilder.putDetail("downloadUrl", downloadInfo.getUrl());
                    logBuilder.putDetail("downloadMD5", downloadInfo.getServiceMd5());
                    logBuilder.putDetail("status", "onSuccess");
                    logBuilder.send();
                }
            }

            @Override
            public void onSuccess(DownloadResult<File> downloadResult) {
                // A null file ends the event with no callback call and leaves the handler in the
                // map.
                File downloadFile = downloadResult.file;
                if (downloadFile == null) {
                    return;
                }
                handleExistingFile(downloadFile, callback, downloadResult);
            }

        };

    }

    /**
     * Public entry point. An empty target path or URL is only logged and no callback fires, so the
     * caller gets no signal. downloadInfo itself must not be null.
     */
    public void download(DownloadInfo downloadInfo, boolean executorWithPool) {
        if (TextUtils.isEmpty(downloadInfo.getTargetPath())) {
            // 下载的资源保存路径为空
            Logger.log("下载资源保存目录不能为空");
            return;
        }

        if (TextUtils.isEmpty(downloadInfo.getUrl())) {
            Logger.log("下载资源resourceUrl不能为空");
            return;
        }

        doDownload(downloadInfo, executorWithPool);
    }

    /**
     * callbacks的添加只在此处
     */
    @Deprecated
    public void putCallback(int taskId, FileDownloadCallback<File> callback) {
        // The key must equal the DownloadInfo type that doDownload sets as the user tag; a second
        // put with the same key replaces the earlier listener.
        callbacks.put(taskId, callback);
    }

    /**
     * callbacks的移除只在此处
     */
    public void clearCallbacks() {
        // Removes every listener; tasks still running keep going, but the forwarding callback then
        // drops their events.
        callbacks.clear();
    }

    /**
     * Listeners keyed by DownloadInfo type: one listener per type, shared by every task of that
     * type.
     */
    private final ArrayMap<Integer, FileDownloadCallback<File>> callbacks = new ArrayMap<>();
}
