/*
 * Follow notification that persists through DBFlow's save() and delete(); a delete is logged with
 * the sender account and followed by a change event and an unread event on the default EventBus.
 */
package chat.meme.inke.im.notification.message;

import chat.meme.infrastructure.ui.rv.RVModelType;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.notification.NotifyMessageManager;

import org.greenrobot.eventbus.EventBus;

public class FollowNotifyMessage extends IMNotifyMessage implements RVModelType {
    @Override
    public void saveToLocal() {
        save();
    }

    @Override
    public void deleteFromLocal() {
        // Events are posted even when delete() reports no row was removed.
        boolean delete = delete();
        timber.log.Timber.i("%s deleteNotifyMessage(follow): own: %s, fromAccount: %s ,row: %b", "MEME-IM", this.ownId, this.fromAccount, delete);
        EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(ImReflectionUtils.NotifyChangedEvent.class));
        EventBus.getDefault().post(NotifyMessageManager.getInstance().createUnreadEvent());
    }

    @Override
    public String toString() {
        // Adds fromAccount to the fields printed by the base toString().
        return "FollowNotifyMessage{operation='" + this.operation + '\'' + ", userInfo=" + this.userInfo + ", readState=" + this.readState + ", time=" + this.time + ", ownId=" + this.ownId + ", fromAccount='" + this.fromAccount + '\'' + '}';
    }
}
