/*
 * Sends a gift from the panel to the server and turns the reply into animations, chat messages and
 * danmaku. sendRequest uses one batch request when more than one uid is targeted. Otherwise it
 * sends a single request that buildGiftParams shapes from the view's send type, and both kinds
 * carry the combo count stored for the current group. The subscriber refunds the balance on error.
 * On success, onGiftSent shows nodes and tells the view, and hands lucky and random gifts to
 * dispatchChainNodes, which shows the gift the server actually awarded. Replies that arrive after
 * destroy are dropped.
 */
package chat.meme.inke.gift.sender;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.bean.parameter.BatchUidGiftParams;
import chat.meme.inke.bean.parameter.GiftParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.SentGiftInfo;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.event.RtmClientEvent;
import chat.meme.inke.gift.GiftReporter;
import chat.meme.inke.gift.GiftRequestDispatcher;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.level.LevelInfoCache;
import chat.meme.inke.gift.level.model.LevelInfo;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.offline.OffLineGiftBaseParams;
import chat.meme.inke.gift.offline.OffLineMomentGiftParams;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.rtm.GiftDanmakuMessage;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class NormalGiftSenderPresenter extends BaseSenderPresenter {
    /**
     * Combo counter per key, read in sendRequest and advanced in sendChainNode. Both places use
     * the group id as the key, not a gift id. A missing entry means a combo of 0 is sent, and
     * onDestroy empties the map.
     */
    @Deprecated
    private final ConcurrentHashMap<Long, AtomicInteger> comboCounts = new ConcurrentHashMap<>();

    public NormalGiftSenderPresenter(FragmentActivity activity, SenderContract.IBaseSenderView view, int type) {
        super(activity, view, type);
    }

    /**
     * Builds the single-request params, using only the first uid of targetUids. The send type from
     * the view picks the class: 0 gives a GiftParams with the group id and stored combo, 1 an
     * OffLineGiftBaseParams, and 2 an OffLineMomentGiftParams with the view's moment id. The
     * level-gift flag and the extra are applied to whichever was built.
     */
    private GiftParams buildGiftParams(IGiftItem item,
                                       List<Long> targetUids,
                                       long price,
                                       int comboIndex,
                                       int giftCount,
                                       SendExtra extra,
                                       long groupId,
                                       boolean isRandom,
                                       UserInfo userInfo,
                                       long itemId,
                                       AtomicInteger atomicCombo) {
        final int sendType = view.getSendType();
        GiftParams params = null;
        long targetUid = 0;
        // With no uid, or when the first uid is the current user's own, the request has no target
        // uid. Otherwise the first uid is sent as the target.
        if (sendType == 0) {
            if (targetUids != null && !targetUids.isEmpty()) {
                targetUid = targetUids.get(0);
                if (targetUid == RtmConnectionManager.getCurrentUid()) {
                    // sending to yourself omits the target uid
                    params = new GiftParams(groupId,
                                            item.getId(),
                                            itemId,
                                            userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                            giftCount,
                                            price,
                                            isRandom ? 1 : 0,
                                            atomicCombo == null ? 0 : atomicCombo.get());
                } else {
                    params = new GiftParams(targetUid,
                                            groupId,
                                            item.getId(),
                                            itemId,
                                            userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                            giftCount,
                                            price,
                                            isRandom ? 1 : 0,
                                            atomicCombo == null ? 0 : atomicCombo.get());
                }
            } else {
                params = new GiftParams(groupId,
                                        item.getId(),
                                        itemId,
                                        userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                        giftCount,
                                        price,
                                        isRandom ? 1 : 0,
                                        atomicCombo == null ? 0 : atomicCombo.get());
            }
        } else if (sendType == 1) {
            // Types 1 and 2 ignore groupId, itemId, isRandom and the stored combo. They pass 0
            // first, pass comboIndex where type 0 passes itemId, and also pass the send type
            // itself. The target uid is 0 when the list is empty.
            if (targetUids != null && !targetUids.isEmpty()) {
                targetUid = targetUids.get(0);
            }
            params = new OffLineGiftBaseParams(0,
                                               item.getId(),
                                               comboIndex,
                                               userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                               giftCount,
                                               price,
                                               sendType,
                                               targetUid);
        } else if (sendType == 2) {
            if (targetUids != null && !targetUids.isEmpty()) {
                targetUid = targetUids.get(0);
            }
            // Same as type 1, plus the moment id read from the view.
            params = new OffLineMomentGiftParams(0,
                                                 item.getId(),
                                                 comboIndex,
                                                 userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                                 giftCount,
                                                 price,
                                                 sendType,
                                                 targetUid,
                                                 view.getMomentId());
        }

        // Reached only for a send type other than 0, 1 or 2; the result equals the type 0 request
        // with no target.
        if (params == null) {
            // fallback
            params = new GiftParams(groupId,
                                    item.getId(),
                                    itemId,
                                    userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                    giftCount,
                                    price,
                                    isRandom ? 1 : 0,
                                    atomicCombo == null ? 0 : atomicCombo.get());
        }

        params.setLevelGift(item.isLevelGift() ? 1 : 0);

        // words is copied even when null. The two cow6 counts are copied only when positive, so 0
        // leaves the params' own value in place.
        if (extra != null) {
            params.setWords(extra.words);
            if (extra.cow6SessionNum > 0) {
                params.cow6SessionNum = extra.cow6SessionNum;
            }
            if (extra.cow6SetNum > 0) {
                params.cow6SetNum = extra.cow6SetNum;
            }
        }

        return params;
    }

    /**
     * Advances or resets the combo kept under the given key, ignoring keys of 0 or below. With
     * needCount a new key starts at 1 and each later call adds 1, so three such replies in a row
     * give 1, 2, 3. Without it the entry is removed, and the next request for that key sends 0.
     */
    private void updateComboCount(boolean needCount, long giftId) {
        if (giftId <= 0) {
            return;
        }
        if (needCount) {
            AtomicInteger combo = comboCounts.get(giftId);
            if (combo == null) {
                combo = new AtomicInteger();
                combo.set(1);
                comboCounts.put(giftId, combo);
            } else {
                combo.getAndIncrement();
            }
        } else {
            comboCounts.remove(giftId);
        }
    }

    /**
     * Handles a successful reply; isBatch here receives the isOffline flag of sendRequest. Plain
     * gifts get their nodes and message built here, while lucky and random gifts get them in
     * dispatchChainNodes, so no reply emits the message builder twice.
     */
    private void onGiftSent(SentGiftInfo sentGiftInfo,
                            IGiftItem item,
                            int comboIndex,
                            int giftCount,
                            long price,
                            SendExtra extra,
                            boolean isBatch,
                            boolean isLuckyGift,
                            boolean isRandom,
                            boolean needBalance,
                            long diamond,
                            String producer,
                            UserInfo userInfo,
                            long groupId,
                            long targetUid) {
        handleFreeGift(item);
        final GiftShowInfoBuilder builder = buildShowMessage(item, comboIndex, giftCount, price);
        builder.setRelatedId(sentGiftInfo.otherGiftId);
        builder.setFightResult(sentGiftInfo.fightCowStatus);
        builder.setSequenceNo(targetUid);
        // giftType starts at 1. For a level gift it takes the cached level when one exists, read
        // before the cache is updated with the reply's new count and level, so it is the level
        // from before this send.
        int giftType = 1;
        if (item.isLevelGift()) {
            LevelInfo info = LevelInfoCache.getInstance().getLevelInfo(item.getId());
            if (info != null) {
                giftType = info.level;
            }
            LevelInfoCache.getInstance().updateCurCount(item.getId(), sentGiftInfo.newCount, sentGiftInfo.newLevel);
        }
        // Copies the reply's fightCowStatus, otherGiftId and the target uid into stage, timeoutMs
        // and startTime; the same fight info goes with every node below.
        GiftFightInfo fightInfo = buildGiftShowInfo(extra);
        fightInfo.stage = sentGiftInfo.fightCowStatus;
        fightInfo.timeoutMs = sentGiftInfo.otherGiftId;
        fightInfo.startTime = targetUid;
        // Only plain gifts sent outside the isBatch path come here. One node is shown per gift, so
        // a count of 5 gives 5 nodes, but a fight gift stops after the first. Face gifts show no
        // node but still get the message.
        if (!isBatch && !isLuckyGift && !isRandom && view != null) {
            if (!item.isFaceGift()) {
                for (int i = 0; i < giftCount; i++) {
                    ChainNode<NodeExtension> wrapper = buildChainNode(item, giftType);
                    view.onNode(wrapper, item, fightInfo);
                    if (item.isFightGift()) {
                        break;
                    }
                }
            }
            builder.setGiftType(giftType);
            view.onMessageBuilder(builder);
        }
        // Records the send time only for priced gifts paid from the balance.
        if (item.getPrice() > 0 && needBalance) {
            PrefsManager.getPrefs("sp_logout_not_clear").putLong("USER_SEND_GIFT_TIME", System.currentTimeMillis());
        }
        if (view != null) {
            view.onSendSuccess(item, giftCount, comboIndex, buildTransData(sentGiftInfo, extra, giftType));
        }
        // Reported for every successful reply, whether or not a view is attached.
        GiftReporter.report("live_room_gift", String.valueOf(item.getId()), "mbean", diamond, producer);

        // Lucky and random gifts also show the gift the server picked, not only the one sent.
        if (isLuckyGift || isRandom) {
            dispatchChainNodes(sentGiftInfo, builder, giftCount, item, isLuckyGift, userInfo, groupId);
        }
    }

    /**
     * Shows a lucky gift's result, with a nonzero danmaku flag posting a danmaku and an onscreen
     * gift hiding the view first. With animation 0, only the gift chain is shown. Otherwise a
     * centred luck animation plays first and the gift chain is linked after it, or it plays alone
     * for a face gift. view is not null-checked here because the only caller checks it.
     */
    private void showGiftNodes(SentGiftInfo sentGiftInfo, GiftItem mallItem, UserInfo userInfo) {
        if (sentGiftInfo.danmaku != 0) {
            postDanmaku(mallItem.getId(), userInfo);
        }
        if (mallItem.isOnscreen()) {
            view.hide();
        }

        if (sentGiftInfo.animation == 0) {
            if (!mallItem.isFaceGift()) {
                view.onNode(buildChain(mallItem), mallItem, null);
            }
        } else {
            final ChainNode<NodeExtension> luckNode = new ChainNode<>();
            luckNode.payload = BodyResourceManager.getInstance().getPngPath("luck_gift_anim_apng");
            luckNode.scaleBy = "width";
            luckNode.dockHorizontal = "center";
            luckNode.dockVertical = "center";
            if (!mallItem.isFaceGift()) {
                luckNode.insertNext = buildChain(mallItem);
            }
            view.onNode(luckNode, mallItem, null);
        }
    }

    /**
     * Routes a lucky or random reply by the gift id the server actually awarded, looked up in
     * GiftCache.
     */
    private void dispatchChainNodes(SentGiftInfo sentGiftInfo,
                                 GiftShowInfoBuilder builder,
                                 int giftCount, IGiftItem item, boolean isLuckyGift, UserInfo userInfo, long groupId) {
        if (sentGiftInfo == null || view == null) {
            return;
        }

        long actualGiftId = sentGiftInfo.actualGiftId;
        final GiftItem mallItem = GiftCache.getInstance().getItem(actualGiftId);
        // When that id is not cached, the sent item is shown once per gift and the message goes
        // out without the batch or bonus marks.
        if (mallItem == null) {
            for (int i = 0; i < giftCount; i++) {
                view.onNode(buildChain(item), item, null);
            }
            view.onMessageBuilder(builder);
            return;
        }

        if (isLuckyGift) {
            showGiftNodes(sentGiftInfo, mallItem, userInfo);
        } else {
            sendChainNode(sentGiftInfo, mallItem, groupId, item, userInfo);
        }

        // Marks the message as a batch and attaches the awarded gift as its bonus.
        builder.setBatch(true);
        builder.setBonusGift(mallItem);

        view.onMessageBuilder(builder);
    }

    /**
     * Random-gift result: updates the group's combo from needCount, then shows the sent gift's
     * chain with the awarded gift's chain linked after it as one node. If the sent item yields no
     * chain, nothing is shown.
     */
    private void sendChainNode(SentGiftInfo sentGiftInfo, GiftItem mallItem, long groupId, IGiftItem item, UserInfo userInfo) {
        updateComboCount(sentGiftInfo.needCount, groupId);

        ChainNode<NodeExtension> firstLink = buildChain(item);
        if (firstLink != null) {
            firstLink.insertNext = buildChain(mallItem);
            view.onNode(firstLink, mallItem, null);
        }

        // send danmaku
        if (sentGiftInfo.danmaku == 1) {
            // Unlike showGiftNodes, only a flag of exactly 1 posts the danmaku, which names both
            // the awarded gift and the sent one.
            postDanmakuWithTarget(mallItem.getId(), item.getId(), userInfo);
        }
    }

    /**
     * Fills a danmaku with the sender's nickname, uid, portrait and level and posts it on the
     * default EventBus, wrapped in an RtmClientEvent for its subscribers.
     */
    private void postDanmaku(long giftId, UserInfo userInfo) {
        GiftDanmakuMessage danmaku = new GiftDanmakuMessage();
        danmaku.nickname = userInfo.getNickName();
        danmaku.senderUid = userInfo.getUid();
        danmaku.portaitUrl = userInfo.getPortraitUrl();
        danmaku.giftId = giftId;
        danmaku.level = userInfo.getLevel();
        RtmClientEvent clientEvent = new RtmClientEvent(danmaku);
        EventBus.getDefault().post(clientEvent);
    }

    /**
     * Posts a danmaku for a gift that replaced the originally sent one.
     */
    private void postDanmakuWithTarget(long giftId, long origGiftId, UserInfo userInfo) {
        // Unlike postDanmaku, it also sets both type fields to 1 and carries the original gift id
        // and the sender's invisible flag.
        GiftDanmakuMessage danmaku = new GiftDanmakuMessage();
        danmaku.giftType = 1;
        danmaku.danmakuType = 1;
        danmaku.nickname = userInfo.getNickName();
        danmaku.senderUid = userInfo.getUid();
        danmaku.portaitUrl = userInfo.getPortraitUrl();
        danmaku.giftId = giftId;
        danmaku.origGiftId = origGiftId;
        danmaku.invisible = userInfo.getInvisible();
        danmaku.level = userInfo.getLevel();
        RtmClientEvent clientEvent = new RtmClientEvent(danmaku);
        EventBus.getDefault().post(clientEvent);
    }

    /**
     * Starts the request and returns its Subscription. The group id, the random and lucky flags
     * and the user info are read once here and captured by the subscriber, so the reply is handled
     * with the values from send time.
     */
    @Override
    protected Subscription sendRequest(final IGiftItem item,
                                       final boolean needBalance,
                                       final long diamond,
                                       final List<Long> targetUids,
                                       final boolean isOffline,
                                       final long price,
                                       final int comboIndex,
                                       final int actualGiftCount,
                                       final boolean isFaceGift,
                                       final String producer,
                                       final SendExtra extra) {

        final long groupId = RtmConnectionManager.getGroupId();
        final boolean isRandom = item.isRandomGift();  // random gift
        final boolean luckyGift = item.isLuckyGift();
        final UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        final SimpleSubscriber<ObjectReturn<SentGiftInfo>> subscriber = new SimpleSubscriber<ObjectReturn<SentGiftInfo>>(null,
                                                                                                                          "sendGift") {
            @Override
            public void onError(final Throwable throwable) {
                super.onError(throwable);
                if (isDestroy()) {
                    return;
                }

                // A failure after destroy neither refunds nor shows anything. Otherwise the
                // deducted amount is handed back and the error is shown.
                refundBalance(needBalance, diamond);
                showSendError(errorStatus, item);
            }

            @Override
            public void onNext(final ObjectReturn<SentGiftInfo> result) {
                super.onNext(result);
                if (isDestroy()) {
                    return;
                }
                final SentGiftInfo sentGiftInfo = result == null ? null : result.getReturnObject(SentGiftInfo.class);
                // The item event is posted for every reply that arrives before destroy, even one
                // without a SentGiftInfo.
                EventBus.getDefault().post(new GiftItemEvent(item));
                if (sentGiftInfo == null) {
                    return;
                }
                long targetUid = 0;
                if (targetUids != null && !targetUids.isEmpty()) {
                    targetUid = targetUids.get(0);
                }
                onGiftSent(sentGiftInfo, item, comboIndex, actualGiftCount, price, extra, isOffline, luckyGift, isRandom, needBalance, diamond,
                           producer, userInfo, groupId, targetUid);
            }
        };

        // A multi-gift send carries the gift count, a single gift the combo index: count 10 with
        // combo 3 gives 10, and count 1 with combo 3 gives 3.
        long itemId = actualGiftCount > 1 ? actualGiftCount : comboIndex;
        // The stored combo for this group, or 0 when none, goes into both kinds of request.
        AtomicInteger atomicCombo = comboCounts.get(groupId);
        // Two or more uids go into one batch request with the whole list; the extra is not applied
        // to it.
        if (targetUids != null && targetUids.size() > 1) { // batchSendGift
            final BatchUidGiftParams param = new BatchUidGiftParams(groupId,
                                                                    item.getId(),
                                                                    itemId,
                                                                    userInfo.isFirst(UserInfo.NewComerType.GIFT),
                                                                    actualGiftCount,
                                                                    price,
                                                                    isRandom ? 1 : 0,
                                                                    atomicCombo == null ? 0 : atomicCombo.get(),
                                                                    targetUids);
            return GiftRequestDispatcher.getInstance().sendBatchUidGift2(param, subscriber);
        } else {
            final GiftParams param = buildGiftParams(item,
                                                     targetUids,
                                                     price,
                                                     comboIndex,
                                                     actualGiftCount,
                                                     extra,
                                                     groupId,
                                                     isRandom,
                                                     userInfo,
                                                     itemId,
                                                     atomicCombo);

            return GiftRequestDispatcher.getInstance().sendGift3(param, subscriber);
        }
    }

    /**
     * Paying only touches the balance; item and payByBean are not used.
     */
    @Override protected boolean consumeItem(IGiftItem item, boolean needBalance, boolean payByBean, long diamond) {
        return deductBalance(needBalance, diamond);
    }

    /**
     * Drops every stored combo count together with the presenter.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        comboCounts.clear();
    }
}
