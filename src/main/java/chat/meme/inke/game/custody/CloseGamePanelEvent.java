package chat.meme.inke.game.custody;

/**
 * Asks the live room to close its game panel.
 */
public class CloseGamePanelEvent {
}
