package chat.meme.inke.game.cocos_game;

/**
 * No-op bodies for the optional OnCocosGameListener methods. Each takes the listener as onCocosGameListener.
 */
public final class CocosGameListenerDefaults {
    public static void onGameClose(CocosGameDialog.OnCocosGameListener onCocosGameListener) {
    }

    public static void onGameOpen(CocosGameDialog.OnCocosGameListener onCocosGameListener) {
    }

    public static void onHeightChanged(CocosGameDialog.OnCocosGameListener onCocosGameListener, int source, int[] targets) {
    }

    public static void onOpenGift(CocosGameDialog.OnCocosGameListener onCocosGameListener) {
    }

    public static void outSideClick(CocosGameDialog.OnCocosGameListener onCocosGameListener) {
    }
}
