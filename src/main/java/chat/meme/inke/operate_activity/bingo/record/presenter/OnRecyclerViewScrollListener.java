/*
 * Calls onLoadMore when a RecyclerView comes to rest with its last item fully visible, but only if
 * its most recent scroll movement went down.
 */
package chat.meme.inke.operate_activity.bingo.record.presenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrolledDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // With 10 items, index 9 must be completely visible; a list short enough never to
            // scroll keeps scrolledDown false and never loads more.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1 && scrolledDown) {
                onLoadMore();
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDown = dy > 0;
    }


    public abstract void onLoadMore();
}
