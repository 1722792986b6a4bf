/*
 * Turns a round's server timestamps into one-shot Rx timers that report betting start (1) and stop
 * (2) to an OnStateCallback on the main thread. Each startTimers call cancels the previous pair
 * first, and cancelTimers stops any pending ones. Only the gap between server times matters, so
 * the device clock's offset does not change the delays.
 */
package chat.meme.inke.game.cocos_game.bet_common;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.Subscriber;

public class BetStateTimer {
  private Subscription betStartSubscription;
  private Subscription betStopSubscription;
  private final OnStateCallback callback;

  public BetStateTimer(OnStateCallback c) {
    callback = c;
  }

  private void unsubscribeSafely(Subscription unSubscription) {
    if (unSubscription != null && !unSubscription.isUnsubscribed()) {
      unSubscription.unsubscribe();
    }
  }

  /**
   * Fires notifyState(state) once after time seconds, on the main thread. Errors are ignored.
   */
  private Subscription scheduleStateChange(long time, int state) {
    return Observable.timer(time, TimeUnit.SECONDS)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Long>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(Long aLong) {
            notifyState(state);
          }
        });
  }

  public void cancelTimers() {
    unsubscribeSafely(betStartSubscription);
    unsubscribeSafely(betStopSubscription);
  }

  public void notifyState(int state) {
    if (callback != null) {
      callback.onStateChanged(state);
    }
  }

  // States: 1 = betting started, 2 = betting stopped
  public void startTimers(long currTime, long beginTime, long endTime) {
    // Cancelling first means a new round replaces any timers from the previous one.
    cancelTimers();

    // Adding (curr - currTime) moves server times onto the local clock. For example, currTime
    // 1000, beginTime 1005 and endTime 1035 give beginEscape 5 and endEscape 35, so start fires
    // after 5 s and stop after 35 s.
    long curr = System.currentTimeMillis() / 1000;
    long beginSecond = beginTime + (curr - currTime);
    long endSecond = endTime + (curr - currTime);
    long beginEscape = beginSecond - curr;
    long endEscape = endSecond - curr;

    // Past the end, 2 is reported at once. Inside the window, 1 is reported at once and a stop
    // timer is set. Both run on the caller's thread.
    if (endEscape <= 0) {
      notifyState(2);
    } else if (beginEscape <= 0) {
      notifyState(1);
      betStopSubscription = scheduleStateChange(endEscape, 2);
    } else {
      betStartSubscription = scheduleStateChange(beginEscape, 1);
      betStopSubscription = scheduleStateChange(endEscape, 2);
    }
  }

  public interface OnStateCallback {
    void onStateChanged(int state);
  }
}
