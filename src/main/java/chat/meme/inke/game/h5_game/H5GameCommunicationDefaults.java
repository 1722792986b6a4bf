package chat.meme.inke.game.h5_game;

public final class H5GameCommunicationDefaults {

    public static boolean $default$enableJumpOut(H5GameCommunication _this) {
        return true;
    }
}
