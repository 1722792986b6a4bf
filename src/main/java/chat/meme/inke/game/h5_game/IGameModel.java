package chat.meme.inke.game.h5_game;

/**
 * A started H5 game round.
 */
public interface IGameModel {
    String getPlayId();
}
