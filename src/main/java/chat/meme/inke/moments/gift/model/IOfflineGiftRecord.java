package chat.meme.inke.moments.gift.model;

/**
 * One gift sent to a moment, as the gift record lists and the gift dock show it.
 */
public interface IOfflineGiftRecord {

    long getUid();

    String getNick();

    String getPortraitUrl();

    long getGiftId();

    String getGiftName();

    String getGiftIcon();

    int getCount();

    boolean isNeedHighlight();

    void setNeedHighlight(boolean needHighlight);
}
