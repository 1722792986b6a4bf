/*
 * Turns a GiftDispatchRequest into animation nodes through GiftNodeFactory and hands them to
 * NodeManager on the app's single executor. The request's count sets how many times the loop runs,
 * and fight gifts are clamped to one run. Each run builds either a chain of two nodes
 * (withAnimation) or one node whose extension is chosen by gift type. Null nodes from the factory
 * are dropped, because they are either unsupported or already parked for download.
 */
package chat.meme.inke.gift.show;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.FansBorderInfo;
import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.show.extension.FightGiftInfo;
import chat.meme.inke.gift.show.text.TextExtension;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.operate_activity.act_520.GiftAct520Extension;

import ludoking.chat.R;

/**
 * <p>
 * 礼物动画派发任务，流程如下：
 * 【1】生成动画节点；
 * 【2】提交动画节点到NodeManager;
 * </p>
 */
public class GiftShowDispatcher {
    /**
     * GiftNodeFactory has no fields, so one instance serves every dispatch.
     */
    private final GiftNodeFactory nodeFactory = new GiftNodeFactory();

    /**
     * 提交动画节点
     */
    private void submitNode(final ChainNode<NodeExtension> node) {
        // Null is routine here: the factory returns it for unsupported gifts and for gifts waiting
        // on a download.
        if (node == null) {
            return;
        }
        // The enqueue runs on the app's single executor instead of the calling thread.
        StreamingApplication.getInstance().getAppExecutors().getSingleExecutor()
                .execute(() -> NodeManager.getInstance().enqueue(node));
    }

    public void dispatch(GiftDispatchRequest request) {
        //猜拳发一个
        if (request.giftItem != null && request.giftItem.isFightGift()) {
            //只发一个
            request.count = 1;
        }
        for (int i = 0; i < request.count; i++) {
            //需要动画展示
            if (request.withAnimation) {
                //动画节点
                ChainNode<NodeExtension> primaryNodeTemp = nodeFactory.createNodeWithLevel(request.giftItem, request.fromBroadcast, request.seatIndex);
                GiftItem giftItem = GiftCache.getInstance().getItem(request.giftId);
                ChainNode<NodeExtension> secondaryNode = nodeFactory.createNode(giftItem, request.fromBroadcast);
                if (secondaryNode != null) {
                    secondaryNode.insertNext = primaryNodeTemp;
                    //提交两个节点动画
                    submitNode(secondaryNode);
                } else {
                    //提交原先动画
                    submitNode(primaryNodeTemp);
                }
            } else {
                // Falls back to the generic "gift" string for the title when the request has no
                // gift item.
                final GiftSenderInfo senderInfo = new GiftSenderInfo(request.senderId, request.senderUid, request.senderLevel, request.senderName,
                        request.senderExtra, request.receiverName, request.giftItem == null ? StreamingApplication.getInstance().getString(R.string.gift) : request.giftItem.getTitle(),
                        request.fansBorder);
                NodeExtension extension = senderInfo;
                if (null != request.giftItem) {
                    if (TextUtils.equals(request.giftItem.getType(), "dear")) {
                        // Flags 4, 8 or 16 mark the send as anonymous, which keeps the plain
                        // sender extension.
                        boolean isAnonymous = request.flags == 4 || request.flags == 8 || request.flags == 16;
                        try {
                            if (request.senderAvatar != null && !isAnonymous) {
                                // 游客头像
                                if (NobleUtils.isBaron(request.senderLevel)) {
                                    // This overwrites the request's avatar, so later loop
                                    // iterations see the invisible avatar too.
                                    request.senderAvatar = NobleUtils.getInvisibleAvatarUrl();
                                }
                                extension = new GiftAct520Extension(request.senderAvatar, request.receiverName, senderInfo);
                            }
                        } catch (Exception e) {
                            // On any exception the extension stays the plain senderInfo.
                            e.printStackTrace();
                        }
                    } else if (request.giftItem.isTextGift()) {
                        extension = new TextExtension(request.textMessage, senderInfo);
                    } else if (request.giftItem.isFightGift()) {
                        extension = new FightGiftInfo(request.fightRoomId, request.fightResult, senderInfo);
                    }
                }
                // For fight gifts the FightGiftInfo built above makes the factory check the
                // opponent's file as well.
                ChainNode<NodeExtension> targetNode = nodeFactory.createNodeWithExtension(request.giftItem, request.fromBroadcast, request.seatIndex,
                        extension);
                if (targetNode != null) {
                    submitNode(targetNode);
                }
            }
        }
    }

    /**
     * Plain mutable request. count sets the number of loop runs, seatIndex is used as the gift
     * level, withAnimation picks the two-node path, and giftId selects the secondary node.
     */
    public static class GiftDispatchRequest {
        //送礼用户
        public long senderId;
        public long senderUid;
        public int senderLevel;
        public String senderName;
        public String senderAvatar;
        public String senderExtra;
        // 送的礼物
        public long giftId;
        public IGiftItem giftItem;
        //礼物接受者
        public String receiverName;
        public String textMessage;
        public FansBorderInfo fansBorder;
        public boolean fromBroadcast;

        public boolean withAnimation;

        public long fightRoomId;
        public int fightResult;

        public int flags;

        public int count;
        public int seatIndex;

        // Live-room context of the gift: sent by this user, the lucky gift it came from, the room type.
        public boolean isMine;
        public long origGiftId;
        public int roomType;
    }
}
