/*
 * Abstract recent-contact entry over a wrapped contact object that also implements RVModelType. It
 * declares the conversation data a contact list needs: contact id, last content and time, sender,
 * message type, content and status, and unread count. It also declares the peer's level, avatar,
 * gender, relationship and user type, plus a mutable tag and extension map.
 */
package chat.meme.inke.im.model;

import chat.meme.infrastructure.ui.rv.RVModelType;
import chat.meme.inke.schema.Gender;

import java.util.Map;

public abstract class IRecentContact<Contact> extends IModule<Contact>
        implements RVModelType {

    public IRecentContact(Contact contact) {
        super(contact);
    }

    public abstract String getContactId();

    public abstract String getContent();

    public abstract long getTime();

    public abstract Map<String, Object> getExtension();

    public abstract void setExtension(Map<String, Object> extension);

    public abstract ISessionType getSessionType();

    public abstract String getFromAccount();

    public abstract String getFromNick();

    public abstract IMsgType getMsgType();

    public abstract IMessageContent getMessage();

    public abstract int getUnreadCount();

    public abstract IMsgStatus getMsgStatus();

    public abstract int getLevel();

    public abstract String getAvatar();

    public abstract Gender getGender();

    public abstract Map<String, Object> getRemoteExtension();

    public abstract int getRelationShip();

    public abstract String getRecentMessageId();

    public abstract int getUserType();

    public abstract int getPerformLevel();

    public abstract long getTag();

    public abstract void setTag(long defaultTag);

    /**
     * This takes an int code while getMsgStatus returns an IMsgStatus wrapper, so implementations
     * convert between the two.
     */
    public abstract void setMsgStatus(int code);
}
