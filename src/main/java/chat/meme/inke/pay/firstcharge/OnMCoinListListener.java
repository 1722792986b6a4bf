package chat.meme.inke.pay.firstcharge;

/**
 * Told when the coin product list has been loaded.
 */
public interface OnMCoinListListener {

    default void onCallBackMCoinList() {
        OnMCoinListListenerDefaults.onCallBackMCoinList(this);
    }
}
