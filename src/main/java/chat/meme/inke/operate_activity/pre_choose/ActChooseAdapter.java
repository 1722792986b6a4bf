/*
 * Shows one check box per activity and, through the user's taps, works toward a single checked
 * item. setItems stores the list and rebuilds selectedPositions from each item's selected flag.
 * That one list is shared by the adapter and every ChooseHolder. When a box is checked, the holder
 * first unchecks every recorded position through getItem and notifyItemChanged. It then asks the
 * listener whether to refuse the check, and otherwise writes the new flag into the ActInfo and
 * reports the change to the listener.
 */
package chat.meme.inke.operate_activity.pre_choose;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.operate_activity.pre_choose.model.ActInfo;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ActChooseAdapter extends RecyclerView.Adapter<ActChooseAdapter.ChooseHolder> {
    private List<ActInfo> items;
    private final OnActChooseListener listener;
    /**
     * Adapter indices of checked items: filled by setItems and by each holder's checks, and
     * emptied by clearSelections.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public interface OnActChooseListener {
        void onChooseChanged(ActInfo actInfo, boolean isChecked);

        boolean onInterceptCheck();
    }

    public ActChooseAdapter(OnActChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ChooseHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated item root is cast to AppCompatCheckBox, so the layout's top view must be
        // one. Every holder shares the adapter's one selectedPositions list.
        return new ChooseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_act_choose, parent, false), this.listener, this.selectedPositions, this);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setItems(List<ActInfo> list) {
        this.items = list;
        // A null list shows zero rows and keeps the previous selectedPositions. Otherwise a new
        // list refills the shared selectedPositions with the indices of items already marked selected.
        if (list != null) {
            this.selectedPositions.clear();
            for (int i = 0; i < list.size(); i++) {
                ActInfo info = list.get(i);
                if (info.isSelected()) {
                    this.selectedPositions.add(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when there is no list or the position is at or past the end, so clearSelections
     * skips indices left from a shorter earlier list.
     */
    ActInfo getItem(int position) {
        if (this.items == null || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    static class ChooseHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private final ActChooseAdapter adapter;
        private ActInfo actInfo;
        private final AppCompatCheckBox checkBox;
        private final OnActChooseListener listener;
        private final List<Integer> selectedPositions;

        public ChooseHolder(View itemView, OnActChooseListener listener, List<Integer> selectedPositions, ActChooseAdapter adapter) {
            super(itemView);
            this.checkBox = (AppCompatCheckBox) itemView;
            // Uniform auto-size; text then scales from 4 to 12 sp in steps of 1.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this.checkBox, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.checkBox, 4, 12, 1, TypedValue.COMPLEX_UNIT_SP);
            this.listener = listener;
            this.selectedPositions = selectedPositions;
            this.adapter = adapter;
        }

        void bind(ActInfo actInfo) {
            this.actInfo = actInfo;
            // The listener is detached while the box is set from the model, so rebinding a
            // recycled row does not run onCheckedChanged and report a change the user never made.
            this.checkBox.setOnCheckedChangeListener(null);
            this.checkBox.setText(actInfo.getActName());
            this.checkBox.setChecked(actInfo.isSelected());
            this.checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Example: item 0 is checked and the user checks item 1. Item 0 gets flag 0, is
            // redrawn and reported unchecked, and the list is emptied. Then item 1 gets flag 1,
            // position 1 is recorded and item 1 is reported checked.
            if (isChecked) {
                clearSelections();
            }
            // Runs after clearSelections, so the listener's count already excludes the items just
            // cleared. toggle fires this method again with isChecked false; the model is still
            // unselected, so that second call changes nothing.
            if (isChecked && this.listener != null && this.listener.onInterceptCheck()) {
                this.checkBox.toggle();
            } else if (this.actInfo.isSelected() != isChecked) {
                this.actInfo.setIsSelect(isChecked ? 1 : 0);
                // Only checks are recorded; an uncheck sets the flag to 0 but leaves its position
                // in the list.
                if (this.selectedPositions != null && isChecked) {
                    this.selectedPositions.add(getAdapterPosition());
                }
                if (this.listener != null) {
                    this.listener.onChooseChanged(this.actInfo, isChecked);
                }
            }
        }

        private void clearSelections() {
            if (this.selectedPositions != null) {
                for (int i = 0; i < this.selectedPositions.size(); i++) {
                    int position = (Integer) this.selectedPositions.get(i);
                    ActInfo actInfo = this.adapter.getItem(position);
                    if (actInfo != null) {
                        actInfo.setIsSelect(0);
                        this.adapter.notifyItemChanged(position);
                        if (this.listener != null) {
                            this.listener.onChooseChanged(actInfo, false);
                        }
                    }
                }
                this.selectedPositions.clear();
            }
        }
    }
}
