/*
 * Picks a writable base directory once, at construction, and creates a "fresco" subdirectory under
 * it, exposed through getCacheDir. If the external storage root is writable, the base is
 * "<root>/meme_live". Otherwise it uses the app's "meme_live" external files directory, or the
 * internal files directory. If that directory cannot be created, it falls back to a cache
 * directory.
 */
package chat.meme.inke.image.photoview;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class CacheDirectory {

    /**
     * Starts as a relative suffix and is replaced by the full path inside initCacheDir.
     */
    private String subDir = "/fresco";
    private File cacheDir;

    public CacheDirectory(Context context) {
        initCacheDir(context);
    }

    private void createNoMediaFile(String dirPath) {
        File file = new File(dirPath + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The external cache directory is null when external storage is unavailable, so the internal
     * cache directory is used instead.
     */
    private String getFallbackCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        return cacheDir != null ? cacheDir.getAbsolutePath()
            : context.getCacheDir().getAbsolutePath();
    }

    public void initCacheDir(Context context) {
        String externalPath = null;
        if (Environment.getExternalStorageDirectory() != null) {
            externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        String cachePath = null;
        if (TextUtils.isEmpty(externalPath) || !new File(externalPath).canWrite()) {
            File customCacheDir = context.getExternalFilesDir("meme_live");
            if (customCacheDir == null) {
                customCacheDir = context.getFilesDir();
            }
            if (!customCacheDir.exists()) {
                if (!customCacheDir.mkdirs()) {
                    cachePath = getFallbackCacheDir(context);
                } else {
                    cachePath = customCacheDir.getAbsolutePath();
                }
            } else {
                cachePath = customCacheDir.getAbsolutePath();
            }
        } else {
            // Example: a writable root "/storage/emulated/0" gives
            // "/storage/emulated/0/meme_live", and then "/storage/emulated/0/meme_live/fresco".
            cachePath = externalPath + "/" + "meme_live";
        }
        File file;
        subDir = cachePath + subDir;
        cacheDir = file = new File(subDir);
        // The empty .nomedia marker is written only when this code creates the directory; a
        // failure to create it is only printed.
        if (!file.exists()) {
            file.mkdirs();
            createNoMediaFile(subDir);
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }
}
