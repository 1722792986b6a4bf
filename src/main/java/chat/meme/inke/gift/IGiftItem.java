/*
 * Contract for a gift as shown and sent in the app, combining INormalGift and IProp and adding
 * screen and message URLs, dock and scale placement, combo surprise, fight and level data,
 * download and banner info, a ready flag and grouped gift ids.
 */
package chat.meme.inke.gift;

import android.util.SparseArray;

import chat.meme.inke.gift.db.FightRes;
import chat.meme.inke.gift.db.GiftBanner;
import chat.meme.inke.gift.db.GiftDownload;
import chat.meme.inke.gift.db.GiftLevel;
import chat.meme.inke.prop.IProp;

import java.util.ArrayList;

public interface IGiftItem extends INormalGift, IProp {
    /**
     * Re-declared from a supertype so the id, code, level and prop type belong to this contract
     * directly.
     */
    @Override
    long getId();

    @Override
    String getCode();

    @Override
    int getLevel();

    @Override
    int getPropType();

    String getScreenUrl();

    String getLowScreenUrl();

    int getDuration();

    int getComboSurpriseFrom();

    int getComboSurpriseEffect();

    String getVerticalDock();

    String getHorizontalDock();

    String getScaleBy();

    String getFaceUrl();

    boolean isFaceGift();

    boolean isFightGift();

    boolean isLevelGift();

    FightRes getFightRes();

    SparseArray<GiftLevel> getGiftLevelMap();

    @Deprecated
    String getSendBatchMessage(int batchNumber);

    String getMsgUrl();

    int getCount();

    boolean isCrit();

    GiftDownload getDownloadInfo();

    GiftBanner getBanner();
    String getType();

    /**
     * Paired with setReady, so implementations keep a mutable ready state.
     */
    boolean isReady();

    void setReady(boolean ready);

    //for sending
    @Deprecated
    void setAutoSend(boolean autoSend);

    ArrayList<Long> getGroupGifts();
}
