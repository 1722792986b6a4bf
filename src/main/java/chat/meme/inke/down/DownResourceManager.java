/*
 * Keeps one shared instance that builds the list of resource files still needed from the
 * body-resource config and starts them through DownloadClient. Counters guarded by the instance
 * lock track how many files the current run has and how many are still running. Each file result
 * first lowers the running count and then is passed to every registered callback. updateConfig
 * must be called before anything can be found to download, because a null config yields an empty
 * list.
 */
package chat.meme.inke.down;

import android.os.Build;
import android.os.SystemClock;

import chat.meme.inke.app_body_resource.BodyResourceConfig;
import chat.meme.inke.down.entity.DownBeanEntity;
import chat.meme.inke.down.entity.DownloadInfo;
import chat.meme.inke.down.handler.TargetPathDownHandler;

import com.fenvonor.meme.common.download.DownloadClient;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads the resources a cast or call needs before it starts (the beauty bundles and the native
 * libraries of the body-resource config), and reports each finished file to the registered
 * callbacks.
 */
public class DownResourceManager {

    private static final DownResourceManager instance = new DownResourceManager();

    /**
     * Iteration works on a snapshot of the list, so callbacks can be added or removed while a
     * result is being delivered.
     */
    private final List<FileDownloadCallback<File>> callbacks = new CopyOnWriteArrayList<>();
    private BodyResourceConfig config;
    /**
     * taskCount is the number of files in the latest run, and runningCount is how many of them
     * have not yet reported.
     */
    private int taskCount;
    private int runningCount;

    public static DownResourceManager getInstance() {
        return instance;
    }

    public synchronized void updateConfig(BodyResourceConfig config) {
        this.config = config;
    }

    public void addCallback(FileDownloadCallback<File> callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(FileDownloadCallback<File> callback) {
        callbacks.remove(callback);
    }

    public synchronized int getTaskCount() {
        return taskCount;
    }

    public synchronized boolean isDownloading() {
        return runningCount > 0;
    }

    /**
     * Passes false for deleteOldFiles, unlike the list download builds.
     */
    public boolean needDownload() {
        return !collectPending(false).isEmpty();
    }

    public boolean needsDownload() {
        return needDownload();
    }

    /**
     * Starts a forced run with no delay; the from argument is not passed on.
     */
    public void startDownload(String from) {
        download(true, false);
    }

    public void startDownloading(String from) {
        startDownload(from);
    }

    public void resumeDownload(String from) {
        startDownload(from);
    }

    public void downloadResources(boolean force, boolean isDelay) {
        download(force, isDelay);
    }

    /**
     * Starts every missing or outdated file that is not already running. isDelay waits one second
     * first, so a retry does not hit the server at once.
     */
    public void download(boolean force, boolean isDelay) {
        // Without force, a run already in progress makes this call return before the delay.
        if (!force && isDownloading()) {
            return;
        }
        if (isDelay) {
            // Blocks the calling thread for the whole second.
            SystemClock.sleep(1000);
        }
        List<DownloadInfo> pending = collectPending(true);
        synchronized (this) {
            // Checked again under the lock, even when forced, so only one run happens at a time.
            // Both counters are then set together from the list collected above.
            if (runningCount > 0) {
                return;
            }
            // An empty list leaves both counters at 0 and starts nothing, so isDownloading stays
            // false.
            taskCount = pending.size();
            runningCount = pending.size();
        }
        for (DownloadInfo info : pending) {
            DownloadClient.getInstance().download(DownloadClient.getInstance().generateTaskId(), info.getUrl(),
                    info.getTargetPath(), new FileDownloadCallback<File>() {
                        @Override
                        public void onSuccess(DownloadResult<File> result) {
                            // Counted down before listeners are told, so a listener that checks
                            // isDownloading on the last file already sees false.
                            finishTask();
                            for (FileDownloadCallback<File> cb : callbacks) {
                                cb.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            finishTask();
                            for (FileDownloadCallback<File> cb : callbacks) {
                                cb.onFailure(exception, msg);
                            }
                        }
                    });
        }
    }

    /**
     * Called once every file of the run has arrived.
     */
    public synchronized void onDownloadComplete() {
        // Clears both counters; without this call, taskCount keeps the size of the last run.
        runningCount = 0;
        taskCount = 0;
    }

    private synchronized void finishTask() {
        // The guard stops the count from going below zero when results arrive after
        // onDownloadComplete has reset it.
        if (runningCount > 0) {
            runningCount--;
        }
    }

    private synchronized List<DownloadInfo> collectPending(boolean deleteOldFiles) {
        List<DownloadInfo> list = new ArrayList<>();
        if (config == null) {
            return list;
        }
        // Entries are keyed by file name and keep insertion order, so files are checked and
        // started with the bundles first and the libraries after.
        Map<String, DownBeanEntity> entries = new LinkedHashMap<>();
        if (config.bundle != null) {
            entries.put("face_beautification.bundle", config.bundle.face_beautification);
            entries.put("v3.bundle", config.bundle.v3_bundle);
        }
        // Only the first supported ABI is checked. Any other ABI, or an arm64 device whose config
        // has no arm64 set, uses the armv7a libraries; the ABI is an empty string when the device
        // lists none.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (config.dll != null && "arm64-v8a".equals(abi) && config.dll.arm64v8a != null) {
            entries.put("libQuavaTroVideo.so", config.dll.arm64v8a.libQuavaTroVideo);
            entries.put("libagora-rtc-sdk.so", config.dll.arm64v8a.libagora);
            entries.put("libnama.so", config.dll.arm64v8a.libnama);
        } else if (config.dll != null && config.dll.armv7a != null) {
            entries.put("libQuavaTroVideo.so", config.dll.armv7a.libQuavaTroVideo);
            entries.put("libagora-rtc-sdk.so", config.dll.armv7a.libagora);
            entries.put("libnama.so", config.dll.armv7a.libnama);
        }
        for (Map.Entry<String, DownBeanEntity> e : entries.entrySet()) {
            // Files with no config entry or no URL are skipped rather than counted as needed.
            if (e.getValue() == null || e.getValue().url == null) {
                continue;
            }
            // A new handler is made for each file, and the entity it gives is read only after
            // isNeedDownLoad has returned true.
            TargetPathDownHandler handler = new TargetPathDownHandler();
            if (handler.isNeedDownLoad(e.getValue(), e.getKey(), deleteOldFiles, abi)) {
                list.add(handler.getDownLoadEntity());
            }
        }
        return list;
    }
}
