package chat.meme.inke.operate_activity.bingo.common;

/**
 * Bridge between the Bingo game and its host.
 */
public interface BingoActivityBridge extends BingoRtmBridge {

    /**
     * Adds a gift-panel request to the RTM bridge contract.
     */
    void onGiftPanel();
}
