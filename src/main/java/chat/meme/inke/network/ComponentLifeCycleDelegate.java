package chat.meme.inke.network;

import rx.Subscription;
import rx.i.b_2;

@SuppressWarnings("unused")
public class ComponentLifeCycleDelegate {
  private b_2 onStopSubscriptions = new b_2();
  private b_2 onPauseSubscriptions = new b_2();
  private b_2 onDestroySubscriptions = new b_2();

  /**
   * 绑定 Subscription 和生命周期的绑定关系
   *
   * @param subscription 监听函数绑定
   * @param event        绑定事件
   */
  public void bindingEvent(Subscription subscription, int event) {
    if (subscription == null) return;

    // Event codes are 0 for pause, 1 for stop and 2 for destroy; any other value is ignored.
    switch (event) {
      case 0:
        if (onPauseSubscriptions != null) onPauseSubscriptions.a(subscription);
        break;
      case 1:
        if (onStopSubscriptions != null) onStopSubscriptions.a(subscription);
        break;
      case 2:
        if (onDestroySubscriptions != null) onDestroySubscriptions.a(subscription);
        break;
    }
  }

  /**
   * 在 LifeCycle 对应的函数中释放所有的 Subscription
   *
   * @param event : lifecycle-func
   */
  public void stopSubscriptions(int event) {
    // Uses the same codes as bindingEvent; other values do nothing.
    switch (event) {
      case 0:
        if (onPauseSubscriptions != null) onPauseSubscriptions.b();
        break;
      case 1:
        if (onStopSubscriptions != null) onStopSubscriptions.b();
        break;
      case 2:
        if (onDestroySubscriptions != null) onDestroySubscriptions.b();
        break;
    }
  }
}
