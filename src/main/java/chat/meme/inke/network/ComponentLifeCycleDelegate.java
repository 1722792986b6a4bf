/*
 * Groups RxJava subscriptions into three sets, keyed by event codes 0, 1 and 2 for the pause, stop
 * and destroy sets, so a component can cancel a whole set with one call.
 */
package chat.meme.inke.network;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("unused")
public class ComponentLifeCycleDelegate {
  private CompositeSubscription onStopSubscriptions = new CompositeSubscription();
  private CompositeSubscription onPauseSubscriptions = new CompositeSubscription();
  private CompositeSubscription onDestroySubscriptions = new CompositeSubscription();

  /**
   * 绑定 Subscription 和生命周期的绑定关系
   *
   * @param subscription 监听函数绑定
   * @param event        绑定事件
   */
  public void bindingEvent(Subscription subscription, int event) {
    // A null subscription is ignored, and so is any event code other than 0, 1 or 2; in both cases
    // nothing is added.
    if (subscription == null) return;

    switch (event) {
      case 0:
        if (onPauseSubscriptions != null) onPauseSubscriptions.add(subscription);
        break;
      case 1:
        if (onStopSubscriptions != null) onStopSubscriptions.add(subscription);
        break;
      case 2:
        if (onDestroySubscriptions != null) onDestroySubscriptions.add(subscription);
        break;
    }
  }

  /**
   * 在 LifeCycle 对应的函数中释放所有的 Subscription
   *
   * @param event : lifecycle-func
   */
  public void stopSubscriptions(int event) {
    // clear() unsubscribes every subscription in the set and empties it, but leaves the set
    // usable, so later bindingEvent calls still work.
    switch (event) {
      case 0:
        if (onPauseSubscriptions != null) onPauseSubscriptions.clear();
        break;
      case 1:
        if (onStopSubscriptions != null) onStopSubscriptions.clear();
        break;
      case 2:
        if (onDestroySubscriptions != null) onDestroySubscriptions.clear();
        break;
    }
  }
}
