/*
 * Supplies the fruit machine rule list as a RecyclerView adapter, where each row shows a
 * description string and a horizontal strip of symbol icons. The constructor builds a fixed list
 * of seven RuleItem entries through createRule, which maps each payout value to its text and
 * icons. Each row holder owns a nested RecyclerView with an IconAdapter, and binding a row hands
 * that adapter the row's icon list.
 */
package chat.meme.inke.game.cocos_game.fruit_machine.settings;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonor.meme.common.ui.DividerDecoration;

import java.util.ArrayList;

import ludoking.chat.R;

public class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.RuleViewHolder> {

    /**
     * Marker for the row with no payout, which is shown last with the good-luck icons.
     */
    private static final int NO_PRIZE = -1;

    /**
     * Filled once in the constructor and not changed afterwards, so getItemCount stays at seven.
     */
    private final ArrayList<RuleItem> items = new ArrayList<>();

    public RuleAdapter() {
        // Rows appear top to bottom in this order, from the highest payout down to the no-prize
        // row.
        items.add(createRule(100));
        items.add(createRule(50));
        items.add(createRule(20));

        items.add(createRule(10));

        items.add(createRule(5));
        items.add(createRule(2));
        items.add(createRule(NO_PRIZE));
    }


    /**
     * Matches only the seven values that the constructor passes; any other value would return an
     * item with no text resource and no icons. The icon counts per row are 1, 1, 3, 3, 1, 7 and 2,
     * for 100, 50, 20, 10, 5, 2 and NO_PRIZE.
     */
    private RuleItem createRule(final int odd) {
        RuleItem item = new RuleItem(odd);
        switch (odd) {
            case 100:
                item.setDescriptionRes(R.string.fruitSlots_rule1);
                item.addIcon(R.drawable.sgj_ic_bar_100);
                break;
            case 50:
                item.setDescriptionRes(R.string.fruitSlots_rule2);
                item.addIcon(R.drawable.sgj_ic_bar_50);
                break;
            case 20:
                item.setDescriptionRes(R.string.fruitSlots_rule3);
                item.addIcon(R.drawable.sgj_ic_star);
                item.addIcon(R.drawable.sgj_ic_7);
                item.addIcon(R.drawable.sgj_ic_watermelon);
                break;
            case 10:
                item.setDescriptionRes(R.string.fruitSlots_rule4);
                item.addIcon(R.drawable.sgj_ic_bells);
                item.addIcon(R.drawable.sgj_ic_grape);
                item.addIcon(R.drawable.sgj_ic_orange);
                break;
            case 5:
                item.setDescriptionRes(R.string.fruitSlots_rule5);
                item.addIcon(R.drawable.sgj_ic_apple);
                break;
            case 2:
                item.setDescriptionRes(R.string.fruitSlots_rule6);
                item.addIcon(R.drawable.sgj_ic_7_x_2);
                item.addIcon(R.drawable.sgj_ic_bells_2);
                item.addIcon(R.drawable.sgj_ic_orange_2);
                item.addIcon(R.drawable.sgj_ic_watermelon_2);
                item.addIcon(R.drawable.sgj_ic_grape_2);
                item.addIcon(R.drawable.sgj_ic_apple_2);
                item.addIcon(R.drawable.sgj_ic_star_2);
                break;
            case NO_PRIZE:
                item.setDescriptionRes(R.string.fruitSlots_rule7);
                item.addIcon(R.drawable.sgj_ic_goodluck_red);
                item.addIcon(R.drawable.sgj_ic_goodluck_green);
                break;
        }
        return item;
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        // Rebinding a recycled holder replaces both the text and the inner icon list.
        holder.bind(items.get(position));
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuleViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_fruit_machine_rule_item, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The inner list, its layout manager, its spacing and its adapter are set up once per holder
     * in the constructor, not on each bind, so binding only swaps data.
     */
    final static class RuleViewHolder extends RecyclerView.ViewHolder {

        private final TextView descView;
        private final IconAdapter innerAdapter;

        public RuleViewHolder(View itemView) {
            super(itemView);

            descView = itemView.findViewById(R.id.fm_rule_desc_tv);

            RecyclerView recyclerView = itemView.findViewById(R.id.fm_rule_rv);
            // Icons run left to right in one row, so a row with many icons, such as the seven at
            // payout 2, can scroll sideways when they do not fit.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            innerAdapter = new IconAdapter();
            // A transparent horizontal divider with 4dp right padding, left out after the last
            // icon, spaces the icons apart.
            DividerDecoration.Builder dividerBuilder = new DividerDecoration.Builder(itemView.getContext());
            dividerBuilder.setOrientation(DividerDecoration.Builder.Orientation.HORIZONTAL);
            dividerBuilder.setPaddingRightDp(4);
            dividerBuilder.setColor(Color.TRANSPARENT);
            dividerBuilder.setIncludeLast(false);
            recyclerView.addItemDecoration(dividerBuilder.build());
            recyclerView.setAdapter(innerAdapter);
        }

        void bind(RuleItem item) {
            descView.setText(item.descriptionRes);
            innerAdapter.setIcons(item.icons);
        }


        /**
         * item操作项，每个ItemView有描述和多个ICON
         * 此处采用两个adapter嵌套
         */

        final static class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

            /**
             * Holds the same list object as the bound RuleItem's icons field; it is null until the
             * first setIcons call.
             */
            private ArrayList<Integer> icons;

            @Override
            public void onBindViewHolder(IconViewHolder holder, int position) {
                holder.setIconRes(icons.get(position));
            }

            @Override
            public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fruit_machine_rule_inner, parent, false));
            }

            void setIcons(ArrayList<Integer> icons) {
                this.icons = icons;
                // Does a full refresh, since the new list may differ in length from the previous
                // row's list.
                notifyDataSetChanged();
            }

            @Override
            public int getItemCount() {
                // Before any bind the list is null, so the strip shows no icons instead of
                // failing.
                return icons == null ? 0 : icons.size();
            }

            final static class IconViewHolder extends RecyclerView.ViewHolder {

                private final ImageView iconView;

                public IconViewHolder(View itemView) {
                    super(itemView);
                    // The root of the inflated item layout must be an ImageView, or this cast
                    // throws ClassCastException.
                    iconView = (ImageView) itemView;
                }

                void setIconRes(int res) {
                    iconView.setImageResource(res);
                }

            }

        }
    }

    /**
     * Plain data that RuleViewHolder.bind reads through public fields; icons holds drawable ids in
     * display order.
     */
    static class RuleItem {

        public int descriptionRes;
        public final ArrayList<Integer> icons = new ArrayList<>();

        RuleItem(int odd) {

        }

        void addIcon(int res) {
            icons.add(res);
        }

        void setDescriptionRes(int res) {
            this.descriptionRes = res;
        }

    }
}
