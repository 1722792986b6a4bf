package chat.meme.inke.grab_popular.dialog;

/**
 * Wrapper class for Java8 default methods of {@link GrabLevelLimitDialogFragment}.
 *
 */
public final class GrabLevelLimitDialogDefaults {
    /**
     * Both methods are empty and ignore their argument, matching the interface's no-op defaults.
     */
    public static void onCancelClick(GrabLevelLimitDialogFragment.OnDialogClickListener endWrapper) {
    }

    public static void onOkClick(GrabLevelLimitDialogFragment.OnDialogClickListener okText) {
    }
}
