/*
 * Downloads the resource files of one gift and turns their callbacks into gift-level events.
 * downloadBase or downloadHighItem reads the expected sizes and version from the gift and fills
 * the inherited pendingTasks and screenTasks lists. It then seeds a progress value and starts one
 * download per file, either directly or through GiftDownloadManager's executor. Each file is
 * written to its local path plus ".tmp"; on success its length is checked against the last
 * reported byte count and it is renamed into place. When a per-kind counter reaches its target
 * count, the gift is reported finished through DownloadWatcherList. GiftDownloadManager makes a
 * new instance per call, and all callbacks it creates share its size and version fields.
 */
package chat.meme.inke.gift.core.download;

import android.util.Log;

import chat.meme.inke.gift.db.GiftDownload;
import chat.meme.inke.gift.db.GiftItem;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.util.HashMap;

/**
 * Gift resource download task
 *
 */
class GiftDownloadTask extends DownloadTaskCollector {

    private static final String TAG = "h";

    /**
     * Expected byte total of the base files; it starts from the gift's value and is replaced in
     * onLoading when more bytes arrive than it allows.
     */
    private long mBaseFilesSize;

    /**
     * Expected byte total of the screen files, used as the threshold for screen callbacks.
     */
    private long mHighFilesSize;

    /**
     * Version sent with finish events; GiftDownloadManager passes it to DownloadCleaner, which
     * deletes this gift's cached files with a lower version.
     */
    private long mVersion;

    GiftDownloadTask() {
        // The manager's paused flag is read once, here, and handed to the superclass.
        super(GiftDownloadManager.getInstance().isPaused());
    }

    /**
     * Download a waiting queue resource
     *
     * @param entity gift entity
     * @param isDirectDownload direct download
     */
    private void downloadFilesInList(GiftItem entity, boolean isDirectDownload) {
        long baseId = entity.getId();
        // A one-element array so the anonymous callbacks can change it. All files of the list
        // share it, so the whole list gets at most one retry.
        int[] retryCounter = new int[1];
        // Maps each tmp path to the first byte count reported for it, for the size correction in
        // onLoading.
        HashMap<String, Long> downloadSize = new HashMap<>();
        // First download normal gift resources
        for (DownloadItem downloadItem : pendingTasks) {
            downloadFile(entity, isDirectDownload, baseId, retryCounter, downloadSize, downloadItem);
        }
    }

    /**
     * Download the screen resources
     *
     * @param entity gift entity
     * @param isDirectDownload direct download
     */
    private void downloadFilesInBackup(GiftItem entity, boolean isDirectDownload) {
        long baseId = entity.getId();
        int[] retryCounter = new int[1];
        HashMap<String, Long> downloadSize = new HashMap<>();
        // Screen files never count towards base progress; their completion is reported with
        // onHighFinish instead of onFinish.
        for (DownloadItem downloadItem : screenTasks) {
            downloadFile(entity, isDirectDownload, baseId, retryCounter, downloadSize, downloadItem);
        }
    }

