/*
 * Draws a gift cell whose price slot shows the owned count as "×N" and whose title is the fragment
 * name for fragments. It also puts a yellow badge with the remaining days on the gift while it is
 * checked. The badge is recomputed after every bind, toggle and setChecked call. The days badge
 * takes precedence, and the description badge from the parent is the fallback; if neither applies,
 * the badge is hidden.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftUrls;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.image.ImageLoader;

import ludoking.chat.R;

class BagGiftViewHolder extends GiftBadgeViewHolder {

    BagGiftViewHolder(View itemView,
                      SparseBooleanArray checkStates,
                      OnGiftCheckChangeListener onGiftCheckListener) {
        super(itemView, checkStates, onGiftCheckListener);
    }


    private void hideBadge() {
        badgeView.setVisibility(View.GONE);
    }

    /**
     * Returns true only when it drew the days badge, which happens only for a checked,
     * non-fragment bag gift. For 0 days it shows time_th; for 3 days it shows remaining_th with
     * "3". A negative day count returns false without touching the badge. Every other case hides
     * the badge and returns false, so callers fall back to the description badge.
     */
    private boolean showBagDays(IGiftItem gift) {
        if (gift != null && gift.isBagGift() && !gift.isFrag() && isChecked()) {
            int days = gift.getBagGiftEndDay();
            if (days < 0) {
                return false;
            }
            String text;
            if (days == 0) {
                text = itemView.getResources().getString(
                    R.string.time_th);
            } else {
                text = itemView.getResources().getString(R.string.remaining_th, String.valueOf(days));
            }
            showBadge(text, Color.parseColor("#ffc91a"));
            return true;
        }
        badgeView.setVisibility(View.GONE);
        return false;
    }

    /**
     * Shows the description badge through the parent's logic when the gift has one, and hides the
     * badge otherwise.
     */
    private void showBadgeOrHide(IGiftItem gift) {
        if (hasBadge(gift)) {
            super.updateBadge(gift);
        } else {
            hideBadge();
        }
    }

    /**
     * Only a checked cell tries the days badge first; an unchecked cell goes straight to the
     * description badge.
     */
    private void refreshBadge(IGiftItem gift) {
        if (isChecked()) {
            if (!showBagDays(gift)) {
                showBadgeOrHide(gift);
            }
        } else {
            showBadgeOrHide(gift);
        }
    }

    @Override
    protected void bindDesc(IGiftItem gift, GiftDesView descView) {
        super.bindDesc(gift, descView);
        // Fills the price slot with the count instead of a price, so 5 owned items read "×5".
        descView.setGiftPrice("\u00d7" + gift.getCount(), 0xFFFF596A);
        // Stays null when the gift has no desc, so a fragment without a desc gets a null title.
        String fragmentName = null;
        if (gift.getDesc() != null) {
            fragmentName = gift.getDesc().getFragmentName();
        }
        descView.setGiftTitle(gift.isFrag() ? fragmentName : gift.getTitle());
        descView.setSmallIconVisible(View.GONE);
    }

    @Override
    protected void bindIcon(IGiftItem gift, BigGiftAnimView iconView) {
        if (gift.isFrag()) {
            // 如果是碎片,加载抽奖碎片icon
            Object objTag = itemView.getTag(R.id.gift_vh_ic_tag_key);
            // The tag on the row remembers which fragment image was last requested, so rebinding
            // the same fragment does not restart the load.
            if (objTag instanceof String
                    && TextUtils.equals((String) objTag, this.gift.getFragmentImg())) {
                // do nothing
            } else {
                itemView.setTag(R.id.gift_vh_ic_tag_key, this.gift.getFragmentImg());
                ImageLoader loader = ImageLoader.of(giftIcon);
                loader.placeholder(0);
                // Gifts that are ready must be GiftItem instances for this cast. Unready fragments
                // load their raw fragment image instead.
                loader.load(gift.isReady() ?
                        GiftUrls.fragmentUrl((GiftItem) gift) : gift.getFragmentImg());
            }
        } else {
            super.bindIcon(gift, iconView);
        }

    }

    @Override
    protected boolean hasTips(IGiftItem gift) {
        // With no tips, the parent's canSelect always dismisses the bubble instead of showing it.
        return false;
    }

    @Override
    protected void toggleCheck(IGiftItem gift) {
        super.toggleCheck(gift);
        // Recomputed after the parent flips the check state, so the days badge appears on check
        // and is replaced on uncheck.
        refreshBadge(gift);
    }

    @Override
    public void setChecked(boolean value) {
        super.setChecked(value);
        refreshBadge(gift);
    }

    @Override
    protected void updateBadge(IGiftItem gift) {
        // Runs from the parent's bind and lets the days badge override the description badge.
        if (!showBagDays(gift)) {
            super.updateBadge(gift);
        }

    }
}
