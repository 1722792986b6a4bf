/*
 * Keeps a splash-advertisement config and its images cached on disk. The lazily created singleton
 * loads the last saved JSON from the "adcache" preference and drops it if it has expired.
 * requestSplash fetches the config from the config server's /rest/system/splash endpoint and
 * starts downloads for any images not yet on disk. It stores a new config unless one of its images
 * is already mid-download. getAdInfo exposes the current config, which stays null until a usable
 * one is loaded.
 */
package chat.meme.inke.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.JsonUtils;

import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class ADSplashManager {

    /**
     * Created on first use by getInstance, with no synchronization.
     */
    private static ADSplashManager instance;
    private ADInfo adInfo;
    /**
     * Makes an overlapping requestSplash return early; it is set only once onNext starts and is
     * cleared in the finally block.
     */
    private boolean loading = false;

    /**
     * If the preferences can't be obtained, the constructor returns early and adInfo stays null.
     */
    private ADSplashManager() {
        SharedPreferences sharedPreferences;
        try {
            sharedPreferences = SettingsHandler.getStreamingPreferences();
            if (null == sharedPreferences) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // parse returns null for a missing or malformed string, so on first launch adInfo is null.
        adInfo = ADInfo.parse(sharedPreferences.getString("adcache", null));
        if (null != adInfo && adInfo.expire()) {
            clearCache();
        }
    }

    public static ADSplashManager getInstance() {
        if (instance == null) {
            instance = new ADSplashManager();
        }
        return instance;
    }

    // Returns true if the image is already being downloaded; failed downloads are retried up to 3 times
    private boolean cacheImage(final ADInfo.InnerADInfo info, final int retry) {
        // Only entries whose image file is not yet on disk are downloaded. A null entry, or one
        // whose file exists, returns false, meaning nothing is pending.
        if (null != info && !info.valid()) {
            String url = ImageLoader.formatUrl(info.imageUrl);
            // A download already running for this URL counts as pending, and the caller stops its
            // loop.
            if (DownloadManager2.getInstance().isPathDownloading(url)) {
                return true;
            }
            DownloadManager2.getInstance().download(DownloadManager2.getInstance().generateTaskId(), url,
                    info.getFilePath(), new FileDownloadCallback<File>() {
                        @Override
                        public void onFailure(HttpException exception, String url) {
                            if (retry >= 3) {
                                return;
                            }
                            cacheImage(info, retry + 1);
                        }

                        @Override
                        public void onSuccess(DownloadResult<File> result) {
                        }
                    });
        }
        return false;
    }

    private void clearCache() {
        SharedPreferences sharedPreferences = SettingsHandler.getStreamingPreferences();
        // Deletes the whole adcache directory, with every downloaded image, before removing the
        // saved JSON.
        FileUtils.deleteFile(new File(FileUtils.getCacheDir("adcache").getAbsolutePath() + "/"));
        sharedPreferences.edit().remove("adcache").commit();
        adInfo = null;
    }

    public void requestSplash() {
        if (loading) {
            return;
        }
        if (null == StreamingApplication.getInstance()) {
            return;
        }
        CommonUtils.subscribeOnce(new SimpleSubscriber<Integer>(null) {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                loading = true;
                Response response = null;
                try {
                    response = ConfigClient.getHttp(ImageLoader.formatUrl(FlavorConfig.getConfigServer() + "/rest/system/splash"), null);
                    String rawString = response.body().string();

                    ADInfo info = ADInfo.parse(rawString);

                    // A fetched config is adopted only if it parsed, is unexpired, has entries and
                    // has a version different from the cached one. For example, cached version 5
                    // and server version 5 fall through to the branch that re-downloads the cached
                    // images.
                    if (null != info && !info.expire() && null != info.list && info.list.size() > 0
                            && (null == adInfo || info.version != adInfo.version)) {
                        for (int ii = 0; ii < info.list.size(); ii++) {
                            ADInfo.InnerADInfo ad = info.list.get(ii);
                            if (cacheImage(ad, 0)) {
                                return;
                            }
                        }
                        // Reached only when no image of the new config was already downloading;
                        // downloads started in the loop may still be running.
                        adInfo = info;
                        adInfo.save(rawString);
                    } else if (null != info && info.expire()) {
                        clearCache();
                    } else if (null != adInfo && !adInfo.expire()) {
                        try {
                            for (int ii = 0; ii < adInfo.list.size(); ii++) {
                                ADInfo.InnerADInfo ad = adInfo.list.get(ii);
                                if (cacheImage(ad, 0)) {
                                    return;
                                }
                            }
                        } catch (Throwable e) {
                            timber.log.Timber.e(e, "");
                        }
                    } else {
                        // Reached when the response is unusable and there is no unexpired cached
                        // config.
                        clearCache();
                    }
                } catch (Throwable e) {
                    timber.log.Timber.e(e, "");
                } finally {
                    loading = false;
                    try {
                        // response is still null if getHttp threw; the empty catch absorbs the
                        // exception from closing it.
                        response.close();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public ADInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Applies the same test as ADInfo.expire to given values. A negative version, or an expire
     * time in seconds that is already past, counts as expired; for example, expire 100 is compared
     * as 100000 ms.
     */
    public boolean isExpired(int version, long expire) {
        return version < 0 || System.currentTimeMillis() > expire * 1000;
    }

    @Keep
    public static class ADInfo implements Serializable {
        public final int version;
        public final String imageUrl;
        public final long expireTime;
        public final int timeout;
        public final String schema;
        public final List<InnerADInfo> list;

        /**
         * The defaults make an unfilled object count as expired, through version -1.
         */
        ADInfo() {
            this.version = -1;
            this.imageUrl = "";
            this.expireTime = 0;
            this.timeout = 0;
            this.schema = "";
            this.list = null;
        }

        public static ADInfo parse(String json) {
            if (null == json) {
                return null;
            }
            try {
                // Only the "data" object is mapped, and any parse error yields null.
                return JsonUtils.fromJson(new JSONObject(json).getJSONObject("data").toString(), ADInfo.class);
            } catch (Exception e) {
                return null;
            }
        }


        public boolean expire() {
            // expireTime is in seconds, so it is multiplied by 1000 before being compared with the
            // millisecond clock.
            return version < 0 || System.currentTimeMillis() > expireTime * 1000;
        }

        public void save(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            SettingsHandler.getStreamingPreferences().edit().putString("adcache", json).commit();
        }

        @Keep
        public class InnerADInfo {
            public long expireTime;
            public String imageUrl;
            public String md5;
            public String schema;
            public int timeOut;
            public int version;

            public String getFilePath() {
                return FileUtils.getCacheDir("adcache").getAbsolutePath() + "/" + version;
            }

            /**
             * Here, valid only means that the image file exists on disk.
             */
            public boolean valid() {
                return FileUtils.exists(getFilePath());
            }
        }
    }
}
