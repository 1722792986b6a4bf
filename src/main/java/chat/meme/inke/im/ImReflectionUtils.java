/*
 * Holds a reflective factory for no-argument objects plus small public holder classes and empty
 * event classes. newInstanceOf resolves a class by name and calls its no-argument constructor,
 * returning null when that fails; ImManager uses it to post PlaceholderEventH. The holders carry
 * plain public fields with no checks. The empty classes are told apart by type alone.
 * RefreshUnreadEvent and MsgUnreadChangeEvent are parents, so with EventBus event inheritance a
 * subscriber to the parent type also receives the subclasses.
 */
package chat.meme.inke.im;

import chat.meme.inke.im.event.MsgUnreadChangeEvent;
import chat.meme.inke.im.model.IRecentContact;
import chat.meme.inke.party.live.model.PartyEmojResListResp;

import java.util.List;

public class ImReflectionUtils {

    /**
     * The class is looked up again through Class.forName, so it needs a public no-argument
     * constructor reachable from here, and a non-static inner class fails. Any failure is printed
     * and null is returned. The cast to EVENT is unchecked, so a wrong target type fails only
     * where the caller uses the result.
     */
    public static <EVENT> EVENT newInstanceOf(Class eventClass) {
        EVENT event = null;

        try {
            event = (EVENT) Class.forName(eventClass.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * Each setter returns this so calls chain, as in withType(1).withTitle(t). There is no build
     * step, and callers read the fields directly.
     */
    public static class EventPayloadBuilder {
        public int type;
        public String title;
        public String content;

        public EventPayloadBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public EventPayloadBuilder withContent(String content) {
            this.content = content;
            return this;
        }

        public EventPayloadBuilder withType(int type) {
            this.type = type;
            return this;
        }
    }

    public static class RecentContactList {
        public List<IRecentContact> recentContacts;
    }

    public static class TextHolder {
        public String text;

        public TextHolder(String text) {
            this.text = text;
        }
    }

    public static class IdHolder {
        public long id;

        public IdHolder(long id) {
            this.id = id;
        }
    }

    public static class TimestampHolder {
        public long timestamp;

        public TimestampHolder(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    public static class LabeledCount {
        public String label;
        public int count;

        public LabeledCount(String label, int count) {
            this.label = label;
            this.count = count;
        }
    }

    public static class LoginInfo2 {
        public String account;
        public int loginType;
    }

    public static class RecentContactHolder {
        public IRecentContact recentContact;
    }

    /**
     * The two constructors fill separate fields. The text one leaves emojiPanelRes null and
     * emojiIndex 0, and the emoji one leaves text null.
     */
    public static class EmojiPanelHolder {
        public String text;
        public PartyEmojResListResp.EmojiPanelRes emojiPanelRes;
        public int emojiIndex;

        public EmojiPanelHolder(String text) {
            this.text = text;
        }

        public EmojiPanelHolder(PartyEmojResListResp.EmojiPanelRes emojiPanelRes, int emojiIndex) {
            this.emojiPanelRes = emojiPanelRes;
            this.emojiIndex = emojiIndex;
        }
    }

    /**
     * of is the same as the constructor, and the list reference is stored as given.
     */
    public static class LongIdList {
        public List<Long> ids;

        public LongIdList(List<Long> ids) {
            this.ids = ids;
        }

        public static LongIdList of(List<Long> ids) {
            return new LongIdList(ids);
        }
    }

    public static class StatusInfo {
        public int status;
        public String account;
    }

    /**
     * Field-less marker events. ImManager posts PlaceholderEventH on relogin.
     */
    public static class PlaceholderEventA {
    }

    public static class PlaceholderEventB {
    }

    public static class PlaceholderEventN {
    }

    public static class PlaceholderEventH {
    }

    /**
     * The unread notifications changed; the community tab counts them again.
     */
    public static class RefreshUnreadEvent {
    }

    /**
     * Notification messages were stored or marked read.
     */
    public static class NotifyRefreshEvent extends RefreshUnreadEvent {
    }

    /**
     * A comment, like or follow notification was stored.
     */
    public static class NotifyChangedEvent extends RefreshUnreadEvent {
    }

    /**
     * The unread IM messages changed; the home screen updates its message tab mark.
     */
    public static class UnreadMsgEvent {
    }

    /**
     * The IM page over the live room was closed; the live room reloads its unread mark.
     */
    public static class ImPageClosedEvent extends MsgUnreadChangeEvent {
    }

}
