package chat.meme.inke.game.custody;

/**
 * Custody was switched on or off for a game; closePanel asks the game screen to close as well.
 */
public class CustodyEvent {
    public final int gameId;
    public final boolean enabled;
    public boolean closePanel;

    public CustodyEvent(int gameId, boolean enabled) {
        this.gameId = gameId;
        this.enabled = enabled;
    }
}
