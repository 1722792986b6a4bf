package chat.meme.inke.pay.ui;

/**
 * This class contains the static default implementations for the
 * interface {@link BackPressHandler}.
 */
public final class BackPressHandlerDefaults {

	/**
	 * Default implementation of BackPressHandler.onActivityBackPressed.
	 */
	public static boolean onActivityBackPressed(BackPressHandler $this) {
		// By default the back press is reported as not handled.
		boolean componentHandlerSucceed = false;

		return componentHandlerSucceed;
	}
}
