package chat.meme.inke.grab_popular;

/**
 * Empty bodies for OnDialogFragmentDismissListener, so an implementer that skips a method gets a
 * no-op.
 */
public final class OnDialogFragmentDismissListenerDefaults {
  // default
  public static void $default$onDismiss(OnDialogFragmentDismissListener listener) {}

  // default
  public static void $default$onDismissFoDownloadRefuse(OnDialogFragmentDismissListener listener) {}

  // default
  public static void $default$onDismissForDownloadSuccess(OnDialogFragmentDismissListener listener) {}

  // default
  public static void $default$onDismissForResult(OnDialogFragmentDismissListener listener, Object result) {}
}
