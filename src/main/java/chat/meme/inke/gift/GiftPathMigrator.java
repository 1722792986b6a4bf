/*
 * Moves downloaded gift files from old cache locations into their current directories, once per
 * install, as a Runnable. run first performs the legacy pass: files in the legacy cache directory
 * are renamed into the cache directory, and items found in the saved gift list get an "id_version"
 * prefix. It then runs each MigrationTask in list order. Each task sweeps the cache directory for
 * names matching its regex and moves them into its own directory. Every step records completion in
 * the "gift" preferences and reports its outcome through LogBuilder.
 */
package chat.meme.inke.gift;

import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.Dir;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.pool.GiftPoolLoader;
import chat.meme.inke.utils.logagent.LogBuilder;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Gift path fix
 * 1. fix gift file path
 * 2. fix gift files downloaded
 */
public class GiftPathMigrator implements Runnable {
    private static final String TAG = GiftPathMigrator.class.getSimpleName();
    /**
     * Holds the saved gift list files, one per cache version, each named by its version number.
     */
    private final String giftDir =
            StreamingApplication.getInstance().getFilesDir().getAbsolutePath() + "/gifts";
    @Deprecated
    private final String legacyCacheDir =
            StreamingApplication.getInstance().getCacheDir().getAbsolutePath() + "gift/";
    /**
     * Ends with a separator, so file names can be appended directly. It is both the target of the
     * legacy pass and the source of every MigrationTask.
     */
    @Deprecated
    private final String cacheDir =
            StreamingApplication.getInstance().getCacheDir().getAbsolutePath() + "/gift/";

    private final ArrayList<MigrationTask> migrations;

    public GiftPathMigrator() {
        GiftCache.getInstance().getCacheDir();
        // Created up front so the legacy pass can rename files into it.
        final File giftCacheDirFile = new File(cacheDir);

        if (!giftCacheDirFile.exists()) {
            giftCacheDirFile.mkdirs();
        }

        // Order matters: a file matching several patterns is moved by the first task that matches
        // it, and it is gone by the time later tasks scan.
        migrations = new ArrayList<>();
        migrations.add(new MigrationTask("poke_res_migration", cacheDir, Dir.getInstance().getCacheSubDir("poke_res"),
                "common_poke_custom_combo_pic.png|pokeface_face.bundle"));
        migrations.add(new MigrationTask("comer_res_migration", cacheDir, Dir.getInstance().getCacheSubDir("new_comer_res"),
                "(newcomer_(\\d+)|newcomertextbg_(\\d+)).*"));
        migrations.add(new MigrationTask("mepet_res_migration", cacheDir, Dir.getInstance().getCacheSubDir("me_pet_res"),
                "[a-zA-Z0-9]{32}.[a-zA-Z]+"));
        // find() matches anywhere in the name, so "12_3big.png" matches: digits, underscore,
        // digits, then word characters, any single character, and letters.
        migrations.add(new MigrationTask("gift_res_migration", cacheDir, Dir.getInstance().getGiftResDir(),
                "(\\d+)_(\\d+)[a-zA-Z_0-9]+.[a-zA-Z]+"));
    }

