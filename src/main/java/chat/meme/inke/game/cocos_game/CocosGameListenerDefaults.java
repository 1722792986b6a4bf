package chat.meme.inke.game.cocos_game;

/**
 * No-op bodies for the optional OnCocosGameListener methods. Each takes the listener as _this.
 */
public final class CocosGameListenerDefaults {
    public static void $default$onGameClose(CocosGameDialog.OnCocosGameListener _this) {
    }

    public static void $default$onGameOpen(CocosGameDialog.OnCocosGameListener _this) {
    }

    public static void $default$onHeightChanged(CocosGameDialog.OnCocosGameListener _this, int source, int[] targets) {
    }

    public static void $default$onOpenGift(CocosGameDialog.OnCocosGameListener _this) {
    }

    public static void $default$outSideClick(CocosGameDialog.OnCocosGameListener _this) {
    }
}
