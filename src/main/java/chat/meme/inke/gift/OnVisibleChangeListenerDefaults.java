/*
 * Static onVisibleByInput for a GiftPanelRoot.OnVisibleChangeListener; its body is empty, so the
 * call does nothing.
 */
package chat.meme.inke.gift;

public final class OnVisibleChangeListenerDefaults {
    public static void onVisibleByInput(GiftPanelRoot.OnVisibleChangeListener onVisibleChangeListener, boolean visible, boolean touchOutsideBySelf) {
    }
}
