/*
 * Sends a gift built from the sender view's send type: an OffLineGiftBaseParams for type 1, or an
 * OffLineMomentGiftParams for type 2 with the view's moment id. Any other type, including the 0
 * used when no sender view was given, starts no request and returns null. On success it shows one
 * node per gift with the reply attached and reports success to the view. Errors refund the
 * balance, and replies after destroy are ignored.
 */
package chat.meme.inke.gift.sender;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.SentGiftInfo;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.offline.OffLineGiftBaseParams;
import chat.meme.inke.gift.offline.OffLineMomentGiftParams;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.network.SimpleSubscriber;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

@Deprecated
public class OfflineGiftSenderPresenter extends BaseSenderPresenter {
    private SenderContract.OfflineSenderView senderView;

    @Override
    protected Subscription sendRequest(final IGiftItem item,
                                       final boolean deductFromBalance,
                                       final long balanceAmount,
                                       final List<Long> targetUids,
                                       final boolean isBatch,
                                       final long amount,
                                       final int comboIndex,
                                       final int giftCount,
                                       final boolean isFreeGift,
                                       final String source,
                                       final SendExtra extra) {

        final UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        final SimpleSubscriber<ObjectReturn<SentGiftInfo>> subscriber = new SimpleSubscriber<ObjectReturn<SentGiftInfo>>(null) {
            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                if (isDestroy()) {
                    return;
                }

                // Failure passes the deducted flag and amount to refundBalance and shows the
                // error.
                refundBalance(deductFromBalance, balanceAmount);
                showSendError(errorStatus, item);
            }

            @Override
            public void onNext(final ObjectReturn<SentGiftInfo> result) {
                super.onNext(result);
                if (isDestroy()) {
                    return;
                }

                // The item event, free-gift handling and the send-time record run before the reply
                // is checked, so they happen even when the reply holds no SentGiftInfo.
                EventBus.getDefault().post(new GiftItemEvent(item));
                handleFreeGift(item);
                if (item.getPrice() > 0 && deductFromBalance) {
                    PrefsManager.getPrefs("sp_logout_not_clear").putLong("USER_SEND_GIFT_TIME", System.currentTimeMillis());
                }
                final SentGiftInfo info = result == null ? null : result.getReturnObject(SentGiftInfo.class);
                if (info != null && view != null) {
                    // One node per gift, each carrying the whole reply as its extension. Gifts
                    // that yield no chain are skipped, but success is still reported.
                    for (int i = 0; i < giftCount; i++) {
                        ChainNode giftNode = buildChain(item);
                        if (giftNode != null) {
                            giftNode.extension = info;
                            view.onNode(giftNode, item, null);
                        }
                    }
                    view.onSendSuccess(item, giftCount, comboIndex, buildTransData(info, extra, 0));
                }
            }
        };

        // The send type stays 0 without a sender view, which matches no branch below.
        int sendType = 0;
        if (senderView != null) {
            sendType = senderView.getSendType();
        }
        // Null, not 0, when no uid was chosen.
        Long targetUid = null;
        if (targetUids != null && !targetUids.isEmpty()) {
            targetUid = targetUids.get(0);
        }

        OffLineGiftBaseParams params = null;
        if (sendType == 1) {
            params = new OffLineGiftBaseParams(0,
                                               item.getId(),
                                               comboIndex,
                                               userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                               giftCount,
                                               amount,
                                               sendType,
                                               targetUid);
        } else if (sendType == 2) {
            // senderView is non-null here, since type 2 can only come from it.
            long momentId = senderView.getMomentId();
            params = new OffLineMomentGiftParams(0,
                                                 item.getId(),
                                                 comboIndex,
                                                 userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                                 giftCount,
                                                 amount,
                                                 sendType,
                                                 targetUid,
                                                 momentId);
        }
        // Returns null when no params were built, meaning no request was started.
        return params != null ? GiftRequestDispatcher.getInstance().sendGift3(params, subscriber) : null;
    }

    /**
     * Only the balance is used; item and isFreeGift are ignored.
     */
    @Override protected boolean consumeItem(IGiftItem item, boolean deductFromBalance, boolean isFreeGift, long amount) {
        return deductBalance(deductFromBalance, amount);
    }

    /**
     * Returns false for every item.
     */
    @Override protected boolean shouldShowMessage(IGiftItem item) {
        return false;
    }

    /**
     * Passes no activity or view to the base, so results reach the display only through view
     * checks. The send type and moment id are read from the given sender view.
     */
    protected OfflineGiftSenderPresenter(SenderContract.OfflineSenderView senderView) {
        super(null, null, 0);
        this.senderView = senderView;
    }
}
