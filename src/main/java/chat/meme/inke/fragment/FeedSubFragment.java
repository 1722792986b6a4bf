/*
 * Base for feed tabs that adds a periodic refresh. startLoopRefresh subscribes an Rx interval that
 * calls the subclass's onLoopRefresh on the main thread every refreshIntervalSeconds, and
 * stopLoopRefresh cancels it. Only one loop runs at a time, since starting again stops the old one
 * first. The loop stops when the view or the fragment is destroyed, and when a tick finds the
 * activity gone or finishing.
 */
package chat.meme.inke.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class FeedSubFragment extends MeMeBaseFragment {
    public abstract void onLoopRefresh();

    public abstract CharSequence getTitle();
    
    private Observable loopObservable;
    private Subscription loopSubscription;
    protected Context context;

    private int refreshIntervalSeconds = 120;

    /**
     * Subclasses return false to make both start and stop no-ops.
     */
    protected boolean isLoopEnabled() {
        return true;
    }

    public void stopLoopRefresh() {
        if (!isLoopEnabled()) return;

        if (loopSubscription != null) {
            loopSubscription.unsubscribe();
        }

        if (loopObservable != null) {
            loopObservable = null;
            Timber.tag(FeedSubFragment.class.getSimpleName()).d("releaseLoopRefresh " + getClass().getSimpleName());
        }
    }

    public void startLoopRefresh() {
        if (!isLoopEnabled()) return;

        if (loopObservable != null) {
            stopLoopRefresh();
        }

        // The first tick comes after a full interval, not at once: with 120 seconds, onLoopRefresh
        // first runs two minutes after start.
        loopObservable = Observable.interval(refreshIntervalSeconds, refreshIntervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        loopSubscription = loopObservable.subscribe(aLong -> {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                stopLoopRefresh();
                return;
            }
            onLoopRefresh();
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged; an error ends the interval, and the loop stays stopped
                // until startLoopRefresh is called again.
                Timber.e(throwable);
            }
        });
        Timber.tag(FeedSubFragment.class.getSimpleName()).d("startLoopRefreshData " + getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoopRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopLoopRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Caches the context for subclasses once the view exists.
            context = getContext();
        } catch (Exception e) {
            Timber.d(e);
        }
    }
}
