package chat.meme.inke.game.h5_game;

/**
 * What an H5 game page asks of the screen or sheet that holds it.
 */
public interface H5GameCommunication {
    void onGameClose();

    /** Whether the game may leave for another screen, such as recharge. */
    default boolean enableJumpOut() {
        return true;
    }
}
