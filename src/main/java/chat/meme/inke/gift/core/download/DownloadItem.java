/*
 * Describes one remote gift resource and where it lives on disk. The constructor keeps only
 * http(s) URLs and builds the local path from the storage directory, a caller prefix, a suffix and
 * the URL's extension. It then checks the file, so isMissing, isValid and fileSize are fixed when
 * the item is built. DownloadTaskCollector reads these three flags to sort items into pending or
 * existing and to total their bytes.
 */
package chat.meme.inke.gift.core.download;

import android.text.TextUtils;

import chat.meme.inke.gift.manager.GiftCache;

import java.io.File;

public class DownloadItem {
    final String sourceUrl;
    final boolean isScreen;
    final String localPath;
    final long fileSize;
    final boolean isMissing;
    final boolean isValid;

    /**
     * Non-screen form: the file goes under the cache directory instead of the files directory.
     */
    DownloadItem(String url, String prefix, String name, boolean fetchSize) {
        this(url, prefix, name, fetchSize, false);
    }

    DownloadItem(String url, String prefix, String suffix, boolean fetchSize, boolean isScreen) {
        sourceUrl = url;
        this.isScreen = isScreen;
        // Anything empty or not starting with "http" gets no local path and becomes an invalid
        // item.
        if (!TextUtils.isEmpty(sourceUrl) && (sourceUrl.startsWith("http") || sourceUrl.startsWith("https"))) {
            String ext = null;
            String[] sections = url.split("\\.");
            if (sections.length > 0) {
                ext = sections[sections.length - 1];
            }
            if (isScreen) {
                localPath = GiftCache.getInstance().getFileDir() + prefix + suffix + "." + (ext == null ? "unknown" : ext);
            } else {
                localPath = GiftCache.getInstance().getCacheDir() + prefix + suffix + "." + (ext == null ? "unknown" : ext);
            }

        } else {
            localPath = null;
        }
        if (localPath != null) {
            File fileTarget = new File(localPath);
            boolean exist = fileTarget.exists();
            long length = 0;
            // The size is read only when asked for and only for an existing file, so a missing
            // file always reports 0 bytes.
            if (fetchSize) {
                if (exist) {
                    length = fileTarget.length();
                }
            }
            this.fileSize = length;
            try {
                // Stamps the file with the current time on every construction; any exception is
                // only printed.
                fileTarget.setLastModified(System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.isMissing = !exist;
            this.isValid = true;
        } else {
            // Invalid items are neither missing nor valid, so the collector neither queues nor
            // counts them.
            this.isMissing = false;
            this.isValid = false;
            this.fileSize = 0;
        }
    }

}
