/*
 * Immutable wrapper holding one gift item reference that is fixed at construction.
 */
package chat.meme.inke.gift.holder;

import chat.meme.inke.gift.IGiftItem;

public class GiftItemHolder {
    public final IGiftItem giftItem;

    public GiftItemHolder(IGiftItem giftItem) {
        this.giftItem = giftItem;
    }
}
