/*
 * Two static onSendSuccess overloads for a GiftPanelRoot.OnGiftSendListener, both with empty
 * bodies, so calling either has no effect.
 */
package chat.meme.inke.gift;

import chat.meme.inke.gift.sender.TransData;

public final class OnGiftSendListenerDefaults {
    public static void onSendSuccess(GiftPanelRoot.OnGiftSendListener onGiftSendListener, IGiftItem item, int number, int combo, TransData transData) {
    }

    public static void onSendSuccess(GiftPanelRoot.OnGiftSendListener onGiftSendListener, IGiftItem item, int count, int giftType) {
    }
}
