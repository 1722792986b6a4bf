/*
 * Shows a list of past round results in a RecyclerView, one row per result string. setRecords
 * replaces the whole list and redraws every row. onCreateViewHolder picks one of two row layouts
 * from the flag fixed at construction. RecordVH.bind maps each result string to one of three tags:
 * red, blue or draw.
 */
package chat.meme.inke.game.cocos_game.rb_cat.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class RbRecordAdapter extends RecyclerView.Adapter<RbRecordAdapter.RecordVH> {
    /**
     * The adapter's own copy of the results, changed only by setRecords, so later edits to the
     * caller's list do not reach it.
     */
    private final ArrayList<String> records = new ArrayList<>();
    private final boolean isRbCat;

    public RbRecordAdapter(boolean isRbCat) {
        this.isRbCat = isRbCat;
    }

    @Override
    public void onBindViewHolder(RecordVH holder, int position) {
        holder.bind(position, records.get(position));
    }

    @Override
    public RecordVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // true selects the rb-cat row layout and false the dt one; both layouts need the three tag
        // ids that RecordVH looks up.
        return new RecordVH(LayoutInflater.from(parent.getContext()).inflate(isRbCat ? R.layout.item_rb_cat_record : R.layout.item_dt_record, parent, false));
    }

    public void setRecords(List<String> strings) {
        // Clearing first means a null list empties the display instead of keeping the old rows.
        records.clear();
        if (strings != null) {
            records.addAll(strings);
        }
        // A full refresh is used because the new list may differ from the old one in length and
        // order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class RecordVH extends RecyclerView.ViewHolder {
        private final View redWinTag;
        private final View blueWinTag;
        private final View drawWinTag;

        public RecordVH(View itemView) {
            super(itemView);
            redWinTag = itemView.findViewById(R.id.rb_record_red_win_tag);
            blueWinTag = itemView.findViewById(R.id.rb_record_blue_win_tag);
            drawWinTag = itemView.findViewById(R.id.rb_record_draw_win_tag);
        }

        public void bind(int position, String record) {
            int winOption;
            // Each side has a Cat string and a Guess string that lead to the same tag; for
            // example, "blueGuess" gives 3, which shows only the blue tag.
            switch (record) {
                case "redCat":
                    winOption = 0;
                    break;
                case "redGuess":
                    winOption = 1;
                    break;
                case "blueCat":
                    winOption = 2;
                    break;
                case "blueGuess":
                    winOption = 3;
                    break;
                case "whiteCat":
                    winOption = 4;
                    break;
                case "whiteGuess":
                    winOption = 5;
                    break;
                default:
                    winOption = -1;
                    break;
            }
            // An unknown string gives -1, which matches no case, so a recycled row keeps whatever
            // tag visibility it had before.
            switch (winOption) {
                case 0:
                case 1: {
                    redWinTag.setVisibility(View.VISIBLE);
                    blueWinTag.setVisibility(View.GONE);
                    drawWinTag.setVisibility(View.GONE);
                }
                break;
                case 2:
                case 3: {
                    redWinTag.setVisibility(View.GONE);
                    blueWinTag.setVisibility(View.VISIBLE);
                    drawWinTag.setVisibility(View.GONE);
                }
                break;
                case 4:
                case 5: {
                    redWinTag.setVisibility(View.GONE);
                    blueWinTag.setVisibility(View.GONE);
                    drawWinTag.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
