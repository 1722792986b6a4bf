/*
 * Lists draw-history records in a RecyclerView, one row per record. Each row shows a formatted
 * timestamp and a title built from two cost values and a formatted award count. Records are
 * appended through addItems, which creates the backing list on first use and refreshes every row.
 * The inner holder reads from that same list by position.
 */
package chat.meme.inke.baoxiang.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.baoxiang.model.BXDrawHistoryResp;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class SuperBoxHistoryAdapter extends RecyclerView.Adapter {

    private List<BXDrawHistoryResp> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperBoxHistoryHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_super_box_history, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list before the first addItems counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((SuperBoxHistoryHolder) holder).bind(i);
    }

    /**
     * Appends rather than replaces, so earlier pages stay in the list; a null argument returns
     * before any refresh.
     */
    public void addItems(List<BXDrawHistoryResp> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list but sends no notify call, so rows already drawn stay until the next
     * addItems or notify.
     */
    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
    }

    public class SuperBoxHistoryHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView timeView;

        public SuperBoxHistoryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_pop_super_box_history_title_view);
            timeView = (TextView) itemView.findViewById(R.id.item_pop_super_box_history_time_view);
        }

        public void bind(int position) {
            final BXDrawHistoryResp resp = items.get(position);
            // The 1000L factor makes the multiply a long multiply, turning seconds into
            // milliseconds, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms without int
            // overflow.
            timeView.setText(DateUtils2.formatLongDate(resp.ctime * 1000L, "yyyy-MM-dd HH:mm:ss"));
            // The two cost values fill the first format string and the award count is formatted
            // before it fills the second; one space joins the two parts.
            titleView.setText(itemView.getResources().getString(R.string.box_199draws, resp.costBase, resp.costTimes)
                + ' ' + itemView.getResources().getString(R.string.box_bbb1, CommonUtils.formatInt(resp.sumAwardCount)));
        }

    }
}