    @Deprecated
    private void moveItemFiles(IGiftItem item) throws Exception {
        final long id = item.getId();
        final long version = item.getVersion();

        // Legacy file names start with 95 plus id plus version. For id 10 and version 2 that is
        // "107", so "107_a.png" is split on "107" to keep "_a.png" and renamed to "10_2_a.png" in
        // the cache directory.
        long offsetId = 95 + id + version;

        File dirFile = new File(legacyCacheDir);
        File[] itemFiles = dirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(String.valueOf(offsetId));
            }
        });

        // listFiles returns null when the directory is missing or unreadable; that case and an
        // empty match both leave nothing to move.
        if (itemFiles == null || itemFiles.length == 0) {
            return;
        }

        String newPrefix = id + "_" + version;
        for (File itemFile : itemFiles) {
            if (itemFile.exists()) {
                String[] nameParts = itemFile.getName().split(String.valueOf(offsetId));
                String newSuffix = nameParts[nameParts.length - 1];
                itemFile.renameTo(new File(cacheDir + newPrefix + newSuffix));
            }
        }
    }


    @Deprecated
    private void migrateLegacyCache() throws Exception {
        LogBuilder logBuilder = LogBuilder.create("gift-path-fix");

        PrefsManager prefs = PrefsManager.getPrefs("gift");
        boolean migrateCompleted = prefs.getBoolean("migrate_completed", false);

        long mGiftVersion = PrefsManager.getPrefs("gift").getLong("gift_cache_version", -1);

        // -1 means no gift cache version was ever saved, so there is no list to parse. In that
        // case, or when the pass is already recorded as done, it logs and stops.
        if (mGiftVersion == -1 || migrateCompleted) {
            logBuilder.putTag("sub-flow", "read-config");
            logBuilder.putDetail("gift-version", mGiftVersion);
            logBuilder.putDetail("migrate-completed", migrateCompleted);
            logBuilder.putDetail("flow-result", "true");
            logBuilder.send();
            return;
        }
        final File legacyDir = new File(legacyCacheDir);
        if (!legacyDir.exists() || legacyDir.listFiles().length == 0) {
            logBuilder.putTag("sub-flow", "read-path");
            logBuilder.putDetail("gift-version", mGiftVersion);
            logBuilder.putDetail("flow-result", "false");
            logBuilder.putDetail("path-empty", true);
            logBuilder.send();
            return;
        }

        SystemClock.currentThreadTimeMillis();
        // Per-item renames come first so known items get their new names. The sweep below then
        // moves whatever is left under its old name.
        List<GiftItem> items = parseGifts(mGiftVersion);
        if (items != null && !items.isEmpty()) {
            for (IGiftItem item : items) {
                SystemClock.currentThreadTimeMillis();

                try {
                    // Each item is tried on its own, so one failed rename does not stop the rest.
                    moveItemFiles(item);
                } catch (Exception e) {
                    Log.w(TAG, "run: ", e);
                }
            }

            File[] files = legacyDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    SystemClock.currentThreadTimeMillis();

                    file.renameTo(new File(cacheDir + file.getName()));
                }
            }
            // The flag is set only on this branch, so an empty or unreadable gift list leaves the
            // pass to be retried on a later run.
            PrefsManager.getPrefs("gift").putBoolean("migrate_completed", true);

            logBuilder.putTag("sub-flow", "fix all path");
            logBuilder.putDetail("flow-result", "success");

        } else {
            logBuilder.putTag("sub-flow", "parse-data");
            logBuilder.putDetail("gift-version", mGiftVersion);
            logBuilder.putDetail("flow-result", "false");
            logBuilder.putDetail("data-empty", true);
        }

        logBuilder.send();
    }

    @Deprecated
    private List<GiftItem> parseGifts(long mGiftVersion) throws Exception {
        List<GiftItem> gifts = null;
        try {
            // The list for a version is the file named by that number under giftDir; for example,
            // version 42 reads giftDir/42.
            String filepath = giftDir + File.separator + mGiftVersion;
            if (!new File(filepath).exists()) {
                return null;
            }
            GiftPoolLoader loader = new GiftPoolLoader();
            gifts = loader.parseGiftByStream(new FileReader(filepath));
            if (gifts != null) {
                gifts.isEmpty();
            }
        } catch (Exception e) {
            LogBuilder logBuilder = LogBuilder.create("gift-path-fix");
            logBuilder.putException(e);
            logBuilder.send();
            Log.w(TAG, "parseToGiftsNew: ", e);
            Trace.endSection();
        } catch (Error e) {
            LogBuilder logBuilder = LogBuilder.create("gift-path-fix");
            logBuilder.putStackTrace("error", e);
            logBuilder.send();
            Trace.endSection();
            throw e;
        }
        return gifts;
    }

    @Override
    public void run() {
        SystemClock.currentThreadTimeMillis();

        try {
            // The legacy pass runs first because it fills the cache directory that the tasks then
            // sweep.
            migrateLegacyCache();
        } catch (Exception e) {
            Log.e(TAG, "run: ", e);
        }

        for (MigrationTask migration : migrations) {
            // Each task is wrapped separately, so one failure does not skip the others.
            try {
                SystemClock.currentThreadTimeMillis();
                migration.migrate();
            } catch (Exception e) {
                Log.w(TAG, "doMigrate: ", e);
            }
        }
    }

    /**
     * One named move of matching files from oldDir to newDir, done at most once. The name doubles
     * as the preference key that records success.
     */
    static class MigrationTask {
        private final String name;
        private final String oldDir;
        private final String newDir;
        private final String nameRegex;
        private final Pattern pattern;

        public MigrationTask(String name, String oldDir, String newDir, String nameRegex) {
            this.name = name;
            this.oldDir = oldDir;
            this.newDir = newDir;
            this.nameRegex = nameRegex;
            this.pattern = Pattern.compile(nameRegex);
        }

        private void ensureNewDir() {
            File file = new File(newDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        void migrate() {
            PrefsManager prefs = PrefsManager.getPrefs("gift");
            // The flag is written only after a successful move, so each failure exit below leaves
            // the task to retry on the next run.
            if (prefs.getBoolean(name, false)) return;

            if (oldDir == null || newDir == null) {
                Log.w(TAG, name + " migrate failed, old dir or new dir not exist");
                return;
            }

            LogBuilder logBuilder = LogBuilder.create("path-migration");
            logBuilder.putDetail("sub-flow", name);

            final File oldDirFile = new File(oldDir);
            if (!oldDirFile.exists()) {
                String msg = name + " migrate failed, old dir not exist:" + oldDir;
                logBuilder.putDetail("flow-result", "failed");
                logBuilder.putDetail("flow-msg", msg);
                logBuilder.send();
                return;
            }
            ensureNewDir();

            File[] subFiles = oldDirFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    final Pattern matcherPattern = pattern;
                    return matcherPattern != null && matcherPattern.matcher(filename).find();
                }
            });

            if (subFiles == null || subFiles.length == 0) {
                String msg = name + " migrate failed, no matched files for name regex:" + this.nameRegex;
                logBuilder.putDetail("flow-result", "failed");
                logBuilder.putDetail("flow-msg", msg);
                logBuilder.send();
                return;
            }

            for (File subFile : subFiles) {
                if (subFile.exists()) {
                    String filename = subFile.getName();
                    // The target is built by plain concatenation, so newDir must end with a
                    // separator for files to land inside it.
                    subFile.renameTo(new File(newDir + filename));
                }
            }

            logBuilder.putDetail("flow-result", "success");
            // Reports how many files matched, whether or not each rename succeeded.
            logBuilder.putDetail("flow-msg", subFiles.length);
            logBuilder.send();

            PrefsManager.getPrefs("gift").putBoolean(name, true);
        }
    }
}
