/*
 * Shows game-7 history in a RecyclerView, one row per record, where each record is a list of
 * strings. setRecords replaces the whole backing list and redraws every row. Each row reads the
 * size flag at index 0 and the drawn number at index 1.
 */
package chat.meme.inke.game.cocos_game.number_guess.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class NgRecordAdapter extends RecyclerView.Adapter<NgRecordAdapter.RecordVH> {
    /**
     * The adapter's own outer list: setRecords clears and refills it, so later changes to the
     * caller's outer list don't change the rows.
     */
    private final ArrayList<List<String>> items = new ArrayList<>();
    @Override
    public RecordVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RecordVH(inflater.inflate(R.layout.item_number_guess_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordVH holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setRecords(List<List<String>> records) {
        items.clear();
        // A null argument leaves the list empty instead of failing.
        if (records != null) {
            items.addAll(records);
        }
        // Full refresh, since any number of rows may have changed.
        notifyDataSetChanged();
    }

    public static class RecordVH extends RecyclerView.ViewHolder {
        private final ImageView winTagView;
        private final TextView drawSizeView;
        private final TextView drawNumberView;

        public RecordVH(View itemView) {
            super(itemView);
            winTagView = itemView.findViewById(R.id.ng_record_win_tag);
            drawSizeView = itemView.findViewById(R.id.ng_record_draw_size);
            drawNumberView = itemView.findViewById(R.id.ng_record_draw_number);
        }

        public void bind(int position, List<String> numbers) {
            // A record with fewer than two entries binds nothing, so the row keeps whatever its
            // inflated or recycled views already show.
            if (numbers.size() >= 2) {
                String drawNumber = numbers.get(1);
                String drawSize = numbers.get(0);
                int drawNumInt = -1;
                // Maps the strings "1" to "6" to indexes 0 to 5; any other text, such as "7",
                // leaves -1 and no dice image is set below. For example, "3" gives 2, which
                // selects dice_game_3.
                switch (drawNumber) {
                    case "1":
                        drawNumInt = 0;
                        break;
                    case "2":
                        drawNumInt = 1;
                        break;
                    case "3":
                        drawNumInt = 2;
                        break;
                    case "4":
                        drawNumInt = 3;
                        break;
                    case "5":
                        drawNumInt = 4;
                        break;
                    case "6":
                        drawNumInt = 5;
                        break;
                }
                switch (drawNumInt) {
                    case 0:
                        winTagView.setImageResource(R.drawable.dice_game_1);
                        break;
                    case 1:
                        winTagView.setImageResource(R.drawable.dice_game_2);
                        break;
                    case 2:
                        winTagView.setImageResource(R.drawable.dice_game_3);
                        break;
                    case 3:
                        winTagView.setImageResource(R.drawable.dice_game_4);
                        break;
                    case 4:
                        winTagView.setImageResource(R.drawable.dice_game_5);
                        break;
                    case 5:
                        winTagView.setImageResource(R.drawable.dice_game_6);
                        break;
                }
                drawNumberView.setText(drawNumber);
                // Only the exact string "7" counts as large; every other value, null included,
                // shows the small label.
                drawSizeView.setText(TextUtils.equals(drawSize, "7") ? R.string.number_large : R.string.number_small);
            }
        }
    }
}
