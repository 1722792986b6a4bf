/*
 * Sends gifts taken from the user's bag on top of the shared flow in BaseSenderPresenter. The base
 * doSendGift first calls consumeItem, which lowers the local count, and later calls sendRequest,
 * which builds a batch or single request and dispatches it. The subscriber then works in one of
 * two ways. On success it posts a GiftItemEvent, drives animations and chat messages through
 * onGiftSent, and reloads the bag when the item ran out or was force-sent. On error it restores
 * the count, or for one server code reloads the bag instead. bagView is the shared view for badge
 * refreshes and bag reloads.
 */
package chat.meme.inke.gift.sender;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.request.BaseSendGiftInBagReq;
import chat.meme.inke.bean.request.SendGiftInBag2Req;
import chat.meme.inke.bean.request.SendGiftInBagBatchReq;
import chat.meme.inke.bean.request.SendGiftInBagReq;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.SentGiftInfo;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.gift.GiftReporter;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 背包礼物presenter
 */
public class BagGiftSenderPresenter extends BaseSenderPresenter implements SenderContract.IBaseSenderPresenter {

    /**
     * The same object as the base class's view, kept with its bag-specific type so count badges
     * and bag reloads can be triggered; null when the presenter was built without a view.
     */
    private final SenderContract.BagSenderView bagView;

    public BagGiftSenderPresenter(FragmentActivity activity, SenderContract.BagSenderView view, int sourceType) {
        super(activity, view, sourceType);
        bagView = view;
    }

    /**
     * Bag gifts are already paid for, so isCoins and totalPrice are ignored and deductBalance is
     * never called here. forceSend skips both the count check and the decrement. A count of zero
     * or less reloads the bag and returns false, which makes doSendGift abort. Example: count 3
     * becomes 2, and the badge for that bag gift id is refreshed.
     */
    @Override
    protected boolean consumeItem(IGiftItem item, boolean isCoins, boolean forceSend, long totalPrice) {
        if (forceSend) {
            return true;
        }
        if (item.getCount() <= 0) {
            reloadBag();
            return false;
        }
        //更新被送礼物数量
        item.setCount(item.getCount() - 1);
        if (bagView != null) {
            bagView.onNotifyItem(item.getBagGiftId());
        }
        return true;
    }

