package chat.meme.inke.grab_popular;

/**
 * Told how a dialog fragment went away; every method defaults to doing nothing.
 */
public interface OnDialogFragmentDismissListener {
    default void onDismiss() {
        OnDialogFragmentDismissListenerDefaults.onDismiss(this);
    }

    default void onDismissFoDownloadRefuse() {
        OnDialogFragmentDismissListenerDefaults.onDismissFoDownloadRefuse(this);
    }

    default void onDismissForDownloadSuccess() {
        OnDialogFragmentDismissListenerDefaults.onDismissForDownloadSuccess(this);
    }

    default void onDismissForResult(Object result) {
        OnDialogFragmentDismissListenerDefaults.onDismissForResult(this, result);
    }
}
