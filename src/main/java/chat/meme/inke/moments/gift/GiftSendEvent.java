/*
 * Immutable event carrying a sent gift item, its count and a combo count; MomentGiftRecordFragment
 * uses the item and count to prepend a record.
 */
package chat.meme.inke.moments.gift;

import chat.meme.inke.gift.IGiftItem;

public class GiftSendEvent {

    public final IGiftItem giftItem;
    public final int count;
    public final int comboCount;

    public GiftSendEvent(IGiftItem giftItem, int count, int comboCount) {
        this.giftItem = giftItem;
        this.count = count;
        this.comboCount = comboCount;
    }
}
