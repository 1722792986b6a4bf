package chat.meme.inke.svip.services;

/**
 * Told when the user chooses to open (buy) VIP from a dialog.
 */
public interface SVipOpenListener {
    void openVip();
}
