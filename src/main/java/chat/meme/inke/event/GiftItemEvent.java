/*
 * Deprecated event wrapping one IGiftItem in a final field set at construction.
 */
package chat.meme.inke.event;

import chat.meme.inke.gift.IGiftItem;

@Deprecated
public class GiftItemEvent {
    public final IGiftItem giftItem;

    public GiftItemEvent(IGiftItem giftItem) {
        this.giftItem = giftItem;
    }
}
