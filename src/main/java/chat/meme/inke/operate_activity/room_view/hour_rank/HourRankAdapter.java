/*
 * RecyclerView adapter showing one text row per HourRankItem, with each row's background tinted
 * from the item's hex color. setItems replaces the list contents and refreshes the whole view.
 * RankHolder binds the item at a given position, reading the list the adapter and its inner
 * holders share.
 */
package chat.meme.inke.operate_activity.room_view.hour_rank;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class HourRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HourRankItem> items;

    public void setItems(List<HourRankItem> items) {
        // Created lazily here, so getItemCount must still handle a null list before the first
        // call.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // A null or empty input leaves the current rows unchanged, so this method cannot clear the
        // list.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The cast holds because onCreateViewHolder only builds RankHolder.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RankHolder) holder).bind(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rtm_status_left_top_view, parent, false);
        return new RankHolder(view);
    }

    public class RankHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_rtm_left_title_view) TextView textView;

        public RankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            HourRankItem item = items.get(position);
            if (item == null) {
                return;
            }
            textView.setText(item.content);
            // Only values starting with # are parsed, such as #FF0000; an unparseable value is
            // logged and the background keeps its previous color.
            if (!TextUtils.isEmpty(item.color) && item.color.startsWith("#")) {
                try {
                    textView.setBackgroundColor(Color.parseColor(item.color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
