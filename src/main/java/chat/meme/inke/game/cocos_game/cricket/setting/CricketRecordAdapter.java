/*
 * Lists cricket result history, with one row per entry. Each row holds six table images and
 * highlights the one whose position matches the entry's option number. setRecords replaces the
 * whole list, and null or unreadable entries give rows with no highlight, which the record
 * fragment uses as padding.
 */
package chat.meme.inke.game.cocos_game.cricket.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class CricketRecordAdapter extends RecyclerView.Adapter<CricketRecordAdapter.RecordVH> {

    /**
     * setRecords copies the elements into this list, so the adapter does not keep the caller's
     * list.
     */
    private final ArrayList<String> items = new ArrayList<>();

    @Override
    public RecordVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cricket_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordVH holder, int position) {
        holder.bindResult(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setRecords(List<String> records) {
        items.clear();
        if (records != null) {
            items.addAll(records);
        }
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged();
    }

    public static class RecordVH extends RecyclerView.ViewHolder {

        /**
         * Index 0 to 5 holds the images cricket_record_table_1 to cricket_record_table_6.
         */
        private final ImageView[] tableViews = new ImageView[6];

        public RecordVH(View itemView) {
            super(itemView);
            tableViews[0] = (ImageView) itemView.findViewById(R.id.cricket_record_table_1);
            tableViews[1] = (ImageView) itemView.findViewById(R.id.cricket_record_table_2);
            tableViews[2] = (ImageView) itemView.findViewById(R.id.cricket_record_table_3);
            tableViews[3] = (ImageView) itemView.findViewById(R.id.cricket_record_table_4);
            tableViews[4] = (ImageView) itemView.findViewById(R.id.cricket_record_table_5);
            tableViews[5] = (ImageView) itemView.findViewById(R.id.cricket_record_table_6);
        }

        public void bindResult(String result) {
            if (!TextUtils.isEmpty(result)) {
                int winTable = -1;
                try {
                    // Example: "3" gives index 2, so the third image is highlighted. Text that is
                    // not a number keeps -1. "7" gives 6, which matches no index, so nothing is
                    // lit.
                    winTable = Integer.parseInt(result) - 1;
                } catch (NumberFormatException ignore) {
                }
                highlightTable(winTable);
            } else {
                highlightTable(-1);
            }
        }

        private void highlightTable(int winTable) {
            for (int i = 0; i < tableViews.length; i++) {
                // Resource 0 clears the image, so a recycled holder keeps no old highlight.
                tableViews[i].setImageResource(i == winTable ? R.drawable.ic_cricket_win : 0);
            }
        }
    }
}
