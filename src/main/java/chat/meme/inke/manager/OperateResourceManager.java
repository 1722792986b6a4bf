/*
 * Process-wide cache of operation resources fetched from the config service: a golf model, an
 * achievement model, a golf-next animation bundle and a wallet resource. fetchActivityResource
 * requests a resource on the RxJava io scheduler and passes its JSON to parseResource, which picks
 * a model by tag and then notifies the registered listener. The golf-next tag also downloads and
 * unzips a versioned zip of PNG frames, prefixes each file with the version, and indexes the files
 * by name so getPngPath can look them up; the version stored in PrefsManager decides whether a
 * download is needed. The getters return the cached values or null.
 */
package chat.meme.inke.manager;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.grab_popular.bean.WalletResourceResponse;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.OnOperateResourceListener;
import chat.meme.inke.operate_activity.golf.GolfResourceModel;
import chat.meme.inke.operate_activity.room_view.achievement.resource.AchievementResourceModel;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.fenvonor.meme.common.download.DownloadManager2;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.fenvonor.meme.common.utils.downloader.exception.HttpException;
import com.fenvonor.meme.common.utils.downloader.http.DownloadResult;
import com.fenvonor.meme.common.utils.downloader.http.callback.FileDownloadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

import rx.functions.Action1;

public class OperateResourceManager {
    private GolfResourceModel golfModel;
    private AchievementResourceModel achievementModel;
    private String source;
    private OnOperateResourceListener resourceListener;
    private JSONObject animationData;
    /**
     * Maps a frame name, without version prefix or extension, to its file path; it is written and
     * read under the instance lock, and entries are only ever added or overwritten.
     */
    private HashMap<String, String> pngPaths = new HashMap<>();
    private WalletResourceResponse walletResponse;

