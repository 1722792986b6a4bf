package chat.meme.inke.game.cocos_game;

public final class GameBackPressHandlerDefaults {
    /**
     * By default a permission result is not handled, so this returns false.
     */
    public static boolean $default$onPermissionsResult(GameBackPressHandler _this, int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }
}
