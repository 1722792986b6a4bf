/*
 * Shows integer free-message counts as selectable rows and remembers the chosen one by value, not
 * by position. A row tap, if the network is connected, stores the tapped value in the shared
 * selectedCount, rebinds every row so only matching rows look selected, then calls the
 * OnPayModifyListener. setEnabled flips a shared flag that each bind reads to dim rows and hide
 * the selected look.
 */
package chat.meme.inke.im.paid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class IMPayFreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values shown one per row; getItemCount treats a null list as empty.
     */
    private List<Integer> counts = new ArrayList<>();

    /**
     * Compared by equality with each row's value: with counts [1, 3, 5] and selectedCount 4 no row
     * is highlighted, and a repeated value highlights every copy.
     */
    private int selectedCount;

    private boolean enabled = true;

    private OnPayModifyListener modifyListener;

    public IMPayFreeAdapter(List<Integer> counts, int selectedCount) {
        this.counts = counts;
        this.selectedCount = selectedCount;
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setModifyListener(OnPayModifyListener listener) {
        this.modifyListener = listener;
    }

    @Override
    public int getItemCount() {
        return counts == null ? 0 : counts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FreeCountViewHolder)holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreeCountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_paid_free, parent, false));
    }

    /**
     * Rebinding all rows is what applies the new flag to rows already on screen.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public class FreeCountViewHolder extends RecyclerView.ViewHolder {
        TextView countText;

        public FreeCountViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.item_pay_chat_free_view);
        }

        public void bind(int position) {
            final int count = counts.get(position);
            countText.setText(CommonUtils.formatInt(count));
            // Disabled rows never show as selected even when their value matches, but
            // selectedCount itself is kept.
            if (!enabled) {
                itemView.setSelected(false);
            } else {
                if (count == selectedCount) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
            }
            itemView.setEnabled(enabled);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps only show a toast, leaving selectedCount and the listener
                    // untouched.
                    if (!NetworkUtils.isNetworkConnected()) {
                        CustomToast.makeText(BaseApplication.getContext(), R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stored before notifying, so a listener calling getSelectedCount already sees
                    // the tapped value.
                    selectedCount = count;
                    notifyDataSetChanged();
                    if (modifyListener != null) {
                        modifyListener.onModifyPayChatConfig();
                    }
                }
            });
        }
    }
}
