/*
 * Shows a fixed list of bottom function items, each inflated as an icon, a label and a dot, and
 * reports taps by the item's actionCode. The dot follows item.checked, which showFirstItemPoint
 * and refreshTaskPoint set before a full refresh. bind also forces checked on for code 2 while the
 * USERTASK_TIP preference is true. pointStates mirrors which codes currently show a dot, and a tap
 * removes its code before forwarding. isLarge, fixed at construction, picks text size, colour and
 * spacing for every holder.
 */
package chat.meme.inke.operate_activity.room_view.bottom;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ludoking.chat.R;

public class BottomOperateFunAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; checked flags are written straight onto these items.
     */
    private List<BottomOperateItem> items;
    private boolean isLarge;
    private OnBottomItemClickListener listener;
    /**
     * Maps actionCode to true for items whose dot was shown at their last bind. An entry is
     * removed when its item binds unchecked or is tapped.
     */
    private Map<Integer, Boolean> pointStates;

    public BottomOperateFunAdapter(List<BottomOperateItem> items, OnBottomItemClickListener listener, boolean isLarge) {
        this.items = items;
        this.listener = listener;
        this.isLarge = isLarge;
        pointStates = new HashMap<>();
    }

    /**
     * Only the first item with actionCode 1 is marked; the full refresh then shows its dot.
     */
    public void showFirstItemPoint() {
        for (BottomOperateItem item : items) {
            if (item.actionCode == 1) {
                item.checked = true;
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * For the first code-2 item, checked ends up equal to the USERTASK_TIP preference whatever
     * value show has.
     */
    public void refreshTaskPoint(boolean show) {
        for (BottomOperateItem item : items) {
            if (item.actionCode == 2) {
                item.checked = show;
                if (PrefsManager.getInstance().getBoolean("USERTASK_TIP")) {
                    item.checked = true;
                } else {
                    item.checked = false;
                }
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null || items.isEmpty()) return;
        ((FunViewHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the parent supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_fun_operate, parent, false);
        return new FunViewHolder(itemView, isLarge);
    }

    public class FunViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_operate_fun_icon)
        ImageView iconView;
        @BindView(R.id.item_operate_fun_point)
        ImageView pointView;
        @BindView(R.id.item_operate_fun_name)
        TextView nameView;

        /**
         * Applies isLarge styling once per holder. Large gives 14 text, color_3c3c3c, an 8 bottom
         * margin on the label and a full-width row; otherwise 12 text, color_bcbcbc and a 12
         * margin. The icon is forced to the 44 square either way.
         */
        public FunViewHolder(View itemView, boolean isLarge) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            int margin;
            int textSize;
            int textColor;
            int size = DisplayUtils.dpToPxDefault(44.0F);
            if (isLarge) {
                textSize = 14;
                textColor = itemView.getContext().getResources().getColor(R.color.color_3c3c3c);
                margin = DisplayUtils.dpToPxDefault(8.0F);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams != null) layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                textSize = 12;
                textColor = itemView.getContext().getResources().getColor(R.color.color_bcbcbc);
                margin = DisplayUtils.dpToPxDefault(12.0F);
            }
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            nameView.setTextColor(textColor);

            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = layoutParams.height = size;
            }

            ViewGroup.LayoutParams nameLayoutParams = nameView.getLayoutParams();
            if (nameLayoutParams != null) {
                ((ViewGroup.MarginLayoutParams) nameLayoutParams).bottomMargin = margin;
            }
        }

        public void bind(final BottomOperateItem item) {
            iconView.setImageResource(item.iconRes);
            nameView.setText(item.label);

            // While the preference is set, code 2 is forced checked on every bind, and bind never
            // clears it.
            if (item.actionCode == 2 && PrefsManager.getInstance().getBoolean("USERTASK_TIP")) {
                item.checked = true;
            }

            pointView.setVisibility(item.checked ? View.VISIBLE : View.GONE);
            if (item.checked) {
                pointStates.put(item.actionCode, true);
            } else {
                if (pointStates.containsKey(item.actionCode)) {
                    pointStates.remove(item.actionCode);
                }
            }

            // A new listener is set on each bind and captures this bind's item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pointStates.containsKey(item.actionCode)) {
                        pointStates.remove(item.actionCode);
                    }

                    if (listener != null) {
                        listener.onItemClick(item.actionCode);
                    }
                }
            });
        }
    }
}
