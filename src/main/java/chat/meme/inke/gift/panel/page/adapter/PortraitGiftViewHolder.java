/*
 * Gift cell that takes a two-by-two span in the grid when the screen is portrait, and keeps its
 * layout's spans otherwise.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.towwayview.SpannableGridLayoutManager;

class PortraitGiftViewHolder extends GiftBadgeViewHolder {

    PortraitGiftViewHolder(View itemView, SparseBooleanArray checkStates, OnGiftCheckChangeListener onGiftCheckListener) {
        super(itemView, checkStates, onGiftCheckListener);
        // The orientation is checked once, at construction, so rotating later does not change this
        // holder's span.
        SpannableGridLayoutManager.LayoutParams itemLayoutParams = (SpannableGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        if (isPortrait()) {
            itemLayoutParams.rowSpan = 2;
            itemLayoutParams.colSpan = 2;
        }
        itemView.setLayoutParams(itemLayoutParams);
    }

    /**
     * 是否为竖屏; 获取不到屏幕尺寸时按竖屏处理
     */
    public boolean isPortrait() {
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(StreamingApplication.getInstance());
        // A square screen counts as landscape; 1080 wide by 1920 tall gives portrait.
        return dm == null || dm.widthPixels < dm.heightPixels;
    }


}
