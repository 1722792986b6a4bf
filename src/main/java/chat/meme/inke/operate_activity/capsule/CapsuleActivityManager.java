/*
 * Turns capsule-activity RTM messages into display text and routes that text to a callback.
 * handleRtm checks the message and the callback. buildMessageText looks up a format template by
 * the message's resource key and fills it according to the activity type. dispatchReward then
 * sends the text as a chat message, a top banner, or both, depending on raceLamp. The context and
 * callback are shared state that release clears, and after that handleRtm drops every message.
 */
package chat.meme.inke.operate_activity.capsule;

import android.content.Context;
import android.text.TextUtils;

import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.utils.LocaleUtils;

import ludoking.chat.R;

/**
 * 打罐子活动逻辑处理类，打罐子活动的RTM原始消息要先交给这里处理，再进行分发
 */
public class CapsuleActivityManager {

    private Context context;
    private OnCapsuleActivityCallback callback;

    public CapsuleActivityManager(Context context, OnCapsuleActivityCallback callback) {
        this.context = context;
        LocaleUtils.getLanguageTag();
        this.callback = callback;
    }

    /**
     * Clearing the callback makes handleRtm return early. Clearing the context means type 1
     * messages keep the original nick even when the sender is hidden.
     */
    public void release() {
        this.callback = null;
        this.context = null;
    }

    /**
     * 根据rtm数据，匹配文案
     */
    public String buildMessageText(CapsuleActivityRTM msg) {
        CapsuleActivityRTM.ActivityData data = msg.actData;
        // Returns null unless the resource registry holds a non-empty String template for
        // resourceKey, so a missing or non-String value means no text is shown. The method expects
        // msg.actData to be non-null, which handleRtm checks.
        LiveRoomResourceHelper.ResourceInfo resourceInfo = LiveRoomResourceHelper.getInstance().getResourceInfo(data.resourceKey);
        if (null == resourceInfo) {
            return null;
        }

        String keyText = null;
        if (resourceInfo.value instanceof String) {
            keyText = (String)resourceInfo.value;
        }
        if (TextUtils.isEmpty(keyText)) return null;

        CapsuleActivityRTM.ResourceData resourceData = data.resourceData;
        try {
            // Type 1 fills the template with nick, item title and score, in that order. For
            // example, a template "%s got %s x%d" with nick "A", title "Rose" and score 5 yields
            // "A got Rose x5".
            if (data.type == 1) {
                String giftTitle = "";
                // pType picks where the title comes from: 1 the gift cache, 2 big-fans entry info,
                // 3 badge info. Any other value, or a missing entry, leaves the title empty.
                if (resourceData.pType == 1) { // 礼物
                    GiftItem giftItem = GiftCache.getInstance().getItem(resourceData.pid);
                    if (null != giftItem) {
                        giftTitle = giftItem.getTitle();
                    }
                } else if (resourceData.pType == 2) {
                    LiveRoomResourceHelper.BigFansEnterInfo enterInfo = LiveRoomResourceHelper.getInstance().getBigFansEnterInfo(resourceData.pid + "");
                    if (null != enterInfo) {
                        giftTitle = enterInfo.title;
                    }
                } else if (resourceData.pType == 3) {
                    LiveRoomResourceHelper.BadgeInfo badgeInfo = LiveRoomResourceHelper.getInstance().getBadgeInfo(resourceData.pid + "");
                    if (null != badgeInfo) {
                        giftTitle = badgeInfo.label;
                    }
                }
                // For a hidden Baron sender the nick is overwritten inside resourceData itself, so
                // the message object keeps the substituted name afterwards.
                if (NobleUtils.isBaron(msg.actData.invisible) && context != null) {
                    resourceData.nick = context.getString(R.string.noble_hidesetting_nickname);
                }
                return String.format(keyText
                        , resourceData.nick
                        , giftTitle
                        , resourceData.score);
            } else if (data.type == 2) {
                // Types 2 and 3 pass params as format arguments in list order. A null or empty
                // list yields no text, as does any type other than 1 to 3.
                if(resourceData.params==null || resourceData.params.size()==0) return null;
                return String.format(keyText, resourceData.params.toArray());
            } else if (data.type == 3) {
                if(resourceData.params==null || resourceData.params.size()==0) return null;
                return String.format(keyText, resourceData.params.toArray());
            }
        } catch (Exception e) {
            // A template whose placeholders do not match the arguments throws from String.format,
            // as does a null resourceData here. Any such exception ends in the null return below.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * raceLamp 1 sends a chat message, 2 a banner, and 3 the message first and then the banner;
     * other values show nothing. The callback must be non-null, which handleRtm checks before
     * calling.
     */
    private void dispatchReward(String text, int raceLamp, CapsuleActivityRTM.ActivityData data, String target, boolean addFirst) {
        if (raceLamp == 1) {
            // The message gets action "activity_rtm" and carries target as its scheme link.
            RTMMessage message = new RTMMessage<>(2, text);
            message.action = "activity_rtm";
            message.schemeLinkUrl = target;
            callback.onShowCapsuleRewardMessage(message);
        } else if (raceLamp == 2) {
            callback.onShowCapsuleRewardBanner(NobleUtils.isBaron(data.invisible),
                    data.resourceData.portraitUrl, text, target, addFirst);
        } else if (raceLamp == 3) { // RTM 和 banner 都要展示
            RTMMessage message = new RTMMessage<>(2, text);
            message.action = "activity_rtm";
            message.schemeLinkUrl = target;
            callback.onShowCapsuleRewardMessage(message);

            callback.onShowCapsuleRewardBanner(NobleUtils.isBaron(data.invisible),
                    data.resourceData.portraitUrl, text, target, addFirst);
        }
    }

    /**
     * buildMessageText dereferences actData and resourceData, so both are checked here first, and
     * empty text stops dispatch. This path always passes addFirst as false.
     */
    public void handleRtm(CapsuleActivityRTM msg) {
        if (null == msg
                || null == msg.actData
                || null == msg.actData.resourceData) {
            return;
        }
        if (null == callback) return;

        String text = buildMessageText(msg);
        if (TextUtils.isEmpty(text)) return;

        CapsuleActivityRTM.ActivityData data = msg.actData;
        dispatchReward(text, data.raceLamp, data, data.target, false);
    }
}
