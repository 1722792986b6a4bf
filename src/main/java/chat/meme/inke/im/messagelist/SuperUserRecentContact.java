/*
 * Recent-contact entry for custom messages that carry a super-user payload. It pulls a
 * BaseSuperMessage out of the contact's attachment. There are two kinds of attachment, and each
 * one supplies its own message.
 */
package chat.meme.inke.im.messagelist;

import chat.meme.inke.im.mdouleImpl.BaseSuperMessage;
import chat.meme.inke.im.mdouleImpl.NIMRecentContact;
import chat.meme.inke.im.mdouleImpl.SuperTopAttachment;
import chat.meme.inke.im.mdouleImpl.SuperUserAttachment;
import chat.meme.inke.im.model.IMsgType;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class SuperUserRecentContact extends NIMRecentContact {
    public SuperUserRecentContact(RecentContact recentContact) {
        super(recentContact);
    }

    public BaseSuperMessage getMessageContent() {
        // A missing module or any message type other than custom yields null before the attachment
        // is examined.
        if (getModule() == null || getMsgType().getTypeValue() != IMsgType.custom) {
            return null;
        }
        // SuperUserAttachment is tested first, then SuperTopAttachment; any other attachment type,
        // or none, falls through to null.
        if (getModule().getAttachment() instanceof SuperUserAttachment) {
            SuperUserAttachment superUserAttachment = (SuperUserAttachment) getModule().getAttachment();
            if (superUserAttachment != null) {
                return superUserAttachment.getMessage();
            }
        } else if (getModule().getAttachment() instanceof SuperTopAttachment) {
            SuperTopAttachment superTopAttachment = (SuperTopAttachment) getModule().getAttachment();
            if (superTopAttachment != null) {
                return superTopAttachment.getMessage();
            }
        }
        return null;
    }
}
