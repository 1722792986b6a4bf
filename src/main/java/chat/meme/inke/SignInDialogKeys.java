package chat.meme.inke;

/**
 * Preference keys of the daily sign-in dialog.
 */
public final class SignInDialogKeys {

    /** Order id of the gift bag the last sign-in dialog was shown for. */
    public static final String signInDialogOrderIdKey = "sign_in_dialog_order_id";

    private SignInDialogKeys() {
    }
}
