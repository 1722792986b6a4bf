/*
 * Keeps a cache of downloadable assets (animation images, a font zip, and whatever
 * DownResourceManager handles) in step with a server config. fetchConfig requests the config once;
 * on success it shares it with GameResManager and DownResourceManager and starts one background
 * pass that compares each cached file's MD5 with the config and downloads any mismatch. Downloads
 * retry a fixed number of times, and a failed download carrying a visible VisibilityEvent falls
 * back to a 60-second poll tracked per tag in timers and subscriptions. reset cancels requests,
 * polls and in-flight downloads and drops the config; pause stops only the polls.
 */
package chat.meme.inke.app_body_resource;

import android.text.TextUtils;
import android.util.Log;

import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.event.VisibilityEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.game.cocos_game.GameResManager;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.DeviceIdUtils;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.HashUtils;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.HttpHandler;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 身体数据资源管理类
 */

public class BodyResourceManager {
    /**
     * The one-shot background pass started by resetAndScheduleDownload.
     */
    private Subscription refreshSubscription;
    private Subscription configSubscription;    // 配置请求订阅
    /**
     * Null until the config request succeeds and again after reset; onFailure reads null as "reset
     * happened" and stops retrying.
     */
    private BodyResourceConfig config;

    /**
     * Counts failed config requests; fetchConfig retries only while it is below 3.
     */
    private int retryCount = 0;
    /**
     * Tag to polling Observable; used only as a marker that a 60-second poll already exists for a
     * tag, so a second one is not started.
     */
    private Map<String, Observable> timers = new HashMap<>();

    /**
     * Tag to the live subscription of that tag's 60-second poll, unsubscribed by cancelPending,
     * pause, reset and resetAndScheduleDownload.
     */
    private Map<String, Subscription> subscriptions = new HashMap<>();

    /**
     * Every download handler started by downloadFile, so reset and resetAndScheduleDownload can
     * cancel them; all access synchronizes on the list itself.
     */
    private final ArrayList<HttpHandler> handlers = new ArrayList<>();

    /**
     * Held by checkAndDownloadResources for a whole pass, so reset cannot clear config midway
     * through it.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way in.
     */
    private static BodyResourceManager instance = new BodyResourceManager();

    private BodyResourceManager() {
    }

    public static BodyResourceManager getInstance() {
        return instance;
    }


