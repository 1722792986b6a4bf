package chat.meme.inke.gift.sender;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;

import java.util.List;

public interface SenderContract {

    /**
     * Display side of a send. In NormalGiftSenderPresenter, getSendType 0 means a room send, 1 and
     * 2 offline sends, and any other value falls back to a room-wide send.
     */
    interface IBaseSenderView {
        int getSendType();

        long getMomentId();

        boolean isPanelShown();

        long setAndGetCombo(IGiftItem item);

        void onNode(ChainNode<NodeExtension> wrapper, IGiftItem item, GiftFightInfo giftShowInfo);

        void onMessageBuilder(GiftShowInfoBuilder builder);

        void onSendSuccess(IGiftItem sendingItem, int giftCount, int comboIndex, TransData data);

        void hide();
    }

    /**
     * 只负责执行送礼
     */
    interface IBaseSenderPresenter {
        boolean sendGift(IGiftItem item,
                         int comboIndex,
                         int actualGiftCount,
                         List<Long> targetUids,
                         boolean isBatch,
                         boolean lucky,
                         String producer,
                         SendExtra extra);

        /**
         * Same as the overload above, without a SendExtra.
         */
        boolean sendGift(IGiftItem item,
                         int comboIndex,
                         int actualGiftCount,
                         List<Long> targetUids,
                         boolean isBatch,
                         boolean lucky,
                         String producer);
    }

    /**
     * Adds nothing to IBaseSenderView. It serves as the type the offline presenter reads its send
     * type and moment id from.
     */
    interface OfflineSenderView extends IBaseSenderView {

    }

    interface BagSenderView extends IBaseSenderView {
        void reloadBagGift();

        void onNotifyItem(long expireTime);
    }
}
