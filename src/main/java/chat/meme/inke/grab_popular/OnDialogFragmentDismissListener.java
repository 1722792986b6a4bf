package chat.meme.inke.grab_popular;

/**
 * Told how a dialog fragment went away; every method defaults to doing nothing.
 */
public interface OnDialogFragmentDismissListener {
    default void onDismiss() {
        OnDialogFragmentDismissListenerDefaults.$default$onDismiss(this);
    }

    default void onDismissFoDownloadRefuse() {
        OnDialogFragmentDismissListenerDefaults.$default$onDismissFoDownloadRefuse(this);
    }

    default void onDismissForDownloadSuccess() {
        OnDialogFragmentDismissListenerDefaults.$default$onDismissForDownloadSuccess(this);
    }

    default void onDismissForResult(Object result) {
        OnDialogFragmentDismissListenerDefaults.$default$onDismissForResult(this, result);
    }
}
