/*
 * Turns a gift's resource URLs into DownloadItems and sorts them into two groups: regular
 * resources and full-screen "screen" images. Each add method counts valid items, queues the ones
 * missing on disk and adds their sizes to a running byte total. Nothing is cleared here, so
 * counters and lists keep growing across calls until a subclass resets them. Subclasses call
 * addGiftTasks or addScreenPic once per gift and then read the counters and pending lists to judge
 * readiness or progress.
 */
package chat.meme.inke.gift.core.download;

import android.text.TextUtils;
import android.util.SparseArray;

import chat.meme.inke.gift.db.FightRes;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.db.GiftLevel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadTaskCollector {
    /**
     * Screen images missing on disk, kept apart from pendingTasks so they can be checked and
     * downloaded on their own.
     */
    protected final ArrayList<DownloadItem> screenTasks;
    protected final ArrayList<DownloadItem> pendingTasks;
    protected final AtomicInteger existingCount;
    /**
     * Number of items with an http(s) URL, missing or not; a zero value means the gift has nothing
     * to fetch at all.
     */
    protected int validCount;
    protected final AtomicLong totalBytes;
    protected final AtomicLong totalScreenBytes;
    protected final AtomicInteger existingScreenCount;
    protected int validScreenCount;
    /**
     * When true, the non-level branch of addGiftTasks also queues the gift's face image.
     */
    private final boolean includeFace;

    DownloadTaskCollector(boolean includeFace) {
        getClass().getSimpleName();
        this.includeFace = includeFace;
        this.pendingTasks = new ArrayList<>();
        this.screenTasks = new ArrayList<>();
        this.existingCount = new AtomicInteger();
        this.totalBytes = new AtomicLong();
        this.totalScreenBytes = new AtomicLong();
        this.existingScreenCount = new AtomicInteger();
    }


    /**
     * Null items are ignored. A missing screen item is queued only if screenTasks does not already
     * contain it; an existing valid one only adds its size and bumps existingScreenCount.
     */
    protected void addScreenTask(DownloadItem task) {
        if (task == null) {
            return;
        }
        if (task.isValid) {
            validScreenCount++;
        }
        if (task.isMissing && !screenTasks.contains(task)) {
            // A missing file's fileSize is always 0, so this total in effect sums bytes already on
            // disk.
            totalScreenBytes.addAndGet(task.fileSize);
            screenTasks.add(task);
        } else if (task.isValid) {
            totalScreenBytes.addAndGet(task.fileSize);
            existingScreenCount.incrementAndGet();
        }
    }

    /**
     * No null check and no duplicate check here, unlike addScreenTask. Invalid items fall through
     * both branches, so empty optional URLs add nothing.
     */
    protected void addTask(DownloadItem task) {
        if (task.isValid) {
            validCount++;
        }
        if (task.isMissing) {
            totalBytes.addAndGet(task.fileSize);
            pendingTasks.add(task);
        } else if (task.isValid) {
            totalBytes.addAndGet(task.fileSize);
            existingCount.incrementAndGet();
        }
    }

    /**
     * Banner gifts have no screen image here. A level gift with levels yields one item per level,
     * e.g. prefix "12_3_" and level 2 give "12_3_2_screen_pic.ext" under the files directory; any
     * other gift yields a single item.
     */
    protected void addScreenPic(GiftItem item, String prefix) {
        if (item.isBannerGift()) {
            return;
        }
        if (item.isLevelGift() && item.getGiftLevelMap() != null && item.getGiftLevelMap().size() > 0) {
            SparseArray<GiftLevel> levelMap = item.getGiftLevelMap();
            int size = levelMap.size();
            GiftLevel level;
            String levelPrefix;
            DownloadItem downloadInfo;
            for (int i = 0; i < size; i++) {
                int levelId = levelMap.keyAt(i);
                level = levelMap.get(levelId);
                levelPrefix = prefix + levelId + "_";
                downloadInfo = new DownloadItem(level.getScreenUrl(), levelPrefix, "screen_pic", true, true);
                addScreenTask(downloadInfo);
            }
        } else {
            DownloadItem downloadInfo = new DownloadItem(item.getScreenUrl(), prefix, "screen_pic", true, true);
            addScreenTask(downloadInfo);
        }
    }

    /**
     * Queues every regular resource of one gift. Level gifts get message, show and preview images
     * per level under a level prefix, plus one low-screen image with the base prefix. Other gifts
     * get fragment, combo, message, show, low-screen, preview and optional face and fight images.
     * Screen images are added only when forceScreen is true.
     */
    protected void addGiftTasks(GiftItem item, String prefix, boolean checkFileLength, boolean forceScreen) {
        if (item.isBannerGift()) {
            return;
        }
        if (item.isLevelGift() && item.getGiftLevelMap() != null && item.getGiftLevelMap().size() > 0) {
            SparseArray<GiftLevel> levelMap = item.getGiftLevelMap();
            int size = levelMap.size();
            GiftLevel level;
            String levelPrefix;
            DownloadItem downloadInfo;
            for (int i = 0; i < size; i++) {
                int levelId = levelMap.keyAt(i);
                level = levelMap.get(levelId);
                levelPrefix = prefix + levelId + "_";
                downloadInfo = new DownloadItem(level.getMsgUrl(), levelPrefix, "msg_pic", checkFileLength);
                addTask(downloadInfo);
                downloadInfo = new DownloadItem(level.getShowUrl(), levelPrefix, "show_pic", checkFileLength);
                addTask(downloadInfo);
                downloadInfo = new DownloadItem(level.getShowPreviewUrl(), levelPrefix, "preview_pic", checkFileLength);
                addTask(downloadInfo);
                // The gate tests the gift's own screen URL while the item below uses the level's
                // URL, so a level screen is queued only when the gift itself also has one.
                if (TextUtils.isEmpty(item.getScreenUrl()) || !forceScreen) {
                    continue;
                }
                downloadInfo = new DownloadItem(level.getScreenUrl(), levelPrefix, "screen_pic", checkFileLength, true);
                addScreenTask(downloadInfo);
            }
            if (!TextUtils.isEmpty(item.getLowScreenUrl())) {
                DownloadItem lowScreen = new DownloadItem(item.getLowScreenUrl(), prefix, "screen_low_pic", checkFileLength);
                addTask(lowScreen);
            }
        } else {
            DownloadItem downloadInfo = new DownloadItem(item.getFragmentImg(), prefix, "frag_pic", checkFileLength);
            addTask(downloadInfo);
            downloadInfo = new DownloadItem(item.getFragmentSmallImg(), prefix, "frag_pic2", checkFileLength);
            addTask(downloadInfo);
            downloadInfo = new DownloadItem(item.getComboSurpriseUrl(), prefix, "custom_combo_pic", checkFileLength);
            addTask(downloadInfo);
            downloadInfo = new DownloadItem(item.getMsgUrl(), prefix, "msg_pic", checkFileLength);
            addTask(downloadInfo);
            downloadInfo = new DownloadItem(item.getShowUrl(), prefix, "show_pic", checkFileLength);
            addTask(downloadInfo);
            downloadInfo = new DownloadItem(item.getLowScreenUrl(), prefix, "screen_low_pic", checkFileLength);
            // Only queued when the URL is non-empty, although an empty URL would yield an invalid
            // item that addTask ignores anyway.
            if (!TextUtils.isEmpty(item.getLowScreenUrl())) {
                addTask(downloadInfo);
            }
            downloadInfo = new DownloadItem(item.getShowPreviewUrl(), prefix, "preview_pic", checkFileLength);
            addTask(downloadInfo);
            if (includeFace) {
                downloadInfo = new DownloadItem(item.getFaceUrl(), prefix, "face", checkFileLength);
                addTask(downloadInfo);
            }
            if (!TextUtils.isEmpty(item.getScreenUrl()) && forceScreen) {
                downloadInfo = new DownloadItem(item.getScreenUrl(), prefix, "screen_pic", checkFileLength, true);
                addScreenTask(downloadInfo);
            }
            // Fight gifts additionally need the win image from their fight resources, when
            // present.
            if (item.isFightGift()) {
                FightRes fightRes = item.getFightRes();
                if (fightRes != null) {
                    downloadInfo = new DownloadItem(fightRes.getFightUrl(), prefix, "fight_win", checkFileLength);
                    addTask(downloadInfo);
                }
            }
        }
    }
}
