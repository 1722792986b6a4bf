package chat.meme.inke.pay.ui;

/**
 * This class contains the static default implementations for the
 * interface {@link OnMCoinPayWayListener}.
 */
public final class OnMCoinPayWayListenerDefaults {

	/**
	 * Default implementation of OnMCoinPayWayListener.onClickMorePay.
	 */
	public static void onClickMorePay(OnMCoinPayWayListener $this, boolean isExpand) {
	}

	/**
	 * Default implementation of OnMCoinPayWayListener.onSelectPayWay.
	 */
	public static void onSelectPayWay(OnMCoinPayWayListener $this, MCoinFragment.PayMethodHolder method) {
	}
}
