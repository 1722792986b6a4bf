package chat.meme.inke.svip.services;

/**
 * Told when a buy button of the VIP detail list is tapped; the flag picks the SVIP list over the
 * VIP list.
 */
public interface OnSVipBuyClickListener {
    void onClick(boolean svipIfVip);
}