    /**
     * The base class passes its times and totalTimes into the multiplier and batchNumber slots.
     * The returned Subscription is stored by the base class so onDestroy can cancel it.
     */
    @Override
    protected Subscription sendRequest(final IGiftItem item,
                                       final boolean isCoins,
                                       final long totalPrice,
                                       final List<Long> targetIds,
                                       final boolean shouldShowMsg,
                                       final long comboCount,
                                       final int multiplier,
                                       final int batchNumber,
                                       final boolean forceSend,
                                       final String currentLevel,
                                       final SendExtra sendExtra) {
        //发送响应
        final SimpleSubscriber<ObjectReturn<SentGiftInfo>> subscriber = new SimpleSubscriber<ObjectReturn<SentGiftInfo>>(null) {

            @Override
            public void onNext(ObjectReturn<SentGiftInfo> result) {
                super.onNext(result);

                EventBus.getDefault().post(new GiftItemEvent(item));

                // The first target, or 0 when there is none; onGiftSent uses it as the fight start
                // time and the message sequence number.
                long uid = targetIds == null || targetIds.isEmpty() ? 0 : targetIds.get(0);
                onGiftSent(result.getResultObj(SentGiftInfo.class), shouldShowMsg, sendExtra, batchNumber, item, multiplier, comboCount, totalPrice, currentLevel, uid);

                // A forced send never lowered the local count, and a count that has reached zero
                // means the item is gone, so in both cases the bag is refreshed from the server.
                if (forceSend || item.getCount() <= 0) {
                    reloadBag();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On code 100010 the count is not restored; the bag is reloaded from the server
                // instead. Every other failure undoes the decrement made in consumeItem, when one was made.
                if (errorStatus != null && 100010 == errorStatus.getCode()) {
                    showExpiredToast();
                } else if (!forceSend) {
                    //发送失败，加回背包
                    item.setCount(item.getCount() + 1);
                    //更新被送礼物数量
                    if (bagView != null) {
                        bagView.onNotifyItem(item.getBagGiftId());//更新背包角标
                    }
                }
            }

            // The toast is skipped when no application context exists, but the bag reload always
            // runs.
            private void showExpiredToast() {
                if(BaseApplication.getContext()!=null){
                    CustomToast customToast = new CustomToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.bag_gift_expired));
                    customToast.show();
                }
                reloadBag();
            }
        };
        //根据参数构造送礼请求
        BaseSendGiftInBagReq mReq;
        // With two or more targets, one batch request carries the whole id list and the item's end
        // time. The send type, stream id and moment id set on the single path are not applied
        // here.
        if (targetIds != null && targetIds.size() > 1) {//批量送礼
            SendGiftInBagBatchReq mBatchReq = new SendGiftInBagBatchReq(item.getId(),
                    multiplier,
                    item.getEndTime(),
                    targetIds,
                    sendExtra == null ? null : sendExtra.words);
            return GiftRequestDispatcher.getInstance().sendBatchUidBagGift2(mBatchReq, subscriber);
        } else {
            // An empty target list is passed to makeReq as null, so both cases take makeReq's
            // no-target branch.
            mReq = makeReq(multiplier, item, targetIds == null || targetIds.isEmpty() ? null : targetIds, sendExtra);

            // Type 0 ties the request to the current room's group id. Types 1 and 2 set the first
            // target as recipient plus the view's moment id. Any other type sets only the type.
            int type = this.view.getSendType();
            mReq.setType(type);
            if (type == 0) {
                //设置房间id
                mReq.setStreamId(RtmConnectionManager.getGroupId());
            } else if (type == 1 || type == 2) {
                if (targetIds != null&&!targetIds.isEmpty()) {
                    mReq.setToUid(targetIds.get(0));
                }
                mReq.setMomentId(view.getMomentId());
            }
            return GiftRequestDispatcher.getInstance().sendGiftInBag2(mReq, subscriber);
        }
    }

    /**
     * Picks the request class. An item flagged auto-send gets the plain base request without end
     * time or recipient, and the flag is cleared so only this request is affected. The flag may
     * already have been cleared by resolveComboId when the panel was shown and the item is a
     * combo. With no target, or a target equal to the current uid, the request has no explicit
     * recipient; any other uid gets SendGiftInBag2Req carrying that uid.
     */
    private static BaseSendGiftInBagReq makeReq(int multiplier, IGiftItem item, List<Long> targetIds, SendExtra sendExtra) {
        BaseSendGiftInBagReq mReq;
        final String text = sendExtra == null ? null : sendExtra.words;
        if (item.isAutoSend()) {
            item.setAutoSend(false);
            mReq = new BaseSendGiftInBagReq(item.getId(), multiplier, text);
        } else {
            if (targetIds == null || targetIds.isEmpty()) {
                mReq = new SendGiftInBagReq(item.getId(),
                        multiplier,
                        item.getEndTime(),
                        text);
            } else {
                long uid = targetIds.get(0);
                if (uid == RtmConnectionManager.getCurrentUid()) {
                    mReq = new SendGiftInBagReq(item.getId(), multiplier, item.getEndTime(), text);
                } else {
                    mReq = new SendGiftInBag2Req(item.getId(), multiplier, item.getEndTime(), uid, text);
                }
            }
        }
        return mReq;
    }

    /**
     * BagGiftSenderPresenter inherits the base shouldShowMessage, which returns false, so the chat
     * message and animations are produced here after the server accepts the send. The gift report
     * runs even when view is null.
     */
    private void onGiftSent(SentGiftInfo result, boolean shouldShowMsg, SendExtra sendExtra, int batchNumber, IGiftItem item, int multiplier, long comboCount, long totalPrice, String currentLevel, long uid) {
        if (!shouldShowMsg && view != null) {
            // The server's fight status, the opposing gift id and the target uid are copied into
            // the fight info that each animation node carries.
            GiftFightInfo showInfo = buildGiftShowInfo(sendExtra);
            if (showInfo != null) {
                showInfo.stage = result.fightCowStatus;
                showInfo.timeoutMs = result.otherGiftId;
                showInfo.startTime = uid;
            }

            // One animation node per batch unit. Face gifts get none, and fight gifts stop after
            // the first node. Example: batchNumber 5 gives 5 nodes for a normal gift and 1 for a
            // fight gift.
            for (int i = 0; i < batchNumber; i++) {
                if (!item.isFaceGift()) {
                    //创建动画node
                    view.onNode(buildChain(item), item, showInfo);
                    if (item.isFightGift()) {
                        break;
                    }
                }
            }

            GiftShowInfoBuilder sendMessage = buildShowMessage(item, multiplier, batchNumber, comboCount);
            // The show message takes the same server values as the fight info: the opposing gift
            // id as related id, the fight status as result, and the target uid as sequence number.
            sendMessage.setRelatedId(result.otherGiftId);
            sendMessage.setFightResult(result.fightCowStatus);
            sendMessage.setSequenceNo(uid);

            view.onMessageBuilder(sendMessage);
            // Passing 0 as the old level. buildTransData yields null when the server returned no
            // transaction id.
            view.onSendSuccess(item, batchNumber, multiplier, buildTransData(result, sendExtra, 0));
        }

        // Reported with the "mbean" currency label and the full totalPrice, even though bag gifts
        // do not deduct any balance here.
        GiftReporter.report("live_room_gift", String.valueOf(item.getId()), "mbean", totalPrice, currentLevel);
    }

    private void reloadBag() {
        //重新加载背包
        if (bagView != null) {
            bagView.reloadBagGift();
        }
    }
}
