package chat.meme.inke.shop.presenter;

/**
 * Told when a shop buy dialog has bought (or put on) an item; orderId is the id of that item.
 */
public interface OnShopBuyListener {

    void onCallBackShopDialog(String orderId);
}
