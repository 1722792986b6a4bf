/*
 * Shows Teen Patti round records in a RecyclerView, one row per record, with a red, a white and a
 * blue hand plus a win tag for each. setRecords swaps in a new list and redraws every row. Each
 * holder's bind first sets the win tags, then fills each hand's type label and three card codes
 * through PokerConvert. A null list counts as empty.
 */
package chat.meme.inke.game.cocos_game.teen_patti.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.game.cocos_game.teen_patti.PokerConvert;
import chat.meme.inke.game.cocos_game.teen_patti.model.TeenPattiRecord;
import chat.meme.inke.game.cocos_game.teen_patti.view.TeenPattiRecordView;

import java.util.List;

import ludoking.chat.R;

public class TeenPattiRecordAdapter extends RecyclerView.Adapter<TeenPattiRecordAdapter.TeenPattiRecordVH> {
    /**
     * Stays null until setRecords is called; getItemCount then returns 0, so onBindViewHolder is
     * never reached with a null list.
     */
    private List<TeenPattiRecord> records;

    @Override
    public void onBindViewHolder(TeenPattiRecordVH holder, int position) {
        holder.bind(records.get(position));
    }

    @Override
    public TeenPattiRecordVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeenPattiRecordVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teen_patti_record, parent, false));
    }

    public void setRecords(List<TeenPattiRecord> records) {
        this.records = records;
        // The list is replaced as a whole and not diffed, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.records == null ? 0 : this.records.size();
    }

    public static class TeenPattiRecordVH extends RecyclerView.ViewHolder {
        private final TeenPattiRecordView redCatView;
        private final View redWinTag;
        private final TeenPattiRecordView whiteCatView;
        private final View whiteWinTag;
        private final TeenPattiRecordView blueCatView;
        private final View blueWinTag;

        public TeenPattiRecordVH(View itemView) {
            super(itemView);
            this.redCatView = itemView.findViewById(R.id.teen_patti_record_red);
            this.redWinTag = itemView.findViewById(R.id.teen_patti_record_win_tag_red);
            this.whiteCatView = itemView.findViewById(R.id.teen_patti_record_white);
            this.whiteWinTag = itemView.findViewById(R.id.teen_patti_record_win_tag_white);
            this.blueCatView = itemView.findViewById(R.id.teen_patti_record_blue);
            this.blueWinTag = itemView.findViewById(R.id.teen_patti_record_win_tag_blue);
        }

        /**
         * The type label is always set, but card values are applied only when exactly three codes
         * come back; otherwise the cards keep whatever a recycled row showed before.
         */
        private void bindCat(String catNum, String catNameCode, TeenPattiRecordView catView) {
            catView.setPokerType(PokerConvert.getPokerTypeName(catNameCode, false));
            int[] catValue = PokerConvert.toCardValues(catNum);
            if (catValue != null && catValue.length == 3) {
                catView.setPokerValue(catValue[0], catValue[1], catValue[2]);
            }
        }

        private void updateWinTags(TeenPattiRecord teenPattiRecord) {
            String winOption = teenPattiRecord.getWinOption();
            // A null or unrecognised winOption leaves all three tags with the visibility they
            // already had.
            if (winOption != null) {
                switch (winOption) {
                    // Each known key shows exactly one tag and hides the other two.
                    case "redCat":
                        redWinTag.setVisibility(View.VISIBLE);
                        whiteWinTag.setVisibility(View.GONE);
                        blueWinTag.setVisibility(View.GONE);
                        break;
                    case "whiteCat":
                        redWinTag.setVisibility(View.GONE);
                        whiteWinTag.setVisibility(View.VISIBLE);
                        blueWinTag.setVisibility(View.GONE);
                        break;
                    case "blueCat":
                        redWinTag.setVisibility(View.GONE);
                        whiteWinTag.setVisibility(View.GONE);
                        blueWinTag.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        /**
         * Tags and the three hands are independent, so the order of these calls does not change
         * the result.
         */
        void bind(TeenPattiRecord teenPattiRecord) {
            updateWinTags(teenPattiRecord);
            bindCat(teenPattiRecord.getRedCatNum(), teenPattiRecord.getRedCatNameCode(), redCatView);
            bindCat(teenPattiRecord.getWhiteCatNum(), teenPattiRecord.getWhiteCatNameCode(), whiteCatView);
            bindCat(teenPattiRecord.getBlueCatNum(), teenPattiRecord.getBlueCatNameCode(), blueCatView);
        }
    }
}
