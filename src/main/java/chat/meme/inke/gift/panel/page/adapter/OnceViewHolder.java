/*
 * Gift cell for one-time offers, with a 128dp icon and an original price above the current one.
 * Callers use bind(gift, position, giftData), which stores the offer data before the base bind so
 * that bindDesc and bindIcon can read it. Once the offer is marked sent, the text is dimmed, the
 * icon is faded and loses its checked look, and a row click only shows a toast.
 */
package chat.meme.inke.gift.panel.page.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.once.OnceGiftData;
import chat.meme.inke.gift.view.GiftDesView;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.CustomToast;

import ludoking.chat.R;

public class OnceViewHolder extends BaseVh {

    /**
     * Null is treated as unsent, with no original price shown.
     */
    private OnceGiftData giftData;

    public OnceViewHolder(View itemView, SparseBooleanArray checkStates, OnGiftCheckChangeListener onGiftCheckListener) {
        super(itemView, checkStates, onGiftCheckListener);
        descView.setOnceGiftDescParams();
        borderView.setShowUnCheckBorder(true);
        try {
            // If the icon has no layout params yet, the exception is caught and the icon keeps its
            // default size.
            giftIcon.getLayoutParams().width = DisplayUtils.dpToPxDefault(128.0f);
            giftIcon.getLayoutParams().height = DisplayUtils.dpToPxDefault(128.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers the holder on the whole row so onClick can intercept clicks on sent offers.
        itemView.setOnClickListener(this);
    }


    @Override
    protected void bindDesc(IGiftItem gift, GiftDesView descView) {
        if (giftData != null) {
            // Set before the banner check, so banner gifts also receive the original price.
            descView.setOnceGiftOldValue(giftData.originPrice);
        }
        descView.setIsBannerGift(gift.isBannerGift());
        if (!gift.isBannerGift()) {
            descView.setGiftSmallIcon("vcurrency".equals(gift.getCurrency()) ? R.drawable.ic_mbean_heart : R.drawable.cmn_bbmoney_gift);
            descView.setGiftPrice(CommonUtils.formatLong(gift.getPrice()));
            descView.setGiftTitle(gift.getTitle());
            descView.setSmallIconVisible(gift.isBagGift() ? View.GONE : View.VISIBLE);
        }
        // Sent offers use a dimmed colour for both value and title.
        if (isSent()) {
            descView.setOnceGiftValueColor("#80ffffff");
            descView.setOnceGiftTitleColor("#80ffffff");
        } else {
            descView.setOnceGiftValueColor("#fee148");
            descView.setOnceGiftTitleColor("#ffffff");
        }
    }

    private boolean isSent() {
        return giftData != null && giftData.sended;
    }

    @Override
    protected void bindIcon(IGiftItem gift, BigGiftAnimView iconView) {
        // The checked icon and border are shown only while the offer is checked and unsent.
        loadIcon(isChecked() && !isSent());
        borderView.setChecked(borderView.isChecked() && !isSent());
        if (isSent()) {
            // The fade is applied only for sent offers; this method sets no alpha for unsent ones.
            iconView.setAlpha(0.4f);
        }
    }

    @Override
    public void onClick(View v) {
        // A row click on a sent offer shows the hint toast and stops. Every other click goes to
        // the base handler.
        if (v == itemView) {
            if (giftData != null && giftData.sended) {
                CustomToast.makeText(itemView.getContext(), R.string.newuser_gift_hide_tip, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onClick(v);
    }

    public void bind(IGiftItem gift, int position, OnceGiftData giftData) {
        // Assigned before bind so the bind callbacks see this offer's data.
        this.giftData = giftData;
        bind(gift, position);
    }
}
