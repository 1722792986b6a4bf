/*
 * Forwards gift panel visibility changes to the chat fragment so it can track whether the panel is
 * shown.
 */
package chat.meme.inke.im.chat;

import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.OnVisibleChangeListenerDefaults;

public final class ChatFragmentVisibleListener implements GiftPanelRoot.OnVisibleChangeListener {

    public final ChatFragment chatFragment;

    public ChatFragmentVisibleListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public final void onVisible(boolean visible) {
        chatFragment.setGiftPanelShown(visible);
    }

    @Override
    public void onVisibleByInput(boolean visible, boolean byInput) {
        // The input-aware variant is not handled here; it goes to the shared default helper, which
        // gets this listener as its receiver.
        OnVisibleChangeListenerDefaults.onVisibleByInput(this, visible, byInput);
    }
}
