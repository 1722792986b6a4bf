package chat.meme.inke;

/**
 * Constants shared by the PK rejoin task and the daily sign-in dialog.
 */
public final class LuckGiftResources {

    /**
     * Image drawn behind the two PK streams; empty means the engine draws no banner.
     */
    public static String bannerUrl = "";

    public static final class SignInDialogKeys {
        /**
         * Preference key holding the order id of a sign-in prize not yet handed to GiftBagManager.
         */
        public static final String signInDialogOrderIdKey = "sign_in_dialog_order_id";
    }
}
