package chat.meme.inke.svip.services;

/**
 * Told when a VIP purchase has gone through.
 */
public interface OnBuySVipListener {
    void onSuccess();
}
