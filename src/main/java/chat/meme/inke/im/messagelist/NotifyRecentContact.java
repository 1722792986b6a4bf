/*
 * Recent-contact entry whose content, last-message type and unread count come from its own setters
 * instead of a wrapped contact, and whose relationship value is fixed at 10000.
 */
package chat.meme.inke.im.messagelist;

import chat.meme.inke.im.mdouleImpl.NIMRecentContact;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class NotifyRecentContact extends NIMRecentContact {

    private String lastMessage;
    private String type;

    /**
     * Stays 0 until setUnreadMsgCount is called.
     */
    private int unreadMsgCount =0;

    @Override
    public int getRelationShip() {
        return 10000;
    }

    @Override
    public String getContent() {
        return this.lastMessage;
    }

    public String getLastMessageType() {
        return this.type;
    }

    @Override
    public int getUnreadCount() {
        return this.unreadMsgCount;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageType(String type) {
        this.type = type;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    /**
     * Creates an entry with no underlying contact; all of its shown data then comes from the
     * setters.
     */
    public NotifyRecentContact() {
        super((RecentContact) null);
    }

    public NotifyRecentContact(RecentContact recentContact) {
        super(recentContact);
    }
}
