/*
 * Renders a grid of super box award cells, one per AwardOptions entry, with a light over the
 * selected cell and the award value drawn as a row of digit images. A caller drives the highlight:
 * advanceSelection steps it cell by cell, startSpin jumps it to the cell whose awardBBCount
 * matches the win and sets selecting so that cell reveals its value, and cancelSpin,
 * clearSelection or reset turn it off. Each change only notifies positions, so bind later redraws
 * them from the shared selectedPosition and selecting fields.
 */
package chat.meme.inke.baoxiang.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.baoxiang.model.AwardOptions;
import chat.meme.inke.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class SuperBoxAdapter extends RecyclerView.Adapter {
    private List<AwardOptions> awards;
    /**
     * Index i holds the drawable for digit i, so renderCost can map each character of a number
     * straight to its image.
     */
    private List<Integer> resIds = new ArrayList<>();
    /**
     * -1 means no cell is lit; bind compares each position against this value.
     */
    private int selectedPosition = -1;
    /**
     * While true, the selected cell shows its real value even when its award is hidden.
     */
    private boolean selecting = false;

    public SuperBoxAdapter(List<AwardOptions> awards) {
        this.awards = awards;

        resIds.add(R.drawable.bx_0);
        resIds.add(R.drawable.bx_1);
        resIds.add(R.drawable.bx_2);
        resIds.add(R.drawable.bx_3);
        resIds.add(R.drawable.bx_4);
        resIds.add(R.drawable.bx_5);
        resIds.add(R.drawable.bx_6);
        resIds.add(R.drawable.bx_7);
        resIds.add(R.drawable.bx_8);
        resIds.add(R.drawable.bx_9);

    }

    /**
     * Returns the newly lit position; starting from -1 the sequence is 0, 1, …, 9, then back to 0,
     * whatever getItemCount says.
     */
    public int advanceSelection() {
        // Once the highlight reaches 9, that cell is redrawn unlit and resetting to -1 makes the
        // increment below land on 0.
        if (selectedPosition > 8) {
            notifyItemChanged(selectedPosition);
            selectedPosition = -1;
        }

        // The previously lit cell is redrawn so its light goes off before the next one is lit;
        // after a wrap this is skipped because the position is already -1.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }

        notifyItemChanged(++selectedPosition);
        return selectedPosition;
    }

    /**
     * Turns the light off but leaves selecting unchanged.
     */
    public void clearSelection() {
        int lastPosition = selectedPosition;
        selectedPosition = -1;
        notifyItemChanged(lastPosition);
    }

    /**
     * Does nothing unless a spin is running; the notified cell is rebound on a later layout pass,
     * after both fields are reset, so it shows unlit with its placeholder again.
     */
    public void cancelSpin() {
        if (!selecting) return;
        selecting = false;
        notifyItemChanged(selectedPosition);
        selectedPosition = -1;
    }

    /**
     * On a null or empty list this returns before selecting is set, so no spin starts.
     */
    public void startSpin(int winBBValue) {
        if (awards == null || awards.isEmpty()) return;
        selecting = true;
        selectedPosition = indexOfAward(winBBValue);
        notifyItemChanged(selectedPosition);
    }

    /**
     * The first match wins on duplicates, e.g. counts [10, 50, 50] and 50 give 1; no match, or a
     * null or empty list, gives 0, the first cell.
     */
    public int indexOfAward(int winBBValue) {
        if (awards == null || awards.isEmpty()) return 0;

        for (int i = 0; i < awards.size(); i++) {
            AwardOptions awardOptions = awards.get(i);

            if (awardOptions.awardBBCount == winBBValue) {
                return i;
            }
        }
        return 0;

    }

    /**
     * A full rebind clears every light and every revealed value in one pass.
     */
    public void reset() {
        selecting = false;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return awards == null ? 0 : awards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuperBoxViewHolder boxViewHolder = (SuperBoxViewHolder) holder;
        boxViewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_super_box, viewGroup, false);
        return new SuperBoxViewHolder(itemView);
    }

    public class SuperBoxViewHolder extends RecyclerView.ViewHolder {

        ImageView bgView;
        ImageView lightView;
        LinearLayout costPanel;

        public SuperBoxViewHolder(View itemView) {
            super(itemView);

            bgView = (ImageView) itemView.findViewById(R.id.item_super_box_bg_view);
            lightView = (ImageView) itemView.findViewById(R.id.item_super_box_light_view);
            costPanel = (LinearLayout) itemView.findViewById(R.id.item_super_box_cost_panel);
        }

        private void renderCost(AwardOptions awardOptions) {

            // Example: 199 becomes "1", "9", "9", so the panel gets bx_1, bx_9, bx_9 side by side.
            String costText = Integer.toString(awardOptions.awardBBCount);

            for (int i = 0; i < costText.length(); i++) {
                String ch = String.valueOf(costText.charAt(i));
                int resId = resIds.get(Integer.parseInt(ch));
                ImageView view = new ImageView(itemView.getContext());
                view.setImageResource(resId);

                int viewW = DisplayUtils.dpToPxDefault(17.0F);
                int viewH = DisplayUtils.dpToPxDefault(22.0F);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewW, viewH);
                // The negative left margin makes every digit after the first overlap its left
                // neighbour by 3dp.
                if (i != 0) {
                    //控制两个数字之间的距离
                    layoutParams.setMargins(-DisplayUtils.dpToPxDefault(3.0F), 0, 0, 0);
                }
                costPanel.addView(view, layoutParams);
            }

        }

        public void bind(int position) {
            AwardOptions awdOptions = awards.get(position);

            // Only position 4 gets the centre background; every other cell gets the normal one.
            if (position == 4) {
                bgView.setImageResource(R.drawable.bx_9_bg_center);
            } else {
                bgView.setImageResource(R.drawable.bx_9_bg_n);
            }

            if (selectedPosition == position) {
                lightView.setVisibility(View.VISIBLE);
            } else {
                lightView.setVisibility(View.GONE);
            }

            // Holders are reused, so digits from an earlier binding must be removed before new
            // ones are added.
            costPanel.removeAllViews();
            //显示bb或者bx
            if (awdOptions.visible == 0) {
                if (!selecting || selectedPosition != position) {
                    //显示bx
                    ImageView imageView = new ImageView(itemView.getContext());
                    imageView.setImageResource(R.drawable.bx);

                    int viewW = DisplayUtils.dpToPxDefault(17.0F);
                    int viewH = DisplayUtils.dpToPxDefault(22.0F);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewW, viewH);
                    imageView.setLayoutParams(layoutParams);
                    costPanel.addView(imageView);
                } else {
                    //显示具体bb
                    renderCost(awdOptions);
                }


            } else {
                //显示具体奖励
                renderCost(awdOptions);
            }


        }
    }
}
