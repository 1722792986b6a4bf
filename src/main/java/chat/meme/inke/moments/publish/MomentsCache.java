/*
 * Holds one process-wide record of a moment being published: its text, location, price, type, an
 * optional video, and a list of cached file paths. The constructor runs initDirs once to pick a
 * writable root and create the moments folder beneath it. Callers fill the record with
 * setPublishInfo, setVideoBean and addCachedFiles, and read it back through the getters.
 * updateCache trims the cached list against a fresh listing, and clearAll resets everything. The
 * object is mutable and shared by every caller of getInstance.
 */
package chat.meme.inke.moments.publish;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;

import com.fenvonor.meme.common.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import util.log.Logger;

/**
 * All state lives on the single instance, so a write by one caller is seen by every other caller.
 */
public class MomentsCache {
    public String storageRoot = "";
    public String cacheRoot = "";
    /**
     * Starts as a relative suffix; initDirs prepends the chosen cache root, so after construction
     * it is an absolute path.
     */
    public String momentsDir = "/moments";
    private String content;
    private String location;
    private int type;
    private int price;
    /**
     * 0 after construction, clearAll or updateCache; 1 once setVideoBean is called.
     */
    private int momentType;
    private List<String> cachedFiles;
    private PublishPhotoVideoBean videoBean;

    public static MomentsCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance and its directory
     * setup are created lazily, once, under the JVM's class-initialisation lock.
     */
    private static class InstanceHolder {
        private static final MomentsCache instance = new MomentsCache();
    }

    private MomentsCache() {
        initDirs(BaseApplication.getContext());
        cachedFiles = new LinkedList();
    }

    /**
     * Adds an empty ".nomedia" marker so Android's media scanner skips the folder; a failure to
     * create it is only printed.
     */
    private void createNoMediaFile(String path) {
        File file = new File(path + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the app's external cache directory and falls back to internal cache when external
     * storage is unavailable.
     */
    private String getCacheDirPath(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir.getAbsolutePath();
        }
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Null or empty input is ignored; paths are appended, so duplicates are kept.
     */
    public void addCachedFiles(final List<String> cacheFiles) {
        if (cacheFiles != null && cacheFiles.size() != 0) {
            Logger.log("%s,MomentsCache, cacheMomentsFile", "MeMe-Moments");
            this.cachedFiles.addAll(cacheFiles);
        }
    }

    /**
     * Leaves momentType untouched; only setVideoBean, updateCache and clearAll change it.
     */
    public void setPublishInfo(final String content, final String location, final int price, final int type) {
        this.content = content;
        this.location = location;
        this.price = price;
        this.type = type;
    }

    public void setVideoBean(PublishPhotoVideoBean videoBean) {
        this.videoBean = videoBean;
        momentType = 1;
    }

    /**
     * Uses the public external storage root plus "/meme_live" when that root exists and is
     * writable. Otherwise it uses the app's "meme_live" files directory (internal files dir if
     * none), and falls back to the cache dir when that directory cannot be created. For a writable
     * root "/storage/emulated/0", momentsDir becomes "/storage/emulated/0/meme_live/moments".
     */
    public void initDirs(Context context) {
        String storageRoot = Environment.getExternalStorageDirectory() == null ?
                "" :
                Environment.getExternalStorageDirectory().getAbsolutePath();
        if (TextUtils.isEmpty(storageRoot) || !new File(storageRoot).canWrite()) {
            // External storage root is not usable, fall back to app-specific storage
            File externalFilesDir = context.getExternalFilesDir("meme_live");
            if (externalFilesDir == null) {
                externalFilesDir = context.getFilesDir();
            }
            if (!externalFilesDir.exists()) {
                if (!externalFilesDir.mkdirs()) {
                    cacheRoot = getCacheDirPath(context);
                } else {
                    cacheRoot = externalFilesDir.getAbsolutePath();
                }
            } else {
                cacheRoot = externalFilesDir.getAbsolutePath();
            }
        } else {
            // storageRoot keeps its empty default on the fallback paths, so a non-empty value
            // means the public root was chosen.
            this.storageRoot = storageRoot;
            cacheRoot = storageRoot + "/" + "meme_live";
        }
        momentsDir = cacheRoot.concat(momentsDir);
        File momentsPath = new File(momentsDir);
        if (!momentsPath.exists()) {
            momentsPath.mkdirs();
            // The marker is only written when the folder is first created here.
            createNoMediaFile(momentsDir);
        }
    }

    /**
     * The cached list is emptied but kept, so getCachedFiles callers holding the same list see it
     * empty.
     */
    public void clearAll() {
        Logger.log("%s,MomentsCache, clearAllCachedFile", "MeMe-Moments");
        if (cachedFiles != null) {
            cachedFiles.clear();
        }
        content = "";
        location = "";
        type = 0;
        price = 0;
        momentType = 0;
        videoBean = null;
    }

    public String getContent() {
        return content;
    }

    public int getCachedCount() {
        return cachedFiles == null ? 0 : cachedFiles.size();
    }

    /**
     * Returns the live list, not a copy; changes made by the caller alter the cache.
     */
    public List<String> getCachedFiles() {
        return cachedFiles;
    }

    public String getLocation() {
        return location;
    }

    public int getMomentType() {
        return momentType;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }

    public PublishPhotoVideoBean getVideoBean() {
        return videoBean;
    }

    public File getMomentsDir() {
        return new File(momentsDir);
    }

    /**
     * Keeps only the cached paths that also appear in the given list, in that list's order. For
     * cached [a, b, c] and input [c, a, d], the result is [c, a]. A null or empty input clears the
     * cache but leaves momentType as it was, while the non-empty path resets it to 0.
     */
    public void updateCache(List<String> allMomentsFile) {
        Logger.log("%s,MomentsCache, updateCache", "MeMe-Moments");
        if (allMomentsFile == null || allMomentsFile.size() == 0) {
            this.cachedFiles.clear();
            return;
        }
        // Keep only cached files that still exist in the given list
        List<String> noExpireFiles = new LinkedList();
        for (String fileName : allMomentsFile) {
            if (cachedFiles.contains(fileName)) {
                noExpireFiles.add(fileName);
            }
        }
        cachedFiles.clear();
        cachedFiles.addAll(noExpireFiles);
        momentType = 0;
    }
}
