/*
 * Turns a gift's remote resource addresses into the local file paths they are stored under, or an
 * empty string when an address is missing or not an http(s) link. Each public path method picks an
 * address from the gift, from its matching level entry or from its fight resource, and passes it
 * with a name prefix and a fixed role name to buildUrl or buildScreenUrl. The prefix holds the
 * gift id and version, plus the level for level gifts, so a new version or level gets a new file
 * name.
 */
package chat.meme.inke.gift.core.download;

import android.text.TextUtils;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.FightRes;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.db.GiftLevel;
import chat.meme.inke.gift.manager.GiftCache;

public class GiftUrls {
    public static String comboPicUrl(final GiftItem giftItem) {
        return buildUrl(giftItem.getComboSurpriseUrl(), itemPrefix(giftItem),"custom_combo_pic");
    }

    public static String faceUrl(final IGiftItem giftItem) {
        return buildUrl(giftItem.getFaceUrl(), itemPrefix(giftItem),"face");
    }

    public static String fragmentUrl(final GiftItem giftItem) {
        return buildUrl(giftItem.getFragmentImg(), itemPrefix(giftItem),"frag_pic");
    }

    public static String fragmentSmallUrl(final GiftItem giftItem) {
        return buildUrl(giftItem.getFragmentSmallImg(), itemPrefix(giftItem),"frag_pic2");
    }

    /**
     * Returns the level entry only for level gifts whose level map holds the given key; otherwise
     * null, which makes the level callers fall back to the gift's own address and plain item
     * prefix.
     */
    static GiftLevel findLevel(final IGiftItem item, final int level) {
        if (item.isLevelGift()) {
            return (GiftLevel) item.getGiftLevelMap().get(level);
        }
        return null;
    }

    public static String lowScreenUrl(final IGiftItem giftItem) {
        return buildUrl(giftItem.getLowScreenUrl(), itemPrefix(giftItem),"screen_low_pic");
    }

    public static String msgUrl(final IGiftItem giftItem) {
        // For a level gift the file is named as level 1, e.g. id 12 and version 3 give prefix
        // 12_3_1_, while the address still comes from the gift itself.
        return buildUrl(giftItem.getMsgUrl(), levelPrefix(giftItem, 1),"msg_pic");
    }

    public static String levelMsgUrl(final IGiftItem giftItem, final int level) {
        GiftLevel find = findLevel(giftItem, level);
        if (find != null) {
            return buildUrl(find.getMsgUrl(), levelPrefix(giftItem, level),"msg_pic");
        }
        return buildUrl(giftItem.getMsgUrl(), itemPrefix(giftItem),"msg_pic");
    }

    static String buildUrl(final String url, final String prefix, String fileName) {
        // Empty or non-http addresses map to an empty path instead of a file name.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
            return "";
        }
        String[] split = url.split("\\.");
        String sufix = null;
        if (split.length > 0) {
            sufix = split[split.length - 1];
        }

        // Prefix and role name are appended straight onto the directory string, so id 12, version
        // 3 and level 2 give a show image path of cacheDir + 12_3_2_show_pic.webp.
        return GiftCache.getInstance().getCacheDir() + prefix + fileName + "." + (sufix == null ? "unknown" : sufix);
    }

    static String itemPrefix(final IGiftItem giftItem) {
        return giftItem.getId() + "_" + giftItem.getVersion() + "_";
    }

    static String levelPrefix(final IGiftItem giftItem, int level) {
        if (giftItem.isLevelGift()) {
            // Levels of zero or below are named as level 1.
            if (level <= 0) {
                level = 1;
            }
            return itemPrefix(giftItem) + level + "_";
        }
        return itemPrefix(giftItem);
    }

    public static String previewUrl(final IGiftItem giftItem) {
        return buildUrl(giftItem.getShowPreviewUrl(), itemPrefix(giftItem),"preview_pic");
    }

    public static String levelPreviewUrl(final IGiftItem giftItem, int level) {
        GiftLevel find = findLevel(giftItem, level);
        if (find != null) {
            return buildUrl(find.getShowPreviewUrl(), levelPrefix(giftItem, level),"preview_pic");
        }
        return buildUrl(giftItem.getShowPreviewUrl(), itemPrefix(giftItem),"preview_pic");
    }

    public static String screenUrl(final IGiftItem giftItem, final int level) {
        // Fight gifts use the fight win image with the item prefix whatever the level, and yield
        // an empty path when no fight resource is attached.
        if (giftItem.isFightGift()) {
            FightRes fightRes = giftItem.getFightRes();
            if (fightRes != null) {
                return buildUrl(fightRes.getFightUrl(), itemPrefix(giftItem),"fight_win");
            }
            return "";
        }
        GiftLevel find = findLevel(giftItem, level);
        if (find != null) {
            return buildScreenUrl(find.getScreenUrl(), levelPrefix(giftItem, level),"screen_pic");
        }
        return buildScreenUrl(giftItem.getScreenUrl(), itemPrefix(giftItem),"screen_pic");
    }

    /**
     * Same naming as buildUrl, but rooted in GiftCache's file directory instead of its cache
     * directory.
     */
    static String buildScreenUrl(final String url, final String prefix, String fileName) {
        if (TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
            return "";
        }
        String[] split = url.split("\\.");
        String sufix = null;
        if (split.length > 0) {
            sufix = split[split.length - 1];
        }

        return GiftCache.getInstance().getFileDir() + prefix + fileName + "." + (sufix == null ? "unknown" : sufix);
    }

    public static String showUrl(final IGiftItem giftItem) {
        return buildUrl(giftItem.getShowUrl(), itemPrefix(giftItem),"show_pic");
    }

    public static String levelShowUrl(final IGiftItem giftItem, final int level) {
        GiftLevel find = findLevel(giftItem, level);
        if (find != null) {
            return buildUrl(find.getShowUrl(), levelPrefix(giftItem, level),"show_pic");
        }
        return buildUrl(giftItem.getShowUrl(), itemPrefix(giftItem),"show_pic");
    }

    /**
     * The check is case-sensitive and only looks at the end of the string, so it suits both remote
     * addresses and the local paths built above.
     */
    public static boolean isWebpUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.endsWith(".webp");
    }
}
