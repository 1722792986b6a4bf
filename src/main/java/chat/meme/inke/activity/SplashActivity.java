/*
 * Splash screen that picks the app's first real destination: the main screen, a login screen, or a
 * timed promotional image that then leads to the main screen. onCreate starts an 8-second
 * ManagedTimer and, in parallel, a GiftPathMigrator task on the app's single executor; whichever
 * finishes first sets the synchronized navigated flag and runs the permission-then-login check,
 * and the other one then does nothing. For logged-in users, checkLoginAndNavigate may show a
 * rotating cached ad with a skip countdown driven by splashHandler. Tapping the ad opens the main
 * screen and then routes the ad's schema.
 */
package chat.meme.inke.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.link2.DeepLinkHelper;
import chat.meme.inke.gift.GiftPathMigrator;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.link.LinkManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.login.LoginChooseActivity;
import chat.meme.inke.manager.ADSplashManager;
import chat.meme.inke.manager.SensiWordManager;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.emoji.database.EmojiPoolManager;
import chat.meme.inke.party.karaoke.download.MusicDownloadManager;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.remoteconfig.RemoteConfigManager;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DialCodeUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.logagent.LogUploader;
import chat.meme.inke.utils.timer.ManagedTimer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvonor.meme.common.service.PushService;
import com.fenvonor.meme.common.utils.HashUtils;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * 程序启动页面
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.btn_close_promotion)
    TextView btn_close_promotion;

    @BindView(R.id.root_view)
    View root_view;

    @BindView(R.id.iv_icon)
    MeMeDraweeView iv_icon;

    /**
     * Seconds still to show on the skip button; set from the chosen ad's timeOut and counted down
     * to 0 by countdownRunnable.
     */
    private int secondsLeft;
    /**
     * Ad data read in showAdIfAvailable and reused by the click handler to find the tapped ad's
     * schema.
     */
    private ADSplashManager.ADInfo adInfo;
    /**
     * Guarded by synchronizing on this activity so that only the first of the timer and the
     * preload task moves on to navigation.
     */
    private volatile boolean navigated = false;

    /**
     * Replaces the stored intent so later getIntent calls in openLinkedContent and goToMain see
     * the newest launch data.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    Handler splashHandler = new Handler();

    /**
     * Each tick shows "skip N" and re-posts itself one second later; for timeOut 3 the button
     * shows 3, 2 and 1, and the fourth tick, about three seconds in, opens the main screen.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any pending copy of this runnable, so a direct call from showAdIfAvailable
            // never leaves two countdowns running.
            splashHandler.removeCallbacks(this);
            if (secondsLeft == 0) {
                goToMain();
            } else {
                btn_close_promotion.setText(getString(R.string.recommend_performers_skip) + " " + secondsLeft);
                splashHandler.postDelayed(countdownRunnable, 1000);
                secondsLeft -= 1;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        //处理掉重复点击Launcher的情况
        final Intent intent = getIntent();
        // When the app is already running and the launcher icon is tapped again, this new splash
        // is not the task root, so it logs the case and closes, leaving the existing task in
        // front.
        try {
            if (!isTaskRoot() && intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    String action = intent.getAction();
                    if (Intent.ACTION_MAIN.equals(action)) {
                        LogBuilder logBuilder = LogBuilder.create("SplashFinish");
                        logBuilder.putDetail("sub-flow", "launcher");
                        logBuilder.send();
                        finish();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupToolbarWithListener();
        setStatusBarPadding(false);
        RemoteConfigManager.getInstance().fetchConfig();

        // Shared next step for both completion paths: ask for missing startup permissions unless
        // AppHelper says to skip, then check login.
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                navigated = true;
                if (!AppHelper.shouldSkipPermissionRequest()) {
                    requestStartupPermissions();
                } else {
                    checkLoginAndNavigate();
                }
            }
        };
        // Fallback path: if the preload task has not finished within 8 seconds, this timer runs
        // the next step instead.
        final ManagedTimer timer = new ManagedTimer(this, "splash", new Runnable() {
            @Override
            public void run() {
                synchronized (SplashActivity.this) {
                    if (navigated) {
                        return;
                    }
                    navigated = true;
                }
                timeoutRunnable.run();
            }
        });
        // The transformer delivers the timer callback on the Android main thread, so navigation
        // and UI work run there.
        timer.setDelayMillis(1000 * 8).setTransformer(rx.android.schedulers.AndroidSchedulers.mainThread());
        timer.start();

        // Proceeds early when the background task completes before the timeout.
        final GiftPathMigrator preloadTask = new GiftPathMigrator() {
            @Override
            public void run() {
                super.run();
                // Cancels the timer and moves the next step to the UI thread only while the
                // activity is still alive and nothing has navigated yet; holding the same lock as
                // the timer callback keeps the two from both proceeding.
                synchronized (SplashActivity.this) {
                    if (!isDestroyed() && !isFinishing() && !navigated) {
                        timer.cancel();
                        navigated = true;
                        runOnUiThread(timeoutRunnable);
                    }
                }
            }
        };
        try {
            StreamingApplication.getInstance().getAppExecutors().getSingleExecutor().execute(preloadTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uid greater than 0 marks a logged-in user; only then are push, emoji, ad, profile,
        // deep-link and sensitive-word setup started. Push permission status and screen resolution
        // are reported for every user.
        CommonUtils.subscribeOnce(new SimpleSubscriber<Integer>(null) {
            @Override
            public void onNext(Integer value) {
                super.onNext(value);
                if (LoginSessionManager.getUid() > 0) {
                    registerPush();
                    EmojiPoolManager.getInstance().loadEmojiResources(null);
                    ADSplashManager.getInstance().requestSplash();
                    PersonalInfoHandler.fetchData();
                    handleLaunchIntent(intent);
                    SensiWordManager.getInstance();
                }
                PushPermissionManager.getInstance().reportPushPermissionStatus();
                FirebaseAnalytics.getInstance(getApplicationContext()).setUserProperty("resolution",
                        DisplayUtils.getScreenLongSide() + "*" + DisplayUtils.getScreenShortSide());
            }
        });
        MusicDownloadManager.getInstance().closeDb();

        // Computes a SHA digest of each signing certificate, Base64-encodes it and writes it to
        // the debug log; any failure is silently ignored.
        try {
            PackageInfo info;
            info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyhash  = Base64.encodeToString(md.digest(), 0);
                android.util.Log.d("KeyHash:", keyhash);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles the launch intent in one of three ways: a share link stores the target uid and
     * restarts the main screen in a fresh task; a splash deep link is passed straight to
     * DeepLinkHelper; any other intent with an action is turned into a link by LinkManager and
     * handled only when that result is non-null.
     */
    private void handleLaunchIntent(Intent intent) {
        if (DeepLinkHelper.isFacebookShare(intent)) {
            DeepLinkHelper.setTargetUid(DeepLinkHelper.parseProfileId(intent.getDataString()));
            final Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(i);
            finish();
        } else if (DeepLinkHelper.isSplashIntent(intent)) {
            DeepLinkHelper.handleLink(intent.getDataString());
        } else if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String groupLink = LinkManager.buildSplashLink(intent.getDataString());
            if (groupLink != null) {
                DeepLinkHelper.handleLink(groupLink);
            }
        }
    }

    /**
     * ARouter looks up the PushService implementation; any failure, including a missing service,
     * is only printed.
     */
    private void registerPush() {
        try {
            PushService push = ARouter.getInstance().navigation(PushService.class);
            push.registerPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects storage and fine-location permissions that are still denied; with none left, or
     * below Android M where runtime requests do not apply, it goes straight to the login check.
     */
    private void requestStartupPermissions() {
        List<String> pendingPermissions = PermissionUtils.getDeniedPermissions(this, new ArrayList<String>() {
            {
                add(Manifest.permission.READ_EXTERNAL_STORAGE);
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
        if (pendingPermissions.isEmpty()) {
            checkLoginAndNavigate();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 1);
            } else {
                checkLoginAndNavigate();
            }
        }
    }

    /**
     * Proceeds to the login check whatever the user chose, so denied permissions never block
     * startup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkLoginAndNavigate();
    }

    /**
     * For a VIEW intent, the second-to-last path segment is read as a stream id; "a/b/123/c"
     * splits into four parts and yields 123. A short path or a non-numeric segment throws and is
     * ignored.
     */
    protected void openLinkedContent() {
        String action = getIntent().getAction();
        String dataUrl = getIntent().getDataString();

        if (Intent.ACTION_VIEW.equals(action) && dataUrl != null) {
            String splits[] = dataUrl.split("/");
            try {
                StreamServiceHelper.startStream(this, Long.valueOf(splits[splits.length - 2]), 1003, 0L);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Stops the countdown so it cannot trigger a second navigation, then hands the splash intent's
     * extras to the main screen and closes.
     */
    private void goToMain() {
        splashHandler.removeCallbacks(countdownRunnable);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only when an ad image is shown and the countdown is running; false tells the
     * caller to open the main screen at once.
     */
    private boolean showAdIfAvailable() {
        adInfo = ADSplashManager.getInstance().getAdInfo();
        if (adInfo == null) return false;
        if (!adInfo.expire() && adInfo.list != null && adInfo.list.size() != 0) {
            final ADSplashManager.ADInfo.InnerADInfo splashImage;
            // The rotation index resets to 0 on the first ad shown each day, because
            // SPLASH_IMG_DAY holds the time of the last ad shown.
            if (!DateUtils2.isStoredTimeToday("SPLASH_IMG_DAY")) {
                PrefsManager.getInstance().putInt("SPLASH_IMG_INDEX", 0);
            }
            int index = PrefsManager.getInstance().getInt("SPLASH_IMG_INDEX", 0);
            // Guards against a stored index left over from a longer ad list.
            if (index >= adInfo.list.size()) {
                index = 0;
            }
            splashImage = adInfo.list.get(index);
            boolean expired = ADSplashManager.getInstance().isExpired(splashImage.version, splashImage.expireTime);
            if (splashImage != null && splashImage.valid() && !expired) {
                File file = new File(splashImage.getFilePath());
                // Uses the cached file only when its MD5 matches the ad's md5; a mismatched file
                // is deleted and the image is loaded from imageUrl instead. If the local load
                // fails, the listener also falls back to imageUrl.
                if (file.exists()) {
                    String md5 = HashUtils.getFileMd5(file);
                    if (TextUtils.equals(splashImage.md5, md5)) {
                        ImageLoader imageLoader = ImageLoader.with(iv_icon);
                        imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                super.onFailure(id, throwable);
                                // Fallback to network
                                ImageLoader.with(iv_icon).load(splashImage.imageUrl);
                            }

                            @Override
                            public void onIntermediateImageFailed(String id, Throwable throwable) {
                                super.onIntermediateImageFailed(id, throwable);
                                // Fallback to network
                                ImageLoader.with(iv_icon).load(splashImage.imageUrl);
                            }
                        });
                        imageLoader.load(splashImage.getFilePath());
                    } else {
                        // Delete the invalid file, and load from network.
                        file.delete();
                        ImageLoader.with(iv_icon).load(splashImage.imageUrl);
                    }
                } else {
                    ImageLoader.with(iv_icon).load(splashImage.imageUrl);
                }
                // Saves the rotation, then starts the countdown with an immediate first tick that
                // shows the ad's full timeOut.
                saveSplashImageIndex(index);
                secondsLeft = splashImage.timeOut;
                countdownRunnable.run();
                AnalyticsTracker.traceEventDetailed("flash_info", 0L, 0L, "1", "", 0L, "");
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the next index with wrap-around; with three ads, index 2 gives next 0. It also stores
     * the shown index for the tap handler and the time used for the daily reset.
     */
    private void saveSplashImageIndex(int index) {
        int tempIndex = index + 1;
        final int nextIndex = tempIndex >= adInfo.list.size() ? 0 : tempIndex;
        PrefsManager.getInstance().putInt("SPLASH_IMG_INDEX", nextIndex);
        PrefsManager.getInstance().putInt("SPLASH_IMG_INDEX_CURRENT", index);
        PrefsManager.getInstance().putLong("SPLASH_IMG_DAY", System.currentTimeMillis());
    }

    /**
     * Logged-in users go to the main screen, either at once or after the ad. Others are sent to a
     * login screen, and this activity closes with no transition animation.
     */
    protected void checkLoginAndNavigate() {
        SettingsHandler.LoginInfo loginInfo = SettingsHandler.getLoginInfo();
        if (loginInfo != null && LoginSessionManager.getUid() > 0) {
            final boolean needToShowTheAd = showAdIfAvailable();
            ImNetworkManager.init();
            openLinkedContent();
            if (!needToShowTheAd) {
                goToMain();
            }
        } else {
            LogUploader.getInstance().logWithStatus("user.login", "LoginInfo is null: " + (loginInfo == null)
                    + ", is guest:" + LoginSessionManager.isGuest());
            DialCodeUtils.CountryInfo countryInfo = DialCodeUtils.getCountryForContext( this);
            SystemConfig systemConfig = SettingsHandler.getSystemConfig();
            // The India phone login opens only when that feature is enabled, the detected country
            // is IN, no login info is stored, and the login config is missing or marked available;
            // every other case uses the general login chooser.
            if (AppHelper.isIndiaLoginEnabled() && countryInfo.countryISO.equals("IN")
                    && loginInfo == null && (systemConfig == null
                    || systemConfig.getLoginConfig() == null
                    || systemConfig.getLoginConfig().isAvailable())) {
                Intent intent = new Intent(this, IndiaPhoneLoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginChooseActivity.class);
                startActivity(intent);
            }
            LogBuilder logBuilder = LogBuilder.create("open_login");
            logBuilder.putDetail("sub-flow", "splash");
            logBuilder.send();
            this.overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Removes the pending countdown so it cannot open the main screen after this activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashHandler.removeCallbacks(countdownRunnable);
    }

    /**
     * Closes the splash without navigating and stops the countdown first so it does not fire
     * later.
     */
    @Override
    protected void onSystemDialogsClosed() {
        super.onSystemDialogsClosed();
        splashHandler.removeCallbacks(countdownRunnable);
        finish();
    }

    /**
     * Back is ignored, so the user cannot leave the splash before navigation.
     */
    @Override
    public void onBackPressed() {
        // Do nothing;
    }

    /**
     * Both the skip button and the ad image go to the main screen. Tapping the image also
     * schedules the ad's schema, 500 ms later, through splashHandler.
     */
    @OnClick({R.id.btn_close_promotion, R.id.iv_icon})
    void click(View view) {
        int id = view.getId();
        AnalyticsTracker.traceEventDetailed("flash_info", 0L, 0L, "2", "", 0L, "");
        if (R.id.btn_close_promotion == id) {
            goToMain();
        } else if (R.id.iv_icon == id) {
            goToMain();
            if (adInfo != null) {
                splashHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((adInfo != null) && (adInfo.list != null)) {
                            // SPLASH_IMG_INDEX_CURRENT holds the index saved by
                            // saveSplashImageIndex for the ad shown this time, so the schema
                            // matches the image that was tapped.
                            int index = PrefsManager.getInstance().getInt("SPLASH_IMG_INDEX_CURRENT", 0);
                            ADSplashManager.ADInfo.InnerADInfo info = adInfo.list.get(index);
                            String schema = info.schema;
                            if (!TextUtils.isEmpty(schema)) {
                                SchemaRouter.handleSchema(SplashActivity.this, schema);
                            }
                        }
                    }
                }, 500);
            }
        }
    }
}
