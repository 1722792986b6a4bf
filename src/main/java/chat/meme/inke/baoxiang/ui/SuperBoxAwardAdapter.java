/*
 * Lists costs as numbered rows, each pairing the same drawCount-based label with the cost at that
 * position. Both values come from the constructor and are read by each holder when it binds.
 */
package chat.meme.inke.baoxiang.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ludoking.chat.R;

public class SuperBoxAwardAdapter extends RecyclerView.Adapter {

    private List<Integer> costs;
    private int drawCount;

    /**
     * The list is kept as passed, not copied, so later changes by the caller show up on the next
     * bind.
     */
    public SuperBoxAwardAdapter(List<Integer> costs, int drawCount) {
        this.costs = costs;
        this.drawCount = drawCount;
    }

    @Override
    public int getItemCount() {
        return costs == null ? 0 : costs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuperBoxAwardHolder superBoxAwardHolder = (SuperBoxAwardHolder) holder;
        superBoxAwardHolder.bind(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pop_super_box_award, parent, false);


        return new SuperBoxAwardHolder(itemView);
    }

    public class SuperBoxAwardHolder extends RecyclerView.ViewHolder {
        TextView positionView;
        TextView contentView;
        TextView costView;

        public SuperBoxAwardHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.item_pop_super_box_award_position_view);
            contentView = (TextView) itemView.findViewById(R.id.item_pop_super_box_award_content_view);
            costView = (TextView) itemView.findViewById(R.id.item_pop_super_box_award_cost_view);
        }

        public void bind(int position) {
            // Rows are numbered from 1: position 0 shows "1.".
            positionView.setText((position + 1) + ".");

            // drawCount fills the format argument of box_199draw, so every row carries the same
            // label.
            contentView.setText(itemView.getResources().getString(R.string.box_199draw, drawCount));

            // Appending "" turns the value into text; TextView.setText with a bare int would treat
            // it as a string resource id.
            costView.setText(costs.get(position) + "");


        }
    }

}
