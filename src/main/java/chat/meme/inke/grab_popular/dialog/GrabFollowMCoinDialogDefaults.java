package chat.meme.inke.grab_popular.dialog;

/**
 * Wrapper class for Java8 default methods of {@link GrabFollowMCoinDialogFragment}.
 *
 */
public final class GrabFollowMCoinDialogDefaults {
    /**
     * Both methods are empty and ignore their argument, matching the interface's no-op defaults.
     */
    public static void onCancelClick(GrabFollowMCoinDialogFragment.OnDialogClickListener endWrapper) {
    }

    public static void onOkClick(GrabFollowMCoinDialogFragment.OnDialogClickListener okText) {
    }
}