    /**
     * Download a single resource of a gift
     *
     * @param item gift item
     * @param taskId base gift id
     * @param retryCounter retry counter shared by the resources of this round
     * @param downloadSize download size
     * @param downloadItem download task message
     */
    private void downloadFile(GiftItem item,
                              boolean isDirectDownload,
                              long taskId,
                              int[] retryCounter,
                              HashMap<String, Long> downloadSize,
                              DownloadItem downloadItem) {
        // The final path only receives the file through the rename in verifyAndRename, after its
        // length has been checked.
        String localFilePath = downloadItem.localPath + ".tmp";
        FileDownloadCallback<File> callback = new FileDownloadCallback<File>(500) {

            // lastCurrent is the last byte count seen and becomes the expected length at
            // verification.
            private volatile long lastCurrent;
            // Holds the last total seen, so onLoading adds only its change to the shared
            // totalBytes.
            private volatile long lastTotal = 0;

            @Override
            public void onCancelled() {
                super.onCancelled();
                // The screen flag travels as isHighTask. GiftDownloadManager then drops the high
                // task info and file-size entry for screen files, or the task status and task info
                // for base files.
                DownloadWatcherList.getInstance().onCancel(taskId, downloadItem.isScreen);
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                DownloadWatcherList.getInstance().onFailed(taskId, downloadItem.isScreen);
                // HTTP 416 means the requested range lies past the end, so the tmp file may
                // already be whole; it is verified and renamed rather than discarded.
                if (exception != null
                        && exception.getExceptionCode() == 416) {
                    // 复用tmp文件
                    File tmpOldFile;
                    try {
                        tmpOldFile = new File(localFilePath);
                        final boolean exists = tmpOldFile.exists();
                        if (exists) {
                            retryIfBroken(tmpOldFile);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onFailure: ", e);
                    }
                }
                // log
                LogBuilder builder = LogBuilder.create("gift-pool");
                builder.putTag("sub-flow", "download-res");
                builder.putDetail("url", downloadItem.sourceUrl);
                builder.putDetail("local_path", downloadItem.localPath);
                builder.putException(exception);
                builder.send();
            }

            @Override
            public void onLoading(long current, long total, boolean forceUpdateUI) {
                super.onLoading(current, total, forceUpdateUI);
                if (!downloadSize.containsKey(localFilePath)) {
                    downloadSize.put(localFilePath, current);
                }
                lastCurrent = current;
                // High resources do not count towards the progress
                if (downloadItem.isScreen) return;
                // Adds the change in this file's total since the last callback; totals of 400 and
                // then 600 add 400, then 200.
                long loadingTotal = totalBytes.addAndGet(total - lastTotal);
                lastTotal = total;
                // The size is corrected only when both the summed totals and the summed first byte
                // counts pass it. With a base size of 1000, totals of 1200 and first counts of
                // 1100 make 1100 the new size.
                if (loadingTotal > threshold()) {
                    long downloadedTotal = sumDownloadedSize(downloadSize);
                    if (downloadedTotal > threshold()) {
                        // More bytes arrived than expected: correct the expected size
                        // Later progress is measured against the bytes actually seen.
                        mBaseFilesSize = downloadedTotal;
                        DownloadWatcherList.getInstance().onCorrectFileLength(taskId, threshold());
                        Log.e(TAG, "onLoading:[" + taskId + "]'s filesSize has fixed,now total is "
                                + threshold());
                    }
                }
                if (threshold() > 0) {
                    // Percent of the expected size, truncated; 250 of 1000 gives 25.
                    DownloadWatcherList.getInstance().onProgress(taskId, (int) ((float) loadingTotal / (float) threshold() * 100));
                } else {
                    DownloadWatcherList.getInstance().onProgress(taskId, (int) ((float) total / (float) current * 100));
                }
            }

            @Override
            public void onResumed(long total) {
                super.onResumed(total);
                // Records the resumed total without adding it to totalBytes, so only later changes
                // are counted.
                lastTotal = total;
            }

            @Override
            public void onStart() {
                super.onStart();
                // Base files report onStart, which makes GiftDownloadManager mark the gift active;
                // screen files report onHighStart.
                if (downloadItem.isScreen) {
                    DownloadWatcherList.getInstance().onHighStart(taskId);
                } else {
                    DownloadWatcherList.getInstance().onStart(taskId);
                }
            }

            @Override
            public void onSuccess(DownloadResult<File> result) {
                if (result != null) {
                    Object downloadFile = result.result;
                    if (downloadFile != null) {
                        retryIfBroken((File) downloadFile);
                    }
                }
            }

            @Deprecated
            private void retryIfBroken(File targetFile) {
                // Verifies against lastCurrent. On failure it re-posts this same callback once
                // through the gift executor, even if the first attempt was direct, and sets the
                // shared counter so no other file of the list retries.
                if (!verifyAndRename(item, downloadItem, targetFile, lastCurrent)
                        && retryCounter[0] == 0) {
                    // Only re-post once
                    Log.e(TAG, "retryWhenFileBroken: retry to fix!");
                    retryCounter[0] = 1;
                    GiftDownloadManager.getInstance().startDownload(taskId, getCdnUrl(downloadItem), localFilePath, this, downloadItem.isScreen);
                }
            }

            // Screen files measure against the high size, base files against the base size.
            private long threshold() {
                return downloadItem.isScreen
                        ? mHighFilesSize
                        : mBaseFilesSize;
            }
        };

        String url = getCdnUrl(downloadItem);
        // Direct downloads get a fresh id and cache no task info in GiftDownloadManager, so its
        // cancelDownloads and moveTaskToFront never reach them.
        if (isDirectDownload) {
            // Direct download, outside the gift executor
            DownloadManager2.getInstance().download(DownloadManager2.getInstance().generateTaskId(), url, localFilePath, callback);
        } else {
            // Download through the gift executor
            GiftDownloadManager.getInstance().startDownload(taskId, url, localFilePath, callback, downloadItem.isScreen);
        }
    }

    @Deprecated
    private long sumDownloadedSize(HashMap<String, Long> taskSizes) {
        long totalLength = 0;
        for (Long existedLength : taskSizes.values()) {
            if (existedLength == null) continue;
            totalLength += existedLength;
        }
        return totalLength;
    }

    /**
     * Falls back to the raw source URL when the CDN conversion throws.
     */
    private String getCdnUrl(DownloadItem downloadItem) {
        String url;
        try {
            url = ImageLoader.convertToCdnUrl(downloadItem.sourceUrl);
        } catch (Exception ignored) {
            url = downloadItem.sourceUrl;
        }
        return url;
    }

    /**
     * Screen and base files keep separate target and done counters, both inherited.
     */
    private int getTargetCount(boolean screen) {
        return screen ? validScreenCount : validCount;
    }

    private int incrementCounter(boolean screen) {
        return screen ? existingScreenCount.incrementAndGet() : existingCount.incrementAndGet();
    }

    private boolean verifyAndRename(GiftItem item, DownloadItem downloadItem,
                                    File tmpFile, long totalLength) {
        long baseId = item.getId();
        long resultTotalLen = tmpFile.length();
        // The length check applies only when an expected length is known. A mismatched tmp file is
        // deleted and false is returned, so retryIfBroken can start a fresh download. With 0 or
        // less, the case is logged below and the file is still renamed.
        if (resultTotalLen != totalLength && totalLength > 0) {
            // File length does not match: delete it
            boolean deleteRs = tmpFile.delete();
            // log
            LogBuilder builder = LogBuilder.create("gift-pool");
            builder.putTag("sub-flow", "download-res");
            builder.putDetail("url", downloadItem.sourceUrl);
            builder.putDetail("cdn-url", getCdnUrl(downloadItem));
            builder.putDetail("gift-id", baseId);
            builder.putDetail("local_path", downloadItem.localPath);
            builder.putDetail("result", "length not match");
            builder.putDetail("deleted", deleteRs);
            builder.putDetail("totalLen", totalLength);
            builder.putDetail("resultTotalLen", resultTotalLen);
            builder.send();
        } else {
            if (totalLength <= 0) {
                // log
                LogBuilder builder = LogBuilder.create("gift-pool");
                builder.putTag("sub-flow", "download-res");
                builder.putDetail("url", downloadItem.sourceUrl);
                builder.putDetail("cdn-url", getCdnUrl(downloadItem));
                builder.putDetail("gift-id", baseId);
                builder.putDetail("local_path", downloadItem.localPath);
                builder.putDetail("result", "content-length is incorrect");
                builder.putDetail("totalLen", totalLength);
                builder.putDetail("resultTotalLen", resultTotalLen);
                builder.send();

            }
            boolean renameRs = tmpFile.renameTo(new File(downloadItem.localPath));
            if (renameRs) {
                int downloadedCount = incrementCounter(downloadItem.isScreen);
                int maxCount = getTargetCount(downloadItem.isScreen);
                // Only the rename that brings the counter to exactly the target fires the finish
                // event. With 3 base files, the third successful rename calls onFinish, and
                // GiftDownloadManager then deletes older versions.
                if (downloadedCount == maxCount) {
                    // This gift has been downloaded.
                    if (downloadItem.isScreen) {
                        DownloadWatcherList.getInstance().onHighFinish(baseId, mVersion);
                    } else {
                        item.setReady(true);
                        DownloadWatcherList.getInstance().onFinish(baseId, mVersion);
                    }
                }
                return true;
            } else {
                // log
                LogBuilder builder = LogBuilder.create("gift-pool");
                builder.putTag("sub-flow", "download-res");
                builder.putDetail("url", downloadItem.sourceUrl);
                builder.putDetail("cdn-url", getCdnUrl(downloadItem));
                builder.putDetail("gift-id", baseId);
                builder.putDetail("local_path", downloadItem.localPath);
                builder.putDetail("result", "rename failed");
                builder.send();
            }
        }
        return false;
    }

    /**
     * Downloading basic resources
     * @param entity base gift
     * @param isDirectDownload direct download
     * @return whether downloads of base resources were started
     */
    public boolean downloadBase(GiftItem entity, boolean isDirectDownload, boolean ignoreTaskStatus) {
        // Returns false for a null gift and whenever no base files are to be fetched;
        // GiftDownloadManager then marks the gift inactive again.
        if (entity == null) return false;
        mBaseFilesSize = entity.getBaseFilesSize();
        mHighFilesSize = entity.getHighFilesSize();
        mVersion = entity.getVersion();
        // For gift 42 at version 3 the prefix is "42_3_", the id_version_ shape that
        // DownloadCleaner's pattern reads.
        addGiftTasks(entity, entity.getId() + "_" + mVersion + "_", true, ignoreTaskStatus);
        // The progress bar reflects the base size given by CMS
        int progress;
        // An unknown size counts as complete. Otherwise the bytes already in totalBytes give the
        // start value; 300 of 1200 gives 25.
        if (mBaseFilesSize <= 0) {
            progress = 100;
            Log.e(TAG, "CMS's filesSize field = " + mBaseFilesSize);
        } else {
            progress = (int) ((float) totalBytes.get() / (float) mBaseFilesSize * 100);
        }
        updateProgress(entity, progress);
        GiftDownload giftDownload = entity.getDownloadInfo();
        // The stored progress is written only when it changed.
        if (giftDownload != null && giftDownload.getProgress() != progress)
            giftDownload.setProgress(progress);
        if (!pendingTasks.isEmpty()) {
            // Normal queue
            downloadFilesInList(entity, isDirectDownload);
            // Screen files always go through the gift executor, even when base files are
            // downloaded directly.
            if (!screenTasks.isEmpty()) downloadFilesInBackup(entity, false);
            return true;
        } else {
            // No normal tasks: download the screen tasks only
            if (!screenTasks.isEmpty()) {
                downloadFilesInBackup(entity, false);
                if (giftDownload != null) {
                    // With no base files to fetch, the gift is set ready at progress 100 at once,
                    // even while screen files still download.
                    giftDownload.setState(5);
                    giftDownload.setProgress(100);
                }
                entity.setReady(true);
                return false;
            } else {
                if (giftDownload != null) {
                    giftDownload.setState(5);
                    giftDownload.setProgress(100);
                }
                entity.setReady(true);
                return false;
            }
        }
    }

    private void updateProgress(GiftItem entity, int progress) {

    }

    /**
     * Start downloading the high resources of a gift
     * @param entity base gift
     * @return whether high downloads were started
     */
    public boolean downloadHighItem(GiftItem entity) {
        if (entity == null) return false;
        mHighFilesSize = entity.getHighFilesSize();
        mVersion = entity.getVersion();
        addScreenPic(entity, entity.getId() + "_" + mVersion + "_");
        // The progress bar reflects the high size given by CMS
        int progress;
        if (mHighFilesSize <= 0) {
            progress = 100;
            Log.e(TAG, "CMS's filesSize field = " + mHighFilesSize);
        } else {
            // Same start value as in downloadBase, measured against the high size.
            progress = (int) ((float) totalBytes.get() / (float) mHighFilesSize * 100);
        }
        updateProgress(entity, progress);
        GiftDownload giftDownload = entity.getDownloadInfo();
        if (giftDownload != null && giftDownload.getProgress() != progress)
            giftDownload.setProgress(progress);
        // True only when screen downloads were started; GiftDownloadManager.isDownloading returns
        // this value.
        if (!screenTasks.isEmpty()) {
            downloadFilesInBackup(entity, false);
            return true;
        }
        return false;
    }
}
