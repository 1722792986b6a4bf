package chat.meme.inke.pay.firstcharge;

/**
 * Default body of {@link OnMCoinListListener#onCallBackMCoinList()}.
 */
public final class OnMCoinListListenerDefaults {
  /**
   * The default does nothing, and target is not used.
   */
  public static void onCallBackMCoinList(OnMCoinListListener target) {

  }
}
