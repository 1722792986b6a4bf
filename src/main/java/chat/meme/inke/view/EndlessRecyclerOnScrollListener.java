/*
 * A scroll listener that requests the next page when a list managed by a LinearLayoutManager nears
 * its end. The page counter starts at 1, so the first request is for page 2. After each request it
 * waits until the item count grows before it can ask again.
 */
package chat.meme.inke.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    int firstVisiblePosition, visibleCount, totalItemCount;
    private boolean firstScroll = true;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The first onScrolled call is skipped entirely and counts toward nothing.
        if (firstScroll) {     //EXT:: 首次滚动不回调加载更多
            firstScroll = false;
            return;
        }
        // A layout manager of any other type makes this cast throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        visibleCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // Starting with loading true and previousTotal 0, the first later callback that sees
            // items releases the wait.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // E.g. total 50, visible 10, first 35: 40 <= 40 triggers a load. If the count never grows,
        // loading stays true and no more pages are requested.
        if (!loading && (totalItemCount - visibleCount) <= (firstVisiblePosition + 5)) {
            onLoadMore(++currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int nextPage);
}
