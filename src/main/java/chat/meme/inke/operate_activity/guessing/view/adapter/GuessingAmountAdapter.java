/*
 * Single-choice list of amounts, shown as checkboxes. The chosen row index is held in
 * selectedIndex. Every bind and every new check reports that index, together with the adapter-wide
 * amount value, to an AmountChooseListener. Checking a row triggers a full rebind, so only the
 * chosen box stays checked.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ludoking.chat.R;

public class GuessingAmountAdapter extends RecyclerView.Adapter<GuessingAmountAdapter.GuessingTimeHolder> {


    private List amounts;
    /**
     * Reported with every selection. It is not the list entry at the chosen row.
     */
    private Double amount = 1.0D;
    private int selectedIndex;
    private AmountChooseListener listener;

    public GuessingAmountAdapter(Context context, List<Long> amounts, Double amount, int selectedIndex) {
        this.amounts = amounts;
        this.amount = amount;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(GuessingTimeHolder holder, int position) {
        // Clearing the old listener first stops bind's setChecked on a recycled holder from
        // reporting a stale selection.
        holder.adapterAmountCb.setOnCheckedChangeListener(null);
        holder.bind(amounts, position);
        holder.adapterAmountCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The tag holds the row position set in bind. For example, if selectedIndex is
                    // 0 and the user checks row 2, selectedIndex becomes 2, the listener gets (2,
                    // amount), and the rebind unchecks row 0.
                    selectedIndex = (int) holder.adapterAmountCb.getTag();
                    if (listener != null) listener.listener(selectedIndex, amount);
                    notifyDataSetChanged();
                } else {
                    int tagIndex = (int) holder.adapterAmountCb.getTag();
                    // Unchecking the chosen row checks it again, so tapping it cannot clear the
                    // selection.
                    if (selectedIndex == tagIndex) {
                        holder.adapterAmountCb.setChecked(true);
                    }
                }
            }
        });
        // Each bind reports the current selection again, so the listener hears it once for every
        // bound row.
        listener.listener(selectedIndex, amount);
    }

    @Override
    public GuessingTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_guess_amount, parent, false);
        return new GuessingTimeHolder(view);
    }

    public void setListener(AmountChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    /**
     * Rebinds every row, and each bind reports the new amount to the listener.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
        notifyDataSetChanged();
    }

    public class GuessingTimeHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.guess_amount_cb)
        AppCompatCheckBox adapterAmountCb;

        public GuessingTimeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the entry's string form, checks the box only for the chosen row, and tags it with
         * its position for the change listener.
         */
        public void bind(List<Integer> durations, int position) {
            if (durations == null) return;
            adapterAmountCb.setText("" + String.valueOf(durations.get(position)));
            adapterAmountCb.setChecked(position == selectedIndex);
            adapterAmountCb.setTag(position);
        }
    }

    /**
     * 用来监听选中的金额
     */
    public interface AmountChooseListener {
        /**
         * Receives the chosen row index and the adapter's amount value.
         */
        void listener(int selectedIndex, double value);
    }

}
