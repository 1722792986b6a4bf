/*
 * Runs the shared gift-sending flow. Both sendGift overloads call doSendGift, which first checks
 * the network, the user level, fragment items and resource readiness. It then asks the subclass's
 * consumeItem to reserve the cost, stamps the batch number and combo id on the item, may show a
 * message, hides the panel for one-shot gifts, logs, and hands off to the subclass's sendRequest.
 * The helpers let subclasses deduct or refund balances held in an activity-scoped
 * BalanceViewModel, build animation chains and show messages, and toast server errors. onDestroy
 * cancels the last request and drops the context.
 */
package chat.meme.inke.gift.sender;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.ErrorStatus;
import chat.meme.inke.bean.response.SentGiftInfo;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.EndEvent;
import chat.meme.inke.event.StartTimeEvent;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.free.FreeGiftMgr;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftNodeFactory;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.user.BalanceViewModel;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public abstract class BaseSenderPresenter extends BaseLifecyclePresenter implements SenderContract.IBaseSenderPresenter {

    /**
     * Holds only the most recent request; each send overwrites it, so onDestroy can cancel only
     * the last one.
     */
    private Subscription subscription;

    protected final BalanceViewModel balanceViewModel;
    protected final int sourceType;
    protected final SenderContract.IBaseSenderView view;
    protected Context context;
    private GiftNodeFactory chainFactory;

    /**
     * With a null activity there is no lifecycle, context or view model. In that case
     * deductBalance always succeeds and refundBalance does nothing. The view model is scoped to
     * the activity, so presenters on the same activity share one balance, seeded from cached user
     * info by syncBalance.
     */
    public <View extends SenderContract.IBaseSenderView> BaseSenderPresenter(FragmentActivity activity, View view, int sourceType) {
        super(activity == null ? null : activity.getLifecycle());
        this.sourceType = sourceType;
        this.view = view;

        if (activity != null) {
            this.context = activity;
            balanceViewModel = ViewModelProviders.of(activity).get(BalanceViewModel.class);
            syncBalance();
        } else {
            balanceViewModel = null;
        }
    }

    /**
     * Hook. When a subclass returns true, doSendGift shows the chat message before the request,
     * and sendRequest receives true as shouldShowMsg.
     */
    protected boolean shouldShowMessage(IGiftItem gift) {
        return false;
    }

    /**
     * Runs before any request is built. Returning false aborts the send, and doSendGift returns
     * false.
     */
    protected abstract boolean consumeItem(IGiftItem item, boolean isCoins, boolean forceSend, long totalPrice);

    /**
     * Checks run in order: network, level, fragment item, on-screen resource readiness. Each
     * failure shows its own toast. A null gift or null user info returns false without a toast.
     */
    private boolean canSendGift(IGiftItem giftItem, UserInfo userInfo) {
        if (!NetworkUtils.isNetworkConnected()) {
            CustomToast toast = new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
            toast.show();
            return false;
        }
        if (giftItem != null && userInfo != null) {
            if (userInfo.getLevel() < giftItem.getLevelLimit()) {
                new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.gift_level_less, giftItem.getLevelLimit())).show();
                return false;
            }
            if (giftItem.isFrag()) {
                CustomToast.makeShortText(StreamingApplication.getInstance(),
                        StreamingApplication.getInstance().getResources().getString(R.string.gift_shared_canot_send_toast, giftItem.getTitle()))
                        .show();
                return false;
            }
            // On-screen gifts need their animation resource in the local cache; a missing file is
            // logged with the gift's details before refusing.
            if (giftItem.isOnscreen() && !giftItem.isReady()) {
                Log.e("BaseSenderPresenter", "canSendGift false,resource not ready!");
                LogBuilder logBuilder = LogBuilder.create("gift-process");
                logBuilder.putDetail("sub-flow", "send-gift");
                logBuilder.putDetail("gift-id", giftItem.getId());
                logBuilder.putDetail("gift-version", giftItem.getVersion());
                logBuilder.putDetail("gift-title", giftItem.getTitle());
                logBuilder.putDetail("gift-showUrl", giftItem.getShowUrl());
                logBuilder.putDetail("process-flow", "get gift from file cache");
                logBuilder.putDetail("flow-result", "gift file not exist");
                logBuilder.send();
                CustomToast.makeTextFromResource(StreamingApplication.getInstance(), R.string.gift_config_doing).show();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * isCurrentPage is ignored, and no extra is passed.
     */
    @Override
    public boolean sendGift(IGiftItem giftItem, int times, int totalTimes, List<Long> targetIds, boolean isCurrentPage, boolean forceSend, String currentLevel) {
        return doSendGift(giftItem, times, totalTimes, targetIds, forceSend, currentLevel, null);
    }

    /**
     * mustShow is ignored; shouldShowMessage decides whether a message is shown before the
     * request.
     */
    @Override
    public boolean sendGift(IGiftItem item, int multiplier, int batchNumber, List<Long> targetIds, boolean mustShow, boolean forceSend, String currentLevel, SendExtra sendExtra) {
        return doSendGift(item, multiplier, batchNumber, targetIds, forceSend, currentLevel, sendExtra);
    }

    /**
     * Chooses the combo id grouping consecutive sends. Here multiplier receives doSendGift's
     * totalTimes. With the panel shown, a non-combo gift gets the current time as a fresh id. A
     * combo gift gets the view's running combo only for a single, non-auto-send tap; example:
     * totalTimes 10 gets a fresh timestamp. That path also clears the auto-send flag. With the
     * panel hidden, the view's combo is used. Without a view, the fallback applies.
     */
    private long resolveComboId(IGiftItem item, int multiplier) {
        final long comboCount;
        if (view != null && view.isPanelShown()) {
            if (!item.isCombo()) {
                comboCount = System.currentTimeMillis();
            } else {
                boolean isAutoSend = item.isAutoSend();
                if (isAutoSend) {
                    item.setAutoSend(false);
                }
                comboCount = (multiplier == 1&&!isAutoSend) ? view.setAndGetCombo(item) : System.currentTimeMillis();
            }
        } else if (view != null) {
            comboCount = view.setAndGetCombo(item);
        } else {
            comboCount = fallbackComboId(item);
        }
        return comboCount;
    }

    @Deprecated
    private long fallbackComboId(IGiftItem item) {
        // Reuses the id stored on the item by an earlier send, or starts a new one from the clock
        // when none is stored yet (0).
        return item.getComboId() == 0 ? System.currentTimeMillis() : item.getComboId();
    }

    private boolean doSendGift(IGiftItem giftItem,
                               int times,
                               int totalTimes,
                               List<Long> targetIds,
                               boolean forceSend,
                               String currentLevel,
                               SendExtra sendExtra) {
        if (giftItem == null) return false;
        if (!canSendGift(giftItem, PersonalInfoHandler.getUserInfo())) return false;

        //检测余额
        long totalPrice = giftItem.getPrice() * totalTimes; //总价格
        // Only the exact currency "coins" selects the coin balance; any other value, null
        // included, selects diamonds in deductBalance.
        boolean isCoins = "coins".equals(giftItem.getCurrency());
        // Reservation happens before the batch number and combo id are written, so a refused gift
        // leaves those item fields untouched.
        if (!consumeItem(giftItem, isCoins, forceSend, totalPrice)) return false;

        //更新被送礼物数量
        giftItem.setBatchNumber(totalTimes);

        long comboCount = resolveComboId(giftItem, totalTimes);

        // Stored on the item so fallbackComboId can continue the same combo on the next send.
        giftItem.setComboId(comboCount);

        //发送消息到直播间
        boolean mustShow = shouldShowMessage(giftItem);
        if (mustShow && view != null) {
            view.onMessageBuilder(buildShowMessage(giftItem, times, totalTimes, comboCount));
        }

        //发完一次性礼物后需要隐藏发送礼物面板
        if (!giftItem.isCombo()) {
            if (view != null) {
                view.hide();
            }
        }

        LogBuilder logBuilder = LogBuilder.create("gift-process");
        logBuilder.putTag("sub-flow", "send-request");
        logBuilder.putDetail("gift-id", giftItem.getId());
        logBuilder.putDetail("combo-id", comboCount);
        logBuilder.putDetail("combo-times", times);
        logBuilder.putDetail("live-uid", RtmConnectionManager.getCurrentUid());
        logBuilder.putDetail("target-uid", targetIds != null ? targetIds.toString() : "");
        logBuilder.putDetail("send-count", totalTimes);
        logBuilder.putDetail("send-via", currentLevel);
        logBuilder.send();

        // Returns true once the request is dispatched, not when the server confirms it; the
        // outcome is handled in the subclass's subscriber.
        subscription = sendRequest(giftItem, isCoins, totalPrice, targetIds, mustShow, comboCount, times, totalTimes, forceSend, currentLevel, sendExtra);
        return true;
    }

    protected abstract Subscription sendRequest(IGiftItem item,
                                                boolean isCoins,
                                                long totalPrice,
                                                List<Long> targetIds,
                                                boolean shouldShowMsg,
                                                long comboCount,
                                                int times,
                                                int totalTimes,
                                                boolean forceSend,
                                                String currentLevel,
                                                SendExtra sendExtra);

    /**
     * Returns null when there is no result or transaction id. The fight fields are set only for a
     * positive fight status.
     */
    protected TransData buildTransData(SentGiftInfo result, SendExtra sendExtra, int oldLevel) {
        TransData data = null;

        if (result != null && result.transId != null) {
            data = new TransData(result.transId);
            if (sendExtra != null) {
                data.setInputText(sendExtra.words);
            }
            data.setOldLevel(oldLevel);
            data.setRewardGiftId(result.actualGiftId);
            int fightCowStatus = result.fightCowStatus;
            if (fightCowStatus > 0) {
                data.setFightCowStatus(fightCowStatus);
                data.setFightOppositeGiftId(result.otherGiftId);
            }
        }

        return data;
    }

    /**
     * 发送礼物前检查余额
     */
    protected boolean deductBalance(boolean isCoins, long totalPrice) {
        Long balance;
        if (balanceViewModel == null) return true;
        if (isCoins) {
            balance = balanceViewModel.getBalanceLiveData().getValue();
            if (balance == null) {
                balance = 0L;
            }
            //余额不足逻辑
            if (balance < totalPrice) {
                // Source type 16 skips the pending marker; every coin shortfall opens the account
                // screen unless the presenter is destroyed.
                if (sourceType != 16) {
                    GiftBagManager.getInstance().setPendingType(1);
                }
                if (!isDestroy()) {
                    IntentUtil.startAccount(this.context, true, 0);
                }
                return false;
            }
            //余额充足
            balanceViewModel.setBalance(balance - totalPrice);
        } else {
            balance = balanceViewModel.getDiamondsLiveData().getValue();
            if (balance == null) {
                balance = 0L;
            }
            //余额不足的逻辑
            if (balance < totalPrice) {
                // Source type 16 only shows a toast for missing diamonds. Other sources schedule a
                // delayed gift-bag task, 100 ms later, on the activity behind the context.
                if (sourceType == 16) {
                    CustomToast toast = new CustomToast(this.context, context.getString(R.string.tip_finish_wish));
                    toast.show();
                } else {
                    GiftBagManager.getInstance().addDelayTask((FragmentActivity) ContextUtils.getActivity(this.context), 100L, 1);
                }
                return false;
            }
            //余额充足
            balanceViewModel.setDiamonds(balance - totalPrice);
        }
        return true;
    }

    /**
     * Level -1 is passed to the factory for the default chain.
     */
    protected ChainNode<NodeExtension> buildChain(IGiftItem item) {
        return buildChainNode(item, -1);
    }

    protected ChainNode<NodeExtension> buildChainNode(IGiftItem item, int level) {
        // The factory is created on first use and reused for every later node.
        if (chainFactory == null) {
            chainFactory = new GiftNodeFactory();
        }
        return chainFactory.createNodeWithLevel(item, false, level);
    }

    /**
     * Only free gifts are handled: the free gift manager is told the id was sent, and a
     * StartTimeEvent with that id is posted.
     */
    protected void handleFreeGift(IGiftItem item) {
        if (item == null || !item.isFreeGift()) {
            return;
        }
        //处理免费礼物
        FreeGiftMgr.getInstance().onGiftSent(item.getId());
        //发送计时消息
        EventBus.getDefault().post(new StartTimeEvent(item.getId()));
    }

    /**
     * Callers bind arguments by position; the second argument becomes the target id and the fourth
     * the combo count.
     */
    protected GiftShowInfoBuilder buildShowMessage(IGiftItem item, long comboCount, int multiplier, long batchNumber) {
        GiftShowInfoBuilder messageBuilder = new GiftShowInfoBuilder();
        messageBuilder.setComboCount(batchNumber);
        messageBuilder.setTargetId(comboCount);
        messageBuilder.setSenderId(item.getId());
        messageBuilder.setGift(item);
        messageBuilder.setUserInfo(PersonalInfoHandler.getUserInfo());
        messageBuilder.setMultiplier(multiplier);
        return messageBuilder;
    }

    /**
     * Returns a new object even without an extra, carrying the extra's words as fight text when
     * present.
     */
    protected GiftFightInfo buildGiftShowInfo(SendExtra sendExtra) {
        GiftFightInfo info = new GiftFightInfo();
        if (sendExtra != null) {
            info.fightText = sendExtra.words;
        }
        return info;
    }

    /**
     * Maps known server codes to toasts and falls back to a generic failure text. Codes 203006 and
     * 203007 also post an EndEvent. Any exception from toasting or logging, including a null item,
     * is caught and printed.
     */
    protected void showSendError(ErrorStatus mErrorStatus, IGiftItem item) {
        int errorCode = 0;
        try {
            int toastRes = R.string.send_gift_failure;
            if (mErrorStatus != null) {
                errorCode = mErrorStatus.getCode();
                switch (errorCode) {
                    case 100004:
                        toastRes = R.string.bullet_no_money;
                        break;
                    case 100003:
                        toastRes = R.string.noble_feigui;
                        break;
                    case 100014:
                        toastRes = R.string.gift_level_less;
                        break;
                    case 203006: {
                        toastRes = R.string.fomo_toast_2;
                        EventBus.getDefault().post(new EndEvent());
                    }
                    break;
                    case 203007: {
                        toastRes = R.string.fomo_toast_4;
                        EventBus.getDefault().post(new EndEvent());
                    }
                    break;
                    default:
                        break;
                }
            }
            CustomToast.makeTextFromResource(BaseApplication.getContext(), toastRes).show();
            LogBuilder logBuilder = LogBuilder.create("gift-process");
            logBuilder.putDetail("sub-flow", "call sendGift to server");
            logBuilder.putDetail("gift-id", item.getId());
            logBuilder.putDetail("gift-version", item.getVersion());
            logBuilder.putDetail("gift-title", item.getTitle());
            logBuilder.putDetail("gift-showUrl", item.getShowUrl());
            logBuilder.putDetail("process-flow", "get error from server");
            logBuilder.putDetail("result-code", errorCode);
            logBuilder.send();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发生错误时返还余额
     */
    protected void refundBalance(boolean isCoins, long totalPrice) {
        Long balance;
        if (balanceViewModel == null) return;
        //更新本地余额显示
        if (isCoins) {
            balance = balanceViewModel.getBalanceLiveData().getValue();
            if (balance == null) return;
            balanceViewModel.setBalance(balance + totalPrice);
        } else {
            balance = balanceViewModel.getDiamondsLiveData().getValue();
            if (balance == null) return;
            balanceViewModel.setDiamonds(balance + totalPrice);
        }
    }

    /**
     * Cancels only the last stored request. Nulling the context makes later balance shortfalls
     * pass a null context to the account and toast helpers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // 释放context，防止内存泄露
        context = null;
    }

    /**
     * Overwrites any local optimistic balances with the cached user info's coins and diamonds;
     * nothing changes when no user info is cached.
     */
    protected void syncBalance() {
        if (balanceViewModel != null) {
            UserInfo info = PersonalInfoHandler.getUserInfo();
            if (info != null) {
                balanceViewModel.setBalance(info.getBalance());
                balanceViewModel.setDiamonds(info.getvDiamonds());
            }
        }
    }
}
