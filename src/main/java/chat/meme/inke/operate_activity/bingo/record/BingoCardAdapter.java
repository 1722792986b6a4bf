/*
 * Lists bingo cards in a RecyclerView, with each card showing a numbered title and a
 * BingoCardPanel of its balls. Balls that appear in winningNumbers are highlighted. The myCardMode
 * flag, set through setBallStyle, chooses the item layout and holder type. In that mode the card
 * shows no bonus and may use the alternate title string. Otherwise each card also shows its bonus
 * when it is positive. Ball size and spacing come from fields that default to 30dp and 16dp and
 * are passed to the panel on every bind.
 */
package chat.meme.inke.operate_activity.bingo.record;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList.BingoUserCard;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class BingoCardAdapter extends RecyclerView.Adapter {

    /**
     * Either the list given to setCards, kept without copying, or a list created on the first
     * append.
     */
    private List<BingoUserCard> cards;

    private int ballPadding = DisplayUtils.dpToPxDefault(16.0F);
    private int ballSize = DisplayUtils.dpToPxDefault(30.0F);

    /**
     * Read when creating and when binding holders, so it must be set before any holder exists;
     * otherwise a holder of the other type reaches the cast in onBindViewHolder.
     */
    private boolean myCardMode = false;
    private boolean showAltTitle = false;
    private List<Integer> winningNumbers;

    public void appendCards(List<BingoUserCard> cards) {
        // Null or empty input is ignored and causes no refresh.
        if (cards != null && !cards.isEmpty()) {
            if (this.cards == null) this.cards = new ArrayList<>();
            this.cards.addAll(cards);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the card list and the winning numbers together, then redraws every item.
     */
    public void setCards(List<BingoUserCard> cards, List<Integer> winningNumbers) {
        this.cards = cards;
        this.winningNumbers = winningNumbers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }


    /**
     * Changes only the values used by later binds and does not refresh; myCardMode also decides
     * which layout new holders inflate.
     */
    public void setBallStyle(int padding, int ballSize, boolean myCardMode) {
        this.ballPadding = padding;
        this.ballSize = ballSize;
        this.myCardMode = myCardMode;
    }

    /**
     * Read at bind time only; existing rows keep their old title until they are rebound.
     */
    public void setShowAltTitle(boolean showAlt) {
        this.showAltTitle = showAlt;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (myCardMode) {
            MyCardViewHolder myViewHolder = (MyCardViewHolder) holder;
            myViewHolder.bind(position);
        } else {
            CardViewHolder viewHolder = (CardViewHolder) holder;
            viewHolder.bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(myCardMode ? R.layout.item_bingo_user_card_view : R.layout.item_bingo_card_view, parent, false);
        if (myCardMode) {
            return new MyCardViewHolder(itemView);
        }
        return new CardViewHolder(itemView);
    }

    public class MyCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bingo_card_title_view)
        TextView titleView;
        @BindView(R.id.item_bingo_card_panel)
        BingoCardPanel cardPanel;

        public MyCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            final BingoUserCard card = cards.get(position);
            if (showAltTitle) {
                // The alternate title string and the default one both take the formatted card
                // index.
                titleView.setText(itemView.getContext().getString(R.string.bingo_card_num2, CommonUtils.formatInt(card.cardIndex)));
            } else {
                titleView.setText(itemView.getContext().getString(R.string.bingo_card_num, CommonUtils.formatInt(card.cardIndex)));
            }
            try {
                // A card with no ball string hides its panel completely, while a card with balls
                // first pushes this adapter's size and spacing into the panel.
                if (!TextUtils.isEmpty(card.ball)) {
                    cardPanel.setBallPadding(ballPadding, ballSize);
                    cardPanel.setBallNumbers(card.ball, winningNumbers);
                    cardPanel.setVisibility(View.VISIBLE);
                } else {
                    cardPanel.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bingo_card_title_view)
        TextView titleView;
        @BindView(R.id.item_bingo_card_panel)
        BingoCardPanel cardPanel;
        @BindView(R.id.item_bingo_bonus_view)
        TextView bonusView;

        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            final BingoUserCard card = cards.get(position);
            titleView.setText(itemView.getContext().getString(R.string.bingo_card_num, CommonUtils.formatInt(card.cardIndex)));
            // A zero or negative bonus hides the text but keeps its space (INVISIBLE, not GONE),
            // so titles and panels stay aligned across rows.
            if (card.bonus <= 0) {
                bonusView.setVisibility(View.INVISIBLE);
            } else {
                bonusView.setVisibility(View.VISIBLE);
                bonusView.setText(itemView.getContext().getString(R.string.bingo_record_mcoin_bb, CommonUtils.formatInt(card.bonus)));
            }
            try {
                if (!TextUtils.isEmpty(card.ball)) {
                    cardPanel.setBallPadding(ballPadding, ballSize);
                    cardPanel.setBallNumbers(card.ball, winningNumbers);
                    cardPanel.setVisibility(View.VISIBLE);
                } else {
                    cardPanel.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
