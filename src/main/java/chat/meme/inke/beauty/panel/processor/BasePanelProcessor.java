/*
 * Base for beauty-panel processors: fetchAndBindData stores the context and list view, builds the
 * subclass's fixed items, appends any supplied effects after them, and then lets the subclass wire
 * the list. Subclasses supply createItems, onNoData and setupView, which run in that order.
 */
package chat.meme.inke.beauty.panel.processor;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.inke.beauty.panel.BeautyAdapter;
import chat.meme.videosdk.video.FaceEffectManager;

import java.util.List;

public abstract class BasePanelProcessor implements IPanelProcessor {

    protected Context context;
    protected FaceEffectManager faceEffectManager;
    protected RecyclerView recyclerView;
    protected BeautyAdapter adapter;

    @Override
    public void fetchAndBindData(Context context, RecyclerView rv, List<BeautyEffect> effects) {
        // Without a context or list view there is nothing to bind, so no state changes and
        // setupView is not called.
        if (context == null || rv == null) {
            return;
        }
        this.context = context;
        this.recyclerView = rv;
        faceEffectManager = FaceEffectManager.getInstance(StreamingApplication.getInstance());
        List<BeautyEffect> defaultList = createItems();
        // The adapter is built once per processor and reused on later calls.
        if (adapter == null) {
            adapter = new BeautyAdapter(defaultList);
        }
        if (null == effects || effects.isEmpty()) {
            onNoData();
        } else {
            defaultList.addAll(effects);
            adapter.updateItems(defaultList);
        }
        setupView();
    }

    protected abstract List<BeautyEffect> createItems();

    protected abstract void setupView();

    protected abstract void onNoData();
}
