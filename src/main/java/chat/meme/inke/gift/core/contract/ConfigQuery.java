/*
 * Contract for saving a parsed gift pool, checking and recording which pool version was handled,
 * plus two deprecated lookups by gift type.
 */
package chat.meme.inke.gift.core.contract;

import chat.meme.inke.gift.db.GiftItem;

import java.util.List;

public interface ConfigQuery {
    void saveGiftPool(List<GiftItem> configs);

    boolean hasParsed(long version);

    void updatePoolVersion(long version, boolean calcHit);

    @Deprecated
    long updateSpecificGiftVersion(String type, long giftId);

    /**
     * 查询指定类型的第一个礼物
     */
    @Deprecated
    GiftItem queryFirstGiftByType(String type);

}
