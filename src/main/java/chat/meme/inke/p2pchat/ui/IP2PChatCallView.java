package chat.meme.inke.p2pchat.ui;

/**
 * The calling screen, as the call presenter drives it.
 */
public interface IP2PChatCallView {

    /** Ends the call screen with the given message. */
    void stopCallWithExceptionToast(int resId);

    /** Enables or disables the cancel / do-not-disturb buttons while a request is in flight. */
    void enableNegativeView(boolean enable);

    /** The callee's price changed; asks the user to confirm the new price. */
    void showCastPriceChange(int price);
}
