/*
 * Holds a static hook for BuyCallback failures whose body does nothing.
 */
package chat.meme.inke.operate_activity.bingo.buy_card;

public final class BingoBuyCardCallbacks {
    public static void defaultOnFailed(BingoBuyCardPresenter.BuyCallback callback) {
    }
}
