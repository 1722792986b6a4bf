/*
 * Two-column feed grid with divider decoration. It logs where the user stops scrolling and ignores
 * touches while server data is being pushed into its adapter. ChatFeedView drives it through
 * setLatestFeed, which updates only when an adapter is present and the feed carries a streamList.
 */
package chat.meme.inke.home.multichat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.ChatGridAdapter;
import chat.meme.inke.bean.response.StreamFeedList2;
import chat.meme.inke.groupchat.ui.DividerHotItemDecoration;
import chat.meme.inke.utils.AnalyticsTracker;

import ludoking.chat.R;

public class ChatLatestFeedView extends RecyclerView {

    private ChatGridAdapter adapter = null;
    private DividerHotItemDecoration dividerDecoration;
    /**
     * True only during a server-sourced refreshData call; the touch listener returns it, so true
     * consumes every touch.
     */
    private boolean updating;
    public ChatLatestFeedView(Context context) {
        this(context, null);
    }

    public ChatLatestFeedView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChatLatestFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // GridLayoutManager extends LinearLayoutManager, which lets the scroll listener cast it to
        // read the first visible position.
        setLayoutManager(new GridLayoutManager(getContext(), 2));
        dividerDecoration = new DividerHotItemDecoration(getContext());
        dividerDecoration.setDivider(getContext().getResources().getDrawable(R.drawable.bg_home_hot_divider));
        addItemDecoration(dividerDecoration);
        // Swallow touches while the adapter is being refreshed
        setOnTouchListener((v, event) -> updating);
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On settling, it logs the first visible position as 1-based (top item at index 0
                // gives 1) together with the total item count, tagged "latest".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        AnalyticsTracker.traceEventDetailed("app_scan_stop_at",
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1,
                                recyclerView.getLayoutManager().getItemCount(),
                                "latest",
                                "",
                                0L, "");
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public void setLatestFeed(StreamFeedList2 latestFeed, boolean fromServer) {
        // latestFeed itself must be non-null; the update is skipped when there is no adapter or no
        // streamList.
        if (null != adapter && latestFeed.streamList != null) {
            // Only server data blocks touches; cached data is applied without setting the flag.
            if (fromServer){
                updating = true;
            }
            adapter.refreshData(latestFeed.streamList.getList(), latestFeed.streamList.getBannerList(), latestFeed.streamList.getRankTop(), fromServer);
            // Cleared as soon as refreshData returns, so touches are blocked only for the length
            // of that call.
            updating = false;
        }
    }

}
