/*
 * Renders one chat-list row for the 520 free-gift activity and turns a tap on that row into an
 * award request. bindMessage reads the shared status from the Activity520Manager singleton and
 * builds the row's text and background for that status. It also caches that status in giftState.
 * The click handler checks the cached value, so a tap acts on the status seen at the last bind,
 * not on the manager's current one.
 */
package chat.meme.inke.operate_activity.act_520;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.adapter.IntValue;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.utils.DrawableSpan;
import chat.meme.inke.utils.SpanBuilder;

import ludoking.chat.R;

public class Activity520ButtonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Supplies the text size in the constructor and again on every bind, so a size change appears
     * the next time the row is rebound.
     */
    private final IntValue sizeProvider;
    /**
     * Status copied from the manager at the last bind; it is -1 until the first request finishes,
     * and that value takes the final else branch.
     */
    private int giftState;

    @BindView(R.id.item_520_msg_view)
    public TextView tv_msg_view;


    public Activity520ButtonViewHolder(View itemView, IntValue sizeProvider) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.sizeProvider = sizeProvider;
        tv_msg_view.setTextSize(sizeProvider.getValue());
    }

    public void bindMessage(RTMMessage message) {
        giftState = Activity520Manager.getInstance().getStatus();

        SpanBuilder spanBuilder = new SpanBuilder();

        spanBuilder.openSpan(new DrawableSpan(itemView.getContext().getResources().getDrawable(R.drawable.live_ic_5)));
        spanBuilder.appendString(" ");
        spanBuilder.closeSpan();

        // Status 1 shows the nickname in a light color, then the invite text, on the active
        // background. Statuses 2 and 0 use the disabled background. Any other value, such as the
        // manager's idle -1, clears the background and leaves only the icon.
        if (giftState == 1) {

            spanBuilder.openSpan(new ForegroundColorSpan(Color.parseColor("#ffedbb")));
            spanBuilder.appendString(message.fromNickName);
            spanBuilder.closeSpan();

            spanBuilder.appendString(" ");
            spanBuilder.appendString(itemView.getContext().getString(R.string.hart520_freegift_1));
            itemView.setBackgroundResource(R.drawable.bg_live_chat_activity_520);

        } else if (giftState == 2) {

            spanBuilder.appendString(itemView.getContext().getString(R.string.hart520_freegift_4));
            itemView.setBackgroundResource(R.drawable.bg_live_chat_activity_520_disable);

        } else if (giftState == 0) {

            spanBuilder.appendString(" ");
            spanBuilder.appendString(itemView.getContext().getString(R.string.hart520_freegift_3));
            itemView.setBackgroundResource(R.drawable.bg_live_chat_activity_520_disable);

        } else {
            itemView.setBackground(null);
        }

        // Size is set again after the text because the provider's value may have changed since
        // construction.
        tv_msg_view.setText(spanBuilder.build());
        tv_msg_view.setTextSize(sizeProvider.getValue());
    }

    @OnClick(R.id.item_520_msg_view)
    void onClickMessage() {
        // Status 2 (set on success) and status 0 (set on failure) ignore taps. Every other value,
        // including 1 and -1, sends a new request with the current uid, session and group.
        if (giftState == 2 || giftState == 0) return;
        Activity520Manager.getInstance().requestAward(RtmConnectionManager.getCurrentUid(), RtmConnectionManager.getSessionId(), RtmConnectionManager.getGroupId());
    }
}
