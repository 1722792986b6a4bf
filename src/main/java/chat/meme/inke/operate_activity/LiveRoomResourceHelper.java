/*
 * Process-wide cache of live-room configuration fetched from ConfigClient: resource, badge and
 * big-fan entry maps, border configs and party emoji lists. Each ConfigClient request runs on the
 * io scheduler and delivers on the main thread, where the callback replaces the matching map. The
 * getters read those maps and return null until a response has filled them. After each
 * resource-list response, the poke resources are downloaded to a temp file, size-checked and
 * renamed. The source URL is then stored in PrefsManager under a cache key, so an unchanged URL
 * with an existing file is not fetched again. Results reach listeners through EventBus events or
 * an emoji callback.
 */
package chat.meme.inke.operate_activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import chat.meme.inke.event.TextChangeEvent;
import chat.meme.inke.event.VisibleEvent;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.party.live.emoji.OnEmojResourceListener;
import chat.meme.inke.party.live.model.PartyEmojResListResp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.annotations.SerializedName;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播间资源处理
 */

public class LiveRoomResourceHelper {

    /**
     * The holder class defers creating the instance until the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final LiveRoomResourceHelper INSTANCE = new LiveRoomResourceHelper();
    }

    private LiveRoomResourceHelper() {
    }

    public static LiveRoomResourceHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Version stamp of the cached resource maps; the three maps below are replaced together only
     * when a response carries a different mtime.
     */
    private long resourceMtime;
    private Map<String, ResourceInfo> resourceInfoMap;
    private Map<String, BadgeInfo> badgeInfoMap;
    private Map<String, BigFansEnterInfo> bigFansEnterInfoMap;

    /**
     * mtime and stype are passed to the server unchanged; the cached resourceMtime is only
     * compared with the response.
     */
    private void requestResourceList(long uid, long mtime, int stype) {
        ConfigClient.getInstance()
                .getResourceList(uid, mtime, stype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ResourceListResponse>() {
                    @Override
                    public void onResponseSucceed(ResourceListResponse response) {
                        if (response == null)
                            return;
                        // Example: cached mtime 100 and response 100 keep the old maps; 101 swaps
                        // all three, even to null if the response lacks them.
                        if (response.mtime != resourceMtime) {
                            resourceMtime = response.mtime;
                            resourceInfoMap = response.resourceInfos;
                            badgeInfoMap = response.badgeInfos;
                            bigFansEnterInfoMap = response.bigFansEnterInfos;
                        }
                        //打招呼功能
                        String saveDir = Dir.getInstance().getCacheSubDir("poke_res");
                        downloadResourceByType("pokeFlash", "poke_cache_key", saveDir + "common_poke_custom_combo_pic.png");
                        downloadResourceByType("pokeBackFlash", "pokeback_cache_key", saveDir + "pokeface_face.bundle");

                        // Posted on every non-null response, whether or not the maps changed.
                        EventBus.getDefault().post(new TextChangeEvent(response.roomContentTime));
                    }
                });
    }

    /**
     * Moves a finished temp file to its final path. Example: totalBytes 2048 but a temp length of
     * 2000 deletes the temp and drops the cache key. Equal sizes rename the file and store url
     * under cacheKey, the value the skip checks compare. A missing temp file or a failed rename
     * also drops the key, so the next call downloads again.
     */
    private void finishDownload(long totalBytes, File tmpFile, File file, String cacheKey, String url) {
        if (tmpFile != null && tmpFile.exists()) {
            //下载成功并重命名
            if (totalBytes != tmpFile.length()) {
                //下载不完整
                tmpFile.delete();
                //移除缓存
                PrefsManager.getInstance().remove(cacheKey);
                return;
            }
            if (tmpFile.renameTo(file)) {
                //下载完成并重命名成功
                PrefsManager.getInstance().putString(cacheKey, url);
            } else {
                //重命名失败则移除缓存
                PrefsManager.getInstance().remove(cacheKey);
            }
        } else {
            //移除缓存
            PrefsManager.getInstance().remove(cacheKey);
        }
    }

