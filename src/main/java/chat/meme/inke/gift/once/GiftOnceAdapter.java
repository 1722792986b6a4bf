/*
 * Binds the once-only gift list to fixed-size cards in a RecyclerView, and keeps a
 * checked-by-position map that every view holder shares. When a gift is marked sent, the adapter
 * flags it and pushes the list to the gift view model. It then unchecks and redraws that row and
 * sets the view model's item to null.
 */
package chat.meme.inke.gift.once;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.panel.page.adapter.OnGiftCheckChangeListener;
import chat.meme.inke.gift.panel.page.adapter.OnceViewHolder;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

import ludoking.chat.R;

public class GiftOnceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGiftCheckChangeListener {
    private List<OnceGiftData> items;
    private final GiftVM giftVm;
    /**
     * Keyed by adapter position, not gift id, so entries stay correct only while the list order
     * does not change.
     */
    private final SparseBooleanArray checkedStates;

    private final int itemWidth;
    private final int horizontalMargin;
    private final int verticalMargin;

    public GiftOnceAdapter(List<OnceGiftData> items, GiftVM giftVm) {
        this.items = items;
        this.giftVm = giftVm;
        this.checkedStates = new SparseBooleanArray();
        // Two cards share the screen's short side after 44dp of padding. At 1x density on a 360 px
        // short side, the width is (360 - 44) / 2 = 158 px.
        itemWidth = (DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPxDefault(44.0F)) / 2;
        horizontalMargin = DisplayUtils.dpToPxDefault(6.0F);
        verticalMargin = DisplayUtils.dpToPxDefault(10.0F);
    }

    private void applyItemLayout(View view) {
        ViewGroup.MarginLayoutParams newLp = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (newLp != null) {

                    newLp.width = itemWidth;
                    // Height keeps a 158:128 width-to-height ratio. At 1x density a 158 px card
                    // gives 128 * 158 / 158 = 128 px.
                    newLp.height = DisplayUtils.dpToPxDefault(128.0F) * itemWidth / DisplayUtils.dpToPxDefault(158.0F);
                    newLp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0);
                    view.setLayoutParams(newLp);
                }
    }
    public void setChecked(int position, boolean selected) {
        if (checkedStates != null) {
            checkedStates.put(position, selected);
        }

    }

    public void markSent(int position) {
        if (position < 0 ||
                items == null || position >= items.size()) {
            return;
        }
        items.get(position).sended = true;
        // The whole list goes back to the view model, so it holds the list with the updated sent
        // flag.
        giftVm.setOnceGifts(items);
        setChecked(position, false);
        notifyItemChanged(position);
        onCheckChanged(null);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OnceGiftData data = items.get(i);
        GiftItem item = GiftCache.getInstance().fetchItem(data.giftId, false);
        OnceViewHolder holder = (OnceViewHolder) viewHolder;
        holder.bind(item, i, data);
    }

    @Override
    public void onCheckChanged(IGiftItem giftItem) {
        if (giftVm != null) {
            giftVm.setItem(giftItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_once, viewGroup, false);
        applyItemLayout(view);
        return new OnceViewHolder(view, checkedStates, this);
    }

}
