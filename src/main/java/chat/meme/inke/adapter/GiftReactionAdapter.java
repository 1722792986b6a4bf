/*
 * Holds the list of gift messages shown in a live room and renders each one as sender info plus
 * text and a gift icon. onGiftMessage sorts incoming messages: batch sends become one or two rows,
 * single non-combo gifts become one row, and combo gifts update the count on the latest row from
 * the same sender for the same gift. addMessage appends rows and trims the oldest once the list
 * grows past its cap. Every row is a GiftMessageHolder built with the room's ILiveControlManager.
 */
package chat.meme.inke.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.inke.agent.ILiveControlManager;
import chat.meme.inke.gift.DrawableCache;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.INormalGift;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.utils.ContextUtils;

import java.util.LinkedList;
import java.util.List;

import ludoking.chat.R;

import util.log.Logger;

public class GiftReactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Oldest message first, and each adapter position maps to the same index.
     */
    private LinkedList<GiftSendMessage> messages = new LinkedList<>();
    private Context context;
    private final ILiveControlManager liveControlManager;

    public GiftReactionAdapter(ILiveControlManager liveControlManager) {
        this.liveControlManager = liveControlManager;
    }

    private void addMessage(GiftSendMessage msg) {
        // Once the list holds more than 105 messages, the five oldest are removed before
        // appending. For example, 106 drops to 101 and the new message makes 102, so the list
        // never exceeds 106.
        if (messages.size() > 105) {
            List<GiftSendMessage> priorMessages = messages.subList(0, 5);
            // Clearing the subList view removes those entries from messages itself.
            priorMessages.clear();
            notifyItemRangeRemoved(0, 5);
        }

        messages.add(msg);
        notifyItemInserted(messages.size() - 1);
    }

    public void onGiftMessage(RecyclerView recyclerView, GiftSendMessage message) {
        Logger.log("gift message is %s", message);
        if (message == null) return;
        IGiftItem giftItem = message.getGiftItem();
        if (giftItem == null) return;

        // A batch send shows its count directly. When the gift has batch text for that count, a
        // second row carries that text in a cloned message.
        if (message.count > 1) {
            message.setNumber(message.count);
            addMessage(message);
            try {
                String moreMessage = giftItem.getSendBatchMessage(message.count);
                if (!TextUtils.isEmpty(moreMessage)) {
                    // The clone lets the extra row carry its own cachedText while the first row
                    // keeps the default text.
                    GiftSendMessage clonedMsg = ((GiftSendMessage) message.clone());
                    clonedMsg.cachedText = moreMessage;
                    addMessage(clonedMsg);
                }
            } catch (CloneNotSupportedException ignored) {
            }
            return;
        }

        // Non-combo gifts and the first hit of a combo get their own row with number 1.
        if (!giftItem.isCombo() || message.getNumber() == 1) {
            message.setNumber(1);
            addMessage(message);
            return;
        }

        GiftSendMessage exisMessage = null;
        // Searches from the newest row backwards, so a combo joins the latest row from the same
        // sender for the same gift.
        int i = messages.size() - 1;
        for (; i >= 0; i--) {
            GiftSendMessage tempMessage = messages.get(i);
            if (tempMessage.getSenderUid() == message.getSenderUid()
                    && tempMessage.getGiftId() == message.getGiftId()) {
                exisMessage = tempMessage;
                break;
            }
        }

        if (exisMessage != null) {
            // Only a higher count updates the row; a repeated or lower count is dropped. For
            // example, a row at 5 ignores a later 3.
            if (message.getNumber() > exisMessage.getNumber()) {
                exisMessage.setNumber(message.getNumber());
                exisMessage.giftLevel = message.giftLevel;
                // no refresh while the list is scrolling and computing its layout
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && recyclerView.isComputingLayout()) {
                    return;
                }
                // i still holds the index where the search stopped, which is the updated row.
                notifyItemChanged(i);
            }
        } else {
            // A combo with no earlier row for this sender and gift starts a new one.
            addMessage(message);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftSendMessage message = messages.get(position);
        RTMGiftMessageHolder messageHolder = (RTMGiftMessageHolder) holder;
        messageHolder.bind(message);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_reaction_view, parent, false);
        return new GiftMessageHolder(itemView, liveControlManager);
    }

    /**
     * Lets onBindViewHolder hand a message to the holder without depending on its concrete class.
     */
    static interface RTMGiftMessageHolder {
        void bind(GiftSendMessage msg);
    }

    static class GiftMessageHolder extends ReactionViewHolder implements
            RTMGiftMessageHolder {
        private GiftSendMessage message;
        private String text;

        GiftMessageHolder(View view, ILiveControlManager liveControlManager) {
            super(view, liveControlManager, new IntValue());
        }

        /**
         * Takes a gift icon scaled to the text height from DrawableCache, falling back to the cake
         * icon. It then sizes the icon to the text height and builds the row.
         */
        private void renderGift() {
            Drawable drawable = null;
            IGiftItem giftItem = null;
            if (message.getGiftItem() != null && (giftItem = message.getGiftItem()) != null) {
                int giftTextHeight = measureTextHeight(text, chatView.getPaint());
                drawable = DrawableCache.getInstance().getScaledDrawable(giftTextHeight, giftItem, message.giftLevel);
            }

            if (drawable == null) {
                drawable = ContextUtils.getDrawable(itemView.getContext(), R.drawable.ic_gift_cake);
            }

            if (drawable != null) {
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int intrinsicWidth = drawable.getIntrinsicWidth();

                if (intrinsicHeight > 0 && intrinsicWidth > 0) {
                    int textHeight = measureTextHeight(null, chatView.getPaint());
                    // Keeps the aspect ratio at text height: a 100×50 drawable on a 30 px line
                    // becomes 60×30.
                    drawable.setBounds(0, 0, intrinsicWidth * textHeight / intrinsicHeight, textHeight);
                }
            }

            buildGiftMessage(message, text, drawable);
        }

        @Override
        public void bind(GiftSendMessage msg) {
            this.message = msg;

            INormalGift giftItem = msg.getGiftItem();
            if (giftItem == null) return;
            // Lucky gifts leave the count out of the formatted text.
            String count = msg.luckyGift == 0 ? String.valueOf(msg.getNumber()) : "";
            // Text set by onGiftMessage on a cloned batch row takes precedence over the formatted
            // gift title and count.
            if (!TextUtils.isEmpty(msg.cachedText)) {
                text = msg.cachedText;
            } else {
                String title = giftItem.getTitle();
                text = String.format(itemView.getContext().getString(R.string.send_gift_message), title, count);
            }
            // An empty text leaves the row's sender info and icon unchanged.
            if (TextUtils.isEmpty(text)) return;
            super.setSenderInfo(msg.getNickname(), msg.getSenderUid(), msg.getLevel());
            renderGift();
        }
    }

    public class HeightNobleHolder extends GiftMessageHolder {

        @BindView(R.id.medal_ic_view)
        TextView medalIcView;

        @BindView(R.id.nick_name_view)
        TextView nickNameView;

        @BindView(R.id.nick_name_view2)
        TextView nickNameView2;


        @Override
        @OnClick()
        void onChatMessageClick() {
            // Posts the message event through the ReactionViewHolder base.
            postMessageEvent();
        }

        /**
         * No view is passed to the superclass here.
         */
        protected HeightNobleHolder() {
            super(null, null);
        }
    }
}
