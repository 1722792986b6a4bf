/*
 * Lists past bingo games. Each row shows the end time, the drawn numbers and a horizontal nested
 * list of the user's cards. The drawn numbers, parsed from a JSON string, become both the row's
 * text and the winning set handed to that row's BingoCardAdapter. Scrolling a row's card list to
 * its end asks the OnUserCardRequestListener for more cards. The request passes the card count
 * loaded so far as the offset, along with the record id.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.operate_activity.bingo.record.model.BingoRecordList.BingoRecord;
import chat.meme.inke.operate_activity.bingo.record.presenter.OnRecyclerViewScrollListener;
import chat.meme.inke.operate_activity.bingo.record.presenter.OnUserCardRequestListener;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.json.JSONArray;
import org.json.JSONException;

public class BingoRecordAdapter extends RecyclerView.Adapter {

    /**
     * Either the list passed to setRecords, kept without copying, or a list created on the first
     * append; it is public and read directly by the holders.
     */
    public List<BingoRecord> records;
    private OnUserCardRequestListener cardRequestListener;

    public void appendRecords(List<BingoRecord> records) {
        // Null or empty input is ignored and causes no refresh.
        if (records != null && !records.isEmpty()) {
            if (this.records == null) this.records = new ArrayList<>();
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    public void setRecords(List<BingoRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setCardRequestListener(OnUserCardRequestListener cardRequestListener) {
        this.cardRequestListener = cardRequestListener;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        viewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bingo_game_record, parent, false);
        final RecordViewHolder recordViewHolder = new RecordViewHolder(itemView);

        return recordViewHolder;
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bingo_record_time_view)
        TextView timeView;
        @BindView(R.id.bingo_record_open_ball_view)
        TextView openBallView;
        @BindView(R.id.bingo_record_card_recycler)
        RecyclerView cardRecyclerView;

        private HotItemColumnDecoration columnDecoration;

        /**
         * Each holder owns its own card adapter with the default ball style, so it always creates
         * CardViewHolder rows with bonus text.
         */
        public BingoCardAdapter cardAdapter = new BingoCardAdapter();

        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            final BingoRecord record = records.get(position);
            // endTime is in seconds; multiplying by 1000L in long arithmetic gives milliseconds
            // without int overflow.
            timeView.setText(DateUtils2.formatChatTime(record.endTime * 1000L));
            // Stays empty when there is no luckBall, so no card ball is highlighted.
            List<Integer> openBalls = new ArrayList<>();
            if (!TextUtils.isEmpty(record.luckBall)) {
                openBallView.setVisibility(View.VISIBLE);
                final StringBuffer open = new StringBuffer();
                try {
                    JSONArray jsonArray = new JSONArray(record.luckBall);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Entries are collected and joined with a trailing space each; for
                        // example, [3,17,42] gives the text "3 17 42 " and the winning set {3, 17,
                        // 42}. If parsing stops early, the entries read so far are kept.
                        openBalls.add((Integer) jsonArray.get(i));
                        open.append(jsonArray.get(i));
                        open.append(" ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                openBallView.setText(open.toString());
            } else {
                openBallView.setVisibility(View.GONE);
            }

            if (record.userCards == null || record.userCards.isEmpty()) {
                cardRecyclerView.setVisibility(View.GONE);
            } else {
                // A fresh horizontal layout manager is set on every bind, so a recycled holder
                // gets no layout state from its previous record.
                cardRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // The single decoration is removed before being added again, so rebinding a
                // recycled holder does not stack spacing.
                if (columnDecoration != null) {
                    cardRecyclerView.removeItemDecoration(columnDecoration);
                } else {
                    columnDecoration = new HotItemColumnDecoration(1, 50, DisplayUtils.dpToPxDefault(4.0F));
                }
                cardRecyclerView.addItemDecoration(columnDecoration);
                // The record's own list and its drawn numbers go to the holder's adapter, which
                // then refreshes.
                cardAdapter.setCards(record.userCards, openBalls);
                cardRecyclerView.setAdapter(cardAdapter);
                // Drops the listener from this holder's previous bind, whose callback would
                // otherwise request cards for the old record.
                cardRecyclerView.clearOnScrollListeners();
                cardRecyclerView.addOnScrollListener(new OnRecyclerViewScrollListener() {
                    @Override
                    public void onLoadMore() {
                        if (cardRequestListener != null) {
                            // The current card count is the offset of the next request; for
                            // example, 10 cards loaded asks for cards from index 10 of this
                            // record.
                            cardRequestListener.doLoadMoreUserCard(cardAdapter.getItemCount(), record.id, true);
                        }
                    }
                });
                cardRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
