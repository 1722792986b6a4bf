/*
 * Base view holder that builds styled chat text for a live room with a SpanBuilder. ButterKnife
 * fills the color fields at construction, and the helpers draw on them: buildPrefixBadges puts
 * image badges before the sender's text and counts them, appendLineBreakIfFull wraps a line once
 * enough spans are counted, and appendAtMessage and appendGiftContent color the message body. The
 * rank set through setRank picks the medal shown on double-line messages. postMessageEvent posts
 * an ExpireEvent for the sender to the default EventBus.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.CastActivity;
import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.event.ExpireEvent;
import chat.meme.inke.gift.INormalGift;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.utils.DrawableSpan;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.SpanBuilder;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class BaseReactionViewHolder extends RecyclerView.ViewHolder {
    /**
     * These colors are set by ButterKnife.bind in the constructor, through the generated binding
     * that reads each resource with ContextCompat. Until then they hold the int default of zero.
     */
    @BindColor(R.color.message_username)
    int nicknameColor;
    @BindColor(R.color.message_chat)
    int chatTextColor;
    @BindColor(R.color.message_system)
    int systemColor;
    @BindColor(R.color.message_gift)
    int giftColor;
    @BindColor(R.color.color_12c8ff)
    int atMsgMyselfColor;
    @BindColor(R.color.black_60)
    int textShadowColor;
    @BindColor(R.color.white_60)
    int color_99_ffffff;
    /**
     * Static, so every holder shares it. It holds the height last measured.
     */
    private static int cachedTextHeight;
    protected RTMMessage currentMessage;
    /**
     * postMessageEvent reads senderUid, sendTime and senderName to build its ExpireEvent; a
     * senderUid of zero or less skips the post.
     */
    public long senderUid;
    public long sendTime;
    private EventBus eventBus;
    public ILiveControlManager liveControl;
    /**
     * Fixed at construction: true when the item view's context is a CastActivity.
     */
    public boolean inCastRoom;
    public String senderName;

    /**
     * Ranks 1, 2 and 3 select the gold, silver and copper medals, and any other value gives no
     * medal. The rank is read only when buildPrefixBadges is called with dubleLine true.
     */
    private int rank = 0;

    public BaseReactionViewHolder(View itemView, ILiveControlManager liveControlManager) {
        super(itemView);
        // bind runs first so the color fields have their values before any text is built. The
        // default EventBus is kept for postMessageEvent.
        ButterKnife.bind(this, itemView);
        inCastRoom = itemView.getContext() instanceof CastActivity;
        this.liveControl = liveControlManager;
        eventBus = EventBus.getDefault();
    }

    private Drawable getRankDrawable() {
        // All three medal drawables are loaded from the application context, and the switch
        // returns the one for rank 1, 2 or 3. Any other positive rank falls through the switch and
        // returns null. A rank of zero or less also returns null and is set back to zero.
        if (rank > 0) {
            Drawable rank_one = null;
            Context context = StreamingApplication.getInstance();
            Drawable rank_two = context.getResources().getDrawable(R.drawable.live_icon_message_gold);
            Drawable rank_three = context.getResources().getDrawable(R.drawable.live_icon_message_silver);
            Drawable rank_four = context.getResources().getDrawable(R.drawable.live_icon_message_copper);
            switch (rank) {
                case 1:
                    rank_one = rank_two;
                    break;
                case 2:
                    rank_one = rank_three;
                    break;
                case 3:
                    rank_one = rank_four;
                    break;
            }
            return rank_one;
        }
        rank = 0;
        return null;
    }

    /**
     * @param builder 拼接文字
     * @return 换行 true  不换行  false
     * 达到最大包裹数量回车换行
     */
    public boolean appendLineBreakIfFull(SpanBuilder builder, boolean landscape) {
        // The limit is 5 counted spans in landscape and 7 otherwise. For example, in portrait a
        // builder with 7 spans gets a newline and its count reset to 0, so the next line counts
        // afresh, while a builder with 6 spans is left untouched and false is returned.
        if (builder.getSpanCount() >= (landscape ? 5 : 7)) {
            builder.appendString("\n");
            builder.resetSpanCount();
            return true;
        }
        return false;
    }

    protected void applyTextSize(IntValue textSize, TextView... textViews) {
        // A null size, a null array or no views does nothing. Otherwise each view gets
        // textSize.getValue() as a size in dip units.
        if (textSize == null || textViews == null || textViews.length == 0) return;
        for (TextView view : textViews) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.getValue());
        }
    }

    /**
     * 处理 @ 消息，高亮被 @ 的用户名
     */
    protected boolean appendAtMessage(RTMMessage rtmMessage, SpanBuilder contentBuilder) {
        // This needs a non-empty atUserName and chatContent and an atUserId other than -1. If any
        // of these fails, or "@" plus the name does not appear in the content, nothing is appended
        // and false is returned.
        if (!TextUtils.isEmpty(rtmMessage.atUserName) && !TextUtils.isEmpty(rtmMessage.chatContent) && rtmMessage.atUserId != -1) {
            int color;
            String content = rtmMessage.chatContent;
            String atUserName = "@" + rtmMessage.atUserName;

            int startIndex = content.indexOf(atUserName);
            if (startIndex == -1) return false;
            String preText = content.substring(0, startIndex);
            // The content is split at the first occurrence of "@name" into the text before it, the
            // mention itself and the rest. For example, "hi @Ann ok" with the name Ann gives "hi
            // ", "@Ann" and " ok".
            String atContent = content.substring(startIndex, preText.length() + atUserName.length());
            String otherContent = content.substring(preText.length() + atContent.length(), content.length());

            // The mention is drawn in the nickname color unless it names the signed-in user, who
            // gets atMsgMyselfColor instead.
            if (rtmMessage.atUserId != PersonalInfoHandler.getUserInfo().getUid()) {
                color = nicknameColor;
            } else {
                color = atMsgMyselfColor;
            }
            // The text before the mention goes into any span the caller left open. One open span
            // is then closed, so the mention's color does not nest inside it; the rest of the
            // message follows in the chat text color.
            contentBuilder.appendString(preText);
            if (contentBuilder.getOpenSpanCount() > 0)
                contentBuilder.closeSpan();
            contentBuilder.openSpan(new ForegroundColorSpan(color));
            contentBuilder.appendString(atContent);
            contentBuilder.closeSpan();
            contentBuilder.openSpan(new ForegroundColorSpan(chatTextColor));
            contentBuilder.appendString(otherContent);
            contentBuilder.closeSpan();
            return true;
        } else {
            return false;
        }
    }

    protected BadgeBuilder buildPrefixBadges(RTMMessage rtmMessage, ILiveControlManager liveControl, long sendUserId, Context context, boolean dubleLine, SpanBuilder mBuilder) {
        // A null message is treated as type 2, and every badge that depends on the message is then
        // off. The guard badge needs type 61 or 66, and GuardManager must confirm the sender as a
        // guard for the current uid.
        final int type = rtmMessage == null ? 2 : rtmMessage.getType();
        boolean isGuard = (type == 61 || type == 66)
                && GuardManager.getInstance().isCurrentUserGuard(sendUserId, RtmConnectionManager.getCurrentUid());
        // With no liveControl the sender is never shown as an agent.
        boolean isAgent = (liveControl != null && liveControl.isAgent(sendUserId));

        final boolean niceNum = rtmMessage != null && rtmMessage.isNiceNum();
        final boolean isVip = rtmMessage != null && VipUtils.isVip(rtmMessage.userRole);
        final boolean isSvip = rtmMessage != null && VipUtils.isSvip(rtmMessage.userRole);

        // Badges go into the caller's mBuilder when one is given and into a new SpanBuilder
        // otherwise. The returned BadgeBuilder carries that builder and how many badges were
        // added.
        BadgeBuilder builder = new BadgeBuilder();
        if (mBuilder != null) {
            builder.content = mBuilder;
        }
        SpanBuilder contentBuilder = builder.content;
        //专属消息标识
        if (rtmMessage != null && rtmMessage.isDearMessage()) {
            Drawable dear_drawable = context.getResources().getDrawable(R.drawable.ac_dear);
            DrawableSpan dear_span = new DrawableSpan(dear_drawable);
            contentBuilder.openSpan(dear_span);
            contentBuilder.appendString(" ");
            contentBuilder.closeSpan();
            contentBuilder.appendString(" ");
            builder.increment();
        }

        if (rtmMessage != null && rtmMessage.activeBadgeId != 0) {
            LiveRoomResourceHelper.BadgeInfo badgeInfo = LiveRoomResourceHelper.getInstance().getBadgeInfo(rtmMessage.activeBadgeId + "");
            // The active badge is skipped when the resource helper has no info for the id or its
            // bitmap is null. The bitmap is wrapped using BaseApplication's resources, not the
            // passed context's.
            if (badgeInfo != null) {
                Bitmap bitmap1 = badgeInfo.getBitmap();
                if (bitmap1 != null) {
                    Drawable drawable1 = new BitmapDrawable(BaseApplication.getContext().getResources(), bitmap1);
                    DrawableSpan span1 = new DrawableSpan(drawable1);
                    contentBuilder.openSpan(span1);
                    contentBuilder.appendString(" ");
                    contentBuilder.closeSpan();
                    contentBuilder.appendString(" ");
                    builder.increment();
                }
            }
        }

        if (rtmMessage != null && rtmMessage.isNobility()) {
            // The medal image comes from NobleUtils for the message's noble value.
            Drawable medal_drawable = context.getResources().getDrawable(NobleUtils.getMedalRes(rtmMessage.noble));
            DrawableSpan medal_span = new DrawableSpan(medal_drawable);
            contentBuilder.openSpan(medal_span);
            contentBuilder.appendString(" ");
            contentBuilder.closeSpan();
            contentBuilder.appendString(" ");
            builder.increment();
        }

        if (niceNum) {
            Drawable nice_num = context.getResources().getDrawable(R.drawable.ic_nice_num);
            DrawableSpan span = new DrawableSpan(nice_num);
            contentBuilder.openSpan(span);
            contentBuilder.appendString(" ");
            contentBuilder.closeSpan();
            builder.increment();
        }

        // SVIP is checked before VIP, so at most one of the two icons is added.
        if (isSvip) {
            Drawable chatSVip = context.getResources().getDrawable(R.drawable.svip_icon);
            DrawableSpan spanSVip = new DrawableSpan(chatSVip);
            contentBuilder.openSpan(spanSVip);
            contentBuilder.appendString(" ");
            contentBuilder.closeSpan();
            builder.increment();
        } else if (isVip) {
            Drawable chatVip = context.getResources().getDrawable(R.drawable.vip_icon);
            DrawableSpan spanVip = new DrawableSpan(chatVip);
            contentBuilder.openSpan(spanVip);
            contentBuilder.appendString(" ");
            contentBuilder.closeSpan();
            builder.increment();
        }

        if (isGuard) {
            boolean isDefaultRegion = LocaleUtils.isDefaultRegion();
            // The guard icon depends on whether the locale is the default region.
            Drawable guard = context.getResources().getDrawable(isDefaultRegion ? R.drawable.ic_guard : R.drawable.ic_guard_en);
            DrawableSpan guardSpan = new DrawableSpan(guard);
            contentBuilder.openSpan(guardSpan);
            contentBuilder.appendString(" ");
            contentBuilder.closeSpan();
            builder.increment();

        }

        if (rtmMessage != null && rtmMessage.isMagicGuard) {
            Drawable guard = context.getResources().getDrawable(R.drawable.ic_magic_guard);
            DrawableSpan guardSpan = new DrawableSpan(guard);
            contentBuilder.openSpan(guardSpan);
            contentBuilder.appendString(" ");
            contentBuilder.closeSpan();
            builder.increment();
        }

        // The rank medal appears only on double-line messages and only when setRank gave 1, 2 or
        // 3.
        if (dubleLine) {
            Drawable rank = getRankDrawable();
            if (rank != null) {
                DrawableSpan rankSpan = new DrawableSpan(rank);
                contentBuilder.openSpan(rankSpan);
                contentBuilder.appendString(" ");
                contentBuilder.closeSpan();
                builder.increment();
            }
        }

        if (isAgent) {
            Drawable chatJr = context.getResources().getDrawable(R.drawable.ic_out_copy_7);
            DrawableSpan spanJr = new DrawableSpan(chatJr);
            contentBuilder.openSpan(spanJr);
            contentBuilder.appendString(" ");
            contentBuilder.closeSpan();
            builder.increment();
        }

        return builder;
    }

    /**
     * 拼接送礼消息文字
     *
     * @param contentBuilder 拼接文字
     */
    protected void appendGiftContent(SpanBuilder contentBuilder, GiftSendMessage giftMessage) {
        // Appends four colored runs, each closed before the next: the send phrase in the chat
        // color, the extra gift's title in the gift color, the turn-up phrase in the chat color,
        // then the gift's title in the gift color. Either gift item, if missing, falls back to the
        // no-name gift string.
        contentBuilder.openSpan(new ForegroundColorSpan(chatTextColor));
        contentBuilder.appendString(itemView.getResources().getString(R.string.randomgift_scrollbar_send));
        contentBuilder.appendString(" ");
        contentBuilder.closeSpan();

        contentBuilder.openSpan(new ForegroundColorSpan(giftColor));
        // The extra gift item is cast to GiftItem, so a value of any other type throws
        // ClassCastException.
        GiftItem extraGiftItem = (GiftItem) giftMessage.getExtraGiftItem();
        if (extraGiftItem != null) {
            contentBuilder.appendString(extraGiftItem.getTitle());
        } else {
            contentBuilder.appendString(itemView.getResources().getString(R.string.no_name_gift));
        }

        contentBuilder.appendString(" ");
        contentBuilder.closeSpan();

        contentBuilder.openSpan(new ForegroundColorSpan(chatTextColor));
        contentBuilder.appendString(itemView.getResources().getString(R.string.randomgift_scrollbar_turnup));
        contentBuilder.appendString(" ");
        contentBuilder.closeSpan();

        contentBuilder.openSpan(new ForegroundColorSpan(giftColor));
        INormalGift giftItem = giftMessage.getGiftItem();
        if (giftItem != null) {
            contentBuilder.appendString(giftItem.getTitle());
        } else {
            contentBuilder.appendString(itemView.getResources().getString(R.string.no_name_gift));
        }
        contentBuilder.closeSpan();

        // For the ja-jp locale tag, compared ignoring case, the randomgift_scrollbar_turnup_jp
        // string is added in white after a space.
        if ("ja-jp".equalsIgnoreCase(LocaleUtils.getLocaleTag())) {
            contentBuilder.appendString(" ");
            contentBuilder.openSpan(new ForegroundColorSpan(Color.WHITE));
            contentBuilder.appendString(itemView.getResources().getString(R.string.randomgift_scrollbar_turnup_jp));
            contentBuilder.closeSpan();
        }

    }

    /**
     * Non-static inner class that pairs the SpanBuilder receiving badges with a count that starts
     * at zero. buildPrefixBadges swaps in the caller's builder when one is passed.
     */
    public class BadgeBuilder {
        public SpanBuilder content;
        public int count;

        public BadgeBuilder() {
            content = new SpanBuilder();
            count = 0;
        }

        public void increment() {
            count++;
        }
    }

    /**
     * 计算字体高度
     */
    int measureTextHeight(String text, Paint paint) {
        // Measures on every call, so the height follows the current text and paint, e.g. after
        // the chat text size changed.
        if (TextUtils.isEmpty(text)) {
            // Null or empty text is measured as a fixed sample word, so the height reflects the
            // paint and not an empty zero-height box.
            text = "Groundhog";
        }
        Rect textRect = new Rect();
        // getTextBounds gives the tight box around the glyphs, so the height depends on the
        // characters: text without descenders measures shorter than text with them.
        paint.getTextBounds(text, 0, text.length(), textRect);
        cachedTextHeight = textRect.height();
        return cachedTextHeight;
    }


    public void setRank(int rank) {
        this.rank = rank;
    }


    protected void postMessageEvent(){
        // Posts only for a sender uid above zero. Subscribers to ExpireEvent on the default bus
        // receive the uid, send time and name.
        if (senderUid > 0) {
            ExpireEvent expireEvent = new ExpireEvent(senderUid, sendTime,senderName);
            eventBus.post(expireEvent);
        }
    }
}
