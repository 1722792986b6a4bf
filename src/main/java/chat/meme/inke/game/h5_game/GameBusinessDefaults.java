package chat.meme.inke.game.h5_game;

public final class GameBusinessDefaults {

    public static void $default$onExitGameFailed(GameBusinessContract.GameBusiness _this, String msg) {
    }

    public static void $default$onExitGameSuccess(GameBusinessContract.GameBusiness _this) {
    }

    public static void $default$onStartGameFailed(GameBusinessContract.GameBusiness _this, String msg) {
    }

    public static void $default$onStartGameSuccess(GameBusinessContract.GameBusiness _this, GameData data) {
    }
}
