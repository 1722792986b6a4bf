/*
 * Keeps the current skin in a process-wide singleton, downloads its image files into the skin
 * folder and tells listeners over EventBus when parts are ready. applyRes stores a new skin, posts
 * an event for each single-URL part that is set, then starts preloading the live-heart and
 * nav-icon files. Each file's presence is recorded in existenceCache under a hash of its URL, and
 * that hash also names the local file. Downloads go to a ".tmp" file and are renamed into place
 * once their size matches; a shared counter then drops and a completion event may be posted.
 */
package chat.meme.inke.theme.skin;

import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.foundation.Dir;

import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.HashUtils;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class SkinHelper {
    /**
     * These are the event types SkinEvent carries; the live-heart completion event uses type 2,
     * which has no constant here.
     */
    public static final int SKIN_EVENT_HOME_NAV_DOWNLOADED = 1;
    public static final int SKIN_EVENT_HOME_TOP_LABEL_DOWNLOADED = 3;
    public static final int SKIN_EVENT_SEARCH_IC_DOWNLOADED = 4;
    public static final int SKIN_EVENT_GIFT_IC_DOWNLOADED = 5;
    public static final int SKIN_EVENT_CONTRIBUTION_IC_DOWNLOADED = 6;
    public static final int SKIN_EVENT_HOME_NAV_BG_DOWNLOADED = 7;
    public static final int SKIN_EVENT_START_CAST_IC_DOWNLOADED = 8;
    private static SkinHelper instance;
    private SkinRes currentRes;
    /**
     * Maps a URL's hash to whether its file is on disk; it is written in checkAndDownload and in
     * download callbacks, and read by the ready checks.
     */
    private final ConcurrentHashMap<String, Boolean> existenceCache = new ConcurrentHashMap<>();

    private SkinHelper() {
    }

    public String getLocalPath(String url) {
        return buildLocalPath(url);
    }

    public SkinRes getCurrentRes() {
        return currentRes;
    }

    public void applyRes(SkinRes res) {
        if (res == null) {
            currentRes = null;
            return;
        }
        // A skin with the same version as the current one is ignored, so sending it again posts no
        // events and starts no downloads.
        if (currentRes != null && currentRes.getVersion() == res.getVersion()) {
            return;
        }
        currentRes = res;
        // These events are posted as soon as a URL is set, before anything is downloaded.
        if (!TextUtils.isEmpty(res.getSearchIc())) {
            EventBus.getDefault().post(new SkinEvent(SKIN_EVENT_SEARCH_IC_DOWNLOADED));
        }
        if (!TextUtils.isEmpty(res.getContributionIc())) {
            EventBus.getDefault().post(new SkinEvent(SKIN_EVENT_CONTRIBUTION_IC_DOWNLOADED));
        }
        if (!TextUtils.isEmpty(res.getHomeTopLabel())) {
            EventBus.getDefault().post(new SkinEvent(SKIN_EVENT_HOME_TOP_LABEL_DOWNLOADED));
        }
        if (!TextUtils.isEmpty(res.getGiftIc())) {
            EventBus.getDefault().post(new SkinEvent(SKIN_EVENT_GIFT_IC_DOWNLOADED));
        }
        if (!TextUtils.isEmpty(res.getHomeNavBg())) {
            EventBus.getDefault().post(new SkinEvent(SKIN_EVENT_HOME_NAV_BG_DOWNLOADED));
        }
        if (!TextUtils.isEmpty(res.getStartCastIc())) {
            EventBus.getDefault().post(new SkinEvent(SKIN_EVENT_START_CAST_IC_DOWNLOADED));
        }
        preloadLiveHearts(res);
        preloadHomeNavIcons(res);
    }

    private void preloadLiveHearts(SkinRes res) {
        List<String> urls = res.getLiveHearts();
        if (urls != null && urls.size() > 0) {
            // The counter starts at the number of URLs and drops once for each file already on
            // disk and once for each finished download; reaching zero posts type 2. Example: 3
            // hearts with 2 on disk leave 1, and the event fires when the last download calls the
            // watcher. A URL that is not on disk and starts no download never lowers the counter,
            // so the event is not posted.
            AtomicInteger atomicInteger = new AtomicInteger(urls.size());
            OnReadyWatcher watcher = () -> {
                atomicInteger.decrementAndGet();
                notifyIfDone(atomicInteger, 2);
            };
            for (String url : urls) {
                if (checkAndDownload(url, watcher)) {
                    atomicInteger.decrementAndGet();
                }
            }
            // This covers the case where every file was already on disk and no watcher will run.
            notifyIfDone(atomicInteger, 2);
        }
    }

    private void preloadHomeNavIcons(SkinRes res) {
        List<SkinRes.SelectorRes> icons = res.getHomeNavIcs();
        if (icons != null) {
            // There are two files per selector, so 4 icons start the counter at 8. An empty list
            // starts at 0 and the final check posts type 1 at once; a null list posts nothing.
            AtomicInteger atomicInteger = new AtomicInteger(icons.size() * 2);
            OnReadyWatcher watcher = () -> {
                atomicInteger.decrementAndGet();
                notifyIfDone(atomicInteger, 1);
            };
            for (SkinRes.SelectorRes icon : icons) {
                boolean normalExist = checkAndDownload(icon.getNormal(), watcher);
                boolean selectedExist = checkAndDownload(icon.getSelected(), watcher);
                if (normalExist) {
                    atomicInteger.decrementAndGet();
                }
                if (selectedExist) {
                    atomicInteger.decrementAndGet();
                }
            }
            notifyIfDone(atomicInteger, 1);
        }
    }

    public boolean isLiveHeartsReady() {
        // An empty or missing list counts as not ready. A URL that never went through
        // checkAndDownload has no cache entry and also counts as not ready.
        if (currentRes != null && currentRes.getLiveHearts() != null && currentRes.getLiveHearts().size() != 0) {
            for (String url : currentRes.getLiveHearts()) {
                Boolean exist = existenceCache.get(cacheKey(url));
                if (exist == null || !exist) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isHomeNavReady() {
        if (currentRes != null && currentRes.getHomeNavIcs() != null && currentRes.getHomeNavIcs().size() != 0) {
            for (SkinRes.SelectorRes icon : currentRes.getHomeNavIcs()) {
                Boolean normalExist = existenceCache.get(cacheKey(icon.getNormal()));
                Boolean selectedExist = existenceCache.get(cacheKey(icon.getSelected()));
                if (normalExist != null && normalExist && selectedExist != null && selectedExist) {
                    continue;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the file is already on disk. An empty URL, or one whose file name
     * has no dot, returns false and starts no download.
     */
    private boolean checkAndDownload(String url, OnReadyWatcher watcher) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String localPath = buildLocalPath(url);
        if (localPath == null) {
            return false;
        }
        boolean exists = new File(localPath).exists();
        String cacheKey = cacheKey(url);
        existenceCache.put(cacheKey, exists);
        if (!exists) {
            downloadFile(url, localPath, cacheKey, watcher);
        }
        return exists;
    }

    private void downloadFile(String url, String destination, String key, OnReadyWatcher watcher) {
        // Writing to a temp file keeps the final path absent until the download is complete and
        // its size checked, so the exists test in checkAndDownload never sees a partial file.
        String tempDestination = destination + ".tmp";
        DownloadManager2.getInstance()
                .download(DownloadManager2.getInstance().generateTaskId(), url, tempDestination, new FileDownloadCallback<File>() {
                    private long contentLength;

                    @Override
                    public void onLoading(long total, long current, boolean isDownloadEnd) {
                        super.onLoading(total, current, isDownloadEnd);
                        // The total size reported during progress is kept so handleDownloaded can
                        // check the finished file against it.
                        this.contentLength = total;
                    }

                    @Override
                    public void onSuccess(DownloadResult<File> result) {
                        File file = result.data;
                        if (file == null) {
                            return;
                        }
                        handleDownloaded(file);
                    }

                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        // HTTP 416 means the requested range can't be served, which can happen
                        // when the temp file already holds the whole file. In that case the temp
                        // file is checked and kept if its size is right.
                        if (exception != null && exception.getExceptionCode() == 416) {
                            //如果已经下载好删除未下载成功了的换名字
                            try {
                                File tempFile = new File(tempDestination);
                                if (tempFile.exists()) {
                                    handleDownloaded(tempFile);
                                }
                            } catch (Exception e) {
                                Log.e("SkinHelper", "onFailure: ", e);
                            }
                        }
                        Log.e("SkinHelper", "onFailure: ", exception);
                    }

                    /**
                     * 处理下载的文件
                     */
                    private void handleDownloaded(File file) {
                        //如果下载的文件大小不对，删除了重新下载
                        if (file.length() != this.contentLength) {
                            // A wrong size deletes the file and starts the same download again
                            // with the same watcher, so the counter drops only once a good copy
                            // lands.
                            file.delete();
                            downloadFile(url, destination, key, watcher);
                        } else {
                            //如果下载的文件大小对
                            if (file.renameTo(new File(destination))) {
                                existenceCache.put(key, true);
                                if (watcher != null) {
                                    watcher.onReady();
                                }
                            }
                        }
                    }
                });
    }

    private String buildLocalPath(String url) {
        String[] parts = url.split("\\.");
        if (parts.length <= 1 || parts[parts.length - 1].contains("/")) {
            return null;
        }
        String cacheKey = cacheKey(url);
        return Dir.getInstance().getSkinDir() + cacheKey + "." + parts[parts.length - 1];
    }

    /**
     * The same key names the local file and indexes existenceCache, so both always point to the
     * same URL.
     */
    private String cacheKey(String url) {
        return HashUtils.hash(url);
    }

    public static SkinHelper getInstance() {
        if (instance == null) {
            synchronized (SkinHelper.class) {
                if (instance == null) {
                    instance = new SkinHelper();
                }
            }
        }
        return instance;
    }

    /**
     * This posts only when the count is exactly zero; it is called after each loop and from each
     * watcher.
     */
    private void notifyIfDone(AtomicInteger atomicInteger, int type) {
        if (atomicInteger.get() == 0) {
            EventBus.getDefault().post(new SkinEvent(type));
        }
    }

    public static class SkinEvent {
        public final int type;

        public SkinEvent(int type) {
            this.type = type;
        }
    }

    /**
     * A download callback calls this after the file has been renamed into place.
     */
    interface OnReadyWatcher {
        void onReady();
    }
}