    /**
     * Keys drop everything from the first dot on and the first 'version_' occurrence: with version
     * 3, 3_ball.png becomes ball. Existing keys are overwritten, and keys for files that are gone
     * stay.
     */
    private synchronized void indexPngFiles(final int version, final File barrierFolder) {
        if (barrierFolder == null) {
            return;
        }
        File[] files = barrierFolder.listFiles((dir, name) -> name.endsWith("png"));
        if (files != null) {
            try {
                for (File f : files) {
                    String[] splits = f.getName().split("\\.");
                    pngPaths.put(splits[0].replaceFirst(version + "_", ""), f.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder class idiom: the instance is created when getInstance first loads this class, and
     * class initialisation runs once.
     */
    private static class SingletonHolder {
        private static OperateResourceManager INSTANCE = new OperateResourceManager();
    }

    public static OperateResourceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OperateResourceManager() {
    }

    //            <--------------- resource 网络请求 start----------------->
    private void parseResource(String json, final String type) {
        // Exceptions are printed and dropped; when one is thrown here, the listener is not
        // notified.
        try {
            if (TextUtils.equals(type, "GOLF")) {
                // An empty payload, as sent on request failure, clears the golf model and returns
                // before the listener is called.
                if (TextUtils.isEmpty(json)) {
                    this.golfModel = null;
                    return;
                }
                this.golfModel = JsonUtils.fromJson(json, GolfResourceModel.class);
                if (this.golfModel != null && this.golfModel.data != null) {
                    golfModel.data.downloadAll();
                }
            } else if (TextUtils.equals(type, "ACHIEVEMENT")) {
                achievementModel = JsonUtils.fromJson(json, AchievementResourceModel.class);
            } else if (TextUtils.equals(type, "GOLFNext")) {
                loadGolfNext(json);
            }

            // Reached for every tag, including unknown ones and golf-next payloads that
            // loadGolfNext could not use, since that method catches its own errors; it runs on the
            // io scheduler's thread.
            if (this.resourceListener != null) {
                this.resourceListener.onLoadComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGolfNext(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.optJSONObject("data");
            // Kept whole so getAnimationValue can read any field of the latest golf-next data.
            animationData = data;
            // animationZip is itself a JSON string that holds the version and the url.
            String animatioZip = data.optString("animationZip");
            if (animatioZip != null) {
                JSONObject animatioZipObj = new JSONObject(animatioZip);
                final int version = animatioZipObj.optInt("version");
                int currentVersion = PrefsManager.getInstance().getInt("golf_next_animation_version", -1);
                final String operateDir = Dir.getInstance().getOperateDir();
                final String barrierDir = operateDir + "golf_barrier/";
                final File barrierFolder = new File(barrierDir);
                // A missing, empty or unreadable folder counts as empty and forces a new download
                // even when the version matches.
                boolean isAnimationFolderEmpty = !barrierFolder.isDirectory() || !barrierFolder.exists() ||
                                                     barrierFolder.listFiles() == null || barrierFolder.listFiles().length <= 0;
                if (version != currentVersion || isAnimationFolderEmpty) {
                    String animationUrl = animatioZipObj.optString("url");
                    // The old frames and any leftover zip are removed before the download starts,
                    // so until it finishes getPngPath only returns paths indexed earlier, which
                    // may no longer exist.
                    FileUtils.deleteRecursively(barrierFolder);
                    final String zipPath = operateDir + "golf_barrier.zip";
                    FileUtils.deleteRecursively(new File(zipPath));
                    DownloadManager2.getInstance()
                                    .download(
                                        DownloadManager2.getInstance().generateTaskId(),
                                        animationUrl,
                                        zipPath,
                                        new FileDownloadCallback<File>() {
                                            @Override
                                            public void onSuccess(final DownloadResult<File> result) {
                                                // Unzipping and renaming run on the app's pool
                                                // executor instead of on the download callback's
                                                // thread.
                                                StreamingApplication.getInstance().getAppExecutors().getPoolExecutor().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            unzipAnimation(barrierDir, zipPath);
                                                            File[] files = barrierFolder.listFiles((dir, name) -> name.endsWith("png"));
                                                            if (files != null) {
                                                                for (File file : files) {
                                                                    // Each extracted PNG gets the version prefix that
                                                                    // indexPngFiles strips again: ball.png becomes
                                                                    // 3_ball.png for version 3.
                                                                    file.renameTo(new File(file.getParent() + "/" + version + "_" + file.getName()));
                                                                }
                                                            }
                                                            indexPngFiles(version, barrierFolder);
                                                            // The version is saved last, so a failed unzip or a
                                                            // failed download keeps the old number and the next
                                                            // golf-next fetch downloads again.
                                                            PrefsManager.getInstance().putInt("golf_next_animation_version", version);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            // On failure both the zip and the partly extracted
                                                            // folder are removed.
                                                            FileUtils.deleteRecursively(new File(zipPath));
                                                            FileUtils.deleteRecursively(barrierFolder);
                                                        }
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onFailure(HttpException ex, String error) {
                                            }
                                        }
                                    );
                } else {
                    // Same version and frames present: only the index is rebuilt from the files
                    // already on disk.
                    indexPngFiles(version, barrierFolder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the zip is absent; otherwise it extracts into animationDir and then
     * deletes the zip.
     */
    private void unzipAnimation(String animationDir, String zipPath) throws Exception {
        File zipFile = new File(zipPath);
        if (zipFile.exists()) {
            FileUtils.unzipToDir(new FileInputStream(zipFile), animationDir);
            zipFile.delete();
        }
    }

    public AchievementResourceModel.AchievementResourceData getAchievementData() {
        if (achievementModel == null) {
            return null;
        }
        return achievementModel.data;
    }

    public synchronized String getPngPath(String key) {
        if (pngPaths != null) {
            return pngPaths.get(key);
        }
        return null;
    }

    /**
     * Returns the raw string of one field of the last golf-next data, or null for an empty key, no
     * data yet or a missing field.
     */
    public String getAnimationValue(String key) {
        if (!TextUtils.isEmpty(key) && animationData != null && animationData.has(key)) {
            return animationData.optString(key);
        }
        return null;
    }

    public GolfResourceModel.GolfResouceData getGolfData() {
        if (this.golfModel == null) {
            return null;
        }
        return this.golfModel.data;
    }

    public void fetchActivityResource(long type, final String tag) {
        if (!NetworkUtils.ensureNetwork()) {
            return;
        }
        ConfigClient.getInstance().getActivityResourceBySeqId(type)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object response) {
                                // The response object is turned into a Gson tree and back into a
                                // JSON string, so parseResource gets text whatever type the client
                                // returned.
                                final JsonElement aBoolean = new Gson().toJsonTree(response).getAsJsonObject();
                                parseResource(aBoolean.toString(), tag);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors feed an empty payload, which clears the golf model when
                                // the tag is the golf one.
                                parseResource("", tag);
                            }
                        }
                    );
    }


    /**
     * Records where the request came from, readable through getSource, then fetches; with no
     * network neither happens.
     */
    public void fetchResourceFrom(long type, final String activity, final String source) {
        if (!NetworkUtils.ensureNetwork()) {
            return;
        }
        this.source = source;
        fetchActivityResource(type, activity);
    }

    public String getSource() {
        return source;
    }


    //            <--------------- resource 网络请求 end----------------->

    public void fetchWalletResource(final String tag) {
        if (!NetworkUtils.ensureNetwork()) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // On an io thread the result replaces walletResponse on success and clears it on failure;
        // an empty tag or no network leaves the previous value.
        ConfigClient.getInstance().getWalletResource(tag)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new ResponseSubscriber<WalletResourceResponse>() {
                        @Override
                        public void onResponseSucceed(WalletResourceResponse data) {
                            super.onResponseSucceed(data);
                            walletResponse = data;
                        }
                        @Override
                        public void onResponseFailed(int code, String msg) {
                            super.onResponseFailed(code, msg);
                            walletResponse = null;
                        }
                    });
    }

    public WalletResourceResponse getWalletResource2() {
        return walletResponse;
    }

    /**
     * Resets the models, the wallet response and the listener; the golf-next data, the PNG index
     * and the source are kept.
     */
    public void clear() {
        this.golfModel = null;
        this.achievementModel = null;
        this.resourceListener = null;
        walletResponse = null;
    }

    public void setResourceListener(OnOperateResourceListener listener) {
        this.resourceListener = listener;
    }
}