    /**
     * Returns false for a null or empty path instead of building a File.
     */
    public boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Stops everything in order: the background pass, a pending config request, all poll markers
     * and subscriptions, and in-flight downloads, then clears config. After this, fetchConfig will
     * request the config again.
     */
    public void reset() {
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        if (configSubscription != null) {
            configSubscription.unsubscribe();
            configSubscription = null;
        }

        if (timers != null) {
            timers.clear();
        }

        if (subscriptions != null && !subscriptions.isEmpty()) {
            Collection<Subscription> values = subscriptions.values();
            for (Subscription licenseSubscription : values) {
                licenseSubscription.unsubscribe();
            }
            // Clearing the values view empties the map it belongs to.
            values.clear();
        }

        // Cancelling handlers is wrapped so that a failure here cannot stop config from being
        // cleared below.
        try {
            synchronized (handlers) {
                if (handlers != null && !handlers.isEmpty()) {
                    for (HttpHandler handler : handlers) {
                        if (handler != null && !handler.isCancelled()) {
                            handler.cancel();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Blocks until any running checkAndDownloadResources pass finishes.
        lock.lock();
        config = null;
        lock.unlock();
    }

    /**
     * Stops the 60-second polls, which run only while the screen is visible; config and running
     * downloads stay.
     */
    public void pause() {
        if (subscriptions != null && !subscriptions.isEmpty()) {
            for (Subscription subscription : subscriptions.values()) {
                subscription.unsubscribe();
            }
            subscriptions.clear();
        }
        if (timers != null) {
            timers.clear();
        }
    }

    /**
     * Does nothing if a config is already loaded or a request is in flight; a null map is
     * recreated first so later polls have somewhere to register.
     */
    public void fetchConfig() {
        if (config != null) {
            return;
        }
        if (subscriptions == null) {
            subscriptions = new HashMap<>();
        }

        if (timers == null) {
            timers = new HashMap<>();
        }

        if (configSubscription != null) {
            return;
        }
        // The request runs on an io thread and its result arrives on the Android main thread.
        configSubscription = ConfigClient.getInstance()
                .getAppBodyResource()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BodyResourceConfig>("rest/api/baseservice/appBodyResource") {
                    @Override
                    public void onResponseSucceed(BodyResourceConfig response) {
                        super.onResponseSucceed(response);

                        timber.log.Timber.e("download----开始请求resource config接口 success");
                        // 配置资源信息
                        config = response;
                        GameResManager.getInstance().updateConfig(config);
                        DownResourceManager.getInstance().updateConfig(config);
                        // Cancels any earlier polls and downloads and starts a fresh
                        // check-and-download pass against the new config.
                        resetAndScheduleDownload();
                    }

                    @Override
                    public void onResponseFailed(int errCode, String errMsg) {
                        super.onResponseFailed(errCode, errMsg);
                        // With retryCount starting at 0, failures 1 and 2 retry and failure 3
                        // stops, so at most three requests in total.
                        retryCount++;
                        timber.log.Timber.e("download----开始请求resource config接口 fail " + retryCount);
                        if (retryCount < 3) {
                            // allow the retry past the pending-request guard
                            configSubscription = null;
                            fetchConfig();
                        }
                    }
                });
    }



    /**
     * Sends a "bodyResourceEvent" log only when something is missing: no config at all, or a
     * config whose image map is null or empty. A complete config sends nothing.
     */
    public void reportConfigState() {
        LogBuilder logBuilder = LogBuilder.create("bodyResourceEvent");
        logBuilder.putDetail("uid", LoginSessionManager.getUid());
        logBuilder.putDetail("deviceId", DeviceIdUtils.getDeviceId());
        if (config == null) {
            logBuilder.putDetail("response", "resposne is null");
            logBuilder.send();
            return;
        }
        boolean hasImages = true;
        Map<String, String> imageKey = config.image;
        if (imageKey == null || imageKey.isEmpty()) {
            hasImages = false;
            logBuilder.putDetail("response_img", "imageKey is null");
        }
        if (!hasImages)
            logBuilder.send();
    }

    /**
     * Returns early without a config. Otherwise it cancels polls, poll markers and unfinished
     * downloads, then runs checkAndDownloadResources once on an io thread via a single-item
     * Observable.
     */
    private void resetAndScheduleDownload() {
        if (config == null) {
            return;
        }

        if (subscriptions != null && !subscriptions.isEmpty()) {
            Collection<Subscription> values = subscriptions.values();
            for (Subscription licenseSubscription : values) {
                licenseSubscription.unsubscribe();
            }
            values.clear();
        }

        if (timers != null && !timers.isEmpty()) {
            timers.clear();
        }

        // Handlers are not removed here, only cancelled; isCancelled skips those already stopped.
        synchronized (handlers) {
            if (handlers != null && !handlers.isEmpty()) {
                for (HttpHandler handler : handlers) {
                    if (!handler.isCancelled()) {
                        handler.cancel();
                    }
                }
            }
        }

        refreshSubscription = Observable.just(1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        checkAndDownloadResources();
                    }
                });
    }

    /**
     * Under the lock, checks each known image key and the font zip against the config's MD5s and
     * starts a download for each mismatch, then asks DownResourceManager to run its own downloads.
     * Downloads are asynchronous, so the lock covers scheduling, not completion.
     */
    private void checkAndDownloadResources() {
        // 加锁
        lock.lock();
        try {
            // With no image map the whole pass is skipped, including the font and
            // DownResourceManager steps.
            if (config == null || config.image == null || config.image.isEmpty()) {
                return;
            }


            // A key is downloaded again when its cached file is missing, has no "<key>_md5" entry,
            // or its MD5 differs. Each uses 3 retries, an empty tag (so no prefs write or polling)
            // and no VisibilityEvent.
            if (!isImageMd5Matched("svip_enter_anim", getWebpPath("svip_enter_anim"))) {
                downloadResource(config.image.get("svip_enter_anim"), getWebpPath("svip_enter_anim"), 3, "", 0, null);
            }

            if (!isImageMd5Matched("effect_noble_a_1", getWebpPath("effect_noble_a_1"))) {
                downloadResource(config.image.get("effect_noble_a_1"), getWebpPath("effect_noble_a_1"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("effect_noble_a_3", getWebpPath("effect_noble_a_3"))) {
                downloadResource(config.image.get("effect_noble_a_3"), getWebpPath("effect_noble_a_3"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("effect_noble_b_1", getWebpPath("effect_noble_b_1"))) {
                downloadResource(config.image.get("effect_noble_b_1"), getWebpPath("effect_noble_b_1"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("effect_noble_b_3", getWebpPath("effect_noble_b_3"))) {
                downloadResource(config.image.get("effect_noble_b_3"), getWebpPath("effect_noble_b_3"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("effect_noble_c_1", getWebpPath("effect_noble_c_1"))) {
                downloadResource(config.image.get("effect_noble_c_1"), getWebpPath("effect_noble_c_1"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("effect_noble_c_3", getWebpPath("effect_noble_c_3"))) {
                downloadResource(config.image.get("effect_noble_c_3"), getWebpPath("effect_noble_c_3"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("vs_animation", getWebpPath("vs_animation"))) {
                downloadResource(config.image.get("vs_animation"), getWebpPath("vs_animation"), 3, "", 0, null);
            }
            // These two keys are stored with a .png extension; the rest here use .webp.
            if (!isImageMd5Matched("bidong_bg_new", getPngPath("bidong_bg_new"))) {
                downloadResource(config.image.get("bidong_bg_new"), getPngPath("bidong_bg_new"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("luck_gift_anim_apng", getPngPath("luck_gift_anim_apng"))) {
                downloadResource(config.image.get("luck_gift_anim_apng"), getPngPath("luck_gift_anim_apng"), 3, "", 0, null);
            }

            if (!isImageMd5Matched("grab_hot_rank_mcoin_webp", getWebpPath("grab_hot_rank_mcoin_webp"))) {
                downloadResource(config.image.get("grab_hot_rank_mcoin_webp"), getWebpPath("grab_hot_rank_mcoin_webp"), 3, "", 0, null);
            }

            if (!isImageMd5Matched("grab_hot_rank_webp", getWebpPath("grab_hot_rank_webp"))) {
                downloadResource(config.image.get("grab_hot_rank_webp"), getWebpPath("grab_hot_rank_webp"), 3, "", 0, null);
            }

            if (!isImageMd5Matched("pk_mvp_anmt", getWebpPath("pk_mvp_anmt"))) {
                downloadResource(config.image.get("pk_mvp_anmt"), getWebpPath("pk_mvp_anmt"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("pk_anmt_firstkill_blue", getWebpPath("pk_anmt_firstkill_blue"))) {
                downloadResource(config.image.get("pk_anmt_firstkill_blue"), getWebpPath("pk_anmt_firstkill_blue"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("pk_anmt_firstkill_red", getWebpPath("pk_anmt_firstkill_red"))) {
                downloadResource(config.image.get("pk_anmt_firstkill_red"), getWebpPath("pk_anmt_firstkill_red"), 3, "", 0, null);
            }
            if (!isImageMd5Matched("pk_anmt_jiedong", getWebpPath("pk_anmt_jiedong"))) {
                downloadResource(config.image.get("pk_anmt_jiedong"), getWebpPath("pk_anmt_jiedong"), 3, "", 0, null);
            }



            // The font arrives as a zip; its MD5 is checked against ttf["FontGift-01_md5"].
            String zipPath = getZipPath("FontGift-01");
            if (!isFontMd5Matched("FontGift-01", zipPath)) {
                if (config.ttf != null) {
                    // The listener unzips into the font directory once the first attempt succeeds;
                    // a retry goes through downloadResource, which passes no ResultListener.
                    downloadFile(config.ttf.get("FontGift-01"), zipPath, 3, "", 0, null, new ResultListener() {
                        @Override
                        public void onSuccess() {
                            try {
                                // An unzip failure is logged as a "gift-anim" event with the
                                // exception and does not affect the other downloads.
                                FileUtils.unzipFile(zipPath, Dir.getInstance().getFontDir());
                            } catch (Exception e) {
                                LogBuilder logBuilder = LogBuilder.create("gift-anim");
                                logBuilder.putTag("sub-flow", "res-download");
                                logBuilder.putDetail("anim-type", "text");
                                logBuilder.putException(e);
                                logBuilder.send();
                                Log.w("UnFontZip", "unzipFile: ", e);
                            }
                        }
                    });
                }
            }

            // Delegates the remaining resource types to DownResourceManager while this pass still
            // holds the lock.
            DownResourceManager.getInstance().downloadResources(false, false);
        } finally {

            lock.unlock();
        }
    }


    /**
     * Same as downloadFile with no ResultListener.
     */
    public void downloadResource(String destUrl, final String filePath, final int count, final String tag, final int version, final VisibilityEvent visibilityEvent) {
        downloadFile(destUrl, filePath, count, tag, version, visibilityEvent, null);
    }

    /**
     * Starts an asynchronous download of destUrl to filePath. count is the number of retries left:
     * count 3 gives up to 4 attempts (3, 2, 1, 0). tag and version are written to prefs
     * "bodyResourceSp" on success, and visibilityEvent drives reporting and the 60-second poll
     * fallback.
     */
    public void downloadFile(String destUrl, final String filePath, final int count, final String tag, final int version, final VisibilityEvent visibilityEvent, final ResultListener resultListener) {
        if (TextUtils.isEmpty(destUrl)) {
            return;
        }
        // Without a network connection nothing is started and nothing retries later from here.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }

        String url = ImageLoader.resolveUrl(destUrl);
        // Skips the request if DownloadManager2 is already writing to the same path, so two
        // downloads never share one file.
        if (DownloadManager2.getInstance().isPathDownloading(filePath)) {
            return;
        }

        // Any old file is deleted first, so a stale copy is never mistaken for the new download.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        long taskId = DownloadManager2.getInstance().generateTaskId();
        final HttpHandler<File> handler = DownloadManager2.getInstance().download(taskId, url,
                filePath, new FileDownloadCallback<File>() {
                    @Override
                    public void onSuccess(DownloadResult<File> result) {
                        // Set only when a faceu-tagged download matches one of the two faceu
                        // bundle MD5s; for every other tag it stays false.
                        boolean isDownloadSuccess = false;
                        if (!TextUtils.isEmpty(tag)) {
                            // The two faceu tags record their version only when the file's MD5
                            // equals faceu["v3.bundle_md5"] or
                            // faceu["face_beautification.bundle_md5"].
                            if (TextUtils.equals(tag, "faceu_v3_version") || TextUtils.equals(tag, "faceu_beautification_version")) {
                                String realMd5 = HashUtils.fileMd5(result.result);
                                if (TextUtils.equals(realMd5, getFaceuValue("v3.bundle_md5", true))) {
                                    isDownloadSuccess = true;
                                    PrefsManager.getInstance("bodyResourceSp").putInt(tag, version);
                                }
                                if (TextUtils.equals(realMd5, getFaceuValue("face_beautification.bundle_md5", true))) {
                                    isDownloadSuccess = true;
                                    PrefsManager.getInstance("bodyResourceSp").putInt(tag, version);
                                }
                            }
                            else {
                                // Other non-empty tags record the version without any checksum
                                // check.
                                PrefsManager.getInstance("bodyResourceSp").putInt(tag, version);
                            }
                        }
                        // Stops any 60-second poll for this tag, since the file is now downloaded.
                        cancelPending(tag);
                        if (resultListener != null) {
                            resultListener.onSuccess();
                        }
                        // faceu埋点
                        if (visibilityEvent != null && visibilityEvent.visible) {
                            // Success is reported only when level is already above 0 and the faceu
                            // checksum matched; level is bumped by one each time.
                            if (visibilityEvent.level > 0 && isDownloadSuccess) {
                                visibilityEvent.level += 1;
                                reportFaceUDownload(true, "FACEU_BUNDLE", "FACE_DOWNLOAD");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String strMsg) {
                        // Deletes the partial file so the next existence or MD5 check does not see
                        // it.
                        if (file.exists()) {
                            file.delete();
                        }
                        // 已经被reset
                        if (config == null) {
                            return;
                        }
                        // faceu埋点
                        if (visibilityEvent != null && visibilityEvent.visible) {
                            visibilityEvent.level += 1;
                            reportFaceUDownload(false, "FACEU_BUNDLE", "FACE_DOWNLOAD");
                        }
                        // Retries pass count - 1 and reuse the resolved url. A retry called with
                        // count -1 fails through both branches and stops, so each poll tick below
                        // gets one attempt.
                        if (count > 0) {
                            downloadResource(url, filePath, count - 1, tag, version, visibilityEvent);
                        } else if (count == 0) {
                            // The poll starts only after the last retry (count 0) fails and only
                            // while the event is visible.
                            if (visibilityEvent != null && visibilityEvent.visible) {
                                // 当可见的时候，开启定时器
                                if (timers != null && timers.containsKey(tag)){
                                    // A poll for this tag already exists; it stays in charge.
                                    return;
                                }
                                // Ticks every 60 seconds, first after 60 seconds, on the main
                                // thread until cancelPending, pause, reset or
                                // resetAndScheduleDownload unsubscribes it.
                                Observable observable = Observable.interval(60L, 60L, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                                timers.put(tag, observable);

                                Subscription subscription = observable.subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        // 60s轮询
                                        String realMd5 = HashUtils.fileMd5(file);
                                        // If either faceu checksum now matches the file, the
                                        // version is saved and the poll cancels itself.
                                        if (TextUtils.equals(realMd5, getFaceuValue("v3.bundle_md5", true))) {
                                            PrefsManager.getInstance("bodyResourceSp").putInt(tag, version);
                                            cancelPending(tag);
                                            return;
                                        }
                                        if (TextUtils.equals(realMd5, getFaceuValue("face_beautification.bundle_md5", true))) {
                                            PrefsManager.getInstance("bodyResourceSp").putInt(tag, version);
                                            cancelPending(tag);
                                            return;
                                        }

                                        // Otherwise one more attempt with count -1, which does not
                                        // retry or start another poll on failure.
                                        downloadResource(url, filePath, count - 1, tag, version, visibilityEvent);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        timber.log.Timber.e(throwable);
                                    }
                                });
                                // Stored by tag, so the same tag replaces any older entry.
                                subscriptions.put(tag, subscription);
                            }
                        }
                    }
                });
        // Registered after download returns, so reset or a new pass can cancel it.
        synchronized (handlers) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }


    /**
     * An empty tag has no poll, so nothing is done; otherwise the tag's poll is unsubscribed and
     * both its map entries are removed.
     */
    private void cancelPending(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (subscriptions != null && subscriptions.containsKey(tag) && subscriptions.get(tag) != null) {
            subscriptions.get(tag).unsubscribe();
            subscriptions.remove(tag);
        }

        if (timers != null && timers.containsKey(tag)) {
            timers.remove(tag);
        }
    }


    /**
     * Returns faceu[key] when traditional is true and the entry exists; returns "" for no config,
     * traditional false, a missing or empty faceu map, or an absent key.
     */
    public String getFaceuValue(String key, boolean traditional) {
        if (config == null) {
            return "";
        }

        if (traditional) {
            if (config.faceu == null || config.faceu.isEmpty()) {
                return "";
            }
            if (!config.faceu.containsKey(key)) {
                return "";
            }
            return config.faceu.get(key);
        }
        return "";
    }


    /**
     * Path is the cache directory plus HashUtils.hash(key) plus an extension; the same key always
     * gives the same path, so the MD5 check and the download point at one file.
     */
    public String getZipPath(String key) {
        return BodyResourceConstants.resourceDir + HashUtils.hash(key) + ".zip";
    }

    public String getWebpPath(String key) {
        return BodyResourceConstants.resourceDir + HashUtils.hash(key) + ".webp";
    }

    public String getPngPath(String key) {
        return BodyResourceConstants.resourceDir + HashUtils.hash(key) + ".png";
    }

    /**
     * Returns image[key], or "" if there is no config, the image map is null or empty, or the key
     * is absent.
     */
    public String getImageValue(String key) {
        if (config == null) {
            return "";
        }

        if (config.image == null || config.image.isEmpty()) {
            return "";
        }
        if (!config.image.containsKey(key)) {
            return "";
        }
        return config.image.get(key);
    }



    /**
     * True only when the file exists, image has a "<key>_md5" entry, and the file's MD5 equals it;
     * e.g. key "vs_animation" is checked against image["vs_animation_md5"]. Needs config and
     * config.image to be non-null.
     */
    public boolean isImageMd5Matched(String key, String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        File file = new File(imagePath);
        if (file.exists()) {
            String md5Key = key + "_md5";
            if (config.image.containsKey(md5Key)) {
                if (HashUtils.fileMd5(file).equals(config.image.get(md5Key)))
                    return true;
            }
        }
        return false;
    }


    /**
     * Same check as isImageMd5Matched against the ttf map, returning false when ttf is null.
     */
    public boolean isFontMd5Matched(String key, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (config.ttf == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            String md5Key = key + "_md5";
            if (config.ttf.containsKey(md5Key)) {
                String valueMd = config.ttf.get(md5Key);
                if (HashUtils.fileMd5(file).equals(valueMd)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Sends a log event named tag, carrying the result and tags FACE_U and FACE_U_SECOND.
     */
    public void reportFaceUDownload(boolean isSuccess, String tag, String tag2) {
        LogBuilder logBuilder = LogBuilder.create(tag);
        logBuilder.putDetail("result", isSuccess);
        logBuilder.putTag("FACE_U", tag);
        logBuilder.putTag("FACE_U_SECOND", tag2);

        try {
            long uid = LoginSessionManager.getUid();
            // The uid is added only when it is non-zero; an exception while reading it is printed
            // and the event is still sent.
            if (uid != 0) {
                logBuilder.putDetail("uid", LoginSessionManager.getUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logBuilder.send();
    }

    /**
     * Called on the download callback after a successful download, before any visibility
     * reporting.
     */
    interface ResultListener {
        void onSuccess();
    }
}
