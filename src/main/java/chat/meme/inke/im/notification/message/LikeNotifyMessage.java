/*
 * Like notification that persists through DBFlow's save() and delete(); a delete logs the likeId
 * and result, then posts a change event and an unread event on the default EventBus.
 */
package chat.meme.inke.im.notification.message;

import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.notification.NotifyMessageManager;

import org.greenrobot.eventbus.EventBus;

public class LikeNotifyMessage extends IMNotifyMessage {
    public String coverUrl;
    public long ctime;
    public long likeId;
    public long momentId;
    public boolean withMePet;

    @Override
    public void saveToLocal() {
        save();
    }

    @Override
    public void deleteFromLocal() {
        // The result is only logged; the events below are posted either way.
        boolean delete = delete();
        timber.log.Timber.i("%s deleteNotifyMessage(like): own: %s, likeId: %d ,result: %b", "MEME-IM", this.ownId, this.likeId, delete);
        EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(ImReflectionUtils.NotifyChangedEvent.class));
        EventBus.getDefault().post(NotifyMessageManager.getInstance().createUnreadEvent());
    }
}
