/*
 * Comment notification that stores itself through DBFlow's save() and delete(), and after a delete
 * posts a change event and an unread event on the default EventBus so listeners can refresh.
 */
package chat.meme.inke.im.notification.message;

import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.notification.NotifyMessageManager;

import org.greenrobot.eventbus.EventBus;

public class CommentNotifyMessage extends IMNotifyMessage {
    public long authorUid;
    public long commentId;
    public String content;
    public String coverUrl;
    public long ctime;
    public String mePetList;
    public String mePetNick;
    public long momentId;
    public long replyTo;
    public String replyToName;
    public boolean withMePet;

    @Override
    public void saveToLocal() {
        save();
    }

    @Override
    public void deleteFromLocal() {
        // The delete result is only logged; both events below are posted whether or not a row was
        // removed.
        boolean delete = delete();
        timber.log.Timber.i("%s deleteNotifyMessage(comment): own: %s, commentId: %d ,row: %b", "MEME-IM", this.ownId, this.commentId, delete);
        EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(ImReflectionUtils.NotifyChangedEvent.class));
        EventBus.getDefault().post(NotifyMessageManager.getInstance().createUnreadEvent());
    }

    @Override
    public String getName() {
        // The pet nickname replaces the name only when withMePet is true and mePetNick is not
        // null; otherwise the user-info nickname or "" is returned.
        if (this.withMePet) {
            String nick = this.mePetNick;
            if (nick != null) {
                return nick;
            }
        }
        return super.getName();
    }
}
