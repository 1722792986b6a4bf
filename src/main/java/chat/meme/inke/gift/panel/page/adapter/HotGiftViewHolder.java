/*
 * Gift cell spanning two rows by five columns in a spannable grid. After the base badge binding,
 * it also shows the desc's remark and description in two extra text views.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftDesc;
import chat.meme.inke.view.towwayview.SpannableGridLayoutManager;

import ludoking.chat.R;

class HotGiftViewHolder extends GiftBadgeViewHolder {

    private final TextView titleView;
    private final TextView descView2;

    public HotGiftViewHolder(View itemView,
                             SparseBooleanArray checkStates,
                             OnGiftCheckChangeListener onGiftCheckListener) {
        super(itemView, checkStates, onGiftCheckListener);
        titleView = (TextView) itemView.findViewById(R.id.gift_hot_item_title_tv);
        descView2 = (TextView) itemView.findViewById(R.id.gift_hot_item_desc_tv);
        // Requires the item to be laid out by SpannableGridLayoutManager. The span is fixed once
        // here for the holder's lifetime.
        SpannableGridLayoutManager.LayoutParams itemLayoutParams2 = (SpannableGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        itemLayoutParams2.rowSpan = 2;
        itemLayoutParams2.colSpan = 5;
        itemView.setLayoutParams(itemLayoutParams2);
    }

    @Override
    void bind(IGiftItem gift, int page) {
        super.bind(gift, page);
        // The gift must have a desc here, or the next line throws NullPointerException.
        GiftDesc desc = gift.getDesc();
        titleView.setText(desc.getRemark());
        descView2.setText(desc.getDescription());
    }

}
