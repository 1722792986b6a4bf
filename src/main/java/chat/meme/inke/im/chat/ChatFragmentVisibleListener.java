package chat.meme.inke.im.chat;

import chat.meme.inke.gift.GiftPanelRoot;

/**
 * Relays gift panel visibility changes into the chat fragment.
 */
public final class ChatFragmentVisibleListener implements GiftPanelRoot.OnVisibleChangeListener {

    public final ChatFragment chatFragment;

    public ChatFragmentVisibleListener(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public final void onVisible(boolean z) {
        // The flag is passed through unchanged.
        chatFragment.setGiftPanelShown(z);
    }
}
