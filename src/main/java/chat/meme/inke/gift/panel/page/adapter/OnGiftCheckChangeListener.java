package chat.meme.inke.gift.panel.page.adapter;

import chat.meme.inke.gift.IGiftItem;

/**
 * Told when a gift cell is checked (the gift) or unchecked (null).
 */
public interface OnGiftCheckChangeListener {
    void onCheckChanged(IGiftItem giftItem);
}
