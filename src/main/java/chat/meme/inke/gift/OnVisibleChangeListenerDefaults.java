package chat.meme.inke.gift;

/**
 * Empty default body for onVisibleByInput. Calling it has no effect.
 */
public final class OnVisibleChangeListenerDefaults {
    public static void $default$onVisibleByInput(GiftPanelRoot.OnVisibleChangeListener _this, boolean visible, boolean touchOutsideBySelf) {
    }
}
