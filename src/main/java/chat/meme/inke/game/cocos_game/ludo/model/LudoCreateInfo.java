package chat.meme.inke.game.cocos_game.ludo.model;

/**
 * What a ludo game is started from: the create response, the room's ludo data or a joining player.
 */
public interface LudoCreateInfo {
}
