/*
 * Static no-op counterpart of OnPrepareListener's optional failure callback.
 */
package chat.meme.inke.game.cocos_game;

public final class OnPrepareListenerDefaults {
    public static void onPrepareFailed(GameResMiddleman.OnPrepareListener onPrepareListener) {
    }
}