    /**
     * Same flow as downloadResourceByType but for a caller-given URL. It returns early while that
     * URL is downloading, or when the cached URL matches and the file exists.
     */
    public void downloadFile(String url, String cacheKey, String filePath) {
        //有在下载中
        if (DownloadManager2.getInstance().isPathDownloading(url)) return;
        //url相同且文件存在
        String localCacheUrl = PrefsManager.getInstance().getString(cacheKey);
        File file = new File(filePath);
        if (TextUtils.equals(localCacheUrl, url) && file.exists()) return;
        //下载
        final String tmpPath = filePath + ".tmp";
        DownloadManager2.getInstance().download(DownloadManager2.getInstance().generateTaskId(), url, tmpPath, new FileDownloadCallback<File>() {
            // Holds the last current value from onLoading, the byte count that finishDownload
            // checks the temp file against.
            private long totalBytes;

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                totalBytes = current;
            }

            @Override
            public void onSuccess(DownloadResult<File> result) {
                File tmpFile = result.data;
                if (tmpFile == null) return;
                //判断后重命名操作
                finishDownload(totalBytes, tmpFile, file, cacheKey, url);
            }

            @Override
            public void onFailure(HttpException e, String s) {

                File tmpFile = new File(tmpPath);
                // HTTP 416 (range not satisfiable) is taken to mean the temp file is already
                // complete. Its own length is passed, so only the existence and rename checks
                // decide the outcome.
                if (e.getExceptionCode() == 416) {
                    //说明文件存在并且已经下载完成
                    finishDownload(tmpFile.length(), tmpFile, file, cacheKey, url);
                } else {
                    // Other failures discard the partial file and the cache key, so the next call
                    // starts over.
                    tmpFile.delete();
                    //移除缓存
                    PrefsManager.getInstance().remove(cacheKey);
                }
            }
        });
    }

    /**
     * Gets the URL for resourceType from the cached resource map through ImageLoader.getImageUrl,
     * then downloads it as downloadFile does. It does nothing before a resource list has arrived
     * or when the type is absent.
     */
    public void downloadResourceByType(String resourceType, final String cacheKey, final String filePath) {
        ResourceInfo resourceInfo = getInstance().getResourceInfo(resourceType);
        if (resourceInfo == null) return;
        final String url = ImageLoader.getImageUrl((String) resourceInfo.value);
        //有在下载中
        if (DownloadManager2.getInstance().isPathDownloading(url)) return;
        //url相同且文件存在
        String localCacheUrl = PrefsManager.getInstance().getString(cacheKey);
        final File file = new File(filePath);
        if (TextUtils.equals(localCacheUrl, url) && file.exists()) return;
        //下载
        final String tmpPath = filePath + ".tmp";
        DownloadManager2.getInstance().download(DownloadManager2.getInstance().generateTaskId(), url, tmpPath,
                new FileDownloadCallback<File>() {
                    private long totalBytes;

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        super.onLoading(total, current, isDownloading);
                        totalBytes = current;
                    }

                    @Override
                    public void onSuccess(DownloadResult<File> result) {
                        File tmpFile = result.data;
                        if (tmpFile == null) return;
                        //判断后重命名操作
                        finishDownload(totalBytes, tmpFile, file, cacheKey, url);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Unlike downloadFile, failures other than 416 leave the temp file and the
                        // cache key as they are.
                        if (e.getExceptionCode() == 416) {
                            //说明文件存在并且已经下载完成
                            File tmpFile = new File(tmpPath);
                            finishDownload(tmpFile.length(), tmpFile, file, cacheKey, url);
                        }
                    }
                });
    }

    /**
     * Each getter returns null for an empty key or an empty or missing map; otherwise it returns
     * the map entry, which may itself be null.
     */
    public BigFansEnterInfo getBigFansEnterInfo(String uid) {
        if (TextUtils.isEmpty(uid) || bigFansEnterInfoMap == null || bigFansEnterInfoMap.isEmpty())
            return null;
        return bigFansEnterInfoMap.get(uid);
    }

    public ResourceInfo getResourceInfo(String resourceType) {
        if (TextUtils.isEmpty(resourceType) || resourceInfoMap == null || resourceInfoMap.isEmpty())
            return null;
        return resourceInfoMap.get(resourceType);
    }

    public BadgeInfo getBadgeInfo(String grade) {
        if (TextUtils.isEmpty(grade) || badgeInfoMap == null || badgeInfoMap.isEmpty()) return null;
        return badgeInfoMap.get(grade);
    }

    public void refreshResourceList(long uid, long mtime, int stype) {
        requestResourceList(uid, mtime, stype);
    }

    public static class ResourceListResponse {
        //直播间文案配置更新时间
        @SerializedName("roomContentTime")
        public String roomContentTime;

        //最近更新时间
        @SerializedName("mtime")
        public long mtime;

        //打招呼功能
        //pokeFlash：触发资源； pokeBackFlash：回调资源
        @SerializedName("resourceInfos")
        public Map<String, ResourceInfo> resourceInfos;

        //等级勋章信息
        @SerializedName("badgeInfos")
        public Map<String, BadgeInfo> badgeInfos;

        //入场信息
        @SerializedName("bigFansEnterInfos")
        public Map<String, BigFansEnterInfo> bigFansEnterInfos;
    }

    public static class ResourceInfo {
        @SerializedName("type")
        public int type;
        @SerializedName("value")
        public Object value;
    }

    public static class BadgeInfo {

        private boolean loading;
        private Bitmap bitmap;

        public String url;
        public String label;

        /**
         * Lazy load: the first call starts a Glide bitmap load and returns null, and calls during
         * the load also return null. Once onResourceReady stores the bitmap, every later call
         * returns it. Failure or clearing resets loading, so a later call retries.
         */
        public Bitmap getBitmap() {
            if (this.bitmap != null)
                return this.bitmap;
            if (TextUtils.isEmpty(url))
                return null;
            if (this.loading)
                return null;
            this.loading = true;

            Glide.with(BaseApplication.getContext()).load(this.url).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            BadgeInfo.this.bitmap = bitmap;
                            BadgeInfo.this.loading = false;
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            BadgeInfo.this.loading = false;
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            BadgeInfo.this.loading = false;
                        }
                    });
            return null;
        }

    }

    public static class BigFansEnterInfo {
        @SerializedName("eid")
        public int eid;
        @SerializedName("title")
        public String title;
        @SerializedName("flashScreenAnim")
        public String flashScreenAnim;
    }

    //*****边框配置信息*****

    private Map<Integer, BorderConfigResponse.BorderInfo> borderInfoMap;
    /**
     * elapsedRealtime in ms when the last border request started; 0 means none yet.
     */
    private long lastBorderRequestTime;//上次请求时间

    public void requestBorderConfig(final boolean postVisibleEvent) {
        // Throttle: a request at 10000 ms blocks calls up to 12000 ms, and one at 12001 ms goes
        // through. The time is set before any response arrives, so failed requests throttle too.
        if (lastBorderRequestTime != 0 && SystemClock.elapsedRealtime() - lastBorderRequestTime <= TimeUnit.SECONDS.toMillis(2)) {
            return;
        }
        lastBorderRequestTime = SystemClock.elapsedRealtime();
        ConfigClient.getInstance()
                .getBorderConfigResource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BorderConfigResponse>() {
                    @Override
                    public void onResponseSucceed(BorderConfigResponse response) {
                        if (response == null)
                            return;
                        // The whole map is replaced, possibly by null, which isBorderInfoEmpty
                        // treats as empty.
                        borderInfoMap = response.borderInfos;
                        if (postVisibleEvent) {
                            EventBus.getDefault().post(new VisibleEvent());
                        }
                    }
                });
    }

    public boolean isBorderInfoEmpty() {
        return borderInfoMap == null || borderInfoMap.isEmpty();
    }

    public BorderConfigResponse.BorderInfo getBorderInfo(int borderId) {
        // Border id 0 returns null without a lookup.
        if (borderId == 0 || isBorderInfoEmpty()) {
            return null;
        }
        return borderInfoMap.get(borderId);
    }

    public static class BorderConfigResponse {
        @SerializedName("config")
        public Map<Integer, BorderInfo> borderInfos;

        @Keep
        public static class BorderInfo {
            public int id;
            public String language;
            public int type;
            public int sub_type;
            public String borderColor;
            public String bgColor;
            public String pic1;
            public String pic2;
        }
    }

    //*****emoji表情资源*****

    private Subscription emojiSubscription;
    private Map<Integer, PartyEmojResListResp.EmojiResList> emojiResMap;

    public void requestEmojiResList(final SoftReference<OnEmojResourceListener> listenerSoftReference) {
        // Cancels any earlier request so only the latest response can change emojiResMap and reach
        // a listener.
        if (emojiSubscription != null) {
            emojiSubscription.unsubscribe();
        }
        emojiSubscription = ConfigClient.getInstance()
                .partyEmojResList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<PartyEmojResListResp>() {
                    @Override
                    public void onResponseSucceed(PartyEmojResListResp response) {
                        super.onResponseSucceed(response);
                        if (response != null && response.emojResList != null && !response.emojResList.isEmpty()) {
                            // Rebuilt keyed by entry id; if two entries share an id, the later one
                            // wins.
                            if (emojiResMap == null) {
                                emojiResMap = new HashMap<>();
                            } else {
                                emojiResMap.clear();
                            }
                            for (PartyEmojResListResp.EmojiResList emojiResList : response.emojResList) {
                                emojiResMap.put(emojiResList.id, emojiResList);
                            }
                            // The listener is held through a SoftReference and may already be
                            // gone, in which case no callback is made.
                            if (listenerSoftReference.get() != null) {
                                listenerSoftReference.get().onEmojComplete();
                            }
                        } else {
                            // An empty or null list counts as a failure: the map is cleared and
                            // onEmojiFailed is called.
                            emojiResMap = null;
                            if (listenerSoftReference.get() != null) {
                                listenerSoftReference.get().onEmojiFailed();
                            }

                        }
                    }

                    @Override
                    public void onResponseFailed(int errCode, String msg) {
                        super.onResponseFailed(errCode, msg);
                        emojiResMap = null;
                        if (listenerSoftReference.get() != null) {
                            listenerSoftReference.get().onEmojiFailed();
                        }
                    }
                });
    }

    /**
     * Null before any successful emoji response, after an empty one or a failure, or when the id
     * is unknown.
     */
    public PartyEmojResListResp.EmojiResList getEmojiResList(int id) {
        if (emojiResMap == null || emojiResMap.isEmpty()) {
            return null;
        }
        return emojiResMap.get(id);
    }
}
