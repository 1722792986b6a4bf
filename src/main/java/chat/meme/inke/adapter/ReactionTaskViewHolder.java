/*
 * Builds the text of a task line in the reaction list. A task icon comes first; when the sender
 * has a nickname, the sender info, level and prefix spans follow. Then comes the chat text, tinted
 * and followed by an icon when it carries a gift. Everything is assembled in one SpanBuilder and
 * set on chatView at the end.
 */
package chat.meme.inke.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.utils.SpanBuilder;

import ludoking.chat.R;

public class ReactionTaskViewHolder extends ReactionViewHolder {
    ReactionTaskViewHolder(View view, ILiveControlManager liveControlManager,
            IntValue styleHelper) {
        super(view, liveControlManager, styleHelper);
    }

    void bindTaskMessage(RTMMessage message) {
        SpanBuilder content = new SpanBuilder();
        // The task icon is always the first span, before any sender prefix.
        Drawable taskDrawable = itemView.getResources().getDrawable(R.drawable.zbtask_ic_task);
        appendDrawable(content, taskDrawable);
        // Without a nickname, the sender info, level and prefix are skipped and the text follows
        // the icon directly.
        if (!TextUtils.isEmpty(message.getFromNickName())) {
            setSenderInfo(message.getFromNickName(), message.getFromUid(),
                    message.getFromLevel());
            appendLevel(message.invisible, content);
            // buildPrefixSpans returns the builder to keep using, so its result is reassigned.
            content = buildPrefixSpans(message, message.giftItem != null, content);
            content.appendString(" ");
        }

        // Gift text is tinted and followed by its scaled icon; a message without a gift keeps the
        // default color.
        if (message.giftItem != null) {
            content.openSpan(new ForegroundColorSpan(giftColor));
            content.appendString(message.chatContent);
            content.closeSpan();

            IGiftItem giftItem = message.giftItem.getGiftItem();
            if (giftItem != null) {
                String message2 = message.getChatContent();
                TextPaint paint = chatView.getPaint();
                int messageHeight = measureTextHeight(message2, paint);
                Drawable backDrawable = DrawableCache.getInstance()
                        .getScaledDrawable(messageHeight, giftItem, message.giftItem.giftLevel);
                if (backDrawable != null) {
                    content.appendImage(backDrawable,
                            measureTextHeight(message.chatContent, chatView.getPaint()), 0);
                }
            }
        } else {
            content.appendString(message.chatContent);
        }

        // chatView is bound as optional and may be null in some layouts, so the text is set only
        // when the view exists.
        if (chatView != null) {
            chatView.setText(content.build());
        }
    }
}
