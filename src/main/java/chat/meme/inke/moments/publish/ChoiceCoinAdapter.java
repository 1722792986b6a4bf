/*
 * RecyclerView adapter that shows a list of coin amounts as single-choice items. addCoins appends
 * amounts to a list that is created on first use. Each bind formats the amount according to
 * displayMode and marks the row at selectedIndex as selected. Each bind also installs a click
 * handler that records the index and amount, tells the listener, and rebinds every row so that
 * only one row appears selected.
 */
package chat.meme.inke.moments.publish;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ChoiceCoinAdapter extends RecyclerView.Adapter{
    private List<Integer> coins;
    /**
     * Updated on click only when a listener is set at that moment. clearSelection does not reset
     * it, so it can still hold the last amount after the highlight is cleared.
     */
    private int selectedCoin;
    private int displayMode;
    /**
     * -1 means no selection, because no adapter position equals it.
     */
    private int selectedIndex = -1;
    private OnPublishMomentsChoiceCoinListener choiceListener;
    /**
     * Appends rather than replaces, so passing the same list twice shows each amount twice. value
     * must be non-null, because addAll throws on null.
     */
    public void addCoins(List<Integer> value) {
        if(coins == null) {
            coins = new ArrayList<Integer>();
        }

        coins.addAll(value);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (coins == null) ? 0 : coins.size();
    }

    public int getSelectedCoin(){
        return selectedCoin;
    }

    /**
     * Clears only the highlight, not selectedCoin.
     */
    public void clearSelection(){
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    /**
     * Mode 0 shows each amount through the unit string resource; any other value shows the bare
     * number.
     */
    public void setDisplayMode(int mode){
        displayMode = mode;
        notifyDataSetChanged();
    }

    public void setChoiceListener(OnPublishMomentsChoiceCoinListener listener){
        choiceListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always creates a CoinViewHolder.
        CoinViewHolder coinViewHolder = (CoinViewHolder) holder;
        coinViewHolder.bindCoin(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_moments_coin, parent, false);

        return new CoinViewHolder(view);
    }

    private class CoinViewHolder extends RecyclerView.ViewHolder{
        TextView coinView;
        ImageView iconView;
        public CoinViewHolder(View itemView) {
            super(itemView);
            coinView = itemView.findViewById(R.id.item_coin_view);
            iconView = itemView.findViewById(R.id.item_coin_icon);
        }

        public void bindCoin(final int position){
            // No text, selection state or click handler is set while the coin list is null or
            // empty.
            if(coins != null && !coins.isEmpty() && coins.size() >= position){

                if(displayMode == 0) {
                    // For an amount of 50, the chat_dynamic_unit string is formatted with 50 as
                    // its argument.
                    coinView.setText(BaseApplication.getContext().getResources().getString(R.string.chat_dynamic_unit, coins.get(position)));
                }else{
                    coinView.setText(String.valueOf(coins.get(position)));
                }
                // Recycled views keep their old state, so the false branch is needed to clear a
                // previously selected row.
                if(selectedIndex  == position){
                    itemView.setSelected(true);
                }else{
                    itemView.setSelected(false);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time. This works because every
                        // click rebinds all rows, so no handler keeps a stale position.
                        selectedIndex = position;
                        if(choiceListener != null){
                            selectedCoin = coins.get(position);
                            choiceListener.onChoiceCoin(coins.get(position));
                        }
                        // Rebinding everything unselects the previously chosen row without
                        // tracking which row it was.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
