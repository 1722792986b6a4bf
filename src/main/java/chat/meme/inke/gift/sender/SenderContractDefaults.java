package chat.meme.inke.gift.sender;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;

/**
 * Fallback bodies for IBaseSenderView methods, with the view passed explicitly.
 */
public final class SenderContractDefaults {
    /**
     * Returns the current time in ms, so each call yields a fresh combo value.
     */
    public static long $default$setAndGetCombo(SenderContract.IBaseSenderView view, IGiftItem item) {
        return System.currentTimeMillis();
    }

    public static long $default$getMomentId(SenderContract.IBaseSenderView view) {
        return -1;
    }

    public static boolean $default$isPanelShown(SenderContract.IBaseSenderView view) {
        return false;
    }

    /**
     * 0 is the room send type in NormalGiftSenderPresenter.
     */
    public static int $default$getSendType(SenderContract.IBaseSenderView view) {
        return 0;
    }

    public static void $default$onMessageBuilder(SenderContract.IBaseSenderView view, GiftShowInfoBuilder builder) {
    }

    public static void $default$onNode(SenderContract.IBaseSenderView view,
                                       ChainNode<NodeExtension> node,
                                       IGiftItem item,
                                       GiftFightInfo fightInfo) {
    }

    public static void $default$hide(SenderContract.IBaseSenderView view) {
    }

    public static void $default$onSendSuccess(SenderContract.IBaseSenderView view,
                                              IGiftItem item,
                                              int giftCount,
                                              int comboIndex,
                                              TransData data) {
    }
}
