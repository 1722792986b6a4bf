package chat.meme.inke.game.cocos_game.ludo.model;

/**
 * A ludo RTM payload that may be queued and handed to the game later.
 */
public interface Delayable {
}
