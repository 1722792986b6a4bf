/*
 * Contracts between the gift senders and the views they report to. Every IBaseSenderView method
 * has a default that forwards to SenderContractDefaults, so a view overrides only the callbacks it
 * needs. Presenters read getSendType and getMomentId while building a request. After a reply they
 * call onNode, onMessageBuilder, onSendSuccess and hide.
 */
package chat.meme.inke.gift.sender;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;

import java.util.List;

public interface SenderContract {

    interface IBaseSenderView {
        /**
         * The default 0 selects the GiftParams path in NormalGiftSenderPresenter; 1 and 2 select
         * the two offline request classes.
         */
        default int getSendType() {
            return SenderContractDefaults.getSendType(this);
        }

        default long getMomentId() {
            return SenderContractDefaults.getMomentId(this);
        }

        default boolean isPanelShown() {
            return SenderContractDefaults.isPanelShown(this);
        }

        /**
         * The default returns the current time in milliseconds.
         */
        default long setAndGetCombo(IGiftItem item) {
            return SenderContractDefaults.setAndGetCombo(this, item);
        }

        default void onNode(ChainNode<NodeExtension> wrapper, IGiftItem item, GiftFightInfo giftShowInfo) {
            SenderContractDefaults.onNode(this, wrapper, item, giftShowInfo);
        }

        default void onMessageBuilder(GiftShowInfoBuilder builder) {
            SenderContractDefaults.onMessageBuilder(this, builder);
        }

        default void onSendSuccess(IGiftItem sendingItem, int giftCount, int comboIndex, TransData data) {
            SenderContractDefaults.onSendSuccess(this, sendingItem, giftCount, comboIndex, data);
        }

        default void hide() {
            SenderContractDefaults.hide(this);
        }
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

    interface OfflineSenderView extends IBaseSenderView {

    }

    interface BagSenderView extends IBaseSenderView {
        void reloadBagGift();

        void onNotifyItem(long expireTime);
    }
}
