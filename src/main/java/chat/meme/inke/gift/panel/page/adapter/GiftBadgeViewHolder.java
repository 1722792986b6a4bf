/*
 * Adds three things to the base gift cell: a coloured badge, description binding and selection
 * rules. In canSelect, banner gifts open their link and are never selected. Noble gifts are
 * selectable only at a sufficient user noble level, and otherwise a dialog is shown. Any other
 * gift defers to the base and may show a tip bubble. bind runs the base binding first and then
 * updateBadge; subclasses change the badge through updateBadge, hasBadge and hasTips.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.nobility.detail.view.NobilityDetailActivity;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.CommonUtils;

import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

class GiftBadgeViewHolder extends BaseVh {

    /**
     * The message names the gift's noble level, or the combined noble2/noble3 text when gift is
     * null. Any exception while building or showing the dialog is printed and swallowed.
     */
    private void showNobleDialog(IGiftItem gift) {
        try {
            if (itemView.getContext() == null)
                return;

            String noble2AndNoble3 = BaseApplication.getContext().getString(R.string.noble2) + "/" +
                    BaseApplication.getContext().getString(R.string.noble3);
            String nobleText = gift != null ? NobleUtils.getNobleLevelName(BaseApplication.getContext(), gift.getNobleLevel()) : noble2AndNoble3;

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    itemView.getContext());

            builder.setTitle(R.string.noble)
                    .setMessage(
                            itemView.getContext().getString(
                                    R.string.noble_commontips, nobleText));
            builder.setPositiveButton(R.string.noble_commontips_yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            if (itemView.getContext() == null)
                                return;

                            Intent intent = new Intent(itemView.getContext(),
                                    NobilityDetailActivity.class);
                            // Needed because the activity is started from the application context,
                            // which is not an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.getContext().startActivity(intent);
                        }
                    }).setNegativeButton(R.string.noble_commontips_no,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared with subclasses, which show, hide and recolour it.
     */
    protected final TextView badgeView;

    public GiftBadgeViewHolder(View itemView, SparseBooleanArray checkStates, OnGiftCheckChangeListener onGiftCheckListener) {
        super(itemView, checkStates, onGiftCheckListener);
        badgeView = (TextView) itemView.findViewById(R.id.tv_gift_badge);

    }

    @Override
    void bind(IGiftItem gift, int page) {
        super.bind(gift, page);
        // Runs after the base binding so the badge reflects the gift just bound.
        updateBadge(gift);
    }

    @Override
    protected boolean canSelect(IGiftItem gift) {
        if (gift.isBannerGift()) {
            // Records the click with the gift id, then routes to the banner URL. Returning false
            // keeps a banner from ever becoming checked.
            AnalyticsTracker.traceEventDetailed("banner_gift", 0L, 0L, "", String.valueOf(gift.getId()), 0L, "");
            SchemaRouter.handleSchema(itemView.getContext(), gift.getBannerUrl());
            return false;
        }
        if (gift.isNoble()) {
            // A user at noble level 3 may select a level-2 gift. A user at level 1 gets the dialog
            // and the selection is refused.
            boolean canSelect = PersonalInfoHandler.getUserInfo().getNoble() >= gift.getNobleLevel();
            if (!canSelect)
                showNobleDialog(gift);
            return canSelect;
        }

        boolean canSelect = super.canSelect(gift);
        // The bubble appears only for a selectable gift with tips that is not already checked.
        // Every other case dismisses the bubble so it does not linger.
        if (canSelect && hasTips(gift) && !isChecked()) {
            showBubble(gift, giftIcon);
        } else {
            dismissBubble();
        }
        return canSelect;
    }

    @Override
    protected void bindDesc(IGiftItem gift, GiftDesView descView) {
        descView.setIsBannerGift(gift.isBannerGift());
        // Banner gifts skip price, title and icon details entirely.
        if (!gift.isBannerGift()) {
            descView.setIsBigGift(gift.isBigGift());
            // The "vcurrency" currency gets the heart icon; any other currency gets the other
            // icon.
            descView.setGiftSmallIcon("vcurrency".equals(gift.getCurrency()) ? R.drawable.ic_mbean_heart : R.drawable.cmn_bbmoney_gift);
            descView.setGiftPrice(CommonUtils.formatLong(gift.getPrice()));
            descView.setGiftTitle(gift.getTitle());
            descView.setSmallIconVisible(gift.isBagGift() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void bindIcon(IGiftItem gift, BigGiftAnimView iconView) {
        // Ignores both arguments and picks the icon variant from the current check state.
        loadIcon(isChecked());
    }

    protected boolean hasBadge(IGiftItem gift) {
        // Needs a desc, non-empty badge text and a non-empty badge colour.
        return gift.getDesc() != null && !TextUtils.isEmpty(gift.getDesc().getBadgeText()) && !TextUtils.isEmpty(gift.getBadgeColor());
    }

    protected void updateBadge(IGiftItem gift) {
        if (hasBadge(gift)) {
            // The colour string must be parseable, or Color.parseColor throws
            // IllegalArgumentException.
            showBadge(gift.getDesc().getBadgeText(), Color.parseColor(gift.getBadgeColor()));
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    protected void showBadge(String text, int color) {
        badgeView.setVisibility(View.VISIBLE);
        // mutate() keeps the tint from leaking into other views that share the badge drawable's
        // state. SRC_ATOP tints only the drawn pixels.
        badgeView.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        badgeView.setText(text);
    }
}
