/*
 * Keeps a set of sensitive words and checks or masks text with a filter built from it. The list is
 * stored in the app files dir as versioned files named "sensi_word_<version>". All file and update
 * work runs on a Handler bound to the application's back-thread looper. Message 10, sent one
 * second after the handler is created, loads the newest cached file, prunes older ones and
 * schedules message 20 five minutes later. Message 20 asks the server for a newer list and, if one
 * is offered, downloads, unzips, renames and loads it. Each load swaps in a new set and filter;
 * until the first load, filter is null and text passes through unchanged.
 */
package chat.meme.inke.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.SensiWordResponse;
import chat.meme.inke.live.SensitiveWordFilter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.ZipUtils;

import util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class SensiWordManager {
    private static SensiWordManager instance;

    private Handler handler;
    /**
     * -1 means no list has been loaded yet; the server request then sends 0.
     */
    private long version = -1;
    private Set<String> words = new HashSet<>();
    private SensitiveWordFilter filter;

    private SensiWordManager() {
        initHandler();
    }

    public static SensiWordManager getInstance() {
        if (instance == null) {
            instance = new SensiWordManager();
        }
        return instance;
    }

    // 10: load the newest cached word list, 20: ask the server for a newer list
    private void processMessage(Message message) throws Exception {
        int what = message.what;
        // Drops queued messages of the same kind, so several pending requests collapse into this
        // one run.
        handler.removeMessages(what);
        if (10 == what) {
            words.clear();
            File cacheDir = StreamingApplication.getInstance().getFilesDir();
            if (cacheDir == null) {
                return;
            }
            File[] subFiles = cacheDir.listFiles();
            if (subFiles == null || subFiles.length == 0) {
                return;
            }

            // Worked example with files sensi_word_3, sensi_word_7 and sensi_word_5 scanned in
            // that order: 3 becomes the target and nothing is deleted. 7 is higher, so file 3 is
            // deleted and the target becomes 7. 5 is not higher, so it is deleted and 7 is loaded.
            long targetVersion = Long.MIN_VALUE;
            for (File subFile : subFiles) {
                String name = subFile.getName();
                if (name != null && name.startsWith("sensi_word_")) {
                    try {
                        long curVersion = CommonUtils.parseDigitsAsLong(name.substring("sensi_word_".length()));
                        if (curVersion > targetVersion) {
                            // Skips the delete while targetVersion still holds the Long.MIN_VALUE
                            // start value, which no file has.
                            if (targetVersion > 0) {
                                new File(cacheDir.getAbsolutePath() + "/sensi_word_" + targetVersion).delete();
                            }
                            targetVersion = curVersion;
                        } else {
                            subFile.delete();
                        }
                    } catch (Exception e) {
                        // A name whose suffix fails to parse is removed so later scans do not meet
                        // it again.
                        subFile.delete();
                    }
                }
            }
            // When no file matched, targetVersion stays Long.MIN_VALUE, no such file exists and
            // loadWords changes nothing.
            loadWords(cacheDir, targetVersion);
            // Scheduled once per cache load; message 20 does not reschedule itself, so later
            // checks come only from requestUpdate.
            handler.sendEmptyMessageDelayed(20, 5 * 60 * 1000);
        } else if (20 == what) {
            ConfigClient.getInstance().getSensiWord(version < 0 ? 0 : version).subscribe(new OldResponseSubscriber<SensiWordResponse>() {
                @Override
                public void onResponseSucceed(SensiWordResponse response) {
                    super.onResponseSucceed(response);
                    if (response != null && response.getErrorCode() == 0) {
                        SensiWordResponse.SensiWordData sensiWordData = response.data;
                        // Downloads only when the server marks an update as needed and its version
                        // is strictly newer than the loaded one.
                        if (sensiWordData != null && sensiWordData.version > version && sensiWordData.needUpdate) {
                            try {
                                Context context = StreamingApplication.getInstance();
                                String downloadUrl = sensiWordData.url;
                                File cacheDir = context.getFilesDir();
                                String parentDir = cacheDir.getAbsolutePath();

                                String zipPath = parentDir + "/sensi_word_.tmp";
                                NetworkUtils.download(downloadUrl, zipPath, null);
                                // Removing any old CSV first means that, after unzipping, its
                                // presence proves it came from this archive.
                                File dbFile = new File(parentDir + "/sensitive_words.csv");
                                if (dbFile.exists()) {
                                    dbFile.delete();
                                }
                                ZipUtils.unzipFile(zipPath, parentDir, 0L);
                                new File(zipPath).delete();

                                dbFile = new File(parentDir + "/sensitive_words.csv");
                                if (!dbFile.exists()) {
                                    // The archive held no CSV; the current list and version stay
                                    // as they are.
                                    return;
                                }

                                // Renamed to the versioned name so the next message 10 scan picks
                                // it up as the newest file and prunes the rest.
                                File dstFile = new File(parentDir + "/sensi_word_" + sensiWordData.version);
                                if (dstFile.exists()) {
                                    dstFile.delete();
                                }
                                dbFile.renameTo(dstFile);
                                loadWords(cacheDir, sensiWordData.version);
                            } catch (Throwable e) {
                                // Any failure leaves version unchanged, so the next request asks
                                // for the update again.
                                Logger.error(e, "");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Synchronized so concurrent callers cannot create two handlers. If the application is not
     * available yet, handler stays null and requestUpdate retries this later.
     */
    private synchronized void initHandler() {
        if (handler == null) {
            if (StreamingApplication.getInstance() == null) {
                return;
            }
            handler = new Handler(StreamingApplication.getInstance().getBackThreadLooper()) {
                @Override
                public void handleMessage(Message message) {
                    try {
                        processMessage(message);
                    } catch (Throwable e) {
                        Logger.error(e, "");
                    }
                }
            };
            handler.sendEmptyMessageDelayed(10, 1000);
        }
    }

    private void loadWords(File parentDir, long targetVersion) throws Exception {
        File targetFile = new File(parentDir.getAbsolutePath() + "/sensi_word_" + targetVersion);
        if (targetFile.exists()) {
            Set<String> curWords = new HashSet<>();
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(targetFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                // One word per line; reading stops at end of file or at the first empty line, and
                // duplicates collapse in the set.
                while (!TextUtils.isEmpty(line = reader.readLine())) {
                    curWords.add(line);
                }
            } finally {
                CommonUtils.closeQuietly(stream);
            }
            // The three fields are set only after the whole file has been read, so a missing file
            // or a read error leaves the previous list in use.
            version = targetVersion;
            words = curWords;
            filter = new SensitiveWordFilter(words);
        }
    }

    /**
     * Without a handler, this only creates it, so the update check waits for message 10 and then
     * its five-minute delay.
     */
    public void requestUpdate() {
        if (handler != null) {
            handler.removeMessages(20);
            handler.sendEmptyMessage(20);
        } else {
            initHandler();
        }
    }

    public boolean containsSensiWord(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        if (filter == null) {
            return false;
        }

        // Match mode and matching rules come from SensitiveWordFilter.
        return filter.containsWord(content, SensitiveWordFilter.matchMode);
    }

    public String replaceSensiWords(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        if (filter == null) {
            return content;
        }
        // Hands replacement to the filter with "**" as the replacement text; empty content or no
        // loaded filter returns the input unchanged.
        return filter.replaceWords(content, SensitiveWordFilter.matchMode, "**");
    }
}
