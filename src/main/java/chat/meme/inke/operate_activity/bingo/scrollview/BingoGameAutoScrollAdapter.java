/*
 * Shows a list of bonus users as one-line styled messages, either winnings (style 1) or gifts sent
 * (style 2), with the amount coloured. The constructor copies the given list. When loop is true,
 * getItemCount reports Integer.MAX_VALUE and onBindViewHolder maps each adapter position onto the
 * list with a modulo, so an auto-scrolling list appears endless. Each row is built by
 * ViewHolder.bindItem through SpanBuilder: the display name, then a style-specific phrase, the
 * formatted bonus in colour, and a closing resource string.
 */
package chat.meme.inke.operate_activity.bingo.scrollview;

import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.operate_activity.bingo.model.BingoBonusUser;
import chat.meme.inke.operate_activity.bingo.model.BingoUser;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.SpanBuilder;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * desc ：中奖记录和获得礼物记录的滚动View
 */
public class BingoGameAutoScrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BingoBonusUser> items = new ArrayList<BingoBonusUser>();
    private int style;
    private boolean loop = false;


    public BingoGameAutoScrollAdapter(List<BingoBonusUser> items, int style, boolean loop) {
        // Copies the items, so later changes to the caller's list do not reach this adapter; a
        // null list throws here.
        this.items.addAll(items);
        this.style = style;
        this.loop = loop;
    }


    @Override
    public int getItemCount() {
        // An empty list reports 0 even when loop is set, which keeps the modulo in
        // onBindViewHolder from dividing by zero.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        if (!loop) {
            return items.size();
        } else {
            // The looping list claims Integer.MAX_VALUE positions, and onBindViewHolder wraps each
            // one back into range.
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // With 3 items, position 7 binds item 7 % 3 = 1. Any exception during binding is printed
        // instead of crashing, which leaves the row showing whatever text it had before.
        try {
            ((ViewHolder) holder).bindItem(position % items.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_game_scroll_view, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView messageView;

        public ViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.item_bingo_game_scroll_msg_view);
        }

        public void bindItem(int position) {
            if (items == null) {
                return;
            }

            BingoUser user = items.get(position);

            SpanBuilder mSpanBuilder = new SpanBuilder();
            // When NobleUtils.isBaron accepts the user's invisible value, a name text that
            // NobleUtils builds from the uid replaces the nickname.
            mSpanBuilder.appendString(NobleUtils.isBaron(user.getInvisible()) ? NobleUtils.getNicknameText(itemView.getContext(), user.getUid()) : user.getNick());
            // Any style other than 1 or 2 shows only the name.
            if (style == 1) {
                //中奖记录
                mSpanBuilder.appendString(" ");
                mSpanBuilder.appendString(itemView.getContext().getResources().getString(R.string.bingo_success_mcoin2));
                // openSpan and closeSpan bracket just the formatted bonus, so only the number
                // takes the colour.
                mSpanBuilder.openSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.color_ffb722)));
                mSpanBuilder.appendString(CommonUtils.formatInt(user.getBonus()));
                mSpanBuilder.closeSpan();
                mSpanBuilder.appendString(itemView.getContext().getResources().getString(R.string.m_coin_bb));
            } else if (style == 2) {
                // 送礼记录
                mSpanBuilder.appendString(" ");
                mSpanBuilder.appendString(itemView.getContext().getResources().getString(R.string.bingo_send));
                mSpanBuilder.openSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.color_ff1e76)));
                mSpanBuilder.appendString(CommonUtils.formatInt(user.getBonus()));
                mSpanBuilder.closeSpan();
                mSpanBuilder.appendString(itemView.getContext().getResources().getString(R.string.bingo_send_record_des));
            }

            messageView.setText(mSpanBuilder.build());

        }

    }

}
