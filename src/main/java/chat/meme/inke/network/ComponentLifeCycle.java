package chat.meme.inke.network;

import rx.Subscription;

/**
 * A screen whose subscriptions end with its lifecycle: bound to an event, stopped when the screen
 * reaches it. event: 0 pause, 1 stop, 2 destroy (BaseActivity.LifeCycleEvent values, as
 * ComponentLifeCycleDelegate reads them).
 */
public interface ComponentLifeCycle {

    void bindingEvent(Subscription subscription, int event);

    void stopSubscriptions(int event);
}
