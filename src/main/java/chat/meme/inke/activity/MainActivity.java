/*
 * Hosts the home screen: four tab fragments from the layout (live feed, follow, messages, profile)
 * are shown one at a time by selectTab, which hides the outgoing fragment, shows the incoming one
 * and animates the matching bottom-bar button. Launch and notification intents, EventBus events
 * and resume-time checks all feed into the same tab switching, deep-link routing and popup
 * sequence. Starting a broadcast runs a chain that shares pendingCastType as state: chooser,
 * optional picture-in-picture teardown, permission dialog, resource download, profile completion,
 * then the cast screen. The daily sign-in, coupon and invitation popups are ordered so the later
 * ones hold back while the sign-in dialog is on screen.
 */
package chat.meme.inke.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.CastChooseDialog;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.animation.rebound.EmptyReboundListener;
import chat.meme.inke.animation.rebound.ReboundSpring;
import chat.meme.inke.bean.response.DailyActiveResponse;
import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.NewControlInfo;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bind.BindPhoneDialog;
import chat.meme.inke.cache.FeedCache;
import chat.meme.inke.day_signin.DaySignInDialog;
import chat.meme.inke.day_signin.DaySignInManager;
import chat.meme.inke.day_signin.bean.DaySignInBean;
import chat.meme.inke.day_signin.bean.IsSignInBean;
import chat.meme.inke.day_signin.services.OnDaySignInConfigListener;
import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.down.DownloadManager2;
import chat.meme.inke.down.entity.EmptyDownEntity;
import chat.meme.inke.event.CounterEvent;
import chat.meme.inke.event.EnabledEvent;
import chat.meme.inke.event.FlagChangeEvent;
import chat.meme.inke.event.FlagSetEvent;
import chat.meme.inke.event.GroupUpdateEvent;
import chat.meme.inke.event.IndexEvent;
import chat.meme.inke.event.MomentEvent;
import chat.meme.inke.event.OnlineCountEvent;
import chat.meme.inke.event.UserInfoEvent;
import chat.meme.inke.fragment.FollowedFragment;
import chat.meme.inke.fragment.FragmentCommunication;
import chat.meme.inke.fragment.HotFeedFragment;
import chat.meme.inke.fragment.LiveFeedFragment;
import chat.meme.inke.fragment.MeMeBaseFragment;
import chat.meme.inke.game.cocos_game.GameResManager;
import chat.meme.inke.gift.GiftWasteCleaner;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.home.active_pop.HomePopContract;
import chat.meme.inke.home.active_pop.HomePopPresenter;
import chat.meme.inke.home.active_pop.InvitationDialog;
import chat.meme.inke.home.active_pop.PopData;
import chat.meme.inke.im.ImReflectionUtils;
import chat.meme.inke.im.chat.ChatActivity;
import chat.meme.inke.im.messagelist.MessageListFragment;
import chat.meme.inke.im.messagelist.PushPermissionChecker;
import chat.meme.inke.im.network.ImNetworkManager;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.link.LinkManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.link2.DeepLinkHelper;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.moments.publish.MomentsImagePicker;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.netty.NettyGroupManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.p2pchat.coupon.P2pCouponDialog;
import chat.meme.inke.p2pchat.coupon.RetrieveCouponHelper;
import chat.meme.inke.party.karaoke.download.MusicDownloadManager;
import chat.meme.inke.pay.PayManager;
import chat.meme.inke.pay.firstcharge.FirstChargeManager;
import chat.meme.inke.pip.BackgroundDetectManager;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PipPanel;
import chat.meme.inke.profile.ProfileFragment;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.theme.skin.NavigationSkin;
import chat.meme.inke.user.UserFollowGuideAB_B;
import chat.meme.inke.utils.AlipayInstallUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LogPointUtil;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.utils.StatusBarUtils;
import chat.meme.inke.utils.timer.GlobalTimer;
import chat.meme.inke.utils.timer.GlobalTimerRegistry;
import chat.meme.inke.utils.timer.ManagedTimer;
import chat.meme.inke.utils.timer.TimerManager;
import chat.meme.inke.vip_anim.ExclusiveResourceManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.behavior.IBottomNavBar;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.dialog.ConfirmDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obterex.sdk.ObteRexSdk;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Exposes the bottom bar through IBottomNavBar, reacts to fragment visibility through
 * FragmentCommunication, and always asks for push permission checks through PushPermissionChecker.
 */
public class MainActivity extends BaseActivity implements IBottomNavBar, FragmentCommunication, PushPermissionChecker {
    /**
     * Static so it outlives each instance; onDestroy stores the time, and the next onCreate skips
     * the foreground-entry trace when it falls within 5 seconds of it.
     */
    private static long lastDestroyTime = 0;
    @BindView(R.id.bottom_nav_bar)
    ViewGroup bottomNavBar;
    @BindView(R.id.tab_new_msg_red_point)
    ImageView mNewMsgRedPoint;
    /**
     * The order matches tabFragments, so indices 0 to 3 in selectTab, onButtonClick and
     * mBtns[currentTab] refer to the same tab.
     */
    @BindViews({R.id.button_live, R.id.button_follow, R.id.button_message, R.id.button_profile})
    public ImageView[] mBtns;
    @BindView(R.id.main_root_view)
    ViewGroup rootView;
    @BindView(R.id.tab_red_point)
    ImageView mRedPoint;
    @BindView(R.id.button_cast)
    SimpleDraweeView startCastBg;
    @BindView(R.id.button_cast_virtual)
    View startCastVirtual;
    @BindView(R.id.tab_follow_red_point)
    public View tab_follow_red_point;
    /**
     * Stays -1 until the first selectTab; onResume selects tab 0 while this is still negative.
     */
    public int currentTab = -1;
    /**
     * Built once in onCreate from the layout's fragments: 0 live feed, 1 follow, 2 messages, 3
     * profile.
     */
    private MeMeBaseFragment[] tabFragments;
    private FollowedFragment followedFragment;
    private ProfileFragment profileFragment;
    private MomentsImagePicker imagePicker;
    /**
     * Kept so the coupon callback, the invitation popup and bindPhoneState can tell whether the
     * sign-in dialog or its confirmation is on screen.
     */
    private DaySignInDialog signInDialog;
    private RetrieveCouponHelper couponController;
    /**
     * Set by either sign-in callback; until then, the hot feed becoming visible does not request
     * coupons.
     */
    @Deprecated
    private boolean mSignShowed;
    /**
     * Returned by joinRoom in initNettyConnection and handed back to leaveGroup in onDestroy.
     */
    private String nettyConnectionId;
    private UserFollowGuideAB_B userFollowGuide;
    /**
     * Only one bounce spring runs at a time; selectTab stops the previous one before creating the
     * next.
     */
    private ReboundSpring tabBounceAnim;
    /**
     * Both rows exist only while the cast permission dialog is open; its dismiss listener sets
     * them to null, so later permission results and taps are ignored.
     */
    private PermissionRow cameraPermission;
    private PermissionRow audioPermission;
    /**
     * Cast type from the chooser: 0 needs camera and microphone, any other value only the
     * microphone. It is read again after returning from the permission, download and profile
     * screens.
     */
    private int pendingCastType = 0;

