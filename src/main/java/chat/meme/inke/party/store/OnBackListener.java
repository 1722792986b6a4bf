package chat.meme.inke.party.store;

/**
 * Callback for a back-press action in the store screens.
 */
public interface OnBackListener {

    public void clickBackPress();
}
