/*
 * Shows bingo gift items in a RecyclerView, each cell with a gift image and an optional TOP rank
 * label. setGifts replaces the whole list and refreshes it. When an item has no image URL, binding
 * looks the gift id up in GiftCache and falls back to a local gift drawable if nothing is found.
 * RoomBingoOperateView owns the adapter and feeds it both fetched and real-time gift lists.
 */
package chat.meme.inke.operate_activity.room_view.bingo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.operate_activity.room_view.bingo.bean.BingoGiftItem;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class BingoGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by the adapter and its inner holders; bindPosition reads it directly.
     */
    List<BingoGiftItem> giftList = new ArrayList<>();

    public void setGifts(List<BingoGiftItem> data) {
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        // A null or empty input leaves the current items on screen instead of clearing them.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (!giftList.isEmpty()) {
            giftList.clear();
        }
        giftList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return giftList == null ? 0 : giftList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BingoGiftHolder) holder).bindPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout, so viewType is ignored and the cast in onBindViewHolder
        // matches each holder made here.
        return new BingoGiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_bingo_operate_gift, parent, false));
    }

    public class BingoGiftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bingo_gift_view)
        MeMeDraweeView giftView;
        @BindView(R.id.item_bingo_gift_top_view)
        TextView topOneView;

        public BingoGiftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each cell is a square one third of 86dp, using integer division. At density 3, for
            // example, that is 258px / 3 = 86px, while the image inside stays 28dp, or 84px.
            itemView.getLayoutParams().width = DisplayUtils.dpToPxDefault(86f) / 3;
            itemView.getLayoutParams().height = DisplayUtils.dpToPxDefault(86f) / 3;
            giftView.getLayoutParams().width = DisplayUtils.dpToPxDefault(28f);
            giftView.getLayoutParams().height = DisplayUtils.dpToPxDefault(28f);
        }

        public void bindPosition(int position) {
            if (giftList.size() < position) {
                return;
            }
            BingoGiftItem item = giftList.get(position);
            if (item == null) {
                return;
            }
            // A rank of zero or less hides the label, while a rank of 3 shows "TOP 3".
            if (item.rank <= 0) {
                topOneView.setVisibility(View.GONE);
            } else {
                topOneView.setVisibility(View.VISIBLE);
                topOneView.setText("TOP " + item.rank);
            }
            // The URL found in the cache is written back into the item, so later binds of the same
            // item skip the cache lookup.
            if (TextUtils.isEmpty(item.imageUrl)) {
                GiftItem one = GiftCache.getInstance().getItem(item.giftId);
                if (one != null) {
                    item.imageUrl = one.getShowUrl();
                }
            }
            if (TextUtils.isEmpty(item.imageUrl)) {
                ImageLoader.from(giftView)
                        .loadRes(R.drawable.ic_gift_n);
            } else {
                ImageLoader loader = ImageLoader.fromScaled(giftView, ScalingUtils.ScaleType.CENTER);
                loader.placeholder(R.drawable.ic_gift_n);
                loader.failureImage(R.drawable.ic_gift_n);
                loader.load(item.imageUrl);
            }
        }
    }
}
