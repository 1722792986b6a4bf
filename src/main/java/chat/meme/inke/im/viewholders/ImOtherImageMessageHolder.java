/*
 * Image row variant that binds exactly as ImImageMessageHolder does. When the attachment status is
 * fail, it then dims the image and shows the expired overlay.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;

import chat.meme.inke.im.model.IMessageContent;

import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImOtherImageMessageHolder extends ImImageMessageHolder {

    public ImOtherImageMessageHolder(View itemView) {
        super(itemView);
    }

    private void updateFailedState(IMessageContent message) {
        // Only the fail status acts here; any other status leaves the alpha and the overlay as
        // they are.
        if (((IMMessage) message.getModule()).getAttachStatus() == AttachStatusEnum.fail) {
            imImage.setAlpha(0.4f);
            imVideoExpiredView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindContent(IMessageContent message, long lastMessageTs) {
        super.bindContent(message, lastMessageTs);
        updateFailedState(message);
    }
}
