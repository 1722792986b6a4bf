/*
 * Deletes cached asset files of gifts the server no longer lists as valid. requestValidGiftIds
 * fetches the valid ids on the io scheduler and hands them to clearWasteFiles. That method makes
 * at most one full pass per day, tracked by the READ_REMOVE_WASTE_TIME preference, and removes the
 * assets of each unlisted gift whose sampled file is over fifteen days old.
 */
package chat.meme.inke.gift;

import android.text.format.DateUtils;
import android.util.Log;

import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.model.TabsAllValidGiftids;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.FileUtils;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;
import java.util.List;

/**
 * 礼物资源清理类，清理被更换或者下架的礼物
 */

public class GiftWasteCleaner {
    private static final String TAG = "g";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static GiftWasteCleaner instance = new GiftWasteCleaner();

    private void clearWasteFiles(List<String> validGiftIds) {
        long time = PrefsManager.getInstance().getLong("READ_REMOVE_WASTE_TIME", 0L);
        boolean isSameDay = DateUtils2.isSameDay(time, System.currentTimeMillis());
        if (isSameDay) {
            Log.d(TAG, "一天内只处理一次");
            return;
        }

        String cacheDir = GiftCache.getInstance().getCacheDir();

        File file = new File(cacheDir);

        String[] fileList = file.list();
        //目录为空或没有有效礼物列表时无需处理
        if (fileList == null || fileList.length == 0 || validGiftIds == null || validGiftIds.size() == 0) {
            Log.d(TAG, "无需处理");
            return;
        }

        // Names split on "_" with the gift id first. Only the first file of a run of consecutive
        // names sharing an unlisted id is examined, and its age decides for the whole run.
        String lastInvalidId = "";
        for (int i = 0; i < fileList.length; i++) {
            String[] giftIds = fileList[i].split("_");
            if (!validGiftIds.contains(giftIds[0])) {
                if (lastInvalidId.equals(giftIds[0])) {
                    continue;
                }

                lastInvalidId = giftIds[0];
                // The path is built by plain concatenation, so the cache directory string is
                // expected to end with a separator.
                File itemFile = new File(cacheDir + fileList[i]);
                if (itemFile.exists()) {
                    //判断是否在约定的日期内被使用过，目前设定为最后一次改变日期在现在时间的15天前，那么就移除
                    long modifyDate = itemFile.lastModified();
                    // A file last modified 16 days ago gives a difference above 15 * DAY_IN_MILLIS
                    // and is deleted; one modified 14 days ago is kept.
                    boolean needDelete = (System.currentTimeMillis() - modifyDate) > 15 * DateUtils.DAY_IN_MILLIS;
                    if (needDelete) {
                        Log.d(TAG, "clearGiftWaste: 文件不再礼物面板中，并且15天内没有使用过");
                        // A name needs at least three parts: "123_5_msg_pic.png" yields the prefix
                        // "123_5", and deleteGiftFiles removes every known asset under that
                        // prefix, not just this file.
                        if (giftIds.length > 2) {
                            String waste = giftIds[0] + "_" + giftIds[1];
                            deleteGiftFiles(cacheDir + waste);
                        }

                    }

                }
            }
        }

        // Stamped only after a full scan, so the early return for an empty directory or id list
        // leaves the old time and the next call tries again.
        PrefsManager.getInstance().putLong("READ_REMOVE_WASTE_TIME", System.currentTimeMillis());

        Log.d(TAG, "clearGiftWaste: 删除文件结束");
    }

    /**
     * Builds seven fixed asset names from the prefix, in PNG and WebP, and deletes each one that
     * exists; a missing one is skipped.
     */
    private void deleteGiftFiles(String waste) {
        if (FileUtils.fileExists(waste + "_msg_pic.png")) {
            FileUtils.deleteRecursively(new File(waste + "_msg_pic.png"));
        }
        if (FileUtils.fileExists(waste + "_preview_pic.png")) {
            FileUtils.deleteRecursively(new File(waste + "_preview_pic.png"));
        }
        if (FileUtils.fileExists(waste + "_screen_low_pic.webp")) {
            FileUtils.deleteRecursively(new File(waste + "_screen_low_pic.webp"));
        }
        if (FileUtils.fileExists(waste + "_screen_pic.webp")) {
            FileUtils.deleteRecursively(new File(waste + "_screen_pic.webp"));
        }
        if (FileUtils.fileExists(waste + "_show_pic.png")) {
            FileUtils.deleteRecursively(new File(waste + "_show_pic.png"));
        }
        if (FileUtils.fileExists(waste + "_custom_combo_pic.png")) {
            FileUtils.deleteRecursively(new File(waste + "_custom_combo_pic.png"));
        }
        if (FileUtils.fileExists(waste + "_screen_pic.png")) {
            FileUtils.deleteRecursively(new File(waste + "_screen_pic.png"));
        }
    }

    public static GiftWasteCleaner getInstance() {
        return instance;
    }

    /**
     * Both subscribe and observe run on io, so the directory scan and deletes in clearWasteFiles
     * stay off the main thread.
     */
    public void requestValidGiftIds() {
        ConfigClient.getInstance().tabsAllValidGift()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ResponseSubscriber<TabsAllValidGiftids>("tabsAllValidGiftids") {
                    @Override
                    public void onResponseSucceed(TabsAllValidGiftids tabsAllValidGiftids) {
                        clearWasteFiles(tabsAllValidGiftids.list);
                    }
                });
    }
}
