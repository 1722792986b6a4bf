/*
 * Tracks whether the app is in the foreground or background by counting activity starts and stops
 * through Application lifecycle callbacks, which are attached by register(). onActivityStarted
 * raises the count and may call onForeground, and onActivityStopped lowers it and may call
 * onBackground. Both go to the copy-on-write listener set and to the weakly held legacy listener.
 * unregister() detaches the callbacks and resets the count to zero, so a later register() counts
 * from a fresh start.
 */
package chat.meme.inke.pip;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class BackgroundDetectManager implements Application.ActivityLifecycleCallbacks{

    private int activityCount;
    private boolean registered;

    /**
     * Copy-on-write lets listeners be added or removed while a callback loop runs, and a set
     * ignores adding the same listener twice.
     */
    private final CopyOnWriteArraySet<OnBackgroundListener> listeners =
            new CopyOnWriteArraySet<>();
    /**
     * Created on the first getInstance() call.
     */
    private static BackgroundDetectManager instance;
    @Deprecated
    private WeakReference<OnBackgroundListener> legacyListener;

    private BackgroundDetectManager() {
    }

    public static BackgroundDetectManager getInstance() {
        if (instance == null) {
            instance = new BackgroundDetectManager();
        }
        return instance;
    }

    public void register(Application application) {
        if (application != null) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void unregister(Application application) {
        if (application != null) {
            registered = false;
            activityCount = 0;
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    public void addListener(OnBackgroundListener listener) {
        listeners.add(listener);
    }

    @Deprecated
    public void setLegacyListener(OnBackgroundListener legacyListener) {
        this.legacyListener = new WeakReference<>(legacyListener);
    }

    public void removeListener(OnBackgroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Trace: from 0 the first start makes the count 1, which is non-negative, so onForeground
        // fires; each later start fires it again while the count stays at zero or above.
        if (++activityCount >= 0) {
            for (OnBackgroundListener listener : listeners) {
                listener.onForeground();
            }

            if (legacyListener != null) {
                final OnBackgroundListener listener = legacyListener.get();
                if (listener != null) {
                    listener.onForeground();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // onBackground fires only when a stop takes the count below zero, for example from 0 to
        // -1; going from 1 to 0 fires nothing.
        if (--activityCount < 0) {
            for (OnBackgroundListener listener : listeners) {
                listener.onBackground();
            }

            if (legacyListener != null) {
                final OnBackgroundListener listener = legacyListener.get();
                if (listener != null) {
                    listener.onBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface OnBackgroundListener {
        void onBackground();

        void onForeground();
    }
}
