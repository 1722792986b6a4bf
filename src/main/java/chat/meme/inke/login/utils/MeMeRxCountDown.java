/*
 * Runs a once-per-second countdown on the Android main thread and hands each remaining value to a
 * listener. startCountDown first cancels any running countdown and then subscribes.
 * cancelCountDown and the ON_DESTROY lifecycle hook both unsubscribe, so a lifecycle owner that
 * registers this observer stops the ticks when it is destroyed.
 */
package chat.meme.inke.login.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.network.SimpleSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MeMeRxCountDown implements LifecycleObserver  {

    private Observable<Long> countDown;
    private MeMeRxCountDown.HandlerCountDownListener listener;
    private Subscription subscription;

    public MeMeRxCountDown(MeMeRxCountDown.HandlerCountDownListener listener) {
        this.listener = listener;
    }

    //取消倒计时
    public void cancelCountDown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (countDown != null) {
            countDown = null;
        }
    }

    //开始倒计时
    //millisInFuture 倒计时/秒
    public void startCountDown(long millisInFuture) {
        cancelCountDown();
        // interval emits 0, 1, 2, ... starting at once, and map turns each into the remaining
        // count. take(n+1) stops after the value 0, so startCountDown(3) emits 3, 2, 1, 0 at
        // one-second steps; the argument counts seconds.
        countDown = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> millisInFuture - aLong)
                .take((int) (millisInFuture + 1L));
        subscription = countDown
                .subscribe(new SimpleSubscriber<Long>(null) {
                    @Override
                    public void onNext(Long mis) {
                        super.onNext(mis);
                        // Drops any tick that arrives after cancelCountDown has unsubscribed, and
                        // any tick when there is no listener.
                        if (!subscription.isUnsubscribed() && listener != null) {
                            listener.onNext(mis);
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cancelCountDown();
    }

    public interface HandlerCountDownListener {
        void onNext(Long l);
    }

}
