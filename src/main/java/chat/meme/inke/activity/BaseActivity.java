/*
 * Shared base for the app's activities. It wraps the context with a locale before attaching,
 * registers with EventBus in onCreate and unregisters in onDestroy, and hands RxJava subscriptions
 * to a delegate that stops them at the matching lifecycle stage (pause, stop or destroy). It also
 * sets up the toolbar, the immersive and status-bar styling, and a receiver for
 * system-dialog-close broadcasts that is registered in onResume and unregistered in onPause. That
 * receiver sets a static flag, which the next onResume reads to report a return to the foreground.
 * Immersive flags are reapplied 200 ms after the window regains focus, through the activity itself
 * posted as a Runnable on the shared handler.
 */
package chat.meme.inke.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import chat.meme.inke.event.CounterEvent;
import chat.meme.inke.language.LocaleDelegate;
import chat.meme.inke.network.ComponentLifeCycle;
import chat.meme.inke.network.ComponentLifeCycleDelegate;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.StatusBarUtils;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class BaseActivity extends AppCompatActivity implements Runnable, ComponentLifeCycle {

    /**
     * Lifecycle stages a subscription can be bound to. Each carries the int code passed to the
     * delegate: 0 for pause, 1 for stop, 2 for destroy.
     */
    public enum LifeCycleEvent {
        ON_PAUSE(0),
        ON_STOP(1),
        ON_DESTROY(2);

        private int value;
        LifeCycleEvent(int value) {
            this.value = value;
        }

        public int getValue() { return value; }
    }

    /**
     * Resolved per instance from the runtime class, so a subclass sees its own simple name rather
     * than "BaseActivity".
     */
    protected final String className = getClass().getSimpleName();

    /**
     * No screen of this app has a swipe-back gesture; the flag records the caller's choice.
     */
    protected boolean swipeBackEnabled;

    protected void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }
    /**
     * Set true only after super.onResume succeeds and set back to false in onStop. If
     * super.onResume threw, it stays false.
     */
    protected boolean resumed = false;
    /**
     * Read by setupToolbar. When false, the action bar is hidden and no title or navigation icon
     * is applied, so it must be set before setupToolbar runs.
     */
    public boolean toolbarVisible = true;

    /**
     * Set by enableImmersive and never cleared here. Once true, every focus gain schedules another
     * immersive refresh.
     */
    private boolean immersiveMode;
    /**
     * One optional receiver of activity results; setting another replaces it.
     */
    private OnCallActivityResult activityResultCallback;

    /**
     * Tracks subscriptions by lifecycle code; bindingEvent and stopSubscriptions forward to it
     * only while it is non-null.
     */
    private ComponentLifeCycleDelegate lifeCycleDelegate =
            new ComponentLifeCycleDelegate();
    /**
     * Static, so it is shared by all activity instances. It is set when system dialogs close and
     * consumed by the next onResume of whichever activity resumes, which reports the foreground
     * entry once and then clears it.
     */
    static boolean pendingRestore;
    /**
     * When true, onStart adds a white status-bar view below API level M. setStatusBarPadding must
     * be called before onStart for a change to matter.
     */
    protected boolean statusBarPadding = true;
    /**
     * Runs the immersive refresh, with this activity as the Runnable. onDestroy drops everything
     * pending on it.
     */
    protected final Handler handler = new Handler();

    @Override
    public void bindingEvent(Subscription subscription, int lifeCycle) {
        if (lifeCycleDelegate != null) {
            lifeCycleDelegate.bindingEvent(subscription, lifeCycle);
        }
    }

    /**
     * A null event is ignored and the subscription is not bound to any stage; otherwise the enum's
     * code is forwarded.
     */
    public void bindSubscriptionEvent(Subscription subscription, BaseActivity.LifeCycleEvent event) {
        if (event == null) { return; }
        bindingEvent(subscription, event.getValue());
    }

    /**
     * Lives only between onResume and onPause, so only the activity in the foreground reacts to
     * ACTION_CLOSE_SYSTEM_DIALOGS.
     */
    private BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSystemDialogsClosed();
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before super so this activity's resources resolve in the chosen
        // language.
        newBase = new LocaleDelegate().applyLocale(newBase);
        super.attachBaseContext(newBase);
    }

    /**
     * Setting SYSTEM_UI_FLAG_VISIBLE clears the immersive flags set by enableImmersive; onDestroy
     * calls this.
     */
    public void showSystemUi()
    {
        getWindow().getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void stopSubscriptions(int lifeCycle) {
        if (lifeCycleDelegate != null) {
            lifeCycleDelegate.stopSubscriptions(lifeCycle);
        }
    }

    /**
     * Marks the app as possibly sent to the background and tells analytics. The next onResume
     * completes the pair. Subclasses may override.
     */
    protected void onSystemDialogsClosed() {
        pendingRestore = true;
        AnalyticsTracker.onEnterBackground();
    }

    public void setActivityResultCallback(OnCallActivityResult callbackObj) {
        this.activityResultCallback = callbackObj;
    }

    public interface OnCallActivityResult {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public void enableImmersive() {
        // From KitKat on, IMMERSIVE_STICKY is added so bars swiped into view hide again; older
        // versions get the same flags without it.
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                :
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                ;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // Recorded so onWindowFocusChanged reapplies these flags after each focus gain.
        this.immersiveMode = true;
        StatusBarUtils.setTransparentStatusBar(this.getWindow(), true);
    }

    protected void setStatusBarPadding(boolean enable) {
        this.statusBarPadding = enable;
    }

    public void setToolbarRightImage(@DrawableRes int resId) {
        ImageView rightImageView = (ImageView) findViewById(R.id.toolbar_right_image);
        if (rightImageView != null) {
            rightImageView.setImageResource(resId);
            // A resource id of 0 hides the image and any other id shows it. Layouts without
            // toolbar_right_image are skipped.
            rightImageView.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setToolbarRightClickListener(View.OnClickListener listener) {
        ImageView rightImageView = (ImageView) findViewById(R.id.toolbar_right_image);
        if (rightImageView != null) {
            rightImageView.setOnClickListener(listener);
        }
    }

    public void setupToolbar(Toolbar toolbar, String title) {
        // The toolbar is installed first so getSupportActionBar returns it.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (!toolbarVisible) {
            actionBar.hide();
            return;
        } else {
            actionBar.show();
        }
        // The up arrow reports android.R.id.home to onOptionsItemSelected, which finishes the
        // activity, unless a navigation listener replaces that.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        // A custom title view in the layout takes precedence over the action bar's own title.
        if (titleView != null) {
            titleView.setText(title);
        } else {
            actionBar.setTitle(title);
        }
        toolbar.setNavigationIcon(R.drawable.nav_icon_back);
    }

    /**
     * For a layout with a toolbar (R.id.toolbar): its back arrow finishes the activity. Without
     * one nothing happens.
     */
    public void setupToolbarWithListener() {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            setupToolbarWithListener((Toolbar) view, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setupToolbarWithListener(Toolbar toolbar, String title, View.OnClickListener listener) {
        setupToolbar(toolbar, title);
        // With a null listener the default navigation behaviour stays, which reaches
        // onOptionsItemSelected as the home item.
        if (listener != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    public void setTranslucentStatusBar() {
        // Only applied on KitKat and newer; exceptions from the window are printed and otherwise
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // super runs first, then the optional callback receives the same three arguments.
        if (null != activityResultCallback) {
            activityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // 如果baseActivity中已有Fragment，则跳转至SplashActivity并finish掉当前页面
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The check runs after super.onCreate, because that is where fragments from saved
            // state are restored.
            if (fragmentManager != null) {
                int stackCount = fragmentManager.getBackStackEntryCount();
                List<Fragment> fragmentList = fragmentManager.getFragments();
                if (stackCount > 0 || (fragmentList != null) && (fragmentList.size() > 0)) {
                    Intent mIntent = new Intent(this, SplashActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(mIntent);
                    // finish() does not return, so registration below still happens for this
                    // instance; onDestroy undoes it.
                    finish();
                }
            }

            // Needed for @Subscribe methods such as onReceiveCastLive.
            EventBus.getDefault().register(this);

            // Every activity creation resets the gift bag manager's type to -1.
            GiftBagManager.getInstance().setType(-1);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ON_DESTROY subscriptions are stopped after super. Then the system UI is restored and all
        // pending handler work is dropped, so the immersive Runnable cannot run afterwards.
        stopSubscriptions(LifeCycleEvent.ON_DESTROY.value);
        showSystemUi();
        handler.removeCallbacksAndMessages(null);
        try {
            // Guarded because an exception caught in onCreate may have skipped registration.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSubscriptions(LifeCycleEvent.ON_PAUSE.value);

        try {
            // Throws if the receiver is not registered, for example when registration failed in
            // onResume; the exception is swallowed.
            unregisterReceiver(closeDialogReceiver);
        } catch (Exception e) {}
    }

    /**
     * Runs on the main thread. Any CounterEvent with count 0 or more finishes every registered
     * activity except MainActivity. For example, a count of 0 closes the screen, while -1 is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCastLive(CounterEvent event) {
        try {
            if ((null != event) && (!(this instanceof MainActivity))) {
                if (event.count >= 0 && !isFinishing()) {
                    finish();
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            // If super.onResume throws, the method stops here: resumed stays false and no receiver
            // is registered.
            super.onResume();
        } catch (Exception e) {
            return;
        }
        resumed = true;

        AnalyticsTracker.onResume();
        // For example, closing system dialogs in one activity sets the flag; whichever activity
        // resumes next traces the entry with its own intent and clears the flag, so it is reported
        // once.
        if (pendingRestore) {
            AnalyticsTracker.traceForegroundEntry(getIntent());
            pendingRestore = false;
        }

        try {
            registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {}
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            return;
        }
        // Below API level M a white status-bar view is added; its boolean result is only logged.
        if (statusBarPadding && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            timber.log.Timber.e(" addStatusBarView: %b", StatusBarUtils.addStatusBarColorView(this, Color.WHITE));
        }
        // On one manufacturer's devices the status bar is switched to dark mode.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            StatusBarUtils.setStatusBarDarkMode(this, true);
        }
    }

    @Override
    protected void onStop() {
        // Removed before stopping so a queued immersive refresh does not run while the activity is
        // in the background.
        handler.removeCallbacks(this);
        super.onStop();
        stopSubscriptions(LifeCycleEvent.ON_STOP.value);
        resumed = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!immersiveMode) {
            return;
        }

        // Each focus gain replaces any pending refresh with one 200 ms later. For example, gaining
        // focus at 0 ms and again at 100 ms gives a single run at 300 ms. Losing focus cancels the
        // pending one.
        if (hasFocus) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 200);
        } else {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        // Handler entry point: reapplies the immersive flags.
        this.enableImmersive();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Only the layout-id overload is extended. After inflation, an English locale makes
        // toolbar_title bold, and any exception is printed.
        super.setContentView(layoutResID);
        try {
            TextView titleView = (TextView) findViewById(R.id.toolbar_title);
            if (titleView != null && LocaleUtils.isEnglish()) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
