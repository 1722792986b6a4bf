/*
 * Static no-op bodies for the four start and exit result callbacks. Each takes the GameBusiness
 * instance first, and none reads its arguments.
 */
package chat.meme.inke.game.h5_game;

public final class GameBusinessDefaults {

    public static void onExitGameFailed(GameBusinessContract.GameBusiness gameBusiness, String msg) {
    }

    public static void onExitGameSuccess(GameBusinessContract.GameBusiness gameBusiness) {
    }

    public static void onStartGameFailed(GameBusinessContract.GameBusiness gameBusiness, String msg) {
    }

    public static void onStartGameSuccess(GameBusinessContract.GameBusiness gameBusiness, GameData data) {
    }
}
