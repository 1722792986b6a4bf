/*
 * Contract for the basic properties of a gift: title, price and currency, type flags such as
 * combo, batch, lucky, random, noble, free, bag, banner and hot, level and noble limits, free-gift
 * counts and time limit, description, display drawables and image URLs. Most members are getters;
 * setCount, setBigGift and the deprecated batch-number and combo-id setters let callers change
 * state.
 */
package chat.meme.inke.gift;

import android.graphics.drawable.Drawable;

import chat.meme.inke.gift.db.GiftDesc;

public interface INormalGift {
    String getTitle();

    @Deprecated
    boolean isAutoSend();

    @Deprecated
    int getBatchNumber();

    @Deprecated
    void setBatchNumber(int batchNumber);

    @Deprecated
    long getComboId();

    @Deprecated
    void setComboId(long comboId);

    boolean isCombo();

    void setCount(int count);

    boolean isBatch();

    boolean isRedEnvelope();

    boolean isLuckyGift();

    boolean isRandomGift();

    long getPrice();

    @Deprecated
    boolean showGlobalTips();

    String getCurrency();

    @Deprecated
    Drawable getMsgDrawable();

    /**
     * Size-aware form of the deprecated getMsgDrawable(); the caller passes the size the drawable
     * should fit.
     */
    Drawable getMsgDrawable(int fitSize);

    boolean isOnscreen();

    boolean isNoble();

    long getLevelLimit();

    int getNobleLevel();

    boolean isTextGift();

    boolean isNormalGift();

    boolean isFrag();

    boolean isBigGift();

    void setBigGift(boolean bigGift);

    long getVersion();

    String getBannerUrl();

    String getFreeItemLimitTime();

    int getFreeDayNum();

    int getFreeGiftCount();

    GiftDesc getDesc();

    boolean isFreeGift();
    boolean isBannerGift();

    boolean isHotGift();

    long getBagGiftId();

    boolean isBagGift();

    String getBadgeColor();

    int getBagGiftEndDay();

    String getShowPreviewUrl();

    String getFragmentImg();
}
