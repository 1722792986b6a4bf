/*
 * Shows a list of reply strings in a RecyclerView, one inflated row per string, and passes the
 * tapped string to a listener. The caller supplies the list and the listener. Each holder gets its
 * text view through ButterKnife and installs a click handler every time a row is bound.
 */
package chat.meme.inke.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ludoking.chat.R;

public class FastReplyAdapter extends RecyclerView.Adapter {

    public interface OnItemClick {
        void onItemClick(String reply);
    }

    private List<String> items;

    private OnItemClick itemClickListener;

    /**
     * Stores the reference without calling any notify method, so the caller has to refresh the
     * adapter after replacing the list.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClick listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no rows are created before setItems.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextHolder textHolder = (TextHolder) holder;
        textHolder.bindText(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fast_replay_chat, parent, false);
        return new TextHolder(view);
    }

    public class TextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fast_reply_view) TextView fastTextContent;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindText(String text) {
            fastTextContent.setText(text);
            // The listener field is read when the click happens, not at bind time, so a listener
            // set or cleared later still takes effect. The lambda captures the text of the row's
            // current binding.
            itemView.setOnClickListener((View v) -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(text);
                }
            });
        }
    }
}
