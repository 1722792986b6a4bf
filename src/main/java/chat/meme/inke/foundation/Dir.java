/*
 * Builds directory path strings under the app's internal cache and files directories, and under
 * the external storage folder named after the package. A lazily created singleton resolves each
 * base path through the application instance the first time a getter needs it, then caches it.
 * Only strings are returned; no directories are created here.
 */
package chat.meme.inke.foundation;

import android.os.Environment;

import chat.meme.inke.StreamingApplication;

import java.io.File;

public class Dir {

    private static Dir instance;

    private String cacheDirPath;
    private String filesDirPath;
    private String externalDirPath;

    private Dir() {

    }

    /**
     * Checks for null both before and inside the class lock, so that only one Dir is created when
     * threads race on first use.
     */
    public static Dir getInstance() {
        if (instance == null) {
            synchronized (Dir.class) {
                if (instance == null) {
                    instance = new Dir();
                }
            }
        }
        return instance;
    }

    /**
     * Each ensure method resolves its base path once, so StreamingApplication must already have an
     * instance before the first getter call.
     */
    private void ensureCacheDir() {
        if (cacheDirPath == null) {
            cacheDirPath = StreamingApplication.getInstance().getCacheDir().getAbsolutePath();
        }
    }

    private void ensureExternalDir() {
        if (externalDirPath == null) {
            // The external base ends without a separator, as in
            // /storage/emulated/0/Android/data/<package>; getExternalSubDir adds one.
            externalDirPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                    + StreamingApplication.getInstance().getPackageName();
        }
    }

    private void ensureFilesDir() {
        if (filesDirPath == null) {
            filesDirPath = StreamingApplication.getInstance().getFilesDir().getAbsolutePath();
        }
    }

    public String getBundleDir() {
        ensureFilesDir();
        return filesDirPath + "/bundle/";
    }

    public String getCocosWebCacheDir() {
        ensureCacheDir();
        return cacheDirPath + "/cocos_web/";
    }

    public String getCocosWebFilesDir() {
        ensureFilesDir();
        return filesDirPath + "/cocos_web/";
    }

    public String getExternalSubDir(String subDir) {
        ensureExternalDir();
        // Sub-directory paths end with a separator so that callers can append a file name:
        // "karaoke_res" gives <external base>/karaoke_res/.
        return externalDirPath + File.separator + subDir + File.separator;
    }

    public String getFontDir() {
        ensureCacheDir();
        return cacheDirPath + "/font/";
    }

    public String getGiftResDir() {
        return getFilesSubDir(SubDir.GIFT_RES);
    }

    public String getHomeCocosWebDir() {
        ensureFilesDir();
        return filesDirPath + "/home_cocos_web/";
    }

    public String getKaraokeResDir() {
        return getExternalSubDir(SubDir.KARAOKE_RES);
    }

    public String getOperateDir() {
        ensureCacheDir();
        return cacheDirPath + "/operate/";
    }

    public String getPreloadWebpDir() {
        ensureCacheDir();
        return cacheDirPath + "/preload_webp/";
    }

    public String getSkinDir() {
        ensureCacheDir();
        return cacheDirPath + "/skin/";
    }

    public String getCacheSubDir(String subDir) {
        ensureCacheDir();
        return cacheDirPath + File.separator + subDir + File.separator;
    }

    public String getFilesSubDir(String subDir) {
        ensureFilesDir();
        return filesDirPath + File.separator + subDir + File.separator;
    }

    /**
     * Sub-directory names passed to the getters that take a sub-directory.
     */
    public interface SubDir {
        String GIFT_RES = "gift_res";
        String KARAOKE_RES = "karaoke_res";
    }
}
