/*
 * Turns a gift-send message into chat entries queued on TextRTMManager. It always queues one
 * action line. It adds a batch line when more than one gift was sent. For fight gifts that carry
 * fight resources it adds a third line, whose wording is picked by fightCowStatus. The extra gift
 * item is used in place of the main one when set, and if neither is set nothing is queued.
 */
package chat.meme.inke.gift.show;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.logagent.LogBuilder;

import ludoking.chat.R;

public class GiftMessageSender {
    /**
     * 发送礼物弹幕，以及猜拳信息
     */
    public void send(GiftSendMessage message) {
        // The extra item takes priority, so in batch mode GiftShowInfoBuilder's gift, not its
        // bonus gift, drives every line below.
        IGiftItem giftItem = null;
        if (message.getExtraGiftItem() != null)
            giftItem = message.getExtraGiftItem();
        else
            giftItem = message.getGiftItem();

        //发送礼物弹幕
        if (giftItem != null) {
            String testAction = null;
            GiftDesc giftDesc = giftItem.getDesc();
            if (giftDesc != null) {
                testAction = giftDesc.getAction();
            } else {
                // A missing desc is only logged; the action text then falls through to the generic
                // send_gift string below.
                LogBuilder logBuilder = LogBuilder.create("gift-dock");
                logBuilder.putTag("sub-flow", "sendGiftMsg");
                logBuilder.putDetail("flow-result", "desc is null");
                logBuilder.putDetail("gift-id", giftItem.getId());
                logBuilder.send();
            }
            // Covers both a null desc and a desc whose action is empty.
            if (TextUtils.isEmpty(testAction))
                testAction = StreamingApplication.getInstance().getString(R.string.send_gift);

            RTMMessage rtmMsg = new RTMMessage(message.getSenderUid(), message.getNickname(),
                    message.getLevel(), testAction, message);
            // Only the main line gets the noble, invisible and badge fields; the batch line below
            // is built without them.
            rtmMsg.noble = message.noble;
            rtmMsg.invisible = message.invisible;
            rtmMsg.identitys = message.identitys;
            TextRTMManager.getInstance().enqueueMessage(rtmMsg);
            //连击消息
            if (message.count > 1) {
                // An empty batch text suppresses the extra line even when count is above 1.
                String batchMsg = giftItem.getSendBatchMessage(message.count);
                if (!TextUtils.isEmpty(batchMsg)) {
                    RTMMessage batchRtmMsg = new RTMMessage(message.getSenderUid(), message.getNickname(),
                            message.getLevel(), batchMsg, message);
                    batchRtmMsg.isBatchRTM = true;
                    TextRTMManager.getInstance().enqueueMessage(batchRtmMsg);
                }
            }
            // Both checks are needed because getFightRes() supplies the operation name used for
            // status 1.
            if (giftItem.isFightGift() && giftItem.getFightRes() != null) {
                String fightText = null;
                // Status 3 gives fixed text, 2 names both gifts, and 1 names sender, operation,
                // receiver, count and gift; for any other value fightText stays null.
                switch (message.fightCowStatus) {
                    case 3:
                        fightText = StreamingApplication.getInstance().getString(R.string.bull_bro3);
                        break;
                    case 2: {
                        GiftItem otherGift = GiftCache.getInstance().getItem(message.otherGiftId);
                        // If the opponent's gift is not cached, its name is formatted as an empty
                        // string.
                        String otherName = otherGift != null ? otherGift.getTitle() : "";
                        fightText = StreamingApplication.getInstance().getString(R.string.bull_bro4,
                                giftItem.getTitle(), otherName);
                        break;
                    }
                    case 1: {
                        final String sender;
                        // The name comes from the logged-in user, not from the message's sender
                        // fields: the noble nickname for the current uid when invisible as baron,
                        // otherwise the profile nickname, otherwise empty.
                        if (NobleUtils.isBaron(message.invisible)) {
                            sender = NobleUtils.getNicknameText(StreamingApplication.getInstance(),
                                    LoginSessionManager.getUid());
                        } else if (PersonalInfoHandler.getUserInfo() != null) {
                            sender = PersonalInfoHandler.getUserInfo().getNickName();
                        } else {
                            sender = "";
                        }
                        // The argument order must match the bull_bro2 placeholders; for example
                        // count 3 is passed as the string "3".
                        fightText = StreamingApplication.getInstance().getString(R.string.bull_bro2,
                                sender, giftItem.getFightRes().getOperationName(),
                                message.receiverNick,
                                String.valueOf(message.count),
                                giftItem.getTitle()
                        );
                        break;
                    }
                }

                // The fight line uses the two-argument constructor, so it carries no sender uid,
                // nickname or level.
                RTMMessage fightRtmMsg = new RTMMessage(2,
                        fightText);
                TextRTMManager.getInstance().enqueueMessage(fightRtmMsg);
            }
        }

    }
}
