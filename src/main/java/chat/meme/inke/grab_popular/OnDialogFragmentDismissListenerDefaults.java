/*
 * Static empty bodies, one per dismiss callback, each taking the listener as its first argument;
 * calling any of them has no effect.
 */
package chat.meme.inke.grab_popular;

public final class OnDialogFragmentDismissListenerDefaults {
  // default
  public static void onDismiss(OnDialogFragmentDismissListener listener) {}

  // default
  public static void onDismissFoDownloadRefuse(OnDialogFragmentDismissListener listener) {}

  // default
  public static void onDismissForDownloadSuccess(OnDialogFragmentDismissListener listener) {}

  // default
  public static void onDismissForResult(OnDialogFragmentDismissListener listener, Object result) {}
}
