package chat.meme.infrastructure.ui.rv;

import android.view.View;

/**
 * Told of a tap on a row of a BaseRecyclerViewAdapter.
 */
public interface OnItemClickListener {
    void onItemClick(View view, BaseViewHolder holder, int position);
}
