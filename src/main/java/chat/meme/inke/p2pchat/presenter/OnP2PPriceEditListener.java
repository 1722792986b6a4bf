package chat.meme.inke.p2pchat.presenter;

/**
 * Hears the voice / video call prices the user picked, and whether saving them succeeded.
 */
public interface OnP2PPriceEditListener {

    void onEditPrice(int radioPrice, int videoPrice);

    void onEditComplete(boolean success, int radioPrice, int videoPrice);
}
