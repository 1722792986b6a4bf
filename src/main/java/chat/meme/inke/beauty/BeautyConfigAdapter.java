/*
 * A RecyclerView adapter for a single-choice list of beauty options, where a tap checks one item
 * and unchecks the previous one. setItems replaces the data and the checked position, and the type
 * of the first item picks one of two holder layouts for the whole list. Checked state is kept in
 * checkedStates by adapter position, not in the items. Holders read it in bind and change it in
 * their click handler. Each new choice is reported to the OnConfigCheckedChangeListener.
 */
package chat.meme.inke.beauty;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.beauty.data.MaterialItem;
import chat.meme.inke.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import ludoking.chat.R;

class BeautyConfigAdapter extends RecyclerView.Adapter {
    private final ArrayList<MaterialItem> items = new ArrayList<>();
    /**
     * Maps adapter position to checked state. At most one key is ever TRUE after a click, because
     * the old TRUE entry is set to FALSE before the new one is added.
     */
    private final SparseArray<Boolean> checkedStates = new SparseArray<>();
    private int itemType;
    private OnConfigCheckedChangeListener listener;

    /**
     * Returns the key of the first TRUE entry, or -1 when nothing is checked. For example, after
     * setItems(list, 2) it returns 2.
     */
    public int getCheckedPosition() {
        int i = this.checkedStates.indexOfValue(Boolean.TRUE);
        return i != -1 ? this.checkedStates.keyAt(i) : -1;
    }

    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View type 1 is the filter layout; any other value, in practice 2, gets the option
        // layout.
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_filter, parent, false);
            return new FilterHolder(itemView);
        }
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beauty_option, parent, false);
        return new OptionHolder(itemView);
    }

    public void setItems(ArrayList<MaterialItem> items, int defaultSelected) {
        this.items.clear();
        this.items.addAll(items);
        // An empty list keeps the previous itemType, so the view type stays what it was.
        if (!items.isEmpty()) {
            this.itemType = items.get(0).id;
        }
        this.checkedStates.clear();
        // A negative defaultSelected leaves nothing checked.
        if (defaultSelected >= 0) {
            this.checkedStates.put(defaultSelected, Boolean.TRUE);
        }
        notifyDataSetChanged();
    }

    public void setOnConfigCheckedChangeListener(OnConfigCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        // Every position returns the same type, decided only by the first item's id. Ids 1 and 3
        // give the filter holder, and every other id gives the option holder.
        if (this.itemType == 1 || this.itemType == 3) {
            return 1;
        }
        return 2;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseItemHolder) holder).bind(position, this.items.get(position));
    }

    /**
     * Shared holder that keeps the bound position and item so the click handler, created once per
     * view, acts on whatever is currently bound.
     */
    private abstract class BaseItemHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final AppCompatCheckedTextView label;
        int position;
        MaterialItem item;

        BaseItemHolder(View itemView) {
            super(itemView);
            this.icon = (SimpleDraweeView) itemView.findViewById(R.id.beauty_item_iv);
            this.label = (AppCompatCheckedTextView) itemView.findViewById(R.id.beauty_item_tv);
            // Clicking an item that is already checked does nothing, so a selection can only move,
            // never be cleared.
            this.icon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int checkedPosition = BeautyConfigAdapter.this.checkedStates.indexOfValue(Boolean.TRUE);
                    if (checkedPosition == -1) {
                        checkAndNotify();
                        return;
                    }
                    checkedPosition = BeautyConfigAdapter.this.checkedStates.keyAt(checkedPosition);
                    BaseItemHolder holder = BaseItemHolder.this;
                    if (checkedPosition != holder.position) {
                        BeautyConfigAdapter.this.checkedStates.put(checkedPosition, Boolean.FALSE);
                        // Rebinding the old position redraws it unchecked. The new item is redrawn
                        // directly through setChecked, without a rebind.
                        BeautyConfigAdapter.this.notifyItemChanged(checkedPosition);
                        checkAndNotify();
                    }
                }

                private void checkAndNotify() {
                    BaseItemHolder holder = BaseItemHolder.this;
                    BeautyConfigAdapter.this.checkedStates.put(holder.position, Boolean.TRUE);
                    BaseItemHolder.this.setChecked(true);
                    // The listener gets the item itself, not its position.
                    if (BeautyConfigAdapter.this.listener != null) {
                        BeautyConfigAdapter.this.listener.onBeautyCheckChanged(BaseItemHolder.this.item);
                    }
                }
            });
        }

        public void bind(int position, MaterialItem item) {
            this.position = position;
            this.item = item;
            // A type other than -1 goes to TextView.setText(int), which treats it as a string
            // resource id. Otherwise the item's own name string is shown.
            if (item.type != -1) {
                this.label.setText(item.type);
            } else {
                this.label.setText(item.name);
            }
            // Positions missing from checkedStates count as unchecked.
            setChecked(BeautyConfigAdapter.this.checkedStates.get(position, Boolean.FALSE).booleanValue());
        }

        public void setChecked(boolean checked) {
            this.label.setChecked(checked);
        }
    }

    private class FilterHolder extends BaseItemHolder {
        private final View cover;

        FilterHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.beauty_item_filter_cover);
        }

        public void bind(int position, MaterialItem item) {
            super.bind(position, item);
            // The filter thumbnail is loaded from item.minValue, and the cover view marks the
            // checked state.
            ImageLoader.with(this.icon).load(item.minValue);
        }

        public void setChecked(boolean checked) {
            super.setChecked(checked);
            this.cover.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnConfigCheckedChangeListener {
        void onBeautyCheckChanged(MaterialItem materialItem);
    }

    private class OptionHolder extends BaseItemHolder {
        OptionHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position, MaterialItem item) {
            super.bind(position, item);
        }

        public void setChecked(boolean checked) {
            super.setChecked(checked);
            // The option icon switches its image source to maxValue when checked and minValue when
            // not, and its background switches with it.
            ImageLoader.with(this.icon)
                    .load(checked ? item.maxValue : item.minValue);
            this.icon.setBackgroundResource(checked ? R.drawable.bg_corner_20dp_33ff1e76_border_ff1e76 : R.drawable.bg_corner_20dp_33ffffff);
        }
    }
}
