/*
 * Receives the chosen pay method and the requested expand state.
 */
package chat.meme.inke.pay.ui;

public interface OnMCoinPayWayListener {

  void onSelectPayWay(MCoinFragment.PayMethodHolder holder);

  void onClickMorePay(boolean expand);

}
