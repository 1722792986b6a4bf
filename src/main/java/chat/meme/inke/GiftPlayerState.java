package chat.meme.inke;

/**
 * Process-wide flag: whether a live room's gift player is up. Cleared when the room removes it.
 */
public class GiftPlayerState {
    public static boolean active;
}
