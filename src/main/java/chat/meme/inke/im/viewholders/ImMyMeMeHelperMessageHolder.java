/*
 * Outgoing variant of the helper-message holder; its bindMessage override only delegates, so it
 * renders exactly like ImMeMeHelperMessageHolder.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;

import chat.meme.inke.im.model.IMessageContent;

public class ImMyMeMeHelperMessageHolder extends ImMeMeHelperMessageHolder {
    public ImMyMeMeHelperMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindMessage(IMessageContent content, long nextUid) {
        super.bindMessage(content, nextUid);
    }
}
