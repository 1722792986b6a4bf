/*
 * Base class for objects that react to sticky gift events on the main thread through the default
 * EventBus. Each instance registers itself when it is constructed and stays registered until
 * unregister is called. Subclasses use matchEvent to decide which animation event is theirs and
 * isActive to decide whether to consume a dismiss event. Because the events are sticky, a
 * subscriber created after an event was posted still receives the latest one when it registers.
 */
package chat.meme.inke.gift.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物事件的接受类
 */
@Deprecated
public abstract class GiftEventSubscriber {

    public abstract boolean isActive();

    public abstract boolean matchEvent(int type, long timestamp);

    public GiftEventSubscriber() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * A matching event first has its action run and is then removed as a sticky event, so later
     * registrations no longer receive it. A non-matching event stays for other subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GiftAnimationEvent giftAnimationEvent) {
        if (giftAnimationEvent != null && matchEvent(giftAnimationEvent.type, giftAnimationEvent.timestamp)) {
            if(giftAnimationEvent.action != null) giftAnimationEvent.action.run();
            EventBus.getDefault().removeStickyEvent(GiftAnimationEvent.class);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GiftDismissEvent giftDismissEvent) {
        // Only an active subscriber consumes the dismiss event, and it does nothing beyond
        // clearing the sticky copy.
        if (giftDismissEvent != null && isActive()) {
            EventBus.getDefault().removeStickyEvent(GiftDismissEvent.class);
        }
    }
}
