package chat.meme.inke.grab_popular.dialog;

/**
 * Wrapper class for Java8 default methods of {@link GrabUnFollowDialogFragment}.
 *
 */
public final class GrabUnFollowDialogDefaults {
    /**
     * Both methods are empty and ignore their argument, matching the listener interface's no-op
     * defaults.
     */
    public static void onCancelClick(GrabUnFollowDialogFragment.OnDialogClickListener onDialogClickListener) {
    }

    public static void onOkClick(GrabUnFollowDialogFragment.OnDialogClickListener onDialogClickListener) {
    }
}
