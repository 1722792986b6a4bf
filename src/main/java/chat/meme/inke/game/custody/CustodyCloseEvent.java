package chat.meme.inke.game.custody;

/**
 * The user tried to leave a game panel while a game is in custody.
 */
public class CustodyCloseEvent {
}
