/*
 * Decides whether a gift's files are on disk, building on DownloadTaskCollector's counters.
 * prepareGiftDownload collects a gift's tasks, turns the bytes found on disk into a percentage of
 * the gift's base size and records it on the gift's GiftDownload, marking the gift ready once
 * nothing is pending. Further checks cover screen images for the whole gift or one level. All
 * counters accumulate, so a tracker reused for another gift needs reset() first.
 */
package chat.meme.inke.gift.core.download;

import android.text.TextUtils;
import android.util.SparseArray;

import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftDownload;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.db.GiftLevel;

public class GiftDownloadTracker extends DownloadTaskCollector {

    public GiftDownloadTracker() {
        // Face images are collected exactly when GiftDownloadManager reports it is paused.
        super(GiftDownloadManager.getInstance().isPaused());
    }

    public boolean isGiftDownloaded(GiftItem giftItem) {
        // Always includes screen images and reads real file lengths, so the result also reflects
        // progress.
        return prepareGiftDownload(giftItem, true, true);
    }

    public boolean prepareGiftDownload(GiftItem item, boolean checkFileLength, boolean forceScreen) {
        String prefix = GiftUrls.itemPrefix(item);
        // Screen images are also collected whenever the download gate is enabled, even if the
        // caller passed false.
        forceScreen = forceScreen || GiftDownloadGate.getInstance().isDownloadEnabled();
        addGiftTasks(item, prefix, checkFileLength, forceScreen);
        long baseSize = item.getBaseFilesSize();
        int progress;
        if (baseSize <= 0) {
            progress = 100;
        } else {
            // totalBytes counts bytes already present, e.g. 300 on disk against a base size of
            // 1200 gives 25; a base size of 0 or less counts as 100.
            progress = (int) (100 * (totalBytes.get() / (float) baseSize));
        }
        GiftDownload download = item.getDownloadInfo();
        // Attaches a fresh GiftDownload with the gift's id and version when none exists, so state
        // and progress can be recorded.
        if (download == null) {
            download = new GiftDownload();
            download.setId(item.getId());
            download.setVersion(item.getVersion());
            item.setDownload(download);
        }
        // A gift with no http(s) URL at all is treated as fully ready.
        if (validCount == 0) {
            download.setState(5);
            download.setProgress(100);
            item.setReady(true);
            return true;
        }
        boolean available = pendingTasks.isEmpty();
        if (available) {
            download.setState(5);
            download.setProgress(100);
            item.setReady(true);
        } else if (download.getProgress() != progress) {
            download.setProgress(progress);
        }
        return available;
    }


    /**
     * Returns true when no screen image is missing. Sizes are not read, and any screen tasks
     * already queued by earlier calls also count against the result.
     */
    public boolean isScreenDownloaded(GiftItem giftItem) {
        if (giftItem == null || screenTasks == null) {
            return false;
        }
        // Builds the "id_version_" prefix inline rather than through GiftUrls.itemPrefix, so the
        // two must produce the same form for these paths to match.
        String prefix = giftItem.getId() + "_" + giftItem.getVersion() + "_";
        DownloadItem downloadInfo;
        if (giftItem.isLevelGift() && giftItem.getGiftLevelMap() != null && giftItem.getGiftLevelMap().size() > 0) {
            GiftLevel level;
            String levelPrefix;
            SparseArray<GiftLevel> levelMap = giftItem.getGiftLevelMap();
            int size = levelMap.size();
            for (int i = 0; i < size; i++) {
                int levelId = levelMap.keyAt(i);
                level = levelMap.get(levelId);
                levelPrefix = prefix + levelId + "_";
                downloadInfo = new DownloadItem(level.getScreenUrl(), levelPrefix, "screen_pic", false, true);
                addScreenTask(downloadInfo);
            }
        } else {
            downloadInfo = new DownloadItem(giftItem.getScreenUrl(), prefix, "screen_pic", false, true);
            addScreenTask(downloadInfo);
        }
        return screenTasks.isEmpty();
    }

    /**
     * Checks a single screen image: the level's own URL and a "level_" prefix for level gifts, the
     * gift's URL otherwise. A gift with no usable URL reports cached, since invalid items are
     * never missing.
     */
    public boolean isLevelScreenCached(GiftItem giftItem, int level) {
        String screenUrl = giftItem.getScreenUrl();
        String prefix = giftItem.getId() + "_" + giftItem.getVersion() + "_";
        if (giftItem.isLevelGift()) {
            GiftLevel giftLevel = giftItem.getGiftLevelMap().get(level);
            prefix = prefix + level + "_";
            screenUrl = giftLevel.getScreenUrl();
        }
        DownloadItem item = new DownloadItem(screenUrl, prefix, "screen_pic", false, true);
        return !item.isMissing;
    }

    public boolean hasScreenPic(IGiftItem giftItem) {
        if (giftItem == null) {
            return false;
        } else {
            // A level gift with a level map counts as having screen images even if the map is
            // empty.
            if (giftItem.isLevelGift() && giftItem.getGiftLevelMap() != null) {
                return true;
            }
            return !TextUtils.isEmpty(giftItem.getScreenUrl());
        }
    }

    /**
     * Clears every counter and list from the collector, making the tracker usable for another
     * gift.
     */
    public void reset() {
        validCount = 0;
        validScreenCount = 0;
        existingCount.getAndSet(0);
        totalBytes.getAndSet(0);
        totalScreenBytes.getAndSet(0);
        existingScreenCount.getAndSet(0);
        pendingTasks.clear();
        screenTasks.clear();
    }
}
