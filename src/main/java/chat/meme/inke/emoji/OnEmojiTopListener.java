package chat.meme.inke.emoji;

/**
 * Told whether the "all guests" entry of the party emoji top bar is selected.
 */
public interface OnEmojiTopListener {
    void onSelectTopBarGuest(boolean selected);
}