    /**
     * Routes an incoming intent. A nested stream-service intent takes priority and ends
     * processing; otherwise tab selection, gift bag, scheme and chat-notification handling each
     * run when their extras are present.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra(StreamServiceHelper.class.getName())) {
            Intent i = intent.getParcelableExtra(StreamServiceHelper.class.getName());
            if (i != null) {
                StreamServiceHelper.dispatchIntent(this, i);
                return;
            }
        }
        // Maps the tag to a home tab and a live-feed sub page; for example "P2PList" gives tab 0,
        // sub page 5. An unknown tag leaves index at -1, so no tab changes.
        if (intent.hasExtra("openHomeTabIndex")) {
            int index = -1;
            String tag = intent.getStringExtra("openHomeTabIndex");
            int subIndex = 0;

            if ("messageList".equalsIgnoreCase(tag)) {
                index = 2;
            } else if ("AnswerTab".equalsIgnoreCase(tag)) {
                index = 0;
                subIndex = 7;
            } else if ("P2PList".equalsIgnoreCase(tag)) {
                index = 0;
                subIndex = 5;
                // The go-to-chat prompt appears only when the push targeted the logged-in user;
                // confirming opens a chat with the uid extra, and does nothing if that extra is
                // absent.
                if (intent.hasExtra("p2p_nick_name") && intent.hasExtra("target_uid")) {
                    long target_uid = intent.getLongExtra("target_uid", -1);
                    if (target_uid == LoginSessionManager.getUid()) {
                        String nickname = intent.getStringExtra("p2p_nick_name");
                        String desc = getString(R.string.chat_go_msg, nickname);
                        ConfirmDialog dialog = new ConfirmDialog(this, false, desc, null, getString(R.string.chat_go_msg_btn), getString(R.string.chat_go_msg_cancel), new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onOkClick() {
                                long uid = -1;
                                if (intent.hasExtra("uid")) {
                                    uid = intent.getLongExtra("uid", -1);
                                }
                                if (uid != -1) {
                                    ChatActivity.startChat(MainActivity.this, uid);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            } else if ("GameList".equalsIgnoreCase(tag)) {
                index = 0;
                subIndex = 6;
            } else if (TextUtils.equals("community", tag)) {
                index = 0;
                subIndex = 8;
            }
            // onCreate creates mainHandler when it is missing, so tabs switch only once that has
            // happened.
            if (StreamingApplication.mainHandler != null && index != -1) {
                selectTab(index);
                // Exceptions from the array lookup or the sub-tab change are logged, so the
                // remaining extras are still handled.
                try {
                    MeMeBaseFragment fragment = tabFragments[index];
                    if (fragment instanceof LiveFeedFragment) {
                        ((LiveFeedFragment) fragment).changeTab(subIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (intent.hasExtra("OPEN_GIFTBAG_DEPOSITEID")) {
            String depositeId = intent.getStringExtra("OPEN_GIFTBAG_DEPOSITEID");
            GiftBagManager.getInstance().showDepositPackage(this, depositeId);
        }
        if (intent.hasExtra("extra_scheme")) {
            String scheme = intent.getStringExtra("extra_scheme");
            SchemaRouter.handleSchema(this, scheme);
        }

        // Reads the activity's own intent; onNewIntent calls setIntent before this method, so it
        // is the same intent there. Only the first message of the notification is used, and only a
        // peer-to-peer message opens a chat; an empty list ends the method.
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<Serializable> imMessages = (ArrayList<Serializable>) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (imMessages == null || imMessages.isEmpty()) {
                return;
            }
            IMMessage msg = (IMMessage) imMessages.get(0);
            if (msg != null && msg.getSessionType() == SessionTypeEnum.P2P) {
                openP2pChat(msg.getFromAccount(), parseUserType(msg.getRemoteExtension()));
            }
        } else if (NIMClient.getService(MixPushService.class).isFCMIntent(getIntent())) {
            String payload = NIMClient.getService(MixPushService.class).parseFCMPayload(getIntent());
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            Map<String, String> payloadMap = JsonUtils.fromJson(payload, Map.class);
            String sessionId = payloadMap.get("sessionID");
            String sessionType = payloadMap.get("sessionType");
            if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionType)) {
                int sessionTypeEum = Integer.valueOf(sessionType);
                if (sessionTypeEum == SessionTypeEnum.P2P.getValue()) {
                    openP2pChat(sessionId, 0);
                }
            }
        }
    }

    /**
     * Requests window controls by code on an IO thread and applies the reply on the main thread.
     * Only entries whose code is "Protection" are used, and their region goes to GuardManager; a
     * non-zero errorCode or null data changes nothing.
     */
    private void checkControlInfo(String[] codes) {
        if (codes == null || codes.length == 0) {
            return;
        }
        NewControlInfo.NewControlInfoReq req = new NewControlInfo.NewControlInfoReq(codes);
        ConfigClient.getInstance().getWindowConfigByCode(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldResponseSubscriber<NewControlInfo>() {
                    @Override
                    public void onResponseSucceed(NewControlInfo controlInfo) {
                        super.onResponseSucceed(controlInfo);
                        if (controlInfo != null && controlInfo.errorCode == 0) {
                            Map<String, NewControlInfo.ControlInfo> data = controlInfo.data;
                            if (data == null) {
                                return;
                            }
                            for (NewControlInfo.ControlInfo control : data.values()) {
                                if ("Protection".equals(control.code)) {
                                    timber.log.Timber.tag("").d("control: " + control.region);
                                    GuardManager.setEnabledRegions(control.region);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Collects the permissions still denied for the pending cast type and opens the permission
     * dialog when any is missing. Example: type 0 with camera granted and microphone denied
     * returns false and shows the dialog with only the audio row unchecked. Callers must set
     * pendingCastType first.
     */
    private boolean hasCastPermissions() {
        List<String> missPermissions = PermissionUtils.getDeniedPermissions(this, new ArrayList<String>() {{
            if (pendingCastType == 0) {
                add(Manifest.permission.CAMERA);
            }
            add(Manifest.permission.RECORD_AUDIO);
        }});
        if (!missPermissions.isEmpty()) {
            showCastPermissionDialog(missPermissions);
            return false;
        }
        return true;
    }

    /**
     * Checks for unread IM messages on an IO thread and sets the message tab's red point on the
     * main thread; errors are only logged.
     */
    private void refreshUnreadState() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(ImNetworkManager.hasUnreadMessages());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean hasUnReadMsg) {
                setNewMsgRedPoint(hasUnReadMsg);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                timber.log.Timber.e(throwable);
            }
        });
    }

    @Override
    public boolean needCheckPushPermission() {
        return true;
    }

    /**
     * Closes the picture-in-picture panel before the default back handling; if that throws, the
     * activity finishes directly.
     */
    private void exitOnBack() {
        try {
            closePipIfShowing();
            super.onBackPressed();
        } catch (Exception ignore) {
            finish();
        }
    }

    private void closePipIfShowing() {
        if (PipManager.getInstance().isPanelShown()) {
            PipManager.getInstance().close();
        }
    }

    /**
     * Skips the request when the hot feed exists but is not user-visible; if no hot feed is found,
     * the request still goes out. The controller is created once and reused, and its callback is
     * replaced on each call.
     */
    private void showCouponDialog() {
        HotFeedFragment hotFeedFragment = getHotFeedFragment();
        if (hotFeedFragment != null && !hotFeedFragment.getUserVisibleHint()) {
            return;
        }
        if (couponController == null) {
            couponController = new RetrieveCouponHelper(this);
        }

        couponController.setCallback(new P2pCouponDialog.OnCouponDialogCallback() {
            @Override
            public boolean isShowble() {
                // Holds the coupon dialog back while the sign-in dialog or its confirmation is
                // showing.
                return signInDialog == null || (!signInDialog.isShowing() && !signInDialog.isConfirmDialogShowing());
            }

            @Override
            public void onNextStage() {
                // Posting count 300 passes control to onDialogDispatch, which may show the
                // invitation popup next.
                EventBus.getDefault().post(new OnlineCountEvent(300));
            }
        });
        couponController.requestCouponInfo();
    }

    @Override
    public void onFragmentResumeAndVisible(String tag) {

    }

    @Override
    public void onFragmentVisible(String tag) {
        handleFragmentVisible(tag);
    }


    /**
     * On the first app open, this marks first-open as done and sets the guide and cast-tip flags
     * without showing the bubble; later opens try the bubble. Trace: open 1 sets the cast tip to
     * pending, open 2 shows the bubble and clears the flag, and later opens stop in
     * showStartCastBubble.
     */
    private void showStartupTips() {
        if (isFinishing() || LoginSessionManager.isGuest()) {
            return;
        }
        boolean isFirstBeauty = SettingsHandler.isAppFirstOpen();
        if (isFirstBeauty) {
            SettingsHandler.setAppFirstOpen(false);
            SettingsHandler.setBeautyGuideShown(true);
            SettingsHandler.setCastTipShown(true);
        }
        if (!isFirstBeauty) {
            showStartCastBubble();
        }
    }

    /**
     * Joins the netty group only when the system config has a netty host and port, a login
     * response is stored and a uid is set; otherwise nettyConnectionId keeps its previous value.
     */
    private void initNettyConnection() {
        SystemConfig systemConfig = SettingsHandler.getSystemConfig();
        LoginResponse response = SettingsHandler.getLoginResponse(false);
        if (systemConfig == null || systemConfig.configData == null || systemConfig.configData.nettyPort == null || response == null || LoginSessionManager.getUid() == 0) {
            return;
        }
        nettyConnectionId = NettyGroupManager.getInstance().joinRoom(
                systemConfig.configData.nettyPort.host,
                systemConfig.configData.nettyPort.port,
                LoginSessionManager.getUid(), 0, 0, 1, response.getSessionToken());
    }

    /**
     * Leaves the joined group; when leaving completes, the manager may release itself if no group
     * remains.
     */
    private void closeNettyConnection() {
        NettyGroupManager.getInstance().leaveGroup(nettyConnectionId, () -> NettyGroupManager.getInstance().releaseIfEmpty());
    }

    /**
     * Invisible nobles get a toast and cannot broadcast. While a type-3 picture-in-picture panel
     * is on screen, the panel is destroyed first: if destroyWithIntercept returns true, the cast
     * continues from onDestroyed, otherwise it continues at once.
     */
    private void startCast(int castType) {
        if (NobleUtils.isInvisible(PersonalInfoHandler.getUserInfo().getInvisible())) {
            CustomToast.makeTextFromResource(this, R.string.noble_hidesetting_live2).show();
            return;
        }
        if (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 3) {
            boolean waitDestroy = PipManager.getInstance().destroyWithIntercept(this, new PipPanel.OnDestroyInterceptCallback() {
                @Override
                public void onDestroyed() {
                    onCastTypeSelected(castType);
                }
            });
            if (!waitDestroy) {
                onCastTypeSelected(castType);
            }
        } else {
            onCastTypeSelected(castType);
        }
    }

    /**
     * Waits 200 ms on the main executor, then switches to the message tab and opens the chat. uid
     * must be a decimal string for Long.valueOf; an empty uid only switches tabs.
     */
    private void openP2pChat(final String uid, final int userType) {
        StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(new Runnable() {
            @Override
            public void run() {
                selectTab(2);
                if (!TextUtils.isEmpty(uid))
                    ChatActivity.startChatWithType(MainActivity.this, Long.valueOf(uid), userType);
            }
        }, 200L);
    }

    /**
     * Requests only the storage and fine-location permissions that are still denied, with request
     * code 1. Activity.requestPermissions exists from API 23 (M) onward, which is why the version
     * check comes first.
     */
    private void requestStoragePermissions() {
        List<String> list = PermissionUtils.getDeniedPermissions(this, new ArrayList<String>() {{
            add(Manifest.permission.READ_EXTERNAL_STORAGE);
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            add(Manifest.permission.ACCESS_FINE_LOCATION);
        }});

        if (list.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        String[] requesPermissions = new String[list.size()];
        requesPermissions = list.toArray(requesPermissions);
        requestPermissions(requesPermissions, 1);
    }

    /**
     * Only the hot feed tab reacts, and only after a sign-in callback has set mSignShowed.
     */
    private void handleFragmentVisible(String tag) {
        if ("HotFeed".equals(tag)) {
            if (mSignShowed) {
                showCouponDialog();
            }
        }
    }

    /**
     * The picker is created once, with its request codes offset by 1111; each call re-enables
     * video and sets the max count to -1 before publishing. Results reach the picker through
     * onActivityResult and onRequestPermissionsResult.
     */
    private void openMomentsPublish() {
        if (imagePicker == null) {
            imagePicker = new MomentsImagePicker(this);
            imagePicker.offsetRequestCodes(1111);
        }
        imagePicker.setEnableVideo(true);
        imagePicker.setMaxCount2(-1);
        imagePicker.startPublish();
    }

    /**
     * A true "restart" extra, as added by restartActivity, re-creates this activity.
     */
    private void handleRestart(Intent intent) {
        boolean restart = intent.getBooleanExtra("restart", false);
        if (restart) {
            recreate();
        }
    }

    /**
     * Starts MainActivity with the restart flag; when the intent reaches an existing instance
     * through onNewIntent, handleRestart recreates it.
     */
    public static void restartActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("restart", true);
        activity.startActivity(intent);
    }


    /**
     * Reports daily activity at most once per day; it is skipped when there is no session token or
     * today is already recorded. From the reply, the server's creation time is turned into whole
     * days since activation, and days 1, 7, 14, 30 and 60 each fire their own named event. The
     * date is saved even if reading the reply throws.
     */
    private void requestDailyActive() {
        String sessionToken = LoginSessionManager.getSessionToken();

        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        if (SettingsHandler.isActivatedToday()) {
            return;
        }


        FpnnClient.dailyActive(this, BaseActivity.LifeCycleEvent.ON_DESTROY, Schedulers.io(), null, new SimpleSubscriber<ObjectReturn<DailyActiveResponse>>(this) {
            @Override
            public void onNext(ObjectReturn<DailyActiveResponse> dailyActiveResponseObjectReturn) {
                super.onNext(dailyActiveResponseObjectReturn);
                try {
                    long serverTime = dailyActiveResponseObjectReturn.getReturnObject(DailyActiveResponse.class).getCreateUTCTime();
                    if (serverTime > 0) {
                        Calendar currSignDate = Calendar.getInstance();
                        DateUtils2.clearTime(currSignDate);

                        Calendar activeDate = Calendar.getInstance();
                        // The server time is in seconds, so it is multiplied by 1000 for the
                        // calendar.
                        activeDate.setTimeInMillis(serverTime * 1000L);
                        DateUtils2.clearTime(activeDate);

                        // Both calendars were cleared to the start of the day, so activation seven
                        // calendar days before today gives 7 and hits that case.
                        int activeDate2CurrSignDate = (int) TimeUnit.MILLISECONDS.toDays(currSignDate.getTimeInMillis() - activeDate.getTimeInMillis());
                        switch (activeDate2CurrSignDate) {
                            case 1:
                                LogPointUtil.reportNamedEvent("s5pn49");
                                break;
                            case 7:
                                LogPointUtil.reportNamedEvent("wmnuk9");
                                break;
                            case 14:
                                LogPointUtil.reportNamedEvent("re7zmp");
                                break;
                            case 30:
                                LogPointUtil.reportNamedEvent("i8drko");
                                break;
                            case 60:
                                LogPointUtil.reportNamedEvent("qf8wqj");
                                break;
                        }
                    }
                } catch (Exception e) {}
                SettingsHandler.saveDailyActiveDate();
            }
        });
    }


    /**
     * Each resume schedules two repeating report timers, one every 3 minutes and one every 30
     * seconds, both cancelled when the app goes to the background.
     */
    private void startAdjustTimers() {
        scheduleAdjustEvent("adjust_3_mins", "s06v7x", 3, TimeUnit.MINUTES);
        scheduleAdjustEvent("adjust_30_secs", "5hy2mr", 30, TimeUnit.SECONDS);
    }

    private void scheduleAdjustEvent(String name, String event, long delay, TimeUnit unit) {
        ManagedTimer timer = new ManagedTimer(this, name, () -> {
            timber.log.Timber.d("send out adjust event %s", name);
            LogPointUtil.reportNamedEvent(event);
        });
        timer.setPeriod(delay, unit);
        timer.setRecursive(true);
        timer.setCancelLifeCycle(TimerManager.TimerLifeCycle.APP_BACKGROUND);
        // The timer is handed to TimerManager only if it has not already completed.
        if (!timer.isCompleted()) {
            TimerManager.getInstance().addTimer(timer);
        }
    }

    /**
     * Shows a 2-second tip bubble above the cast button, only while the cast-tip flag is set and
     * the button is visible. Sizes derive from space, the pixel value for 10 dp: with space 30,
     * the arrow is 30 high at offset 45, the width ranges from 270 to 540, the padding is 105, and
     * the bubble sits one button width to the left and the button height plus 120 above.
     */
    private void showStartCastBubble() {
        if (!SettingsHandler.isCastTipShown() || startCastVirtual == null || startCastVirtual.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        try {
            int[] loc = new int[2];
            startCastVirtual.getLocationInWindow(loc);
            BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(this, R.layout.item_bubble);
            builder.setArrowDirection(ArrowDirection.BOTTOM);
            int space = DisplayUtils.dpToPx(this, 10);
            builder.setArrowHeight(space);
            builder.setArrowPosition(space * 15 / 10);
            builder.setMinWidth(space * 9);
            builder.setTextPadding(space * 35 / 10);
            builder.setMaxWidth(space * 18);
            builder.setAutoDismissMillis(2000);
            builder.setText(getString(R.string.tip_cast_bubble));
            builder.showAtLocation2(startCastVirtual, 0, loc[0] - startCastVirtual.getWidth(), loc[1] - startCastVirtual.getHeight() - space * 4);
            // The flag is cleared only after showing succeeds; an exception leaves it set, so a
            // later call tries again.
            SettingsHandler.setCastTipShown(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a full-screen translucent dialog with one row per permission; tapping an unchecked
     * row requests just that permission with code 100, and onRequestPermissionsResult ticks the
     * rows off. For a non-zero cast type, the camera row is hidden and, since camera was never in
     * the missing list, marked checked, so the audio row alone decides.
     */
    private void showCastPermissionDialog(List<String> missPermissions) {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.format = PixelFormat.TRANSLUCENT;
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        dialog.getWindow().setAttributes(params);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cameraPermission = null;
                audioPermission = null;
            }
        });
        dialog.setContentView(R.layout.dialog_cast_permission);
        dialog.findViewById(R.id.cast_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        boolean missCamera = missPermissions.contains(Manifest.permission.CAMERA);
        boolean missAudio = missPermissions.contains(Manifest.permission.RECORD_AUDIO);
        cameraPermission = new PermissionRow(dialog.findViewById(R.id.camera_container), Manifest.permission.CAMERA, dialog);
        audioPermission = new PermissionRow(dialog.findViewById(R.id.audio_container), Manifest.permission.RECORD_AUDIO, dialog);
        if (pendingCastType != 0) {
            cameraPermission.hide();
        }
        View.OnClickListener permissionRowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that arrive after the dismiss listener has cleared the rows.
                if (cameraPermission == null || audioPermission == null) {
                    return;
                }
                PermissionRow row = v == cameraPermission.container ? cameraPermission : audioPermission;
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{row.permission}, 100);
            }
        };
        // Listeners are set before setChecked, because setChecked attaches the stored listener
        // only to unchecked rows.
        cameraPermission.setClickListener(permissionRowListener);
        cameraPermission.setChecked(!missCamera);
        audioPermission.setClickListener(permissionRowListener);
        audioPermission.setChecked(!missAudio);
        dialog.show();
    }


    /**
     * One row of the cast permission dialog: it holds its container, tick icon and permission
     * name, plus the dialog to dismiss once both rows are checked.
     */
    private static class PermissionRow {
        final Dialog dialog;
        final String permission;
        final View container;
        final ImageView checkIcon;
        View.OnClickListener clickListener;
        boolean checked = false;

        PermissionRow(View container, String permission, Dialog dialog) {
            this.dialog = dialog;
            this.permission = permission;
            this.container = container;
            this.checkIcon = container.findViewById(R.id.iv_check);
        }

        void hide() {
            container.setVisibility(View.GONE);
        }

        void setClickListener(View.OnClickListener listener) {
            clickListener = listener;
        }

        /**
         * A checked row drops its click listener, so a granted permission is not requested again;
         * an unchecked row takes the listener from setClickListener, which must therefore be set
         * first. A missing tick icon is only logged.
         */
        void setChecked(boolean checked) {
            this.checked = checked;
            if (this.checked) {
                container.setOnClickListener(null);
                if (checkIcon != null) {
                    checkIcon.setBackgroundResource(R.drawable.bg_recommended);
                    checkIcon.setImageResource(R.drawable.ic_combined_shape2);
                } else {
                    timber.log.Timber.w(" BUG #106!");
                }
            } else {
                container.setOnClickListener(clickListener);
                if (checkIcon != null) {
                    checkIcon.setBackgroundResource(R.drawable.icon_premission_unselect);
                    checkIcon.setImageResource(0);
                } else {
                    timber.log.Timber.w(" BUG #106 2!");
                }
            }
        }
    }


    /**
     * Continues a cast after onCastTypeSelected has disabled the button, and every return path
     * re-enables it. The order is: permissions, then resource download (which re-enters here
     * through onDownLoadFinish), then a complete profile (cover and nickname), then CastActivity
     * with pendingCastType. An incomplete profile opens the completion screen with request 1002,
     * handled in onActivityResult.
     */
    private void startCastFlow() {
        if (!hasCastPermissions()) {
            startCastVirtual.setClickable(true);
            return;
        }
        if (DownResourceManager.getInstance().needDownload()) {
            Intent intentRes = new Intent(this, DownResourceActivity.class);
            startActivity(intentRes);
            startCastVirtual.setClickable(true);

            DownResourceManager.getInstance().resumeDownload("MainActivity");
            return;
        }
        boolean isProfileInfoComplete = PersonalInfoHandler.getUserInfo().isCoverUpdated() && PersonalInfoHandler.getUserInfo().isNicknameUpdated();

        if (isProfileInfoComplete) {
            closePipIfShowing();
            startActivity(CastActivity.createIntent(this, pendingCastType));
            startCastVirtual.setClickable(true);
        } else {
            Intent intent = new Intent(this, CompleteUserInfoActivity.class);
            startActivityForResult(intent, 1002);
            startCastVirtual.setClickable(true);
        }
    }

    /**
     * Logs the click, disables the cast button so repeated taps cannot start a second flow, and
     * stores the type read by the later permission and cast steps.
     */
    private void onCastTypeSelected(int type) {
        AnalyticsTracker.traceEventDetailed("app_click", 0, 0, "start_live", "", 0, "start_live");

        startCastVirtual.setClickable(false);

        pendingCastType = type;
        startCastFlow();
    }

    /**
     * Dispatches an intent carrying the StreamService.service_type extra through
     * StreamServiceHelper; it runs from the delayed onCreate work.
     */
    private void startStreamService() {
        Intent intent = new Intent();
        intent.putExtra("StreamService.service_type", 100002);
        StreamServiceHelper.dispatchIntent(this, intent);
    }


    /**
     * Relies on profileFragment from the layout; called when the profile tab is selected.
     */
    private void refreshMeTab() {
        updateRedPoint();
        profileFragment.refreshAll();
    }

    /**
     * 同步签到弹窗的绑定状态，未绑定且签到弹窗未显示时弹出绑定手机
     *
     * @param event 绑定手机的开关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindPhoneState(EnabledEvent event) {
        if (signInDialog != null) {
            signInDialog.setBindPhoneShowEnable(event.getEnabled());
        }
        if (!event.getEnabled()) {
            if (signInDialog == null || !signInDialog.isShowing()) {
                BindPhoneDialog.newInstance().showIfNeeded(MainActivity.this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeStatusBarIconStyle(FlagChangeEvent event) {
        // The transparent status bar is set only on M and later, and only while the profile tab is
        // visible; transparency is the inverse of the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && tabFragments[3].isVisible()) {
            StatusBarUtils.setTransparentStatusBar(getWindow(), !event.flag);
        }
        // Dark status-bar icons follow the flag on every Android version and tab.
        StatusBarUtils.setStatusBarDarkMode(this, event.flag);
    }

    /**
     * Searches the live tab's child fragments for the hot feed; returns null when the live tab is
     * not a LiveFeedFragment, no hot feed is attached, or the lookup throws.
     */
    public HotFeedFragment getHotFeedFragment() {
        try {
            if (tabFragments[0] instanceof LiveFeedFragment) {
                LiveFeedFragment liveFeedFragment = (LiveFeedFragment) tabFragments[0];
                FragmentManager childFM = liveFeedFragment.getChildFragmentManager();
                List<Fragment> fragments = childFM.getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof HotFeedFragment) {
                        return (HotFeedFragment) fragment;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only an Integer 1 under "userType" gives 1; any other value, a Long 1, a missing key or a
     * null map gives 0.
     */
    public int parseUserType(Map<String, Object> remoteExtension) {
        if (remoteExtension != null) {
            Object value = remoteExtension.get("userType");
            if (value instanceof Integer) {
                int userType = (int) value;
                return userType == 1 ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * True only when currentTab is 1 to 3 and that fragment is a ProfileFragment; tab 0 and -1
     * never count.
     */
    public boolean isProfileTabSelected() {
        boolean profileTabSelected = false;
        try {
            if (currentTab > 0 && currentTab < tabFragments.length && tabFragments[currentTab] != null) {
                if (tabFragments[currentTab] instanceof ProfileFragment) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profileTabSelected;
    }

    /**
     * Selecting the current tab again only refreshes the live or follow feed. Otherwise one
     * transaction hides the old fragment and shows the new one, and commitAllowingStateLoss lets
     * it run even after state is saved; the live, follow and message tabs then refresh. The button
     * gets a bounce, its selected state and a click event, and the profile tab also refreshes its
     * data.
     */
    public void selectTab(final int index) {
        if (currentTab == index) {
            MeMeBaseFragment fragment = tabFragments[currentTab];
            if (fragment instanceof LiveFeedFragment || fragment instanceof FollowedFragment) {
                fragment.refresh();
            }
            return;
        }

        // On the first call currentTab is -1, so there is nothing to deselect.
        if (currentTab >= 0)
            mBtns[currentTab].setSelected(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentTab >= 0 && tabFragments[currentTab] != null) {
            MeMeBaseFragment fragment = tabFragments[currentTab];
            ft.hide(fragment);
            fragment.setUserVisibleHint(false);
            fragment.onFirstShow();
        }
        MeMeBaseFragment fragment = tabFragments[index];
        if (fragment != null) {
            ft.show(fragment);
            fragment.setUserVisibleHint(true);
            fragment.onHidden();
        }
        ft.commitAllowingStateLoss();
        if (fragment != null && (fragment instanceof LiveFeedFragment || fragment instanceof FollowedFragment
                || fragment instanceof MessageListFragment))
            fragment.refresh();


        // Stopping the previous spring keeps two springs from writing button scales at the same
        // time.
        if (tabBounceAnim != null) {
            tabBounceAnim.stop();
        }
        // Drives the newly selected button's scale on both axes, from 0.7 back up to 1.0.
        tabBounceAnim = ReboundSpring.create(0.7f, 1.0f);
        tabBounceAnim.setSpringConfig(22f, 16f);
        tabBounceAnim.setListener(new EmptyReboundListener() {
            @Override
            public void onReboundUpdate(double scale) {
                super.onReboundUpdate(scale);
                mBtns[index].setScaleX((float) scale);
                mBtns[index].setScaleY((float) scale);
            }
        });
        tabBounceAnim.start();

        mBtns[index].setSelected(true);

        if (index == 0) {
            AnalyticsTracker.traceEventFull("app_click", 0, 0, "home", "", 0, "home", "", "", ObteRexSdk.getFpidData().getCurrentFPID(), "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
        } else if (index == 1) {
            // Opening the follow tab hides its red point.
            tab_follow_red_point.setVisibility(View.GONE);

            AnalyticsTracker.traceEventFull("app_click", 0, 0, "follow", "", 0, "follow", "", "", ObteRexSdk.getFpidData().getCurrentFPID(), "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
        } else if (index == 2) {
            AnalyticsTracker.traceEventFull("app_click", 0, 0, "directmessage", "", 0, "home", "", "", ObteRexSdk.getFpidData().getCurrentFPID(), "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
        } else if (index == 3) {
            AnalyticsTracker.traceEventFull("app_click", 0, 0, "me", "", 0, "me", "", "", ObteRexSdk.getFpidData().getCurrentFPID(), "", "", "", "", "", "", "", 0, 0, 0, 0, 0);

            refreshMeTab();
        }
        // Updated only after the switch, so the code above still sees the old tab.
        currentTab = index;

        // 从此处清算全局定时器 b 版本
        if (index != 0) {
            GlobalTimerRegistry.getInstance().cancelTimers("new_user_A/B_b");
        }
    }

    @Override
    public ViewGroup getNavBar() {
        return bottomNavBar;
    }

    public void setNewMsgRedPoint(boolean isShow) {
        mNewMsgRedPoint.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the profile red point when any source asks for it: the sign-in red point, new
     * followers, remaining HQM beans, unanswered items, the USERTASK_TIP flag, or the USER_PET_TIP
     * preference, which counts as set when absent. Example: 120 followers against a stored count
     * of 100 gives a diff of 20 and shows the dot.
     */
    public void updateRedPoint() {
        IsSignInBean.CurrentSignInBean currentSignInBean = DaySignInManager.getInstance().getSignInInfo();

        int initValue = 0;
        if (currentSignInBean != null && currentSignInBean.showRedPoint) {
            initValue = 1;
        }
        UserInfo info = PersonalInfoHandler.getUserInfo();
        if (info != null) {
            long profileTs = 0;
            long mHasFollowers = SettingsHandler.getFansCount(info.getUid());

            long diff = info.getFollowers() - mHasFollowers;
            // profileTs is 0, so this part only requires the stored count to be non-negative.
            if (mHasFollowers >= profileTs && diff > 0) {
                initValue = 1;
            }
            if (info.getRemainedHQMBeans() > 0) {
                initValue = 1;
            }
        }

        if (profileFragment != null && profileFragment.getUnansweredCount() > 0) {
            initValue = 1;
        }

        if (PrefsManager.getDefault().isFlagSet("USERTASK_TIP")) {
            initValue = 1;
        }
        if (PrefsManager.getByName("sp_logout_not_clear").getBoolean("USER_PET_TIP", true)) {
            initValue = 1;
        }
        if (mRedPoint != null) {
            mRedPoint.setVisibility(initValue == 0 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Request 1002 comes from the profile completion screen; on success, permissions are checked
     * again before the cast starts. All other results go to the current tab's fragment and to the
     * image picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                if (!hasCastPermissions()) {
                    return;
                }
                closePipIfShowing();
                startActivity(CastActivity.createIntent(this, pendingCastType));
            }
        } else {
            if (currentTab >= 0 && tabFragments[currentTab] != null)
                tabFragments[currentTab].onActivityResult(requestCode, resultCode, data);
            if (imagePicker != null) {
                imagePicker.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * From any tab other than live, back returns to the live tab instead of leaving. On the live
     * tab, a type-3 picture-in-picture panel is destroyed before exiting, either immediately or
     * from the destroy callback, as in startCast.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment liveFragment = fm.findFragmentById(R.id.frag_live);
        if (liveFragment.isHidden()) {
            selectTab(0);
        } else if (PipManager.getInstance().isPanelShown() && PipManager.getInstance().getPipType() == 3) {
            boolean waitDestroy = PipManager.getInstance().destroyWithIntercept(this, new PipPanel.OnDestroyInterceptCallback() {
                @Override
                public void onDestroyed() {
                    exitOnBack();
                }
            });
            if (!waitDestroy) {
                exitOnBack();
            }
        } else {
            exitOnBack();
        }
    }

    /**
     * Maps the four bottom buttons to tab indices 0 to 3; other ids are ignored.
     */
    @OnClick
    public void onButtonClick(View view) {
        int index = -1;
        int id = view.getId();
        if (R.id.button_live == id) {
            index = 0;
        } else if (R.id.button_follow == id) {
            index = 1;
        } else if (R.id.button_message == id) {
            index = 2;
        } else if (R.id.button_profile == id) {
            index = 3;
        }
        if (index < 0) {
            return;
        }
        selectTab(index);
    }

    /**
     * Offers broadcast or moments publishing; the new-user guide timer is cancelled before the
     * chooser is shown.
     */
    @OnClick
    public void onCastClicked() {
        CastChooseDialog dialog = new CastChooseDialog();
        dialog.setChooseCallback(new CastChooseDialog.OnChooseCallback() {
            @Override
            public void onChooseCast(int type) {
                startCast(type);
            }

            @Override
            public void onChooseMoments() {
                openMomentsPublish();
            }
        });

        GlobalTimerRegistry.getInstance().cancelTimers("new_user_A/B_b");
        dialog.showDialog(this);
    }

    /**
     * Handled only while the follow tab is visible and resumed; the moment is passed as text to
     * ShareActivity with source 1001 and the photo_share event names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickShare(MomentEvent moment) {

        if (followedFragment != null && followedFragment.isVisible() && followedFragment.isResumed()) {
            timber.log.Timber.e("onClickShare:" + moment.moment.toString());
            FpnnResponse fpnnResponse = moment.moment;
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, ShareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("data", fpnnResponse.toString());
            intent.putExtra("from", 1001);
            intent.putExtra("biShareClickEvent", "photo_share");
            intent.putExtra("biShareSuccessEvent", "photo_share");
            startActivity(intent);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //FOR CONTROL

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlFetchedEvent(ControlConfigManager.ControlChangedEvent event) {
        // Each control update copies the ChatRisk switch into preferences and, when first deposit
        // is enabled, fetches the first-charge config.
        PrefsManager.getDefault().put("ChatRisk", ControlConfigManager.getInstance().isOpen("ChatRisk"));
        if (FirstChargeManager.getInstance().isFirstDepositEnabled()) {
            FirstChargeManager.fetchFirstChargeConfig(MainActivity.this, null);
        }

    }

    /**
     * Binds views and hides every layout fragment, then defers most startup work by 1000 ms: the
     * stream service, notification and foreground tracking, startup tips, prefetches and
     * launch-intent handling. The gift pool, navigation skin, netty connection, permissions,
     * background detection and new-user guide timer are set up immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawable(null); // 去window背景
        ButterKnife.bind(this);
        setSwipeBackEnabled(false);

        PayManager.init(this);

        // 如果Activity被杀时，系统会自动保存并恢复Fragment
        FragmentManager fm = getSupportFragmentManager();
        profileFragment = (ProfileFragment) fm.findFragmentById(R.id.frag_me);
        followedFragment = (FollowedFragment) fm.findFragmentById(R.id.frag_follow);
        // The fragments come from the layout, so the system restores them after the process is
        // killed; the array order defines the tab indices.
        tabFragments = new MeMeBaseFragment[]{
                (MeMeBaseFragment) fm.findFragmentById(R.id.frag_live),
                followedFragment,
                (MeMeBaseFragment) fm.findFragmentById(R.id.frag_message),
                profileFragment
        };

        // All tabs start hidden; onResume then selects tab 0 because currentTab is still -1.
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : tabFragments) {
            if (fragment != null) {
                fragment.setUserVisibleHint(false);
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        pendingRestore = false;

        if (StreamingApplication.mainHandler == null) {
            StreamingApplication.mainHandler = new Handler();
        }
        CommonUtils.subscribeDelayed(new SimpleSubscriber<Integer>(this) {
            @Override
            public void onNext(Integer data) {
                super.onNext(data);
                startStreamService();

                MonitorHelper.startTrace("MainActivity onCreate", 0).reportSuccess(0);
                if (getIntent().hasExtra("msgid")) {
                    try {
                        // uid and streamid must parse as longs; if either fails, the event is sent
                        // without them.
                        AnalyticsTracker.traceEventFull("app_enter_foreground", Long.parseLong(getIntent().getStringExtra("uid")), Long.parseLong(getIntent().getStringExtra("streamid")), "notification", "", 0, getIntent().getStringExtra("msgid"), getIntent().getStringExtra("type"), getIntent().getStringExtra("schema"), ObteRexSdk.getFpidData().getCurrentFPID(), "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                    } catch (Exception e) {
                        AnalyticsTracker.traceEventFull("app_enter_foreground", 0, 0, "notification", "", 0, getIntent().getStringExtra("msgid"), "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
                    }
                }

                long now = System.currentTimeMillis();
                // Skips the foreground-entry trace when the last instance was destroyed less than
                // 5 seconds ago; a clock that moved backwards still traces. Example: destroyed at
                // 10,000 ms and recreated at 13,000 ms gives 3,000, so no trace.
                if (now < lastDestroyTime || (now - lastDestroyTime) > TimeUnit.SECONDS.toMillis(5)) {
                    AnalyticsTracker.traceForegroundEntry(getIntent());
                }

                if (AnimationHelper.getInstance().isFeatureOn()) {
                    AnimationHelper.getInstance().setFlag(true);
                }
                showStartupTips();
                if (!LoginSessionManager.isNewUser()) {
                    SettingsHandler.clearNewUserData();
                }
                if (PrefsManager.getDefault().getInt("TEMP_BI_RECOMMEND_FLAG") > 0) {
                    AnalyticsTracker.traceEventDetailed("newcomer_guide_home", 0, 0, "", "", 0, "");
                    PrefsManager.getDefault().putInt("TEMP_BI_RECOMMEND_FLAG", -1);
                }

                AnalyticsTracker.traceEventDetailed("new_ab_test", 0, 0, "", "2", 0, "");

                ExclusiveResourceManager.getInstance().prefetch();
                PrettyPreloader.getInstance().preload();
                BodyResourceManager.getInstance().fetchConfig();
                GiftWasteCleaner.getInstance().requestValidGiftIds();

                // Launch-intent handling also waits for this delay, which runs after mainHandler
                // has been set.
                handleLaunchIntent(getIntent());
            }
        }, 1000);

        GiftCache.getInstance().reloadPool();

        new NavigationSkin((ViewStub) findViewById(R.id.home_nav_bg_stub), mBtns, startCastBg, getLifecycle());

        // Joined here and left in onDestroy.
        initNettyConnection();

        if (AppHelper.shouldRequestPermissions()) {
            requestStoragePermissions();
        }

        // Registered once across instances; onDestroy unregisters it.
        if (!BackgroundDetectManager.getInstance().isRegistered()) {
            BackgroundDetectManager.getInstance().register(getApplication());
        }

        // Lite and review modes skip the new-user guide.
        if (AppHelper.isLiteMode() || AppHelper.isReviewMode()) {// pass
        } else {
            LoginResponse loginResponse = SettingsHandler.getLoginResponse(false);
            if (LoginSessionManager.isNewUser()) {
                // For new users in test group B, the preference flag keeps this from starting
                // twice; a 7000 ms timer ticking every 1000 ms shows the follow guide when it
                // finishes. Leaving tab 0, opening the cast chooser, starting any activity or
                // destroying this one cancels it.
                if (loginResponse != null && loginResponse.isAbTestB() && (!PrefsManager.getDefault().getBoolean("new_user_ABTest_b_home", false))) {
                    PrefsManager.getDefault().put("new_user_ABTest_b_home", true);
                    GlobalTimerRegistry.getInstance().createTimer(7000L, 1000, "new_user_A/B_b");
                    GlobalTimerRegistry.getInstance().addCallback("new_user_A/B_b", new GlobalTimer.Callback() {
                        @Override
                        public boolean ignore() {
                            return false;
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            userFollowGuide = new UserFollowGuideAB_B();
                            userFollowGuide.loadAndShow(getSupportFragmentManager());
                        }
                    });
                    GlobalTimerRegistry.getInstance().startTimer("new_user_A/B_b");
                }
            }
        }
    }

    /**
     * Records the destroy time for the next onCreate and releases what this activity started or
     * registered: the picker, background detection, download callbacks, the netty group, music
     * downloads, the follow guide and the new-user timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (tabBounceAnim != null) {
            tabBounceAnim.stop();
        }
        MonitorHelper.startTrace("MainActivity onDestroy", 0).reportSuccess(0);
        AnalyticsTracker.onEnterBackground();

        // 记录MainActivity销毁时间
        lastDestroyTime = System.currentTimeMillis();

        FeedCache.getInstance().clear();
        DaySignInManager.getInstance().reset();

        if (imagePicker != null) {
            imagePicker.release();
        }

        if (BackgroundDetectManager.getInstance().isRegistered()) {
            BackgroundDetectManager.getInstance().unregister(getApplication());
        }

        DownloadManager2.getInstance().clearCallbacks();

        GameResManager.getInstance().releaseListener();
        GiftCache.getInstance().clearQueryState();
        BodyResourceManager.getInstance().reset();
        closeNettyConnection();

        MusicDownloadManager.getInstance().cancelAll();

        if (userFollowGuide != null) {
            userFollowGuide.releaseAndDismiss();
        }

        GlobalTimerRegistry.getInstance().cancelTimers("new_user_A/B_b");
    }


    /**
     * Runs on the posting thread. Count 300, posted when the coupon dialog moves on, requests the
     * invitation popup at most once per calendar day per uid, and not while the sign-in dialog is
     * up. The day is recorded only when data arrives, so an empty or failed reply allows another
     * try later.
     */
    @Subscribe
    public void onDialogDispatch(OnlineCountEvent event) {
        if (event.count == 300) {

            // 避免签到弹窗和本弹窗同时分别冲突
            boolean paused = signInDialog != null && (signInDialog.isShowing() || signInDialog.isConfirmDialogShowing());
            if (!paused) {

                String key = "invitation_pop_" + LoginSessionManager.getUid();
                long current = System.currentTimeMillis();
                // 判断是否过期
                long lastPopTime = PrefsManager.getDefault().getLong(key, 0);

                if (!DateUtils2.isSameDay(lastPopTime, current)) { // 每天显示一次

                    // 请求接口数据，弹出dialog
                    new HomePopPresenter(new HomePopContract.HomePopView() {
                        @Override
                        public void onBusinessSuccess(PopData data) {
                            if (data == null) { // 不弹出
                                return;
                            }
                            PrefsManager.getDefault().putLong("invitation_pop_" + LoginSessionManager.getUid(), System.currentTimeMillis());
                            InvitationDialog.newInstance(data).show(getSupportFragmentManager(), "invitation_dialog");
                        }

                        @Override
                        public void onBusinessFailed(String error) { }

                        @Override
                        public Lifecycle getLifecycle() {
                            return MainActivity.this.getLifecycle();
                        }
                    }).loadPopData();
                }
            }
        }
    }

    /**
     * A download-finished entity resumes the cast flow at its permission step; a null entity is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadFinish(EmptyDownEntity entity) {
        if (entity == null) {
            return;
        }
        startCastFlow();
    }

    /**
     * Refreshes the profile red point when a flag is set, unless the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(FlagSetEvent event) {
        if (isFinishing()) {
            return;
        }
        updateRedPoint();
    }

    /**
     * Re-runs launch-intent handling, then removes the tab extra so later events do not switch
     * tabs again; the other extras stay and are handled again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNaviNotification(GroupUpdateEvent event) {
        if (isFinishing()) {
            return;
        }

        if (getIntent() != null) {
            handleLaunchIntent(getIntent());
            getIntent().removeExtra("openHomeTabIndex");
        }
    }

    /**
     * The restart extra is handled first; then the new intent becomes getIntent, so the
     * notification checks in handleLaunchIntent read it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleRestart(intent);
        setIntent(intent);

        handleLaunchIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Out-of-range indices are ignored; tab 0 also re-runs the live feed's setupViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointIndexFragment(IndexEvent event) {
        if (event.index >= 0 && event.index < tabFragments.length) {
            selectTab(event.index);
            if (event.index == 0) {
                ((LiveFeedFragment) tabFragments[0]).setupViews();
            }
        }
    }

    /**
     * The event's count is used as the cast type; negative values are ignored, and the start waits
     * 500 ms on the inherited handler.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCastLive(CounterEvent event) {
        if (event == null || event.count < 0) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCast(event.count);
            }
        }, 500);
    }

    /**
     * Every result is forwarded to the image picker. For code 100 from the cast dialog, each
     * request carries one permission: a denial leaves the row unchecked, a grant ticks its row,
     * and once camera and audio are both ticked the dialog closes and the cast flow resumes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (100 == requestCode && cameraPermission != null && audioPermission != null &&
                permissions != null && permissions.length == 1) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            PermissionRow row = (Manifest.permission.CAMERA.equals(permissions[0]))
                    ? cameraPermission : audioPermission;
            row.setChecked(true);
            if (cameraPermission.checked && audioPermission.checked) {
                row.dialog.dismiss();
                startCastFlow();
            }
        }
    }

    /**
     * Nothing after the first force-update check runs without a logged-in uid, and the first
     * resume selects tab 0. When a force update is required the remaining work is skipped;
     * otherwise it runs the GiveStarDialog check, daily activity, timers, analytics, unread state,
     * controls, deep links, sign-in config and user info, then the red point.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AlipayInstallUtils.checkForUpdate(this);

        if (LoginSessionManager.getUid() <= 0L) {
            return;
        }

        if (currentTab < 0) {
            selectTab(0);
        }

        MonitorHelper.startTrace("MainActivity onResume", 0).reportSuccess(0);
        LiveFeedFragment liveFeedFragment = (LiveFeedFragment) tabFragments[0];
        if (!liveFeedFragment.isHidden()) {
            liveFeedFragment.notifyCurrentPage();
        }

        boolean byAlipay = AlipayInstallUtils.isForceUpdateRequired(this);
        if (byAlipay) {
            return;
        }

        showWarningIfNeeded();

        requestDailyActive();

        startAdjustTimers();

        AnalyticsTracker.traceEventFull("homepage_show", 0, 0, "", "", 0, "", "", "", ObteRexSdk.getFpidData().getCurrentFPID(), "", "", "", "", "", "", "", 0, 0, 0, 0, 0);

        AnalyticsTracker.onResume();

        refreshUnreadState();

        ControlConfigManager.getInstance().fetchControlInfo();

        checkControlInfo(new String[]{"Protection"});

        if (DeepLinkHelper.getTargetUid() > 0) {
            DeepLinkHelper.notifyStreamLive(this);
        } else if (!TextUtils.isEmpty(DeepLinkHelper.getSplashLink())) {
            if (DeepLinkHelper.getSplashLink().startsWith("memelive://splash?")) {
                int index = DeepLinkHelper.getSplashLink().indexOf("?") + 1;
                if (DeepLinkHelper.getSplashLink().length() > index) {
                    String urlFollow = DeepLinkHelper.getSplashLink().substring(index);
                    if (!TextUtils.isEmpty(urlFollow)) {
                        SchemaRouter.handleSchema(this, urlFollow);
                        DeepLinkHelper.clearSplashLink();
                    }
                }
            }
        } else {
            LinkManager.handlePending(this);
        }

        if (!AlipayInstallUtils.isForceUpdateRequired(this)) {
            // The sign-in listener drives the red point, the sign-in dialog and then the coupon
            // request.
            DaySignInManager.getInstance().loadDaySignInConfig(signInConfigListener, "home");
        }

        PersonalInfoHandler.fetchUserInfo();
        updateRedPoint();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MonitorHelper.startTrace("MainActivity onStop", 0).reportSuccess(0);

        // Body resource loading pauses while the screen is stopped; onDestroy resets it.
        BodyResourceManager.getInstance().pause();
    }

    @Subscribe
    public void onUnreadMsgUpdate(ImReflectionUtils.UnreadMsgEvent unreadMsgEvent) {
        // Runs on the posting thread; refreshUnreadState moves its own work to the IO and main
        // threads.
        refreshUnreadState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoEvent event) {
        updateRedPoint();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity also goes through this method, so starting any screen cancels the
        // new-user guide timer.
        super.startActivityForResult(intent, requestCode, options);

        // 页面跳转清算 b
        GlobalTimerRegistry.getInstance().cancelTimers("new_user_A/B_b");

    }

    /**
     * Shows GiveStarDialog once the value from getAndIncrementFansCount reaches 10, then blocks
     * further showings; -100 and values under 10 show nothing.
     */
    private boolean showWarningIfNeeded() {
        int result = SettingsHandler.getAndIncrementFansCount();
        if (result == -100) {
            return false;
        } else if (result < 10) {
            return false;
        }
        GiveStarDialog dialog = new GiveStarDialog(this);
        dialog.show();
        SettingsHandler.setFansCountBlocked();
        return true;
    }

    /**
     * The same listener is also passed to doSignIn2 for the automatic sign-in.
     */
    private final OnDaySignInConfigListener signInConfigListener = new OnDaySignInConfigListener() {
        @Override
        public void doSignIn(IsSignInBean.CurrentSignInBean bean, String from) {
            // Marks the sign-in step as done. With no bean, the red point and coupon request
            // follow; an unsigned bean starts automatic sign-in, and a signed one goes on to the
            // coupon request.
            mSignShowed = true;
            if (bean == null) {
                updateRedPoint();
                showCouponDialog();
            } else {
                if (bean.showRedPoint) {
                    updateRedPoint();
                }

                if (!bean.isSignedIn) {
                    DaySignInManager.getInstance().doSignIn2(signInConfigListener, "auto_sign_in");
                } else {
                    showCouponDialog();
                }
            }
        }

        @Override
        public void showDaySignInDialog(DaySignInBean.DataInfo dataInfo) {
            // New users see the dialog only from their second entry (enterCount above 1); other
            // users always see it. Each call creates a new dialog in signInDialog.
            mSignShowed = true;

            if (LoginSessionManager.isNewUser()) {
                if (dataInfo.signInState.enterCount > 1) {
                    signInDialog = new DaySignInDialog(MainActivity.this, R.style.Theme_Dialog);
                    signInDialog.showSignIn(dataInfo, MainActivity.this, true);
                }
            } else {
                signInDialog = new DaySignInDialog(MainActivity.this, R.style.Theme_Dialog);
                signInDialog.showSignIn(dataInfo, MainActivity.this, true);
            }
        }

        @Override
        public void showUserLimitToast(long userLimitLeft) {

        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void showWishLimitToast(long wishLimitLeft) {
            // Formats the remaining limit into the check-in toast.
            CustomToast.makeText(MainActivity.this, getString(R.string.check_in_toast, String.valueOf(wishLimitLeft)), Toast.LENGTH_SHORT).show();
        }
    };

}
