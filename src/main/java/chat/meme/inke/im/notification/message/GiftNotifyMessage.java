package chat.meme.inke.im.notification.message;

import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.notification.NotifyMessageManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Notification that fromAccount sent count gifts giftId to the moment momentId. giftTabId (set on
 * arrival) keeps every gift notification a row of its own.
 */
public class GiftNotifyMessage extends IMNotifyMessage {
    public String coverUrl;
    public long momentId;
    public long ctime;
    public long giftId;
    public int count;
    public long giftTabId;

    @Override
    public void saveToLocal() {
        save();
    }

    @Override
    public void deleteFromLocal() {
        delete();
        EventBus.getDefault().post(ImReflectionUtils.newInstanceOf(ImReflectionUtils.NotifyChangedEvent.class));
        EventBus.getDefault().post(NotifyMessageManager.getInstance().createUnreadEvent());
    }
}
