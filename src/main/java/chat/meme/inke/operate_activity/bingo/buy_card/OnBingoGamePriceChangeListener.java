/*
 * Receives the chosen card count; PriceTextWatcher passes empty input as 1 and caps values at 100.
 */
package chat.meme.inke.operate_activity.bingo.buy_card;

public interface OnBingoGamePriceChangeListener {

    void onChanged(int count);
}
