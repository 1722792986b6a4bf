/*
 * Wraps an item view in a RecyclerView holder without binding any data to it.
 */
package chat.meme.inke.feedhot.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
