/*
 * Default values for gift item properties, layered over the normal-gift defaults so an
 * implementation overrides only what differs. The defaults describe a plain "normal" gift with
 * centred, unscaled display, no resources or URLs, level zero and no special behaviour. Setters do
 * nothing, so the paired getters keep their defaults.
 */
package chat.meme.inke.gift;

import android.util.SparseArray;

import chat.meme.inke.gift.db.FightRes;
import chat.meme.inke.gift.db.GiftBanner;
import chat.meme.inke.gift.db.GiftDownload;

import java.util.ArrayList;

public interface GiftItemDefaultsKt extends IGiftItem, NormalGiftDefaultsKt {
    default String getType() {
        return "normal";
    }

    default ArrayList getGroupGifts() {
        return null;
    }

    default SparseArray getGiftLevelMap() {
        return null;
    }

    default String getCode() {
        return null;
    }

    /**
     * Returns -1 rather than 0, unlike the other numeric defaults here.
     */
    default int getDuration() {
        return -1;
    }

    default String getHorizontalDock() {
        return "center";
    }

    default String getVerticalDock() {
        return "center";
    }

    default String getScaleBy() {
        return "original";
    }

    default String getScreenUrl() {
        return null;
    }

    default String getLowScreenUrl() {
        return null;
    }

    default String getMsgUrl() {
        return null;
    }

    /**
     * The screen and message URLs default to null, but the face URL defaults to an empty string.
     */
    default String getFaceUrl() {
        return "";
    }

    default int getLevel() {
        return 0;
    }

    default FightRes getFightRes() {
        return null;
    }

    default GiftDownload getDownloadInfo() {
        return null;
    }

    @Deprecated
    default String getSendBatchMessage(int batchNumber) {
        return "";
    }

    default GiftBanner getBanner() {
        return null;
    }

    default int getComboSurpriseFrom() {
        return 0;
    }

    default int getComboSurpriseEffect() {
        return 0;
    }

    default boolean isReady() {
        return false;
    }

    /**
     * Does nothing, so on an item that does not override both methods, isReady stays false even
     * after setReady(true).
     */
    default void setReady(boolean ready) {
    }

    default boolean isFightGift() {
        return false;
    }

    default boolean isLevelGift() {
        return false;
    }

    default boolean isCrit() {
        return false;
    }

    /**
     * 是否为脸部礼物
     *
     * @return 脸部礼物 true ，其他 false
     */
    default boolean isFaceGift() {
        return false;
    }

    default int getCount() {
        return 0;
    }

    default int getPropType() {
        return 0;
    }

    @Deprecated
    default void setAutoSend(boolean autoSend) {
    }
}
