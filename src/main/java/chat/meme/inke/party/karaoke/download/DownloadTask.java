/*
 * Downloads one song's audio file and lyric file into the karaoke resource directory and reports
 * the combined outcome through WatcherDispatcher. Each part is kept under its own key in three
 * sparse arrays: key 1 for the audio URL and key 2 for the lyric URL. The arrays hold a state
 * code, the first positive total length reported, and the latest byte count. downloadFile starts a
 * transfer into a .tmp sibling, and its callback updates the arrays, checks the finished file's
 * length, renames the file into place and restarts a broken download at most twice. Finish is
 * dispatched only when both parts are in state 6, and failure only when both are in state 5 or 6
 * with at least one 5.
 */
package chat.meme.inke.party.karaoke.download;

import android.util.Log;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import chat.meme.inke.foundation.Dir;
import chat.meme.inke.image.ImageUrlHelper;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public class DownloadTask {

    private static final String TAG = "d";

    /**
     * Taken around most reads and writes of the three sparse arrays, including those made from the
     * download callbacks.
     */
    private final ReentrantLock stateLock = new ReentrantLock();

    private final String lrcUrl;
    private final long musicId;
    private final String musicUrl;
    private final String title;

    /**
     * Per-part state codes. 6 is set when the final file exists or a rename succeeds, 5 by
     * markFailed, 4 on cancel, 2 once a download has started, and 1 when the file is absent at
     * construction.
     */
    private final SparseIntArray states;
    /**
     * Per part, the first positive total length reported by onLoading; later totals do not replace
     * it.
     */
    private final SparseLongArray receivedBytes;
    /**
     * Per part, the latest current byte count from onLoading; it is set to 0 before a retry.
     */
    private final SparseLongArray totalBytes;

    public DownloadTask(long musicId, String lrcUrl, String musicUrl, String title) {
        this.musicId = musicId;
        this.lrcUrl = lrcUrl;
        this.musicUrl = musicUrl;
        this.title = title;
        this.states = new SparseIntArray(2);
        this.receivedBytes = new SparseLongArray(2);
        this.totalBytes = new SparseLongArray(2);

        // States come from the disk only here; afterwards they change only through this instance's
        // downloads and callbacks.
        initStates();
    }

    private void initStates() {
        // The check uses the final path, not the .tmp one, so a partial file left behind does not
        // count as ready.
        states.put(1, FileUtils.fileExists(toLocalPath(musicUrl)) ? 6 : 1);
        states.put(2, FileUtils.fileExists(toLocalPath(lrcUrl)) ? 6 : 1);
    }

    /**
     * Returns the downloader's task id, or -1 when url or title is null or the downloader returns
     * null. retryCount is a one-element array shared by the first attempt and every retry it
     * spawns, so the retry limit applies to the whole chain.
     */
    private long downloadFile(final int type, final String url, final String localPath, final int[] retryCount) {
        if (url == null || title == null) {
            return -1;
        }
        // Data lands in a .tmp sibling and is renamed only after its length checks out, which
        // keeps partial files off the final path.
        final String filePath = localPath + ".tmp";
        long taskId = DownloadManager2.getInstance().generateTaskId();
        boolean downloaded = DownloadManager2.getInstance().download(taskId, url, filePath,
                new FileDownloadCallback<File>(500) {

                    // Latest total length passed to onLoading for this transfer; verifyAndRename
                    // compares the file size against it.
                    private long lastReceived;

                    // Percent over both parts is the sum of current counts divided by the sum of
                    // first totals. With an audio total of 1000, a current count of 250 and no
                    // lyric data yet, this gives 25. Nothing is sent until the audio part has a
                    // positive total.
                    private void reportProgress() {
                        long music = receivedBytes.get(1);
                        if (music <= 0) {
                            return;
                        }
                        long total = music + receivedBytes.get(2);
                        long totalCount = totalBytes.get(1) + totalBytes.get(2);
                        int progress = total <= 0 ? 0 : (int) ((totalCount / (float) total) * 100);
                        WatcherDispatcher.getInstance().onProgress(musicId, progress);
                    }

                    // Records this part as failed, then dispatches onFailed only when both parts
                    // are in state 5 or 6 and at least one is 5. For example, a failed lyric while
                    // the audio is still in state 2 sends nothing.
                    private void markFailed() {
                        try {
                            stateLock.lock();
                            states.put(type, 5);
                            if (states.get(1) == 5 && states.get(2) == 5
                                    || states.get(1) == 5 && states.get(2) == 6
                                    || states.get(1) == 6 && states.get(2) == 5) {
                                WatcherDispatcher.getInstance().onFailed(musicId);
                            }
                        } finally {
                            stateLock.unlock();
                        }
                    }

                    // returns true once the file is still broken and no retries are left
                    private boolean retryIfBroken(File target) {
                        // Starts as true, meaning report a failure; it is cleared when the file
                        // verifies or a retry is launched.
                        boolean result = true;
                        try {
                            stateLock.lock();
                            boolean success = verifyAndRename(target, lastReceived);
                            // With retryCount at 0 or 1, a fresh download of the same URL starts,
                            // so there are at most three attempts in all; at 2 the method returns
                            // true.
                            if (!success && retryCount[0] < 2) {
                                Log.e(TAG, "retryWhenFileBroken: retry to fix!");
                                retryCount[0]++;
                                // The current count is zeroed so progress restarts for the new
                                // attempt, while the first total stays in receivedBytes.
                                totalBytes.put(type, 0);
                                downloadFile(type, url, localPath, retryCount);
                                result = false;
                            }
                            if (success) {
                                result = false;
                            }
                        } finally {
                            stateLock.unlock();
                        }
                        return result;
                    }

                    // Deletes the file and fails when its length differs from expectLen; an
                    // expectLen of 0 or less skips this check. On a match, it renames the file
                    // onto localPath, sets state 6, and dispatches onFinish once both parts are 6.
                    // Either failure sends a karaoke-res log event naming the reason.
                    private boolean verifyAndRename(File tmp, long expectLen) {
                        long resultTotalLen = tmp.length();
                        if (resultTotalLen != expectLen && expectLen > 0) {
                            boolean deleted = tmp.delete();
                            LogBuilder event = LogBuilder.create("karaoke-res");
                            event.putTag("sub-flow", "download-res");
                            event.putDetail("url", url);
                            event.putDetail("cdn-url", toCdnUrl(url));
                            event.putDetail("music-id", musicId);
                            event.putDetail("local_path", localPath);
                            event.putDetail("result", "length not match");
                            event.putDetail("deleted", deleted);
                            event.putDetail("totalLen", expectLen);
                            event.putDetail("resultTotalLen", resultTotalLen);
                            event.send();
                            return false;
                        }

                        if (tmp.renameTo(new File(localPath))) {
                            states.put(type, 6);
                            if (states.get(1) == 6 && states.get(2) == 6) {
                                WatcherDispatcher.getInstance().onFinish(musicId);
                            }
                            return true;
                        } else {
                            LogBuilder event = LogBuilder.create("karaoke-res");
                            event.putTag("sub-flow", "download-res");
                            event.putDetail("url", url);
                            event.putDetail("cdn-url", toCdnUrl(url));
                            event.putDetail("music-id", musicId);
                            event.putDetail("local_path", localPath);
                            event.putDetail("result", "rename failed");
                            event.send();
                            return false;
                        }
                    }

                    // Sets the part to state 4; onCancel is dispatched only for the audio part, so
                    // cancelling just the lyric sends no event.
                    @Override public void onCancelled() {
                        super.onCancelled();
                        states.put(type, 4);
                        if (type == 1) {
                            WatcherDispatcher.getInstance().onCancel(musicId);
                        }
                    }

                    // For exception code 416 (HTTP range not satisfiable) with a .tmp file
                    // present, retryIfBroken may verify that file or start a retry, and then no
                    // failure is recorded. If that check throws, the error is logged and the
                    // failure is still recorded. The log event is sent in every case.
                    @Override public void onFailure(HttpException httpException, String errorMsg) {
                        boolean appendError = true;
                        if (httpException != null) {
                            int exceptionCode = httpException.getExceptionCode();
                            if (exceptionCode == 416) {
                                try {
                                    File tmp = new File(filePath);
                                    if (tmp.exists()) {
                                        appendError = retryIfBroken(tmp);
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "onFailure: ", e);
                                }
                            }
                        }

                        if (appendError) {
                            markFailed();
                        }

                        LogBuilder event = LogBuilder.create("karaoke-res");
                        event.putTag("sub-flow", "download-res");
                        event.putDetail("url", url);
                        event.putDetail("local_path", localPath);
                        event.putException(httpException);
                        event.send();
                    }

                    // Stores the total as lastReceived, and stores it as this part's receivedBytes
                    // entry only the first time it is positive. The current count overwrites
                    // totalBytes on each call, and then progress is recomputed.
                    @Override public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        try {
                            stateLock.lock();
                            lastReceived = total;
                            if (receivedBytes.get(type) <= 0 && total > 0) {
                                receivedBytes.put(type, total);
                            }
                            totalBytes.put(type, current);
                            reportProgress();
                        } finally {
                            stateLock.unlock();
                        }
                    }

                    // Each transfer started through downloadFile, retries included, has its own
                    // callback, so this can fire several times for one song.
                    @Override public void onStart() {
                        super.onStart();
                        WatcherDispatcher.getInstance().onStart(musicId);
                    }

                    // A null result changes no state and sends no event. Otherwise, a true return
                    // from retryIfBroken means the file failed the check with no retries left, so
                    // the part is marked failed.
                    @Override public void onSuccess(DownloadResult<File> downloadResult) {
                        final File result = downloadResult.result;
                        if (result != null) {
                            boolean retry = retryIfBroken(result);
                            if (retry) {
                                markFailed();
                            }
                        }
                    }
                }) != null;
        return downloaded ? taskId : -1;
    }

    /**
     * Falls back to the given URL if ImageUrlHelper throws.
     */
    private String toCdnUrl(String url) {
        try {
            url = ImageUrlHelper.getCdnUrl(url);
        } catch (Exception e) {
            // ignored
        }
        return url;
    }

    private String toLocalPath(String url) {
        return buildLocalPath(title, url);
    }

    public static String buildLocalPath(String title, String url) {
        String[] split = url.split("\\.");
        String suffix = split.length > 0 ? split[split.length - 1] : null;
        return Dir.getInstance().getKaraokeResDir() + toFileName(title) + "." + (suffix == null ? "unknown" : toFileName(suffix));
    }

    private static String toFileName(String name) {
        return name == null ? null : name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Holds the lock while starting the audio and lyric downloads, skips any part already in state
     * 6, and moves each started part to state 2. params[0] gets the audio task id and is left
     * untouched when musicUrl is null or the audio is ready; params[1] gets the lyric task id or
     * -1. Returns true when either part got a value other than -1.
     */
    public boolean downloadMusic(long[] params) {
        long lengthMusic = -1;
        try {
            stateLock.lock();
            if (musicUrl != null) {
                String localPath = toLocalPath(musicUrl);
                if (states.get(1) != 6) {
                    lengthMusic = downloadFile(1, toCdnUrl(musicUrl), localPath, new int[1]);
                    if (lengthMusic > 0) {
                        states.put(1, 2);
                    }
                    params[0] = lengthMusic;
                }
            }

            // downloadLrc neither takes the lock nor sets state 2 itself, so both happen here.
            long lengthLrc = downloadLrc();
            if (lengthLrc > 0) {
                states.put(2, 2);
            }
            params[1] = lengthLrc;
            return lengthMusic != -1 || lengthLrc != -1;
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Starts only the lyric part with a fresh retry counter. Returns -1 when there is no lyric
     * URL, the lyric is already in state 6, or the start fails.
     */
    public long downloadLrc() {
        long lengthLrc = -1;
        if (lrcUrl != null) {
            String localPathLrc = toLocalPath(lrcUrl);
            if (states.get(2) != 6) {
                lengthLrc = downloadFile(2, toCdnUrl(lrcUrl), localPathLrc, new int[1]);
            }
        }
        return lengthLrc;
    }

    public boolean isLrcReady() {
        try {
            stateLock.lock();
            return states.get(2) == 6;
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * True only when the audio's final file existed at construction or a download of it was
     * renamed into place.
     */
    public boolean isMusicReady() {
        try {
            stateLock.lock();
            return states.get(1) == 6;
        } finally {
            stateLock.unlock();
        }
    }
}
