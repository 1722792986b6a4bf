/*
 * RecyclerView adapter over its own copy of BeautyEffect items, tracking one selected position and
 * the view currently drawn as selected. Binding fills each tile, sizes it to a share of the
 * screen's short side and wires a click handler. A click either reports a ready item to the
 * OnItemSelectedListener or starts a background download whose progress is posted back through
 * mainHandler. Highlighting is left to the listener's onItemBgChange.
 */
package chat.meme.inke.beauty.panel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.beauty.BeautyController;
import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.ItemHolder> {

    /**
     * The constructor and updateItems copy elements into this list instead of keeping the caller's
     * list.
     */
    protected List<BeautyEffect> items;
    private EffectItemView selectedView;
    /**
     * selectedPosition starts at 0 and changes through setDefaultPosition or a click on an
     * available item.
     */
    private int selectedPosition, defaultPosition = 0;
    protected OnItemSelectedListener listener;
    /**
     * Download callbacks arrive off the main thread, so UI updates are posted through this
     * main-looper handler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnItemSelectedListener {

        /**
         * In this adapter it receives the row position and a local path: the cover path or the
         * downloaded file.
         */
        void onItemSelected(int siteId, String resourceUrl);

        void onItemBgChange(EffectItemView view, boolean isSelected, int position);
    }

    public BeautyAdapter(List<BeautyEffect> newItems) {
        // The field has no initializer, so this always creates the list; a null argument leaves it
        // empty.
        if (items == null) {
            items = new ArrayList<BeautyEffect>();
        }
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    @Override
    public BeautyAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ItemHolder(new EffectItemView(parent));
    }

    /**
     * Available means the downloaded file exists on disk or the item has a built-in cover path.
     */
    private boolean isAvailable(BeautyEffect item) {
        return (!TextUtils.isEmpty(item.getLocalPath()) && new File(item.getLocalPath()).exists())
                || !TextUtils.isEmpty(item.getCoverPath());
    }

    /**
     * Downloads to the controller's save path for this effect. Completion is ignored, so progress
     * callbacks are the only sign of success; a failure reaches the listener.
     */
    private void downloadItem(final BeautyEffect effect, final NetworkUtils.ProgressListener progressListener) {
        // The download runs on Rx's computation scheduler, so network work stays off the main
        // thread.
        Observable.just(effect.getResourceUrl())
                .observeOn(rx.schedulers.Schedulers.computation())
                .subscribe(new rx.Subscriber<String>() {
                    @Override
                    public void onNext(String url) {
                        NetworkUtils.downloadFile(url, BeautyController.getInstance().buildBundlePath(effect), progressListener);
                    }

                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // do nothing
                    }
                });
    }

    @Override
    public void onBindViewHolder(final BeautyAdapter.ItemHolder holder, final int position) {
        final BeautyEffect effect = items.get(position);
        holder.bind(effect);
        // Row 0 ignores the progress that the controller reports to its tile.
        holder.itemView.setShowProgress(position != 0);
        holder.adjustWidth();

        // Binding the tracked selection highlights it and refreshes its view.
        if (position == selectedPosition) {
            setItemBackground(holder.itemView, true, position);
            selectedView = holder.itemView;
            selectedPosition = position;
        } else {
            setItemBackground(holder.itemView, false, position);
        }

        // Clicking the already selected view does nothing. selectItem runs first, so an
        // unavailable item still starts downloading. Only an available item moves the highlight
        // and selection from the old row to this one.
        holder.itemView.getRootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedView == holder.itemView) {
                    return;
                }

                selectItem(position, holder.itemView, effect);
                if (!isAvailable(effect)) {
                    return;
                }

                setItemBackground(holder.itemView, true, position);
                setItemBackground(selectedView, false, selectedPosition);
                selectedView = holder.itemView;
                selectedPosition = position;
            }
        });
    }

    /**
     * Built-in items use their cover path and downloaded ones their local path.
     */
    private void selectItem(final int position, EffectItemView itemView, final BeautyEffect effect) {
        final String cachePath;
        if(effect.hasNoThumbnail()){
            cachePath= effect.getCoverPath();
        }else{
            cachePath = effect.getLocalPath();
        }
        // built-in items are always ready, downloaded ones only once their file exists
        boolean ready = effect.hasNoThumbnail()
                || (!TextUtils.isEmpty(cachePath) && new File(cachePath).exists());
        if (listener != null && ready) {
            listener.onItemSelected(position, cachePath);
            return;
        }

        // A visible bar means this tile is already downloading, so no second download starts.
        if (itemView.isProgressVisible()) {
            return;
        }

        // The listener keeps the view, position and path, so the finished download can report
        // selection for this row.
        downloadItem(effect, new BeautyAdapter$DownloadListener(this, itemView, position, cachePath));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Highlighting depends entirely on the listener; without one nothing changes on screen.
     */
    public void setItemBackground(EffectItemView itemView, boolean isSelected, int position) {
        if (listener != null) {
            listener.onItemBgChange(itemView, isSelected, position);
        }
    }

    /**
     * Replaces the contents in place and redraws every row; the selection fields are not reset.
     */
    public void updateItems(List<BeautyEffect> newItems) {
        if (items == null) {
            return;
        }

        items.clear();

        if (newItems != null) {
            items.addAll(newItems);
        }

        notifyDataSetChanged();
    }

    /**
     * Positions past the end fall back to 0, e.g. 7 with five items; the result also becomes the
     * selected position.
     */
    public void setDefaultPosition(int position) {
        if(position >= getItemCount()){
            defaultPosition = 0;
        }else {
            defaultPosition = position;
        }
        selectedPosition = defaultPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        EffectItemView itemView;

        public ItemHolder(EffectItemView itemView) {
            super(itemView.getRootView());
            this.itemView = itemView;
        }

        /**
         * At most five tiles fit across: e.g. 3 items on a 1080-pixel short side get 360 pixels
         * each, and 8 items get 216. While binding the count is at least 1, so the division is
         * defined.
         */
        private void adjustWidth() {
            int spanCount = getItemCount() < 5 ? getItemCount() : 5;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getRootView().getLayoutParams();
            lp.width = DisplayUtils.getScreenShortSide() / spanCount;
            lp.height = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.getRootView().setLayoutParams(lp);
        }

        /**
         * A zero label resource clears the label; otherwise the resource text is shown
         * upper-cased.
         */
        private void bindIconAndText(int iconRes, int labelRes) {
            itemView.setIconRes(iconRes);
            if (labelRes == 0) {
                itemView.setLabel("");
            } else {
                itemView.setLabel(itemView.getResources().getText(labelRes).toString().toUpperCase());
            }
        }

        private void bindRemoteIcon(String url, String label) {
            itemView.loadIconUrl(url);
            itemView.setLabel(label);
        }

        public void bind(BeautyEffect item) {
            if(item.hasNoThumbnail()){
                bindIconAndText(item.getLevel(), item.getIndex());
            }else{
                String name = item.getLocalizedName();
                bindRemoteIcon(item.getThumbnailUrl(), name);
            }
            // The tile's key is the resource URL's hash, or -1 with no URL; EffectItemView
            // registers its controller progress listener under this key.
            itemView.setPosition(TextUtils.isEmpty(item.getResourceUrl()) ? -1 : item.getResourceUrl().hashCode());
        }
    }

}
