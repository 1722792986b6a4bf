/*
 * Deletes outdated cached gift files in the background. deleteOldFiles posts one job to the
 * application's pool executor. That job lists the gift cache directory, keeps names whose first
 * two numbers are the given gift id and a lower version, and deletes those files. With no
 * application instance no executor is found and nothing happens.
 */
package chat.meme.inke.gift.core.download;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.gift.manager.GiftCache;

import java.io.File;
import java.io.FilenameFilter;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadCleaner {

    private final File mDir = new File(GiftCache.getInstance().getCacheDir());
    private final StreamingApplication mApp = StreamingApplication.getInstance();
    /**
     * Group 1 is the gift id and group 2 the version; for "42_3_a.png" find() yields 42 and 3.
     */
    private final Pattern mPattern = Pattern.compile("(\\d+)_(\\d+)[a-zA-Z_0-9]+.[a-zA-Z]+");
    private Executor mExecutor;

    public DownloadCleaner() {
        getExecutor();
    }

    /**
     * Fetches the pool executor once and caches it; returns null while there is no application
     * instance.
     */
    private Executor getExecutor() {
        if (mApp != null) {
            if (mExecutor == null) {
                mExecutor = mApp.getAppExecutors().getPoolExecutor();
            }
            return mExecutor;
        }
        return null;
    }

    void deleteOldFiles(final long baseId, final long version) {
        Executor executor = getExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mDir == null) return;
                    File[] files = mDir.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            Matcher matcher = mPattern.matcher(name);
                            if (matcher.find()) {
                                try {
                                    // Digit runs too long for a long throw here, and the file is
                                    // kept.
                                    long id = Long.parseLong(matcher.group(1));
                                    if (id == baseId) {
                                        long oldVersion = Long.parseLong(matcher.group(2));
                                        return oldVersion < version;
                                    }
                                } catch (NumberFormatException e) {
                                    return false;
                                }
                            }
                            return false;
                        }
                    });
                    // listFiles gives null when the directory is missing or cannot be read.
                    if (files == null || files.length <= 0) return;
                    for (File file : files) file.delete();
                }
            });
        }
    }
}
