/*
 * Default for the optional permission-result hook: it reports false for every request.
 */
package chat.meme.inke.game.cocos_game;

public final class GameBackPressHandlerDefaults {
    public static boolean onPermissionsResult(GameBackPressHandler gameBackPressHandler, int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }
}
