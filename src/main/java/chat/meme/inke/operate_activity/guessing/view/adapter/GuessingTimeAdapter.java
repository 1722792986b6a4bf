/*
 * Single-choice row of guess durations, each shown as whole minutes. The selection is kept in the
 * static QuestionState.stage rather than in the adapter, so it is shared with every other user of
 * that field, and getSelectedIndex reads it back. Checking a box writes the stage and rebinds
 * every row, which leaves only that box checked.
 */
package chat.meme.inke.operate_activity.guessing.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.operate_activity.guessing.input.QuestionState;

import java.util.List;

import ludoking.chat.R;

public class GuessingTimeAdapter extends RecyclerView.Adapter<GuessingTimeAdapter.GuessingTimeHolder> {


    private List durations;
    private Context context;

    public GuessingTimeAdapter(Context context, List<Integer> durations) {
        this.context = context;
        this.durations = durations;
    }

    /**
     * Returns the shared stage, which callers use as an index into durations.
     */
    public int getSelectedIndex() {
        return QuestionState.stage;
    }

    @Override
    public void onBindViewHolder(GuessingTimeHolder holder, int position) {
        // Detaches the listener before bind, so that setChecked on a recycled holder does not
        // change the stage.
        holder.adapterTimeCheck.setOnCheckedChangeListener(null);
        holder.bind(durations, position);
        holder.adapterTimeCheck.setTag(position);
        holder.adapterTimeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int tagIndex = (int) holder.adapterTimeCheck.getTag();
            if (isChecked) {
                QuestionState.stage = tagIndex;
                notifyDataSetChanged();
            } else {
                // Unchecking the chosen box checks it again, so tapping it cannot clear the
                // selection.
                if (QuestionState.stage == tagIndex) {
                    holder.adapterTimeCheck.setChecked(true);
                }
            }
        });
    }

    @Override
    public GuessingTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_time_item, null, false);
        return new GuessingTimeHolder(view);
    }

    @Override
    public int getItemCount() {
        return durations.size();
    }

    public class GuessingTimeHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.adapter_time_check)
        AppCompatCheckBox adapterTimeCheck;

        public GuessingTimeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(List<Integer> durations, int position) {
            if (durations == null) return;

            // Integer division drops leftover seconds: 300 gives "5" and 90 gives "1".
            int times = durations.get(position);
            String msg = String.format(context.getResources().getString(R.string.guess_minute),
                    (times / 60) + "");
            adapterTimeCheck.setText(msg);
            adapterTimeCheck.setChecked(position == QuestionState.stage);
            adapterTimeCheck.setTag(position);
        }
    }

}
