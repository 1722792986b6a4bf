/*
 * Default for enableJumpOut: it always allows leaving the game, whatever object is passed.
 */
package chat.meme.inke.game.h5_game;

public final class H5GameCommunicationDefaults {

    public static boolean enableJumpOut(H5GameCommunication h5GameCommunication) {
        return true;
    }
}
