/*
 * Renders a text or gift chat line in a radio room and decorates its bubble according to the
 * sender's status. bindMessage reapplies the text size, then calls renderMessage. renderMessage
 * builds the spanned text, resets the background and corner icons, and picks one look: an
 * invisible-baron mask, a configured border, or else noble, SVIP, guard, magic-guard or plain
 * styling, in that priority. applyNobleStyle and applySvipStyle only turn corner icons on and set
 * backgrounds, relying on renderMessage having hidden them first. Gift icons are scaled to a text
 * height measured from the current paint and held in a static field shared by all instances.
 */
package chat.meme.inke.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.operate_activity.LiveRoomResourceHelper;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.svip.VipUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;

import com.fenvonor.meme.common.utils.AppUtils;

import ludoking.chat.R;

public class ReactionRadioSimpleHolder extends ReactionBaseRadioHolder {

    /**
     * Static, so every instance shares it. It holds the height last measured for a gift icon.
     */
    private static int cachedTextHeight2;
    @BindView(R.id.chat_message)
    TextView chatMessageView;
    @BindView(R.id.right_top_icon_view)
    ImageView rightTopIconView;
    @BindView(R.id.right_bottom_icon_view)
    ImageView rightBottomIconView;
    @BindView(R.id.live_border_icon)
    MeMeDraweeView rightBorderIconView;
    /**
     * Filled once by the binding class from resources, not on each message.
     */
    @BindColor(R.color.radio_room_gift_msg)
    int radioRoomGiftMsgColor;

    public ReactionRadioSimpleHolder(View itemView,
            ILiveControlManager liveControlManager, IntValue styleHelper) {
        super(itemView, liveControlManager, styleHelper);
        // bindMessage applies the size again before each render, so text measurements read the
        // current paint size.
        applyTextSize(styleHelper, chatMessageView);
    }

    private void renderMessage(RTMMessage message) {
        SpanBuilder content = new SpanBuilder();
        GiftSendMessage giftSendMessage = message.giftItem;
        if (giftSendMessage != null) {
            IGiftItem giftItem = giftSendMessage.getGiftItem();

            // A won lucky gift goes through the shared gift-content builder. Any other gift shows
            // the chat text in the gift color, led by a space.
            if (giftSendMessage.isLuckyGiftWon()) {
                appendGiftContent(content, giftSendMessage);
            } else {
                content.openSpan(new ForegroundColorSpan(radioRoomGiftMsgColor));
                content.appendChar(' ');
                content.appendString(message.chatContent);
                content.closeSpan();
            }

            // Separates the text from the gift icon appended next.
            content.appendString(" ");

            if (giftItem != null) {
                String message2 = message.getChatContent();
                TextPaint paint = chatMessageView.getPaint();
                // measureTextHeight2 also stores its result in the static field, so the latest
                // bind of any instance leaves its height there.
                int messageHeight = measureTextHeight2(message2, paint);
                // The gift drawable is scaled to the measured height, while the appended image is
                // sized from the current content's measured height.
                Drawable backDrawable = DrawableCache.getInstance().getScaledDrawable(messageHeight, giftItem, giftSendMessage.giftLevel);
                // No icon is added when the cache returns no drawable for this gift and level.
                if (backDrawable != null) {
                    content.appendImage(backDrawable,
                            measureTextHeight(message.getChatContent(), chatMessageView.getPaint()),
                            0);
                }
            }

        } else {
            // appendAtMessage writes the text itself when it returns true; otherwise the plain
            // chat text is appended.
            if (!appendAtMessage(message, content)) {
                if (message.getType() == 66 && !inCastRoom) {
                    // For type 66 outside a cast room, the message's own chatContent is replaced
                    // with a fixed string, so the message object keeps that text for any later
                    // bind.
                    message.chatContent = getResources2().getString(R.string.barrage_comment);
                }

                content.appendString(message.chatContent);
            }
        }

        chatMessageView.setText(content.build());
        // Holders are recycled, so the background and all three corner icons are reset before a
        // style is chosen. Each style then turns on only what it needs.
        chatMessageView.setBackground(null);
        rightTopIconView.setVisibility(View.GONE);
        rightBottomIconView.setVisibility(View.GONE);
        rightBorderIconView.setVisibility(View.GONE);

        // An invisible baron gets the mask background and skips both border and role styling.
        if (NobleUtils.isBaron(message.invisible)) {
            chatMessageView.setBackgroundResource(R.drawable.noble_invisble_radio_bg_mask);
            return;
        }

        // Set only when a border style was actually applied. An unknown border id, an unlisted
        // sub_type or a null gradient falls through to role styling.
        boolean hit = false;

        if (message.getBorderId() > 0) {
            LiveRoomResourceHelper resourceHelper = LiveRoomResourceHelper.getInstance();
            LiveRoomResourceHelper.BorderConfigResponse.BorderInfo info =
                    resourceHelper.getBorderInfo(message.getBorderId());
            if (info != null) {
                if (info.sub_type == 0) {
                    // sub_type 0 draws a rounded gradient from the border's background and border
                    // colors with 12 dp and 1 dp sizes, and shows the border's picture in the
                    // corner icon.
                    GradientDrawable bg = AppUtils.createRoundRectGradient(info.bgColor, info.borderColor,
                            DisplayUtils.dpToPxDefault(12.0F), DisplayUtils.dpToPxDefault(1.0F));
                    if (bg != null) {
                        hit = true;
                        chatMessageView.setBackground(bg);
                        ImageLoader.with(rightBorderIconView).load(info.pic1);
                        rightBorderIconView.setVisibility(View.VISIBLE);
                    }
                } else if (info.sub_type == 1) {
                    // sub_types 1, 2 and 3 reuse the SVIP and noble looks instead of a custom
                    // border.
                    applySvipStyle();
                    hit = true;
                } else if (info.sub_type == 2 || info.sub_type == 3) {
                    applyNobleStyle(message);
                    hit = true;
                }
            }
        }
        if (hit) {
            return;
        }

        // The order settles overlaps: a sender who is both high nobility and SVIP gets the noble
        // look.
        if (message.isHightNobility()) {
            applyNobleStyle(message);
        } else if (VipUtils.isSvip(message.userRole)) {
            applySvipStyle();
        } else if (GuardManager.getInstance().isCurrentUserGuard(message.fromUid, RtmConnectionManager.getCurrentUid())) {
            chatMessageView.setBackgroundResource(R.drawable.bg_guard_msg_radio_station);
        } else if (message.isMagicGuard) {
            chatMessageView.setBackgroundResource(R.drawable.bg_magicguard_message_radio_station);
        } else {
            chatMessageView.setBackgroundResource(R.drawable.bg_reaction_radio_msg_simple);
        }
    }

