package chat.meme.inke.gift.view;

import chat.meme.inke.gift.db.GiftItem;

/**
 * Choosing how many pieces of a batch gift to send: the choice made, a tap on the choice button,
 * and a reset of that button.
 */
public interface OnChoiceGroupGiftListener {
    void onChoiceGroupGift(int count, int group);

    void onClickChoiceButton(GiftItem giftItem);

    void onResetChoiceButton(boolean reset);
}
