/*
 * Optional IM game callbacks whose defaults do nothing or return null, so an implementer overrides
 * only what it needs.
 */
package chat.meme.inke.im;

import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.game.home.InteractionPresenter;
import chat.meme.inke.im.model.IMessageContent;

public interface OnImFragmentListener {
    default void onCacheGameDownload(int task, IMessageContent message) {
    }

    default void againGame(ImGameMessageModel message) {
    }

    default InteractionPresenter getImGamePresenter() {
        return null;
    }
}
