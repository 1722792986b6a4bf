package chat.meme.inke.day_signin;

/**
 * Lets the pay step of a paid sign-in close the dialog or its progress.
 */
public interface OnDayDialogPayDismissListener {
    /** Hides the progress shown while paying. */
    void hideDialog();

    void onDismiss();
}
