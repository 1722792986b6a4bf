/*
 * Holds the hot-time row of the rank list. bindMessage formats the topN text into a string
 * resource. A tap on that text goes to the OnDecorClick given at construction, and RankListAdapter
 * passes it on to its hot-time callback.
 */
package chat.meme.inke.hours_rank.rank_list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ludoking.chat.R;

public class RankViewDecorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final OnDecorClick listener;
    private final TextView textView;

    public RankViewDecorHolder(View itemView, OnDecorClick hotTimeInterface) {
        super(itemView);
        textView = itemView.findViewById(R.id.item_hour_rank_decor_tv);
        this.listener = hotTimeInterface;
        textView.setOnClickListener(this);
    }

    void bindMessage(String topN) {
        textView.setText(itemView.getContext().getString(R.string.hourtop_ranklist_top_redbagmsg, topN));
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onDecorClick();
        }
    }

    interface OnDecorClick {
        void onDecorClick();
    }
}