    /**
     * Returns the tight bounds height of the text in the given paint, so it depends on the glyphs:
     * text without descenders measures shorter than text with them.
     */
    private int measureTextHeight2(String text, Paint textPaint) {
        {
            // Runs on every call, so the height follows the current text and paint. Empty text
            // becomes a sample word, because empty bounds would give a height of 0.
            text = TextUtils.isEmpty(text) ? "Groundhog" : text;
            Rect textRect2 = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textRect2);
            cachedTextHeight2 = textRect2.height();
        }

        return cachedTextHeight2;
    }

    /**
     * Shows both corner icons and lifts the top one by 11 dp. noble 2 gets the viscount set; any
     * other value gets the earl set.
     */
    private void applyNobleStyle(RTMMessage message) {
        rightTopIconView.setVisibility(View.VISIBLE);
        rightBottomIconView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightTopIconView.getLayoutParams();
        // The margin is written to the view's layout params, so it persists into later binds until
        // another style sets it again.
        params.topMargin = DisplayUtils.dpToPxDefault(-11.0F);
        if (message.noble == 2) {
            chatMessageView.setBackgroundResource(R.drawable.noble_radio_bg_viscount);
            rightTopIconView.setBackgroundResource(R.drawable.live_noble_imag_b);
            rightBottomIconView.setImageResource(R.drawable.live_noble_imag_b_2);
        } else {
            chatMessageView.setBackgroundResource(R.drawable.noble_radio_bg_earl);
            rightTopIconView.setBackgroundResource(R.drawable.live_noble_imag_c);
            rightBottomIconView.setImageResource(R.drawable.live_noble_imag_c_2);
        }
    }

    /**
     * Shows only the top icon, lifted by 4 dp; the bottom icon stays hidden, as renderMessage left
     * it.
     */
    private void applySvipStyle() {
        rightTopIconView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightTopIconView.getLayoutParams();
        params.topMargin = DisplayUtils.dpToPxDefault(-4.0F);
        chatMessageView.setBackgroundResource(R.drawable.noble_radio_bg_svip);
        rightTopIconView.setBackgroundResource(R.drawable.svip_text_icon);
    }

    @Override
    public void bindMessage(RTMMessage message) {
        super.bindMessage(message);
        // The text size is set before rendering because the gift icon height is measured from this
        // view's paint.
        applyTextSize(styleHelper, chatMessageView);
        renderMessage(message);
    }
}
