package chat.meme.inke.game.cocos_game;

import androidx.annotation.NonNull;

/**
 * Implemented by the game fragment. Returning true stops the activity's own handling. The activity
 * asks about back presses only when activity_handle_backpress was set, but always asks about
 * permission results.
 */
public interface GameBackPressHandler {

    /**
     *
     * @return intercepted or not
     */
    boolean onBackPressed();

    /**
     * 权限申请结果回调
     * @param requestCode requestCode
     * @param permissions permission array
     * @param grantResults permission results
     * @return intercepted or not
     */
    default boolean onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        return GameBackPressHandlerDefaults.onPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
