package chat.meme.inke;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import chat.meme.inke.language.LocaleDelegate;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.utils.timer.TimerManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvonor.meme.common.BaseApplication;

/**
 * The application: the start-up the app's parts rely on, the main-thread handler and a background looper.
 */
public class StreamingApplication extends BaseApplication {

    /** Posts to the main thread. */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerThread backThread;

    public static StreamingApplication getInstance() {
        return (StreamingApplication) BaseApplication.getInstance();
    }

    /** The application context in the language the user chose (language settings), else the system's. */
    public static Context getMultiLangContext() {
        return new LocaleDelegate().applyLocale(getInstance());
    }

    /** The looper of one background thread, started on first use. */
    public synchronized Looper getBackThreadLooper() {
        if (backThread == null) {
            backThread = new HandlerThread("back-thread");
            backThread.start();
        }
        return backThread.getLooper();
    }

    @Override
    protected void initCreate() {
        LocaleDelegate.restoreDefaultLocale();
        Fresco.initialize(this);
        // ManagedTimers follow activity and app lifecycle only through this registration.
        registerActivityLifecycleCallbacks(TimerManager.getInstance());
        // The pay clients take their context from PayManager; a first sign-in reloads pending orders before MainActivity.
        PayManager.init(this);
    }
}
