/*
 * Default values for normal-gift properties, so an implementation overrides only what applies to
 * it. Every flag defaults to false. Counts, prices, ids and levels default to zero, text and URL
 * fields to an empty string, and the description and message drawables to null. Each setter does
 * nothing.
 */
package chat.meme.inke.gift;

import android.graphics.drawable.Drawable;

import chat.meme.inke.gift.db.GiftDesc;

public interface NormalGiftDefaultsKt extends INormalGift {
    default boolean isHotGift() {
        return false;
    }

    /**
     * 是否幸运礼物
     */
    default boolean isLuckyGift() {
        return false;
    }

    /**
     * Both drawable overloads return null whatever the position, so callers must handle a missing
     * drawable unless an implementation overrides them.
     */
    default Drawable getMsgDrawable(int position) {
        return null;
    }

    @Deprecated
    default Drawable getMsgDrawable() {
        return null;
    }

    default boolean isBatch() {
        return false;
    }

    @Deprecated
    default long getComboId() {
        return 0;
    }

    default int getFreeGiftCount() {
        return 0;
    }

    /**
     * Text getters here return an empty string rather than null, so their results can be
     * concatenated or measured without a null check.
     */
    default String getFreeItemLimitTime() {
        return "";
    }

    default boolean isFreeGift() {
        return false;
    }

    default String getCurrency() {
        return "";
    }

    default String getShowPreviewUrl() {
        return "";
    }

    default String getFragmentImg() {
        return "";
    }

    default String getTitle() {
        return "";
    }

    default boolean isRandomGift() {
        return false;
    }

    default boolean isNormalGift() {
        return false;
    }

    default int getNobleLevel() {
        return 0;
    }

    default long getLevelLimit() {
        return 0;
    }

    default String getBadgeColor() {
        return "";
    }

    default String getBannerUrl() {
        return "";
    }

    default boolean isBannerGift() {
        return false;
    }

    @Deprecated
    default int getBatchNumber() {
        return 0;
    }

    @Deprecated
    default void setBatchNumber(int batchNumber) {
    }

    default GiftDesc getDesc() {
        return null;
    }

    default boolean isOnscreen() {
        return false;
    }

    default boolean isCombo() {
        return false;
    }

    default boolean isBigGift() {
        return false;
    }

    /**
     * Does nothing, so isBigGift keeps returning false after setBigGift(true) unless both are
     * overridden.
     */
    default void setBigGift(boolean bigGift) {
    }

    @Deprecated
    default void setComboId(long comboId) {
    }

    /**
     * Does nothing here. GiftItemDefaultsKt.getCount defaults to 0, so an implementation must
     * override both for a count to stick.
     */
    default void setCount(int count) {
    }

    default long getVersion() {
        return 0;
    }

    default long getBagGiftId() {
        return 0;
    }

    default boolean isBagGift() {
        return false;
    }

    default int getBagGiftEndDay() {
        return 0;
    }

    default int getFreeDayNum() {
        return 0;
    }

    default boolean isRedEnvelope() {
        return false;
    }

    default boolean isFrag() {
        return false;
    }

    default boolean isNoble() {
        return false;
    }

    default long getPrice() {
        return 0;
    }

    default boolean isTextGift() {
        return false;
    }

    @Deprecated
    default boolean showGlobalTips() {
        return false;
    }

    @Deprecated
    default boolean isAutoSend() {
        return false;
    }
}
