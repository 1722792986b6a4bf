/*
 * Fixed fallbacks for IBaseSenderView. None of them reads the view argument: the callbacks do
 * nothing and the getters return constants. A view that overrides nothing therefore sends with
 * type 0, moment id -1, and displays nothing.
 */
package chat.meme.inke.gift.sender;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;

public final class SenderContractDefaults {
    /**
     * Returns the current time in milliseconds, so each call gives a new value rather than a
     * running count.
     */
    public static long setAndGetCombo(SenderContract.IBaseSenderView view, IGiftItem item) {
        return System.currentTimeMillis();
    }

    public static long getMomentId(SenderContract.IBaseSenderView view) {
        return -1;
    }

    public static boolean isPanelShown(SenderContract.IBaseSenderView view) {
        return false;
    }

    public static int getSendType(SenderContract.IBaseSenderView view) {
        return 0;
    }

    public static void onMessageBuilder(SenderContract.IBaseSenderView view, GiftShowInfoBuilder builder) {
    }

    public static void onNode(SenderContract.IBaseSenderView view,
                                       ChainNode<NodeExtension> node,
                                       IGiftItem item,
                                       GiftFightInfo fightInfo) {
    }

    public static void hide(SenderContract.IBaseSenderView view) {
    }

    public static void onSendSuccess(SenderContract.IBaseSenderView view,
                                              IGiftItem item,
                                              int giftCount,
                                              int comboIndex,
                                              TransData data) {
    }
}
