/*
 * Base for feed adapters that hold banner items and a context, with subclasses supplying bindFeeds
 * for stream feeds, banners and a notify flag. On attach to a grid, a span lookup gives view type
 * 111 two spans and every other type one.
 */
package chat.meme.inke.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.home.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<BannerItem> items = new ArrayList<>();
    public Context context;

    public abstract void bindFeeds(List<StreamFeed> data, List<BannerItem> banners, boolean needNotify);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Other layout managers get no lookup. The lookup asks getItemViewType for each position,
        // so the subclass's type mapping decides the spans; for example, in a two-column grid a
        // type-111 item fills a whole row.
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    int type = getItemViewType(i);
                    if (type == 111) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }
}
