/*
 * Runs the broadcaster's side of a live room. It checks whether the user may stream, shows the
 * settings panel, sends the start request through LiveActionDispatcher and takes the reply from a
 * WatchStreamEvent into onStartCastResult. It then plays a 3-2-1 count down whose last step calls
 * setupCastLayout, which starts the push and builds the layout for the room kind in
 * startCastResponse: party group chat, radio voice, group video or camera with PK. The fields
 * startCastResponse, videoSdk, videoSdkType, pkMatchedModel and oppStreamId are shared by the PK
 * callbacks, the count down and the camera sdk. The sdk is destroyed and rebuilt whenever a PK
 * channel is joined or left or the camera re-initialises. Leaving goes through finish, which calls
 * exitLive once while casterVarVM still marks the cast as started.
 */
package chat.meme.inke.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.Constants;
import chat.meme.inke.NetworkState;
import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.NetworkReport;
import chat.meme.inke.bean.RedEventData;
import chat.meme.inke.bean.parameter.AutoQueueReq;
import chat.meme.inke.bean.parameter.CastNotificationParams;
import chat.meme.inke.bean.parameter.StartCastParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.request.FpnnSecureRequest;
import chat.meme.inke.bean.response.CodeFpnnResponse;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StartCastResponse;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.bean.response.StreamStatus;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.beauty.BeautyController;
import chat.meme.inke.beauty.BeautyDialog;
import chat.meme.inke.beauty.BeautyPanelDialog;
import chat.meme.inke.beauty.data.BeautyEffect;
import chat.meme.inke.beauty.sticker.StickerCache;
import chat.meme.inke.beauty.sticker.TextStickerContainer;
import chat.meme.inke.beauty.sticker.TextStickerDialog;
import chat.meme.inke.beauty.sticker.presenter.StickerPresenter;
import chat.meme.inke.cache.AsyncWorkerCache;
import chat.meme.inke.cache.GiftReactionMessageCache;
import chat.meme.inke.china_real_name.RealNameChooseActivity;
import chat.meme.inke.event.CountEvent;
import chat.meme.inke.event.CountReportEvent;
import chat.meme.inke.event.CountUpdateEvent;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.event.DualFlagEvent;
import chat.meme.inke.event.ExpireEvent;
import chat.meme.inke.event.GuestJoinEvent;
import chat.meme.inke.event.SwitchEvent;
import chat.meme.inke.event.TextTimeEvent;
import chat.meme.inke.event.UserInfoEvent;
import chat.meme.inke.event.UserNameEvent;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.gift.GiftDownloadDialog;
import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.groupchat.presenter.TokenPresenter;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatInitListener;
import chat.meme.inke.groupchat.presenter.listener.ITokenPresenter;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.ImagePicker;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.core.vm.CasterGlobalVarVM;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.finish_page.LiveFinishActivity;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.heartbeat.alive.AliveCheckBizLayer;
import chat.meme.inke.live.sound_effect.SoundEffectListener;
import chat.meme.inke.live.sound_effect.SoundEffectPanel;
import chat.meme.inke.live.stream.BitrateOption;
import chat.meme.inke.live.stream.OptionUpdateEvent;
import chat.meme.inke.live.stream.StreamOptionManager;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.nobility.entry.NobleListParser;
import chat.meme.inke.operate_activity.bean.RoomOperateCode;
import chat.meme.inke.operate_activity.bingo.model.IntPair;
import chat.meme.inke.operate_activity.golf.barrier.BarrierSettingDialogFragment;
import chat.meme.inke.operate_activity.op_presenter.BubbleTipManager;
import chat.meme.inke.operate_activity.op_presenter.LiveRoomOperatePresenter;
import chat.meme.inke.operate_activity.redpackege.manager.RedPackageManager;
import chat.meme.inke.operate_activity.room_view.redbag.RoomRedBagOperateView;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.PartyChooseSeatDialog;
import chat.meme.inke.party.live.PartyLiveChangeBgDialog;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.party.live.PartyLiveRoomInfoDialog;
import chat.meme.inke.party.live.PartyRoomManager;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.PKUtils;
import chat.meme.inke.pk.live.PkFinishListener;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.pk.live.views.PkDockerView;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.model.PkMatchInfo;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.pk.proto.GetPKInfoResp;
import chat.meme.inke.pk.ui.PKInvitePanelView;
import chat.meme.inke.pk.ui.PKOperationView;
import chat.meme.inke.pk.ui.PKPanelContainerView;
import chat.meme.inke.pk.ui.PkToast;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.radio.live.LiveRoomImagePanelLayout;
import chat.meme.inke.radio.live.MatchConstraintUtils;
import chat.meme.inke.radio.live.RadioRoomBgUpdateHelper;
import chat.meme.inke.radio.live.RadioWavePanelView;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.remoteconfig.RemoteConfigManager;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.LiveStatusMessage;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LocationUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.AccountUtil;
import chat.meme.inke.utils.StackTraceUtils;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.logagent.LogUploader;
import chat.meme.inke.utils.logagent.SdkLogForwarder;
import chat.meme.inke.utils.timer.ManagedTimer;
import chat.meme.inke.utils.timer.TimerManager;
import chat.meme.inke.view.BottomRedPacketRankView;
import chat.meme.inke.view.CastButton;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.GiftReactionView;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.view.ReactionView;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.dialog.LiveControlDialog;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import chat.meme.videosdk.audio.VoicerBean;
import chat.meme.videosdk.pk.PkLayoutHelper;
import chat.meme.videosdk.video.FaceEffectManager;
import chat.meme.videosdk.video.GlVideoSdk;
import chat.meme.videosdk.video.QualityChangeListener;
import chat.meme.videosdk.video.VideoManagerSdk;
import chat.meme.videosdk.video.VideoSdk;
import chat.meme.videosdk.video.VideoSdkInkeV2;

import com.facebook.CallbackManager;
import com.facebook.drawee.generic.RoundingParams;
import com.quavatro.glrender.GLRenderer;
import com.quavatro.meelivevideo.VideoEvent;
import com.quavatro.meelivevideo.utilities.SDKToolkit;
import com.fenvonor.meme.common.ui.BaseBottomSheet;
import com.fenvonor.meme.common.utils.PrefsManager;
import com.tarek360.instacapture.listener.SimpleScreenCapturingListener;

import screen.capture.kit.ScreenCapturer;
import screen.capture.kit.SurfaceFrameCapturer;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zendesk.commonui.UiConfig;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;
import zendesk.support.requestlist.RequestListActivity;

/**
 * Implements the listeners for video events, batched gift reactions, radio image messages,
 * background uploads, sound effects, radio mute and party background changes. Each helper that
 * takes one of these listeners calls straight back into this activity, so these methods run in
 * response to those helpers rather than from the activity's own lifecycle.
 */
public class CastActivity extends LiveShowActivity implements VideoEvent.EventListener,
        GiftReactionMessageCache.MessageConsumer, LiveRoomImagePanelLayout.OnImageMessageSenderListener,
        RadioRoomBgUpdateHelper.OnRoomBgUploadListener, SoundEffectListener, RadioWavePanelView.OnMuteChangeListener,
        PartyLiveChangeBgDialog.OnRoomBgChangeListener {
    /**
     * Created lazily by takeScreenshot on the first capture and bound to captureListener then.
     * onDestroy releases it and sets the field back to null.
     */
    private ScreenCapturer screenshotHelper;
    /**
     * Receives the exit and open-panel clicks from the PK operation view. It is created and
     * attached in onCreate, before the cast starts.
     */
    private CastActivity.PkOperationClickListener operationClickListener;
    /**
     * Camera and push sdk for video casts. destroyVideoSdk sets it to null, and voice-only rooms
     * run without it, so push, effect and screenshot code check it first. initVideoSdk recreates
     * it with the variant held in videoSdkType.
     */
    private VideoSdk videoSdk;
    /**
     * Inflated from a view stub in setupCastLayout, for radio rooms only. It stays null in every
     * other room, so the volume callback and onDestroy check it before use.
     */
    private RadioWavePanelView radioWavePanel;
    /**
     * Created for radio rooms only. This activity forwards activity results and permission results
     * to it, and it reports finished uploads back through onRoomBgUploadFinished.
     */
    private RadioRoomBgUpdateHelper radioBgHelper;
    /**
     * Current PK match. The match and status callbacks set it after a one-second delay, the PK
     * count down reads its token and portrait, and finishPk clears it.
     */
    PKMatchedModel pkMatchedModel;
    /**
     * Names, portraits and uids of both sides for the PK view. startPkDisplay needs this field and
     * pkMatchedModel to be non-null before it shows anything.
     */
    PkUserInfo pkUserInfo;
    /**
     * Filled by the beauty fetch that onShareFinished starts. Operate type 3 hands it to the
     * filter dialog when that dialog is first built.
     */
    private List<BeautyEffect> magicList;
    /**
     * Sticker list from the same beauty fetch as magicList. It is passed to the filter dialog only
     * when that dialog is created.
     */
    private List<BeautyEffect> stickerList;
    /**
     * Created on the first click of the sound effect entry and reused afterwards. A PK invite or a
     * PK match dismisses it.
     */
    private SoundEffectPanel soundEffectPanel;
    /**
     * Tip bubble above the PK button built by showPkBubble. It is kept here so the global layout
     * pass can move it and so onDestroy can dismiss it.
     */
    private BubblePopupWindow pkBubblePopup;
    /**
     * Background lookup of the area name sent with the start notification. An unfinished lookup is
     * cancelled before a new one starts, and again in onDestroy.
     */
    private AsyncTask<Void, Void, String> locationTask;
    /**
     * Holds the accepted start response and the cast-started flag. finish, onBackPressed, onStart
     * and the pause and resume events read that flag.
     */
    private CasterGlobalVarVM casterVarVM;
    /**
     * Uptime of the last logged video event. onVideoEvent uses it to log event 4096 at most once
     * per 20 seconds.
     */
    private long lastVideoEventTime;
    /**
     * Last party background dialog that was opened. Activity results are forwarded to it while it
     * exists.
     */
    private PartyLiveChangeBgDialog partyChangeBgDialog;
    /**
     * Pending fallback from createPkRetryTimer. It is unsubscribed when a new timer is armed, when
     * the camera re-initialises, and in onDestroy.
     */
    private Subscription countDownSubscription;
    /**
     * Live control dialog. It is refreshed when agents change, and dismissed when system dialogs
     * close or the activity is destroyed.
     */
    LiveControlDialog controlDialog;
    /**
     * Plus button of the radio image panel. It is rotated to 45 degrees while the panel is open
     * and back to 0 when the panel closes.
     */
    @BindView(R.id.add_image_view)
    View addImageView;
    /**
     * Bottom button row. It is made invisible while a beauty or sticker dialog is open and shown
     * again when that dialog is dismissed.
     */
    @BindView(R.id.bottom_buttons)
    View bottomButtons;
    /**
     * Party background button. setupCastLayout shows it only for group chat rooms.
     */
    @BindView(R.id.btn_party_change_bg)
    ImageView btnPartyChangeBg;
    @BindView(R.id.btn_party_emoji)
    ImageView btnPartyEmoji;
    /**
     * Leave button. The start count down makes it visible when its fade ends.
     */
    @BindView(R.id.btn_cast_leave)
    View btn_cast_leave;
    /**
     * Shown instead of the cast UI when the stream status is disabled. Otherwise it is removed
     * from rootView.
     */
    @BindView(R.id.cast_ban_live_view)
    ViewGroup castBanLiveView;
    /**
     * Live UI layer. It is faded in at count 1 of a normal start, and its visibility gates the
     * gift download dialog.
     */
    @BindView(R.id.cast_root_view)
    ViewGroup castRootView;
    @BindView(R.id.clear_text)
    ImageView clearTextView;
    /**
     * Shows the 3, 2, 1 digits with a scale animation, driven by CountDownHandler.
     */
    @BindView(R.id.count_down_view)
    CastButton countDownView;
    /**
     * Wraps the count down. It fades out after the last digit and gets its alpha reset to 1 so it
     * can be shown again.
     */
    @BindView(R.id.count_down_viewgroup)
    ViewGroup countDownViewgroup;
    /**
     * Message input row. Its visibility is what handleBackAction and hideInputPanel test to decide
     * whether input is open.
     */
    @BindView(R.id.edit_text_group)
    ViewGroup editTextGroup;
    @BindView(R.id.gift_reaction_panel)
    View giftReactionPanel;
    /**
     * Shows the gift messages that giftMessageCache hands back through processMessages.
     */
    @BindView(R.id.gift_reaction_view)
    GiftReactionView giftReactionView;
    /**
     * Server reply to the start request; null until onStartCastResult accepts it. Its room kind
     * (group chat, radio, group video, PK or normal) selects the layout, which engine joins a
     * channel and which channel is left on release.
     */
    private StartCastResponse startCastResponse;
    /**
     * Parameters of the start request. onShareFinished copies them from the settings panel, and
     * onSaveInstanceState saves them.
     */
    private StartCastParams startCastParams;
    /**
     * Text sticker layer over the video. It is hidden while a PK channel is joined and shown again
     * when stopPk runs.
     */
    @BindView(R.id.label_container)
    TextStickerContainer labelContainer;
    /**
     * Holds the local camera surface. During PK it also holds cover views, which
     * removeNonSurfaceViews strips before a new sdk attaches its surface.
     */
    @BindView(R.id.local_video_view_container)
    FrameLayout localVideoContainer;
    @BindView(R.id.open_transform_img)
    View mOpenTransformImg;
    /**
     * PK score view. Its visibility is the test that isPking and finishPk use for whether a PK is
     * on screen.
     */
    @BindView(R.id.pk_view)
    public PkDockerView mPkView;
    @BindView(R.id.sound_effect_entry)
    View mSoundEffectEntry;
    @BindView(R.id.message_text)
    public EditText messageText;
    /**
     * Settings panel shown before the cast. onCreate creates it only after initCastComponents, and
     * its onShareFinished override sends the start request.
     */
    public CastSettingsPanel castController;
    @BindView(R.id.pk_invite_panel_view)
    PKInvitePanelView pkInvitePanelView;
    @BindView(R.id.pk_operation_view)
    PKOperationView pkOperationView;
    @BindView(R.id.pk_panel_container_view)
    PKPanelContainerView pkPanelContainerView;
    /**
     * Beauty panel for operate type 4. A new instance is shown on each open, and back closes it
     * while it is showing.
     */
    private BeautyPanelDialog beautyPanelDialog;
    /**
     * Beauty filter dialog for operate type 3. It is built once with the magic and sticker lists
     * and then reused.
     */
    private BeautyDialog beautyFilterDialog;
    @BindView(R.id.radio_room_image_panel_layout)
    LiveRoomImagePanelLayout radioRoomImagePanelLayout;
    @BindView(R.id.red_bag_operate_view)
    RoomRedBagOperateView redBagOperateView;
    /**
     * Holds the opponent video in PK. Its first child is cast to GLSurfaceView for frames and
     * added to screenshots.
     */
    @BindView(R.id.remote_video_view_container)
    FrameLayout remoteVideoContainer;
    @BindView(R.id.root_view)
    ViewGroup rootView;
    /**
     * Text sticker dialog for operate type 6. It is created once, and its item clicks add a
     * sticker to labelContainer for editing.
     */
    private TextStickerDialog textStickerDialog;
    protected CallbackManager callbackManager;
    /**
     * Collects gift messages sent by this caster or received over RTM and passes them back through
     * processMessages. onCreate creates it and onDestroy stops it.
     */
    private GiftReactionMessageCache giftMessageCache;
    /**
     * Exit count from the last PK match. It is passed to both PK exit dialogs.
     */
    private int exitPkTimes;
    /**
     * Loading dialog of refetchStreamStatus. The status reply or the 3 second timer cancels it.
     */
    private ProgressDialog loadingDialog;
    /**
     * Guards onShareFinished so the start request goes out once. The real-name branch of
     * onStartCastResult resets it so a start can be sent again.
     */
    private boolean startCastCalled = false;
    /**
     * Cast kind from the intent extra live_cast_type. 0 builds a camera sdk, 1 adds the radio
     * image panel and the send action, and 2 uses the party cover background. initVideoSdk shows a
     * blurred portrait for any other value.
     */
    private int castType = 0;
    /**
     * Runs the start count down (message 9999) and the broadcasting report loop (message 12353).
     */
    private CastActivity.CountDownHandler messageHandler = new CastActivity.CountDownHandler();
    /**
     * Last loaded streaming status. sendCastNotification sends only while it is non-null and not
     * disabled.
     */
    protected StreamStatus streamStatus = null;
    /**
     * Reported as a string in the live_room_start analytics event.
     */
    public long castSessionCount = 0L;
    /**
     * Set when a status reply arrives and cleared in onStop. onStart therefore fetches the status
     * again after each return to the foreground.
     */
    public boolean statusLoaded = false;
    /**
     * Cached connectivity that the camera sdk's isNetConnect answers from. networkReceiver and
     * onNetworkChanged refresh it.
     */
    private boolean netConnected = NetworkUtils.isConnected();
    /**
     * Variant passed to VideoSdk.create. It is 0 at start and after stopPk. The fallback timer and
     * the re-init handlers set it to 1, and variant 1 gets the smaller listener that reports no
     * connectivity.
     */
    private int videoSdkType = 0;
    /**
     * Channel id of the current PK, or 0 when none. At the end of the PK count down it becomes the
     * larger of this room id and the opponent stream id: 500 and 720 give 720.
     */
    private long oppStreamId = 0L;
    /**
     * Makes the gift download dialog a one-time offer per activity instance.
     */
    private boolean giftDialogShown = false;
    /**
     * Party background url, or the literal "default" when none is set. onRoomBgChange stores
     * "default" for an empty choice, and setupPageSwitch turns it back into an empty url.
     */
    private String roomBgUrl = "default";
    /**
     * Name the cast notification goes out under; the caster's nickname once the push starts.
     */
    private String liveName;
    /**
     * Topic of the group chat cast, set by the settings panel when the cast starts.
     */
    public long castTopic;
    /**
     * Registered by registerNetworkReceiver from onCreate and unregistered in onDestroy. Only
     * connectivity-change broadcasts update netConnected; other intents and null are ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                CastActivity.this.netConnected = NetworkUtils.isConnected();
            }
        }
    };
    /**
     * Callbacks from the group chat and party room code. Each one acts only for the room kind it
     * tests. Where it tests isPaused, a click while paused goes to onBlankAreaClick instead.
     */
    IGroupChatInitListener groupChatInitListener = new IGroupChatInitListener() {
        @Override
        public boolean isAllMute() {
            // With no party fragment yet the room counts as not all muted.
            PartyLiveFragment fragment = CastActivity.this.partyLiveFragment;
            if (fragment == null) {
                return false;
            }
            return fragment.isAllMuted();
        }

        @Override
        public void onChatClick(ChatRoomResp.ChatRoomData data, boolean showProfile) {
            // Only party rooms react. showProfile posts a DelayEvent with the seat's uid;
            // otherwise the seat data is put in chatRoomVM and the gift panel opens.
            if (CastActivity.this.isFourOrEightRoom()) {
                CastActivity activity = CastActivity.this;
                if (!activity.isPaused) {
                    if (showProfile) {
                        EventBus.getDefault().post(new DelayEvent(data.uid));
                    } else {
                        activity.chatRoomVM.getChatRoomData().setValue(data);
                        CastActivity.this.showGiftPanel(true);
                    }
                } else {
                    activity.onBlankAreaClick();
                }
            }
        }

        @Override
        public void onEmptyChatClick() {
            // Toggles the join list, or closes panels through onBlankAreaClick while paused. An
            // open gift panel is hidden in both cases.
            if (CastActivity.this.isFourOrEightRoom()) {
                CastActivity activity = CastActivity.this;
                if (!activity.isPaused) {
                    activity.groupChatJoinListView.toggle();
                } else {
                    activity.onBlankAreaClick();
                }
                GiftPanelRoot giftPanel = CastActivity.this.giftPanelRoot;
                if (giftPanel != null && giftPanel.isPanelShown()) {
                    CastActivity.this.giftPanelRoot.hide();
                }
            }
        }

        @Override
        public void onGetGroupChatHeight(int height) {
            // Sizes the seat grid to the height the party fragment reports, shows it and wires the
            // fragment's click listener. The reaction panel becomes a 0-height match-constraint at
            // 100 percent, so its constraints decide its height.
            if (CastActivity.this.isFourOrEightRoom()) {
                CastActivity activity = CastActivity.this;
                if (activity.partyLiveFragment != null) {
                    ((ConstraintLayout.LayoutParams) activity.groupChatSeatView.getLayoutParams()).height = height;
                    activity.groupChatSeatView.setVisibility(View.VISIBLE);
                    activity.groupChatSeatView.setupGrid(activity.partyLiveFragment.chatClickListener);
                    ViewGroup.LayoutParams layoutParams = activity.reactionPanel.getLayoutParams();
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                        params.height = 0;
                        params.matchConstraintPercentHeight = 1.0F;
                        params.matchConstraintDefaultHeight = 0;
                    }
                }
            }
        }

        @Override
        public void onJoinVoice(boolean isUpper, long uid) {
            // Only rooms where isRoomTypeOf128 holds register the guest with GroupChatManager. The
            // join log is sent only once streamInfo is loaded, because it records the stream id.
            if (CastActivity.this.isRoomTypeOf128()) {
                GroupChatManager.getInstance().addRadioGuest(uid, true, isUpper);
                if (CastActivity.this.streamInfo != null) {
                    LogBuilder logBuilder = LogBuilder.create("agora_voicer");
                    logBuilder.putDetail("isUpper", isUpper);
                    logBuilder.putDetail("uid", uid);
                    logBuilder.putDetail("mid", PersonalInfoHandler.getUserInfo().getUid());
                    logBuilder.putDetail("streamID", CastActivity.this.streamInfo.getStreamId());
                    logBuilder.putDetail("channel", "normal");
                    logBuilder.putDetail("cast", true);
                    logBuilder.send();
                }
            }
        }

        // Moves the seat grid to the top margin reported by the party layout.
        @Override
        public void onSeatViewLocationChange(int topMargin) {
            ((ConstraintLayout.LayoutParams) CastActivity.this.groupChatSeatView.getLayoutParams()).topMargin = topMargin;
        }
    };
    /**
     * Receives the composed screenshot from ScreenCapturer, saves it to a file, and opens the
     * share preview on the main thread with the stream title and share url. Without stream info
     * both strings are empty.
     */
    SimpleScreenCapturingListener captureListener = new SimpleScreenCapturingListener() {
        @Override
        public void onCaptureComplete(Bitmap bitmap) {
            // A failed save is only logged, and no preview opens.
            AccountUtil.saveBitmap(CastActivity.this, bitmap).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
                @Override
                public void call(File file) {
                    PrettyPreloader preloader = PrettyPreloader.getInstance();
                    StreamInfo info = CastActivity.this.streamInfo;
                    String prettyId = preloader.getShareLiveUrl(info != null ? info.getUid() : 0L);
                    Activity activity = CastActivity.this;
                    String absolutePath = file.getAbsolutePath();
                    StreamInfo currentInfo = CastActivity.this.streamInfo;
                    activity.startActivity(ShowScreenShotActivity.createIntent(activity, absolutePath,
                            currentInfo == null ? "" : currentInfo.getTitle(),
                            CastActivity.this.streamInfo == null ? "" : prettyId));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable error) {
                    timber.log.Timber.e(error);
                }
            });
        }
    };
    /**
     * Given to the PK view in startPkDisplay. It supplies video frames for the PK result screen
     * and tears down the PK channel when this room's PK ends.
     */
    private PkFinishListener pkFinishListener = new PkFinishListener() {
        SurfaceFrameCapturer frameCapturer = new SurfaceFrameCapturer();

        @Override
        public void getCastVideoFrame(boolean isCast, OnPkCountDownListener listener) {
            GLSurfaceView glSurfaceView;
            if (isCast) {
                if (CastActivity.this.videoSdk != null && CastActivity.this.videoSdk instanceof GlVideoSdk) {
                    glSurfaceView = CastActivity.this.videoSdk.getGlSurfaceView();
                } else {
                    glSurfaceView = null;
                }
            } else {
                FrameLayout remoteVideoContainer = CastActivity.this.remoteVideoContainer;
                if (remoteVideoContainer != null && remoteVideoContainer.getChildCount() > 0) {
                    glSurfaceView = (GLSurfaceView) CastActivity.this.remoteVideoContainer.getChildAt(0);
                } else {
                    glSurfaceView = null;
                }
            }
            if (glSurfaceView != null) {
                SurfaceFrameCapturer capturer = frameCapturer;
                if (capturer != null) {
                    // The frame is captured on an io thread and delivered to the listener on the
                    // main thread; a capture error is only logged.
                    capturer.capture(glSurfaceView).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            if (listener != null) {
                                listener.onGetCastVideoFrame(bitmap, isCast);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            timber.log.Timber.e(error);
                        }
                    });
                }
            }
        }

        @Override
        public void onPkFinish(long liveId) {
            CastActivity activity = CastActivity.this;
            if (activity.roomId == liveId) {
                activity.hideCountDown();
                if (activity.castController != null && activity.startCastResponse != null
                        && activity.startCastResponse.isAgoraPKRoom()) {
                    activity.stopAgoraPk();
                }
            }
        }
    };

    /**
     * Logs the stop with a stack trace and clears the PK layout at once. 50 ms later it refreshes
     * the PK operate entries and runs stopPk. The delay uses the inherited handler rather than
     * messageHandler, so hideCountDown does not cancel it, and stopPk reads oppStreamId when the
     * delay ends.
     */
    private void stopAgoraPk() {
        try {
            LogBuilder logBuilder = LogBuilder.create("cast-camera");
            logBuilder.putDetail("sub-flow", "stopAgoraPK");
            logBuilder.putDetail("flow-msg", oppStreamId);
            logBuilder.putStackTrace("stack-trace", new Exception("Stack trace"));
            logBuilder.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PkLayoutHelper.clearPkLayout(remoteVideoContainer, localVideoContainer);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CastActivity.this.refreshPkOperateAfterStop();
                CastActivity.this.stopPk(CastActivity.this.oppStreamId);
            }
        }, 50L);
    }

    /**
     * Called when a PK invite or match arrives so the sound panel does not stay open over the PK
     * UI.
     */
    private void dismissSoundEffectPanel() {
        BaseBottomSheet sheet = soundEffectPanel;
        if (sheet != null) {
            sheet.dismiss();
        }
    }

    /**
     * Sets the field to null after destroy, so a second call does nothing and later null checks
     * skip the sdk.
     */
    private void destroyVideoSdk() {
        VideoSdk sdk = videoSdk;
        if (sdk != null) {
            sdk.destroy();
            videoSdk = null;
        }
    }

    /**
     * Builds the engine event handler that joinVoiceChannel registers with the voice engine. It
     * forwards speaker volumes to the party seats or the radio wave panel and renews the channel
     * token on request.
     */
    private void initAgoraHandler() {
        agEventHandler = new AGEventHandler() {
            @Override
            public void onAudioVolumeIndication(List<VoicerBean> volumes) {
                super.onAudioVolumeIndication(volumes);
                // UI work is posted with runOnUiThread because the engine callback may arrive off
                // the main thread.
                CastActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CastActivity.this.isFourOrEightRoom()) {
                            PartyLiveFragment fragment = CastActivity.this.partyLiveFragment;
                            if (fragment != null) {
                                fragment.updateVoicers(volumes);
                            }
                        }
                        if (CastActivity.this.isRoomTypeOf128() && CastActivity.this.radioWavePanel != null) {
                            if (volumes != null) {
                                // The wave panel gets the loudest speaker: volumes 30, 80 and 55
                                // give 80. An empty list gives 0, and a null list leaves the panel
                                // unchanged.
                                int maxVolume = 0;
                                for (VoicerBean bean : volumes) {
                                    int volume = bean.valume;
                                    if (volume > maxVolume) {
                                        maxVolume = volume;
                                    }
                                }
                                CastActivity.this.radioWavePanel.setMaxVolume(maxVolume);
                            }
                        }
                    }
                });
            }

            @Override
            public void onRequestToken() {
                super.onRequestToken();
                new TokenPresenter(CastActivity.this.getLifecycle())
                        .requestNewToken(new ITokenPresenter.OnTokenRefreshListener() {
                    @Override
                    public void onRefreshAgoraToken(String token) {
                        if (CastActivity.this.startCastResponse != null) {
                            if (!CastActivity.this.startCastResponse.isGroupChat()
                                    && !CastActivity.this.startCastResponse.isRadioRoom()) {
                                if (CastActivity.this.startCastResponse.isGroupVideo()
                                        || CastActivity.this.startCastResponse.isAgoraPKRoom()) {
                                    AgoraVideoLiveEngine.getVideoLiveEngine(CastActivity.this.getApplication())
                                            .renewToken(token);
                                }
                            } else {
                                AgoraVoiceLiveEngine.getVoiceLiveEngine(CastActivity.this.getApplication())
                                        .renewToken(token);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Resets the filter and face effect to index 0 and loads stickers for this room. roomId and
     * liveUid must already have been set by startPushStream.
     */
    private void initFaceEffect() {
        FaceEffectManager.getInstance(StreamingApplication.getInstance()).setFilterIndex(0);
        FaceEffectManager.getInstance(StreamingApplication.getInstance()).setFaceIndex(0);
        labelContainer.setStreamId(roomId);
        StickerPresenter.getInstance().loadStickers(liveUid, roomId);
    }

    /**
     * Only sdks that implement QualityChangeListener take bitrate changes. A stored bitrate-event
     * option pushes its bitrate, fps and quality; no option resets bitrate and fps; an option that
     * reads back null changes nothing. It runs before each startPush and on an OptionUpdateEvent.
     */
    private void applyBitrateOption() {
        boolean hasOption = StreamOptionManager.getInstance().hasOption("bitrateOption", "bitrate-event");
        VideoSdk sdk = videoSdk;
        if (sdk instanceof QualityChangeListener) {
            if (hasOption) {
                BitrateOption option = (BitrateOption) StreamOptionManager.getInstance()
                        .getOption("bitrateOption", "bitrate-event");
                if (option == null) {
                    return;
                }
                ((QualityChangeListener) videoSdk)
                        .onBitrateOrFpsChanged(option.push_bitrate, option.push_fps, option.push_quality);
            } else {
                ((QualityChangeListener) sdk).onResetBitrateOrFps();
            }
        }
    }

    /**
     * Runs in onCreate before the settings panel exists. It calls initLiveControl, builds the
     * camera preview through initVideoSdk, sends the enter-room message and registers the
     * connectivity receiver.
     */
    private void initCastComponents() {
        initLiveControl();
        initVideoSdk();
        sendEnterRoomMessage();
        registerNetworkReceiver();
    }

    /**
     * Falls back to the user's own nickname and cover when the party room has no title or cover.
     * The account line shows the custom id when one exists, otherwise the numeric uid.
     */
    private void updateRoomInfo(String coverUrl, String title) {
        String roomTitle = TextUtils.isEmpty(title) ? PersonalInfoHandler.getUserInfo().getNickName() : title;
        loadPortrait(TextUtils.isEmpty(coverUrl) ? PersonalInfoHandler.getUserInfo().getCoverUrl() : coverUrl);
        setCasterName(roomTitle);
        boolean custom = !TextUtils.isEmpty(PersonalInfoHandler.getUserInfo().getCustomId());
        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
        setCastAccount(custom ? info.getCustomId() : String.valueOf(info.getUid()), custom);
    }

    /**
     * Party rooms return without changes. Other rooms show the user's portrait as a circle, or the
     * default head when no portrait url is set, followed by the name and the account line.
     */
    private void loadPortrait() {
        if (isFourOrEightRoom()) {
            return;
        }
        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(true);
        if (!TextUtils.isEmpty(info.getPortraitUrl())) {
            ImageLoader imageLoader = ImageLoader.with(portraitView);
            imageLoader.setRoundingParams(params);
            imageLoader.load(info.getPortraitUrl());
        } else {
            ImageLoader imageLoader = ImageLoader.with(portraitView);
            imageLoader.setRoundingParams(params);
            imageLoader.loadResource(R.drawable.default_head);
        }
        setCasterName(info.getNickName());
        boolean custom = !TextUtils.isEmpty(info.getCustomId());
        setCastAccount(custom ? info.getCustomId() : String.valueOf(info.getUid()), custom);
    }

    /**
     * Takes the room id from the start response and marks the room live on the RTM connection. It
     * starts pushing when a camera sdk exists, then loads stream info, sends the start
     * notification with location, saves the room type and starts the broadcasting report loop.
     */
    private void startPushStream() {
        roomId = startCastResponse.getStreamId();
        liveUid = PersonalInfoHandler.getUserInfo().getUid();
        RtmConnectionManager.updateRoomState(LoginSessionManager.getUid(), roomId, true);
        // Voice-only rooms reach this point with no sdk, so nothing is pushed for them; they
        // broadcast through the voice channel joined later in setupCastLayout.
        if (videoSdk != null) {
            Log.i(className, "startPush: " + startCastResponse.getPushUrl());
            applyBitrateOption();
            videoSdk.startPush(startCastResponse.getPushUrl(), castController.isMirrorActive());
            casterVarVM.setCastStarted(true);
        }
        loadStreamInfo(startCastResponse.getStreamId());
        LiveShowActivity.accumulatedBeansEnabled = true;
        liveName = PersonalInfoHandler.getUserInfo().getNickName();
        PersonalInfoHandler.getUserInfo().getPortraitUrl();
        fetchLocationAndNotify();
        vipViewerView.setVisibility(View.VISIBLE);
        if (startCastResponse != null) {
            PrefsManager.getInstance().putInt("CURRENT_LIVE_ROOM_TYPE", startCastResponse.roomType);
        }
        // Starts the report loop. CountDownHandler reports and reschedules message 12353 every 60
        // seconds until the activity finishes or the handler's messages are cleared.
        messageHandler.sendEmptyMessage(12353);
    }

    /**
     * Loads the hour rank for this caster. It shows the starting income from startTime, the
     * accumulated beans read in onResume, clamped to 0 when unset or negative.
     */
    private void initHoursRankAndLoad() {
        fetchHoursRankConfig(LoginSessionManager.getUid());
        setupHoursRankCallback();
        initHoursRank(LoginSessionManager.getUid(), 0L);
        long income = startTime;
        updateIncomeValue(AppHelper.formatNumber(income > 0L ? income : 0L), true);
    }

    /**
     * Reads the connection state into the cache the video sdk's isNetConnect answers from, as the
     * network receiver does on each change.
     */
    private void onNetworkChanged() {
        netConnected = NetworkUtils.isConnected();
    }

    /**
     * Pairs with the unregisterReceiver call at the end of onDestroy.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Reports the slide direction: index 1 counts as "left" and any other index as "right". When
     * page 1 appears it refreshes the paged view and re-applies the background: the party url for
     * party rooms (empty when still "default"), otherwise the user's cover.
     */
    private void setupPageSwitch() {
        PagedView pagedView = this.pagedView;
        if (pagedView == null) {
            return;
        }
        pagedView.setPageSwitchListener(new PagedView.PageSwitchListener() {
            @Override
            public void onPageSwitch(View view, int index) {
                LiveShowActivity.reportEvent("live_room_slide\uff08", "", "", 0L, 1 == index ? "left" : "right");
                if (index == 1) {
                    CastActivity.this.updatePagedViewPage();
                    if (CastActivity.this.isFourOrEightRoom()) {
                        CastActivity activity = CastActivity.this;
                        activity.onRoomBgUploadFinished(TextUtils.equals(activity.roomBgUrl, "default") ? ""
                                : CastActivity.this.roomBgUrl);
                    } else {
                        CastActivity.this.onRoomBgUploadFinished(PersonalInfoHandler.getUserInfo().getCoverUrl());
                    }
                }
            }
        });
    }

    /**
     * Moves the local video into a PK channel. For cast types other than 1 the current sdk is
     * destroyed and a 3 second fallback is armed. The video engine then gets a retry listener for
     * the same channel, uid and token, is configured with the push url and external video, and
     * joins the channel as this user.
     */
    final void joinPkChannel(long channelId, long uid, String token) {
        BizLayerManager.getInstance().dispatchEvent(2);
        if (castType != 1 && videoSdk != null) {
            // A pending fallback from an earlier join is cancelled first, so only the newest timer
            // can rebuild the sdk.
            Subscription subscription = countDownSubscription;
            if (subscription != null) {
                subscription.unsubscribe();
            }
            countDownSubscription = createPkRetryTimer();
            videoSdk.destroy();
        }
        AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                .setPkRetryListener(new CastPkRetryListener(this, channelId, uid, token));
        AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                .configEngine(true, startCastResponse.getPushUrl(), (int) uid);
        AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).setExternalVideo();
        AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                .joinChannel(token, String.valueOf(channelId), (int) PersonalInfoHandler.getUserInfo().getUid());
        labelContainer.hideContainer();
        setPetState(8);
    }

    /**
     * Clears oppStreamId first, so even an invalid id ends the PK state; ids of 0 or less stop
     * there. Otherwise the sdk is rebuilt as variant 0 in the normal layout, the engine leaves the
     * channel, biz layers get event 1 and the stickers and pet come back.
     */
    private void stopPk(long channelId) {
        oppStreamId = 0L;
        if (channelId <= 0L) {
            return;
        }
        VideoSdk sdk = videoSdk;
        if (sdk != null) {
            sdk.destroy();
            videoSdk = null;
        }
        PkLayoutHelper.clearPkLayout(remoteVideoContainer, localVideoContainer);
        videoSdkType = 0;
        initVideoSdk();
        AgoraVideoLiveEngine.getVideoLiveEngine(null).leaveChannel(String.valueOf(channelId));
        BizLayerManager.getInstance().dispatchEvent(1);
        labelContainer.showContainer();
        setPetState(0);
    }

    /**
     * The type becomes castType when onCreate reads the extra.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, CastActivity.class).putExtra("live_cast_type", type);
    }

    /**
     * Shows the PK tip only while the PK button is visible and the newPkFlag_3_4_6 preference is
     * unset. sendPkSystemMessage sets that flag at the first match.
     */
    private void showPkTipIfNeeded() {
        ViewGroup pkOperationView = this.pkOperationView;
        if (pkOperationView != null && pkOperationView.getVisibility() == View.VISIBLE
                && !PrefsManager.getInstance().getBoolean("newPkFlag_3_4_6")) {
            showPkBubble();
        }
    }

    /**
     * Shows the PK view, then refreshes the operate entries for this room with code 2048 when a
     * presenter exists.
     */
    private void refreshPkOperate() {
        startPkDisplay();
        LiveRoomOperatePresenter presenter = this.operatePresenter;
        if (presenter != null) {
            presenter.doRefreshOperate(liveUid, roomId, 2048);
        }
    }

    /**
     * Ends the PK display, then refreshes the operate entries with code 64 once stream info is
     * loaded.
     */
    private void refreshPkOperateAfterStop() {
        finishPk();
        LiveRoomOperatePresenter presenter = this.operatePresenter;
        if (presenter != null && streamInfo != null) {
            long uid = liveUid;
            long id = roomId;
            streamInfo.isAgoraPKRoom();
            presenter.doRefreshOperate(uid, id, 64);
        }
    }

    /**
     * Runs when a PK ends without restart. It tears down the PK channel through stopAgoraPk, and
     * only for a PK-room start response with the settings panel present.
     */
    private void resumeAgoraPk() {
        if (castController != null) {
            StartCastResponse response = this.startCastResponse;
            if (response != null && response.isAgoraPKRoom()) {
                stopAgoraPk();
            }
        }
    }

    /**
     * Handles the start reply in order: the real-name check (alpha builds only), the level check,
     * then the ban check. Only after these does it keep the response, remove the settings and ban
     * views and start the 3-2-1 count down. A null reply reloads the stream status and shows a
     * failure toast.
     */
    private void onStartCastResult(StartCastResponse castResponse) {
        long performLevel = PersonalInfoHandler.getUserInfo().perform_level;
        updateStreamerLevel(performLevel);
        long level = PersonalInfoHandler.getUserInfo().getLevel();
        liveUid = PersonalInfoHandler.getUserInfo().getUid();
        if (castResponse != null) {
            // Real-name verification clears the panel's castStarted and startCastCalled so a start
            // can be sent again, and opens verification with request code 12222.
            if (AppHelper.isAlphaBuild() && castResponse.isNeedRealNameAuth()) {
                castController.castStarted = false;
                RealNameChooseActivity.start(this, castResponse.sesame_cert_url, 12222);
                startCastCalled = false;
                return;
            }
            if (!castResponse.isCanStart()) {
                CustomToast.makeTextFromResource(this, R.string.radio_level).show();
                return;
            }
            // The ban toast shows the reason and the remaining time in the local language; goBack
            // then leaves the screen without starting.
            if (castResponse.isBanned()) {
                CustomToast.makeShortText(this,
                        String.format(getString(R.string.block_permission3), castResponse.getDescription(),
                        DateUtils2.formatLocalizedDuration(StreamingApplication.getMultiLangContext(),
                                castResponse.remain))).show();
                goBack();
                return;
            }
            // Stored before the count down starts because setupCastLayout, which runs at count 1,
            // reads it throughout.
            this.startCastResponse = castResponse;
            casterVarVM.setStartCastResponse(castResponse);
            castController.rootView.setVisibility(View.GONE);
            rootView.removeView(castController.rootView);
            rootView.removeView(castBanLiveView);
            castController.onCastStarted();
            casterVarVM.setCastStarted(true);
            countDownViewgroup.setVisibility(View.VISIBLE);
            countDownView.setTextSize(getResources().getDimension(R.dimen.count_down_text_size));
            // start the 3-2-1 count down
            Message message = messageHandler.obtainMessage();
            message.what = 9999;
            message.obj = 3;
            messageHandler.sendMessage(message);
            AnalyticsTracker.traceEventFull("live_room_start", liveUid, 0L,
                    this.startCastResponse.isGroupChat() ? "many" : "one", String.valueOf(castSessionCount),
                    performLevel, "scc", "", "" + level, "", "", "", "", "", "", "", "", 0, 0, 0, 0, 0);
            // Group video, party and isRoomTypeOf128 rooms get no PK entry.
            if (isGroupVideoRoom() || isFourOrEightRoom() || isRoomTypeOf128()) {
                pkOperationView.setVisibility(View.GONE);
            }
            // Re-applies the saved auto_lineup choice. setAutoQueue2 sends it only for party
            // rooms.
            setAutoQueue2(PrefsManager.getInstance().getBoolean("auto_lineup"), null);
            GuardManager.getInstance().loadGuardInfo(this, liveUid, true);
            // Hour rank and income are set up here, while the count down is already running.
            initHoursRankAndLoad();
        } else {
            fetchStreamStatus();
            Toast.makeText(this, getString(R.string.failed_start_live), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the count down and restores its alpha for the next use. It then drops every pending
     * messageHandler message, which also stops the broadcasting report loop started in
     * startPushStream.
     */
    private void hideCountDown() {
        countDownViewgroup.setVisibility(View.GONE);
        countDownViewgroup.setAlpha(1.0F);
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * During PK (main flag set), views other than surfaces are removed before the new sdk
     * attaches, and the opponent cover is added back on top. Otherwise the sdk is simply rebuilt.
     */
    private void initPkVideo() {
        if (globalVarViewModel.isMainFlag()) {
            PkLayoutHelper.removeNonSurfaceViews(this.localVideoContainer);
            initVideoSdk();
            FrameLayout localVideoContainer = this.localVideoContainer;
            PKMatchedModel model = pkMatchedModel;
            PkLayoutHelper.addPkCover(this, localVideoContainer, model != null ? model.oppPortrait : "");
        } else {
            initVideoSdk();
        }
    }

    /**
     * Sends only when a status is loaded and not disabled. The request is traced and bound to the
     * ON_DESTROY lifecycle event through bindSubscriptionEvent.
     */
    private void sendCastNotification(CastNotificationParams params) {
        StreamStatus status = this.streamStatus;
        if (status != null && !status.isDisabled()) {
            timber.log.Timber.d("Go to sendGcmCastNotification ");
            OldResponseSubscriber subscriber = new OldResponseSubscriber<>();
            subscriber.setRumObject(MonitorHelper.startTrace("Java broadcastNotification rest/users/{uid}/streaming/notify", 8));
            bindSubscriptionEvent(ConfigClient.getInstance().broadcastNotification(LoginSessionManager.getUid(), params)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber),
                    BaseActivity.LifeCycleEvent.ON_DESTROY);
        }
    }

    /**
     * Tied to the radio mute switch: muting disables the sound effect entry and unmuting enables
     * it.
     */
    private void setSoundEffectEnabled(boolean enabled) {
        View mSoundEffectEntry = this.mSoundEffectEntry;
        if (mSoundEffectEntry != null) {
            mSoundEffectEntry.setEnabled(enabled);
        }
    }

    /**
     * After 3 seconds, on the main thread, closes the loading dialog and shows the settings panel.
     * refetchStreamStatus removes this timer by its name when a reply arrives first.
     */
    private void startLoadingTimer() {
        ManagedTimer timer = new ManagedTimer(this, "cast_loading_timer", () -> {
            ProgressDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.cancel();
            }
            castController.show();
        });
        timer.setDelay(3L, TimeUnit.SECONDS);
        timer.setTransformer(AndroidSchedulers.mainThread());
        TimerManager.getInstance().addTimer(timer);
    }

    @SuppressLint("StaticFieldLeak")
    private void fetchLocationAndNotify() {
        AsyncTask<Void, Void, String> task = locationTask;
        if (task != null && !task.isCancelled() && locationTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                locationTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        (locationTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String adminArea = "";
                try {
                    if (CastActivity.this.castController.locationEnabled) {
                        timber.log.Timber.d("DataTracker Live StartLive locationOn %s", CastActivity.this.castController.location);
                        if (TextUtils.isEmpty(CastActivity.this.castController.location)) {
                            LocationUtils.startLocationUpdates(CastActivity.this.getApplicationContext());
                            // The last address can still be null right after updates start; the
                            // area then stays empty.
                            if (LocationUtils.getLastAddress() != null) {
                                adminArea = LocationUtils.getLastAddress().getAdminArea();
                            }
                        } else {
                            adminArea = CastActivity.this.castController.location;
                        }
                    }
                    return adminArea;
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String adminArea) {
                super.onPostExecute(adminArea);
                CastNotificationParams params = new CastNotificationParams(CastActivity.this.roomId,
                        LocationUtils.getLatitude(), LocationUtils.getLongitude(), adminArea, CastActivity.this.liveName);
                params.setRoomType(CastActivity.this.getRoomType());
                CastActivity.this.sendCastNotification(params);
            }
        }).execute(new Void[0]);
    }

    /**
     * Shows the tip above the PK button, then recentres the arrow after the first layout and moves
     * the popup over the button. Example: a 10 dp arrow is 30 px at 3x, so the arrow position is
     * 45 px. A 200 px bubble over a 60 px button at x 300 is placed at 300 - 100 + 30 = 230.
     */
    private void showPkBubble() {
        ViewGroup pkOperationView = this.pkOperationView;
        if (pkOperationView == null) {
            return;
        }
        int[] location = new int[2];
        pkOperationView.getLocationInWindow(location);
        BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(this, R.layout.item_bubble);
        builder.setArrowDirection(ArrowDirection.BOTTOM);
        int arrowHeight = DisplayUtils.dpToPx(this, 10.0F);
        builder.setArrowHeight(arrowHeight);
        // The arrow width is 1.5 times the arrow height in integer math: 30 px gives 45 px.
        int arrowWidth = arrowHeight * 15 / 10;
        builder.setArrowPosition(arrowWidth);
        // The bubble closes itself after 10 seconds.
        builder.setAutoDismissMillis(10000L);
        builder.setText(getString(R.string.pk_newpk));
        ViewGroup anchor = this.pkOperationView;
        View contentView = (pkBubblePopup = builder.showAtLocation2(anchor, 0, location[0],
                location[1] - anchor.getHeight() - arrowHeight)).getContentView();
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the popup is moved once, using the
                    // first measured size.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = contentView.getWidth();
                    BubbleLayout layout = CastActivity.this.pkBubblePopup.getBubbleLayout();
                    layout.setArrowX(width / 2.0F - arrowWidth / 2.0F);
                    layout.setArrowY(contentView.getHeight() / 2.0F + contentView.getPaddingTop() / 2.0F
                            + arrowHeight / 2.0F);
                    CastActivity.this.pkBubblePopup.update(
                            location[0] - width / 2 + CastActivity.this.pkOperationView.getWidth() / 2,
                            location[1] - CastActivity.this.pkOperationView.getHeight() - arrowHeight,
                            contentView.getWidth(), contentView.getHeight());
                }
            });
        }
    }

    /**
     * Runs at count 1 of a normal start count down. After starting the push, group chat rooms drop
     * the camera, join the voice channel and load the party fragment and room info. Radio rooms
     * drop the camera, join voice and inflate the wave panel with party room callbacks. All other
     * rooms keep the camera and add face effects and the pet fragment.
     */
    private void setupCastLayout() {
        startPushStream();
        updateMedal();
        chatRoomVM.getChatRoomData().setValue(null);
        initSmallGroupContainer();
        if (startCastResponse.isGroupChat()) {
            blurImageView.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.with(blurImageView);
            imageLoader.setPlaceholder(new ColorDrawable(getResources().getColor(R.color.black_20)));
            imageLoader.loadResource(R.drawable.bg_cast_party_corver);
            // The camera sdk is destroyed before the voice channel is joined, so group chat rooms
            // broadcast audio only.
            destroyVideoSdk();
            joinVoiceChannel();
            findViewById(R.id.top_shadow).setVisibility(View.GONE);
            findViewById(R.id.bottom_shadow).setVisibility(View.GONE);
            giftReactionPanel.setVisibility(View.GONE);
            findViewById(R.id.local_video_view_container).setVisibility(View.GONE);
            findViewById(R.id.remote_video_view_container).setVisibility(View.GONE);
            setPartyContainerVisibility(0, startCastResponse.roomType);
            (partyLiveFragment = PartyLiveFragment.newInstance(true)).setGroupChatInitListener(groupChatInitListener);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.party_container, partyLiveFragment);
            // commitAllowingStateLoss lets the fragment be added even when the activity state has
            // already been saved.
            transaction.commitAllowingStateLoss();
            btnPartyChangeBg.setVisibility(View.VISIBLE);
            btnPartyEmoji.setVisibility(View.VISIBLE);
            // The room info reply fills radioRoomInfo and the header, and shows the topic card
            // when a reply arrives.
            PartyRoomManager.getInstance().fetchRadioRoomInfo(roomId, new SoftReference<>(new OnPartyListener() {
                @Override
                public void onPartyRoomInfo(RadioRoomInfoResponse roomInfo) {
                    CastActivity activity = CastActivity.this;
                    activity.radioRoomInfo = roomInfo;
                    if (roomInfo != null) {
                        activity.updateRoomInfo(roomInfo.roomCoverUrl, roomInfo.title);
                        PartyRoomManager.getInstance().showTopicCard(CastActivity.this.partyTopicAnimView, roomInfo.title);
                    }
                }
            }));
        } else if (startCastResponse.isRadioRoom()) {
            loadPortrait();
            blurImageView.setVisibility(View.VISIBLE);
            destroyVideoSdk();
            ImageLoader imageLoader = ImageLoader.with(blurImageView);
            imageLoader.setPlaceholder(new ColorDrawable(getResources().getColor(R.color.black_30)));
            imageLoader.loadResource(R.drawable.radio_live_bg);
            (radioBgHelper = new RadioRoomBgUpdateHelper(this)).setUploadListener(this);
            radioRoomImagePanelLayout.setOnImageMessageSenderListener(this);
            joinVoiceChannel();
            findViewById(R.id.top_shadow).setVisibility(View.GONE);
            findViewById(R.id.bottom_shadow).setVisibility(View.GONE);
            giftReactionPanel.setVisibility(View.GONE);
            findViewById(R.id.local_video_view_container).setVisibility(View.GONE);
            findViewById(R.id.remote_video_view_container).setVisibility(View.GONE);
            findViewById(R.id.btn_radio_change_bg).setVisibility(View.VISIBLE);
            (radioWavePanel = (RadioWavePanelView) ((ViewStub) findViewById(R.id.radio_wave_stub)).inflate())
                    .setVisibility(View.VISIBLE);
            radioWavePanel.startTimer();
            radioWavePanel.setOnMuteChangeListener(this);
            // The radio notice shows the title from the start parameters when they exist.
            StartCastParams params = this.startCastParams;
            if (params != null) {
                radioWavePanel.setNoticeTitle(params.getTitle());
            }
            adjustLeftWrapperHeight();
            MatchConstraintUtils.setMatchConstraintSize(reactionPanel);
            updateGroupChatEntrance(0, startCastResponse.roomType);
            PartyRoomManager.getInstance().setup(true, getRoomType(), roomId, groupChatInitListener);
            PartyRoomManager.getInstance().registerCallBack();
        } else {
            loadPortrait();
            if (isGroupVideoRoom()) {
                PartyRoomManager.getInstance().setup(true, getRoomType(), roomId, groupChatInitListener);
                PartyRoomManager.getInstance().registerCallBack();
            }
            initFaceEffect();
            showMePetFragment();
        }
        // Noble entries on the guest list and the nobility parser follow the Noble control switch.
        boolean nobleOpen = ControlConfigManager.getInstance().isOpen("Noble");
        GuestAdapter adapter = guestAdapter;
        if (adapter != null) {
            adapter.setNobleEntryOpen(nobleOpen);
        }
        NobleListParser entry = nobilityEntry;
        if (entry != null) {
            entry.onRefresh(nobleOpen);
        }
        // Taps on empty root area act like back and go through handleBackAction.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CastActivity.this.handleBackAction();
            }
        });
        agentManager.scheduleLoad();
        initRedPackage();
        int type = this.castType;
        // The beauty red dot is kept only for cast types 64, 2048 and 32 while the controller
        // reports a red dot; every other case sets the count to 0.
        if (type != 64 && type != 2048 && type != 32 || !BeautyController.getInstance().hasRedDot()) {
            BubbleTipManager.getInstance().setBubbleCount("BEAUTY", 0);
        } else {
            BubbleTipManager.getInstance().setBubbleCount("BEAUTY", 1);
        }
        updateMoreRedPoint();
    }

    /**
     * Marks the dialog as shown before any other check, so it is offered at most once per
     * activity, even when download is already enabled or the sizes are unknown.
     */
    private void showGiftDownloadDialog() {
        if (isFinishing()) {
            return;
        }
        if (giftDialogShown) {
            return;
        }
        giftDialogShown = true;
        if (GiftDownloadGate.getInstance().isDownloadEnabled()) {
            return;
        }
        if (!GiftDownloadManager.getInstance().hasFileSizes()) {
            return;
        }
        new GiftDownloadDialog(this, R.style.Theme_Dialog).show();
    }

    /**
     * Releases the sticker cache and resets the sticker presenter, then opens the finish page in
     * mode 1 with the stream id and the user's cover.
     */
    private void openLiveFinish() {
        StickerCache.getInstance().release();
        StickerPresenter.getInstance().reset();
        new NetworkReport("LIVE_FINISH").addExtraData("isStreamer", "true");
        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
        Intent intent = new Intent(this, LiveFinishActivity.class);
        intent.putExtra("live_finish_mode", 1);
        intent.putExtra("live_cast_type", castType);
        if (info != null) {
            intent.putExtra("portrait_url", info.getCoverUrl());
        }
        intent.putExtra("live_cast_type", castType == 1);
        intent.putExtra("stream_id", roomId);
        startActivity(intent);
    }

    /**
     * Shows the translate button only while the user has translation on and
     * CommonUtils.isSpecialCastResponse is false for the current start response.
     */
    private void updateTransformButton() {
        boolean translateOpen = PrefsManager.getInstance().getBoolean("TRANSLATE_INPUT_OPEN");
        if (mOpenTransformImg != null) {
            boolean translateEnabled = !CommonUtils.isSpecialCastResponse(startCastResponse);
            if (translateOpen && translateEnabled) {
                mOpenTransformImg.setVisibility(View.VISIBLE);
            } else {
                mOpenTransformImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For plain video rooms it asks the server for the PK control entry. The first entry with code
     * PK decides the button: its open flag shows or hides it. When open with an sdkVer number,
     * that number becomes the panel's roomType. Other room kinds hide the button without asking.
     */
    private void fetchPkControlInfo() {
        if (!isGroupVideoRoom() && !isRoomTypeOf128() && !isFourOrEightRoom()) {
            OldResponseSubscriber subscriber = new OldResponseSubscriber<ControlInfo>() {
                @Override
                public void onResponseSucceed(ControlInfo info) {
                    super.onResponseSucceed(info);
                    // A null reply or a nonzero error code is only logged, and the PK button keeps
                    // its current state.
                    if (info != null && info.getErrorCode() == 0) {
                        try {
                            ControlInfo.ControlDataList data = info.getData();
                            if (data.list != null && !data.list.isEmpty()) {
                                Iterator<ControlInfo.ControlData> iterator = data.list.iterator();
                                ControlInfo.ControlData pkData;
                                // Scans to the first PK entry; if there is none the method returns
                                // with the button unchanged.
                                do {
                                    if (!iterator.hasNext()) {
                                        return;
                                    }
                                    pkData = iterator.next();
                                } while (!"PK".equals(pkData.getCode()));
                                if (pkData.getPayload() != null) {
                                    Object open = pkData.getPayload().get("open");
                                    if (open instanceof Boolean) {
                                        Boolean isOpen = (Boolean) open;
                                        if (!CastActivity.this.isGroupVideoRoom() && !CastActivity.this.isRoomTypeOf128()
                                                && !CastActivity.this.isFourOrEightRoom()) {
                                            CastActivity.this.pkOperationView
                                                    .setVisibility(isOpen ? View.VISIBLE : View.GONE);
                                        }
                                        if (isOpen && CastActivity.this.castController != null
                                                && pkData.getPayload().get("sdkVer") != null) {
                                            // sdkVer comes as a Double and is formatted before
                                            // parseInt. The resulting roomType is compared with 64
                                            // before a PK channel is joined, and a format that
                                            // parseInt rejects is caught below.
                                            String sdkVersion = CommonUtils
                                                    .formatDecimal((Double) pkData.getPayload().get("sdkVer"));
                                            CastActivity.this.castController.roomType = Integer.parseInt(sdkVersion);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            timber.log.Timber.e(e);
                        }
                        return;
                    }
                    timber.log.Timber.e("getControlInfo error");
                }
            };
            ConfigClient.getInstance().getControlInfo("PK", LoginSessionManager.getUid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
            return;
        }
        pkOperationView.setVisibility(View.GONE);
    }

    /**
     * Shows the PK view, puts the video engine in PK mode with the PK background, binds the remote
     * container and joins the channel. It then covers the local side with the opponent portrait.
     * If oppStreamId is 0 at this point, the PK channel is torn down again through stopAgoraPk.
     */
    private void startPkSession(long uid, long channelId, String token, String oppPortrait) {
        refreshPkOperate();
        AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                .setPkNow(true, ImageLoader.resolveUrl(Constants.PK_BACKGROUND_URL));
        PkLayoutHelper.bindRemoteVideo(this, remoteVideoContainer);
        joinPkChannel(channelId, uid, token);
        PkLayoutHelper.addPkCover(this, localVideoContainer, ImageLoader.resolveUrl(oppPortrait));
        labelContainer.hideContainer();
        if (oppStreamId == 0L) {
            stopAgoraPk();
        }
    }

    /**
     * which == -1 is DialogInterface.BUTTON_POSITIVE. Any other button only closes the dialog.
     */
    private void confirmCloseLive() {
        showExitDialog((dialog, which) -> {
            dialog.dismiss();
            if (which == -1) {
                closeCastLive();
            }
        });
    }

    /**
     * Posted to the UI thread. It builds the engine handler, configures the voice engine for
     * broadcasting with louder recording, and joins the channel named after the stream id. The
     * join uses the start response token and this user's uid cast to int.
     */
    private void joinVoiceChannel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CastActivity.this.initAgoraHandler();
                AgoraVoiceLiveEngine.getVoiceLiveEngine(CastActivity.this.getApplication()).configEngine(true, null);
                AgoraVoiceLiveEngine.getVoiceLiveEngine(CastActivity.this.getApplication())
                        .adjustRecordingSignalVolume(true);
                AgoraVoiceLiveEngine.getVoiceLiveEngine(CastActivity.this.getApplication())
                        .addEventHandler(CastActivity.this.agEventHandler);
                AgoraVoiceLiveEngine.getVoiceLiveEngine(CastActivity.this.getApplication())
                        .joinChannel(CastActivity.this.startCastResponse.agoraToken,
                        String.valueOf(CastActivity.this.startCastResponse.getStreamId()),
                        (int) PersonalInfoHandler.getUserInfo().getUid());
            }
        });
    }

    /**
     * Returns true, with a toast, when the ChatLevelLimit control is open and the user's perform
     * level is below levelForAnchor. With levelForAnchor 5.0, level 3 is blocked and level 5
     * passes. A missing or malformed payload is caught and counts as no limit.
     */
    private boolean checkLevelLimit() {
        try {
            ControlInfo.ControlData data = ControlConfigManager.getInstance().getControlData("ChatLevelLimit");
            if (data != null && data.getPayload() != null && (Boolean) data.getPayload().get("open")) {
                double levelForAnchor = (Double) data.getPayload().get("levelForAnchor");
                if (PersonalInfoHandler.getUserInfo(true).perform_level < levelForAnchor) {
                    CustomToast.makeText(this, getResources().getString(R.string.india_comment3), Toast.LENGTH_LONG)
                            .show();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the stored start parameters. The reply comes back as a WatchStreamEvent handled in
     * onWatchEventResult.
     */
    private void sendCastParams() {
        LiveActionDispatcher.startLive(startCastParams, getApplicationContext());
    }

    /**
     * When offline it only shows a toast and fetches no status; onStart fetches it later while
     * statusLoaded is false. Called on the UI thread, runOnUiThread runs the action at once.
     */
    private void checkNetworkAndStart() {
        runOnUiThread(() -> {
            if (!NetworkUtils.isConnected()) {
                new CustomToast(this, getString(R.string.cast_network_state), 17, 0, 0).show();
            } else {
                fetchStreamStatus();
            }
        });
    }

    // Falls back to the other video sdk when the camera has not come up after the timeout.
    private Subscription createPkRetryTimer() {
        // After 3 seconds, if the activity is neither finishing nor destroyed: during PK the sdk
        // is rebuilt as variant 1 with the opponent cover, and in group video it is rebuilt as
        // variant 1. In both cases a camera event is logged. Other rooms are left unchanged, and
        // errors and completion are ignored.
        return Observable.timer(3L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
            @Override
            public void onNext(Long value) {
                if (!CastActivity.this.isDestroyed() && !CastActivity.this.isFinishing()) {
                    CastActivity.this.runOnUiThread(() -> {
                        GlobalVarViewModel model = CastActivity.this.globalVarViewModel;
                        if (model != null && model.isMainFlag()) {
                            PkLayoutHelper.removeNonSurfaceViews(CastActivity.this.localVideoContainer);
                            CastActivity.this.videoSdkType = 1;
                            CastActivity.this.initVideoSdk();
                            CastActivity activity = CastActivity.this;
                            FrameLayout localVideoContainer = activity.localVideoContainer;
                            PKMatchedModel matchedModel = activity.pkMatchedModel;
                            PkLayoutHelper.addPkCover(activity, localVideoContainer,
                                    matchedModel != null ? matchedModel.oppPortrait : "");
                            CastActivity.this.onCameraEvent("camera_delay_initVideoSdk", "pk", null);
                        } else if (CastActivity.this.isGroupVideoRoom()) {
                            CastActivity.this.videoSdkType = 1;
                            CastActivity.this.initVideoSdk();
                            CastActivity.this.onCameraEvent("camera_delay_initVideoSdk", "\u89c6\u9891\u8fde\u9ea6",
                                    null);
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {}
        });
    }

    /**
     * A disabled status shows the ban view and removes the settings panel; an enabled one removes
     * the ban view. statusLoaded is set in both cases, so onStart does not ask again until onStop
     * clears it.
     */
    private void fetchStreamStatus() {
        OldResponseSubscriber<StreamStatus> subscriber = new OldResponseSubscriber<StreamStatus>() {
            @Override
            public void onResponseSucceed(StreamStatus status) {
                super.onResponseSucceed(status);
                timber.log.Timber.d("GCM getStreamerState success: data : %d and isAble : %b and disabledReason : %d",
                        status.getLeftCount(), status.isDisabled(), status.getDisabledReason());
                CastActivity.this.streamStatus = status;
                if (status.isDisabled()) {
                    CastActivity.this.showLayerMessage("user-ban");
                    CastActivity.this.castBanLiveView.setVisibility(View.VISIBLE);
                    CastActivity.this.castRootView.setVisibility(View.GONE);
                    CastActivity activity = CastActivity.this;
                    activity.rootView.removeView(activity.castController.rootView);
                } else {
                    CastActivity activity = CastActivity.this;
                    activity.rootView.removeView(activity.castBanLiveView);
                }
                CastActivity.this.statusLoaded = true;
            }
        };
        subscriber.setRumObject(MonitorHelper.startTrace("Java getStreamStatus rest/users/{uid}/streaming/status", 8));
        bindSubscriptionEvent(ConfigClient.getInstance().getStreamStatus(LoginSessionManager.getUid())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber),
                BaseActivity.LifeCycleEvent.ON_DESTROY);
    }

    @Override
    protected void onRtmBanMessage(String type, LiveStatusMessage message) {
        if ("ban".equals(type)) {
            if (message.getUid() == LoginSessionManager.getUid() && message.getLiveId() == getStreamFeedId()) {
                showLayerMessage("cast-ban");
                Intent intent = new Intent(this, LiveFinishActivity.class);
                intent.putExtra("live_finish_mode", 2);
                StreamFeed feed = streamFeed2;
                if (feed != null) {
                    intent.putExtra("portrait_url", feed.getCoverUrl());
                }
                intent.putExtra("stream_id", roomId);
                startActivity(intent);
                finish();
            }
        } else {
            super.onRtmBanMessage(type, message);
        }
    }

    @Override
    void initRedPackage() {
        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
        RedPackageManager.getInstance().bindActivity(this);
        RedPackageManager.getInstance().loadConfig(info.region);
    }

    /**
     * Shows a cancelable loading dialog with the 3 second fallback, then reloads the status. Any
     * reply cancels the dialog and timer. Only error code 0 updates the status, toggles the ban
     * view and reopens the settings panel.
     */
    public void refetchStreamStatus() {
        if (isFinishing()) {
            return;
        }
        (loadingDialog = ProgressDialog.show(this, null, getString(R.string.cast_loading))).setCancelable(true);
        startLoadingTimer();
        OldResponseSubscriber<StreamStatus> subscriber = new OldResponseSubscriber<StreamStatus>() {
            @Override
            public void onResponseSucceed(StreamStatus status) {
                super.onResponseSucceed(status);
                timber.log.Timber.d("GCM getStreamerStateAgain success: data : %d and isAble : %b and disabledReason : %d",
                        status.getLeftCount(), status.isDisabled(), status.getDisabledReason());
                if (CastActivity.this.loadingDialog != null) {
                    CastActivity.this.loadingDialog.cancel();
                }
                if (TimerManager.getInstance().findTimer("cast_loading_timer") != null) {
                    TimerManager.getInstance().removeTimer("cast_loading_timer");
                }
                if (status.getErrorCode() == 0) {
                    CastActivity.this.streamStatus = status;
                    if (status.isDisabled()) {
                        CastActivity.this.castBanLiveView.setVisibility(View.VISIBLE);
                        CastActivity.this.castRootView.setVisibility(View.GONE);
                        CastActivity activity = CastActivity.this;
                        activity.rootView.removeView(activity.castController.rootView);
                    } else {
                        CastActivity activity = CastActivity.this;
                        activity.rootView.removeView(activity.castBanLiveView);
                        CastActivity.this.castController.show();
                    }
                }
                // statusLoaded is set even for a nonzero error code, which leaves streamStatus at
                // its previous value.
                CastActivity.this.statusLoaded = true;
            }

            @Override
            public void onResponseFailed(int statusCode, String message) {
                super.onResponseFailed(statusCode, message);
                if (CastActivity.this.isFinishing()) {
                    return;
                }
                if (CastActivity.this.loadingDialog != null) {
                    CastActivity.this.loadingDialog.cancel();
                }
                if (TimerManager.getInstance().findTimer("cast_loading_timer") != null) {
                    TimerManager.getInstance().removeTimer("cast_loading_timer");
                }
            }
        };
        subscriber.setRumObject(MonitorHelper.startTrace("Java getStreamStatus rest/users/{uid}/streaming/status", 8));
        bindSubscriptionEvent(ConfigClient.getInstance().getStreamStatus(LoginSessionManager.getUid())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber),
                BaseActivity.LifeCycleEvent.ON_DESTROY);
    }

    /**
     * Does nothing while input is closed. Radio casts also close the image panel and reset the
     * plus icon.
     */
    protected void hideInputPanel() {
        if (editTextGroup.getVisibility() == View.VISIBLE) {
            hideInputAndReset(messageText);
            hideEditPanel();
            if (castType == 1) {
                radioRoomImagePanelLayout.setVisibility(View.GONE);
                addImageView.setRotation(0.0F);
            }
        }
    }

    /**
     * Acts only while the PK view is visible. It clears both PK models, tells the view the PK is
     * over, drops the main flag that camera and screenshot code test, and resizes the reaction
     * panel.
     */
    public void finishPk() {
        if (mPkView.getVisibility() != View.VISIBLE) {
            return;
        }
        pkMatchedModel = null;
        pkUserInfo = null;
        mPkView.getPkShowListener().pkFinish();
        globalVarViewModel.setMainFlag(false);
        updateReactionPanelHeight();
    }

    @Override
    protected void registerBizLayers() {
        super.registerBizLayers();
        BizLayerManager.getInstance().addLayer(new AliveCheckBizLayer(this));
    }

    /**
     * Saves the new facing only when the switch does not throw. Facing 1 becomes 0, and any other
     * value becomes 1.
     */
    public void switchCamera() {
        VideoSdk sdk = videoSdk;
        if (sdk == null) {
            return;
        }
        int cameraFacing = sdk.getCameraFacing();
        int newFacing;
        try {
            videoSdk.switchCamera();
            newFacing = cameraFacing == 1 ? 0 : 1;
        } catch (Throwable e) {
            return;
        }
        SettingsHandler.setCameraFacing(newFacing);
        AnalyticsTracker.traceEventDetailed("live_room_click", roomId, liveUid, "camera", "", 0L, "");
    }

    /**
     * Party rooms hide the medal view. Other rooms load the user's medal icon into it when user
     * info exists.
     */
    protected void updateMedal() {
        if (isFourOrEightRoom()) {
            ImageView medal_view = this.medal_view;
            if (medal_view != null) {
                medal_view.setVisibility(View.GONE);
                return;
            }
        }
        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
        if (info == null) {
            return;
        }
        PrettyImageLoader.loadPrettyIcon(info.getMedalId(), this.medal_view);
    }

    /**
     * Sets up PK handling. It fetches the PK control info, places the PK view, registers the PK
     * callback with NewPKManager, and wires the PK panel and the air PK containers.
     */
    void initGiftReaction() {
        fetchPkControlInfo();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPkView.getLayoutParams();
        // The top margin is 0.203125 of the screen dimension minus 24 dp. On a 1920 px dimension
        // at 3x density that is 390 - 72 = 318 px.
        layoutParams.topMargin = (int) (DisplayUtils.getScreenDimension(false) * 0.203125F) - DisplayUtils.dpToPxDefault(24.0F);
        mPkView.setLayoutParams(layoutParams);
        pkCallback = new NewPKManager.PKCallbackAdapter() {
            // Posts the match message to the chat and marks the PK view as this caster's side. It
            // also sets newPkFlag_3_4_6, which stops showPkTipIfNeeded from showing the tip.
            private void sendPkSystemMessage(String oppNick) {
                CastActivity activity = CastActivity.this;
                activity.enqueueRtmMessage(new RTMMessage<>(2,
                        activity.getString(R.string.pk_sys1, activity.getString(R.string.pk_you), oppNick)));
                CastActivity.this.mPkView.getPkShowListener().isCast(true);
                PrefsManager.getInstance().putBoolean("newPkFlag_3_4_6", true);
            }

            @Override
            public void onPKFinished(long liveId, String winnerNick, String teammateNick, boolean endRestart) {
                CastActivity activity = CastActivity.this;
                if (activity.roomId == liveId) {
                    activity.enqueueRtmMessage(new RTMMessage<>(2,
                            activity.getString(R.string.pk_sys5, activity.getString(R.string.pk_you), teammateNick)));
                    if (!endRestart) {
                        CastActivity.this.hideCountDown();
                        CastActivity.this.resumeAgoraPk();
                        CastActivity.this.setPetState(0);
                    } else {
                        CastActivity.this.finishPk();
                    }
                }
            }

            @Override
            public void onPKInvite(long liveId, long uid, String nick, String portrait) {
                super.onPKInvite(liveId, uid, nick, portrait);
                CastActivity.this.dismissSoundEffectPanel();
            }

            @Override
            public void onPKMatched(PKMatchedModel matchedModel) {
                CastActivity activity = CastActivity.this;
                if (activity.roomId == matchedModel.liveid) {
                    activity.dismissSoundEffectPanel();
                    CastActivity.this.exitPkTimes = matchedModel.exitPKTimes;
                    CastActivity.this.mPkView.getPkShowListener().updateCountDownTime(
                            (RtmConnectionManager.toServerTime(matchedModel.contestEndTime * 1000L)
                                    - System.currentTimeMillis()) / 1000L);
                    PkToast toast = new PkToast(CastActivity.this.getApplication(),
                            CastActivity.this.getString(R.string.pk_success));
                    toast.show();
                    sendPkSystemMessage(matchedModel.oppNick);
                    CastActivity.this.rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                            UserLiteInfo info = PersonalInfoHandler.getUserInfo();
                            CastActivity.this.pkUserInfo = new PkUserInfo(info.getNickName(), info.getPortraitUrl(),
                                    info.getUid(), matchedModel.oppNick, matchedModel.oppPortrait, matchedModel.oppUid);
                            CastActivity castActivity = CastActivity.this;
                            castActivity.pkMatchedModel = matchedModel;
                            Message message = castActivity.messageHandler.obtainMessage();
                            message.what = 9999;
                            message.obj = 3;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isPk", true);
                            bundle.putLong("oppStreamId", matchedModel.oppStreamId);
                            message.setData(bundle);
                            CastActivity.this.messageHandler.sendMessageDelayed(message, 200L);
                            CastActivity.this.startTimeMillis = matchedModel.oppUid;
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onPKRejected(long liveId, int code) {
                if (code == 0) {
                    CustomToast.makeTextFromResource(CastActivity.this, R.string.pk_invite3).show();
                }
            }

            @Override
            public void onPKStatus(long liveId, long pkId, long startTime, long endTime, long extra,
                                   GetPKInfoResp resp, String token) {
                CastActivity activity = CastActivity.this;
                if (activity.streamInfo == null) {
                    return;
                }
                if (activity.roomId == liveId) {
                    if (resp == null) {
                        activity.mPkView.getPkShowListener().updatePKStatus(pkId, startTime, endTime);
                        return;
                    }
                    // Same conversion as in onPKMatched, using endTime instead of contestEndTime.
                    long endMillis = RtmConnectionManager.toServerTime(endTime * 1000L);
                    CastActivity.this.mPkView.getPkShowListener()
                            .updateCountDownTime((endMillis - System.currentTimeMillis()) / 1000L);
                    PkToast toast = new PkToast(CastActivity.this.getApplication(),
                            CastActivity.this.getString(R.string.pk_success));
                    toast.show();
                    sendPkSystemMessage(resp.oppNick);
                    CastActivity.this.rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                            UserLiteInfo info = PersonalInfoHandler.getUserInfo();
                            CastActivity.this.pkUserInfo = new PkUserInfo(info.getNickName(), info.getPortraitUrl(),
                                    info.getUid(), resp.oppNick, resp.oppPortrait, resp.oppUid);
                            CastActivity.this.pkMatchedModel = new PKMatchedModel(CastActivity.this.roomId, pkId,
                                    info.getUid(), info.getNickName(), resp.oppUid, 0L, resp.oppNick, resp.oppPortrait,
                                    0, 0L, resp.contestEndTime, resp.endTime, 0, token, resp.victoryCnt,
                                    resp.oppVictoryCnt, resp.getDoubleKillBT(), resp.getDoubleKillPeriod(),
                                    resp.getSnowTaskBT(), resp.getSnowTaskET(), resp.getFrozenTime(), resp.getCritBT(),
                                    resp.getCritPeriod(), resp.getSnowGift1(), resp.getSnowGift2(),
                                    resp.getFrozenNeedCount(), resp.getSnowCount(), resp.getOppSnowCount(),
                                    resp.getFrozen(), resp.getOppFrozen(), resp.getFrozenCount(),
                                    resp.getDoubleKillStatus());
                            Message message = CastActivity.this.messageHandler.obtainMessage();
                            message.what = 9999;
                            message.obj = 3;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isPk", true);
                            bundle.putLong("oppStreamId", resp.oppStreamId);
                            message.setData(bundle);
                            CastActivity.this.messageHandler.sendMessageDelayed(message, 200L);
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onPKUpdate(PkUpdateRtm rtm) {
                if (rtm != null) {
                    long liveId = rtm.getLiveid();
                    CastActivity activity = CastActivity.this;
                    if (liveId == activity.roomId) {
                        // Score updates are ignored while the PK view is invalid.
                        if (activity.mPkView.isInvalid()) {
                            return;
                        }
                        rtm.setUserHalfway(false);
                        CastActivity.this.mPkView.getPkShowListener().updatePkScore(rtm);
                    }
                }
            }

            @Override
            public void onPkResult(PkMatchInfo result) {
                if (CastActivity.this.roomId == result.pkId) {
                    String text;
                    if (result.isReStart()) {
                        text = CastActivity.this.getString(R.string.pk_sys4);
                    } else if (result.endTime == RtmConnectionManager.getCurrentUid()) {
                        Activity activity = CastActivity.this;
                        text = activity.getString(R.string.pk_sys2, activity.getString(R.string.pk_you));
                    } else {
                        Activity activity = CastActivity.this;
                        text = activity.getString(R.string.pk_sys3, activity.getString(R.string.pk_you));
                    }
                    CastActivity.this.enqueueRtmMessage(new RTMMessage<>(2, text));
                    // The system message is added even when the PK view is invalid; only the
                    // result view is skipped.
                    if (CastActivity.this.mPkView.isInvalid()) {
                        return;
                    }
                    CastActivity.this.mPkView.getPkShowListener().showPkResult(result.restart, result.endTime, false);
                }
            }
        };
        NewPKManager.getInstance().addCallback(pkCallback);
        // Air, friend and random PK entries are refused with a toast while an air PK is running.
        // The friend and random callbacks return true in that case and false otherwise.
        pkPanelContainerView.setOnPkPanelListener(new PKPanelContainerView.OnPkPanelListener() {
            private boolean checkNotPking() {
                if (CastActivity.this.airPkDispatcher.isInPk()) {
                    CustomToast.makeTextFromResource(CastActivity.this, R.string.non_screem_pk_doing).show();
                    return false;
                }
                return true;
            }

            @Override
            public void onAirPkClick() {
                if (checkNotPking()) {
                    CastActivity.this.airPkDispatcher.showMatchingFragment(1);
                }
            }

            @Override
            public boolean onFriendPkClick() {
                return !checkNotPking();
            }

            @Override
            public void onPkRankClick() {
                ControlInfo.ControlData data = ControlConfigManager.getInstance().getControlData("PK");
                if (data != null) {
                    Object url = data.getPayload().get("url");
                    if (url instanceof String) {
                        String rankUrl = (String) url;
                        if (!TextUtils.isEmpty(rankUrl)) {
                            SchemaRouter.handleSchema(CastActivity.this, rankUrl);
                        }
                    }
                }
            }

            @Override
            public boolean onRandomPkClick() {
                return !checkNotPking();
            }
        });
        // Tells the air PK dispatcher where to place its matched animation, status and invitation
        // views.
        airPkDispatcher.setMatchedContainerId(R.id.air_pk_matched_anim_container);
        airPkDispatcher.setStatusContainerId(R.id.air_pk_info_root);
        airPkDispatcher.setInvitationContainerId(R.id.air_pk_invitation_container);
    }

    @Override
    public void onLiveStart() {
        if (!GroupChatManager.getInstance().hasGuestViews() && videoSdkType == 0) {
            return;
        }
        StartCastResponse response = this.startCastResponse;
        if (response != null) {
            stopPk(response.getStreamId());
        } else {
            stopPk(-1L);
        }
    }

    /**
     * castType 0 creates a camera sdk of variant videoSdkType with the saved facing (1 when the
     * setting reads Integer.MIN_VALUE) and attaches it to the local container. castType 2 shows
     * the party cover, and other types show the portrait blurred with radius 10. An existing sdk
     * is replaced without being destroyed here.
     */
    public void initVideoSdk() {
        int type = this.castType;
        if (type == 0) {
            blurImageView.setVisibility(View.GONE);
            boolean newCapture = RemoteConfigManager.getInstance().isNewCaptureEnabled();
            try {
                // Logs which capture path and sdk variant are about to be used; logging errors are
                // swallowed.
                LogBuilder logBuilder = LogBuilder.create("cast-capture");
                logBuilder.putDetail("capture-version", newCapture ? "new" : "legacy");
                logBuilder.putDetail("sdk-id", videoSdkType);
                logBuilder.putStackTrace("stack-trace", new Exception("Stack trace"));
                logBuilder.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoSdk = VideoSdk.create(videoSdkType, this, newCapture);
            int savedFacing = SettingsHandler.getCameraFacing();
            int facing = savedFacing == Integer.MIN_VALUE ? 1 : savedFacing;
            videoSdk.setCameraFacing(facing);
            if (videoSdkType != 1) {
                // Variant 0 gets the full listener: connectivity from netConnected, push once the
                // camera is ready, fallback rebuilds and stream analytics.
                videoSdk.setVideoEventListener(new VideoSdk.VideoEventListener() {
                    @Override
                    public boolean isNetConnect() {
                        return CastActivity.this.netConnected;
                    }

                    @Override
                    public void onCameraEvent(String eventName, String eventInfo, Exception error) {
                        CastActivity.this.onCameraEvent(eventName, eventInfo, error);
                    }

                    @Override
                    public void onCameraPrepared() {
                        Log.i(CastActivity.this.className,
                                "onCameraPrepared: startCastResponse " + String.valueOf(CastActivity.this.startCastResponse));
                        if (CastActivity.this.startCastResponse != null
                                && !TextUtils.isEmpty(CastActivity.this.startCastResponse.getPushUrl())) {
                            CastActivity.this.applyBitrateOption();
                            CastActivity.this.videoSdk.startPush(CastActivity.this.startCastResponse.getPushUrl(),
                                    CastActivity.this.castController.isMirrorActive());
                        } else if (RemoteConfigManager.getInstance().isFeatureEnabled("stream_analytics")) {
                            LogBuilder logBuilder = LogBuilder.create("stream_analytics");
                            logBuilder.putDetail("sub-flow", "onCameraPrepared");
                            logBuilder.putDetail("flow-msg", "no push url");
                            logBuilder.send();
                        }
                    }

                    @Override
                    public void onCameraReInitEvent() {
                        if (!CastActivity.this.isFinishing() && !CastActivity.this.isDestroyed()) {
                            if (CastActivity.this.countDownSubscription != null) {
                                CastActivity.this.countDownSubscription.unsubscribe();
                            }
                            CastActivity.this.runOnUiThread(() -> {
                                GlobalVarViewModel model = CastActivity.this.globalVarViewModel;
                                if (model != null && model.isMainFlag()) {
                                    CastActivity.this.videoSdkType = 1;
                                    PkLayoutHelper.removeNonSurfaceViews(CastActivity.this.localVideoContainer);
                                    CastActivity.this.initVideoSdk();
                                    CastActivity activity = CastActivity.this;
                                    FrameLayout localVideoContainer = activity.localVideoContainer;
                                    PKMatchedModel matchedModel = activity.pkMatchedModel;
                                    PkLayoutHelper.addPkCover(activity, localVideoContainer,
                                            matchedModel != null ? matchedModel.oppPortrait : "");
                                } else if (CastActivity.this.isGroupVideoRoom()) {
                                    CastActivity.this.videoSdkType = 1;
                                    CastActivity.this.initVideoSdk();
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplexEvent(Map<String, String> blocks, Map<String, String> extras, boolean withStack) {
                        if (RemoteConfigManager.getInstance().isFeatureEnabled("stream_analytics")
                                && (blocks != null || extras != null)) {
                            if (withStack && extras != null) {
                                extras.put("stack", StackTraceUtils.getStackTraceString());
                            }
                            LogUploader.getInstance().log("stream_analytics", blocks, extras);
                        }
                    }

                    @Override
                    public void onVideoEvent(int event) {
                        CastActivity.this.onVideoEvent(event);
                    }
                });
            } else {
                // Variant 1 handles only camera events and re-init. It destroys itself, logs which
                // room kind it was in and rebuilds through initPkVideo, keeping variant 1. It
                // reports no connectivity and ignores the other events.
                videoSdk.setVideoEventListener(new VideoSdk.VideoEventListener() {
                    @Override
                    public void onCameraEvent(String eventName, String eventInfo, Exception error) {
                        CastActivity.this.onCameraEvent(eventName, eventInfo, error);
                    }

                    @Override
                    public void onCameraReInitEvent() {
                        if (!CastActivity.this.isFinishing() && !CastActivity.this.isDestroyed()) {
                            if (CastActivity.this.countDownSubscription != null) {
                                CastActivity.this.countDownSubscription.unsubscribe();
                            }
                            CastActivity.this.videoSdk.destroy();
                            GlobalVarViewModel model = CastActivity.this.globalVarViewModel;
                            if (model != null && model.isMainFlag()) {
                                CastActivity.this.videoSdkType = 1;
                                LogBuilder logBuilder = LogBuilder.create("cast-camera");
                                logBuilder.putDetail("sub-flow", "onCameraInit");
                                logBuilder.putDetail("flow-msg", "is pk " + (CastActivity.this.pkMatchedModel != null
                                        ? CastActivity.this.pkMatchedModel.oppUid : 0L));
                                logBuilder.send();
                            } else if (CastActivity.this.isGroupVideoRoom()) {
                                CastActivity.this.videoSdkType = 1;
                                LogBuilder logBuilder = LogBuilder.create("cast-camera");
                                logBuilder.putDetail("sub-flow", "onCameraInit");
                                logBuilder.putDetail("flow-msg", "is group video ");
                                logBuilder.send();
                            } else {
                                LogBuilder logBuilder = LogBuilder.create("cast-camera");
                                logBuilder.putDetail("sub-flow", "onCameraInit");
                                logBuilder.putDetail("flow-msg", "is other video ");
                                logBuilder.send();
                            }
                            CastActivity.this.initPkVideo();
                        }
                    }

                    @Override
                    public boolean isNetConnect() {
                        return false;
                    }

                    @Override
                    public void onCameraPrepared() {
                    }

                    @Override
                    public void onVideoEvent(int event) {
                    }

                    @Override
                    public void onComplexEvent(Map<String, String> blocks, Map<String, String> extras, boolean withStack) {
                    }
                });
                // Variant 1 takes the mirror setting here; variant 0 receives it with each
                // startPush.
                CastSettingsPanel panel = this.castController;
                if (panel != null) {
                    videoSdk.setMirror(panel.isMirrorActive());
                }
            }
            // The sdk places its preview surface inside the local container.
            videoSdk.setSurfaceContainer(localVideoContainer);
            return;
        }
        if (type == 2) {
            blurImageView.setVisibility(View.VISIBLE);
            blurImageView.setBackgroundResource(R.drawable.bg_cast_party_corver);
            return;
        }
        blurImageView.setVisibility(View.VISIBLE);
        ImageLoader imageLoader = ImageLoader.with(blurImageView);
        imageLoader.setBlurRadius(10);
        imageLoader.load(PersonalInfoHandler.getUserInfo().getPortraitUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(CountReportEvent event) {
        if (event != null) {
            sendMessageButtonClicked();
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
                String content = "";
                ClipData primaryClip = clipboard.getPrimaryClip();
                if (clipboard != null && primaryClip != null) {
                    ClipData.Item item = primaryClip.getItemAt(0);
                    if (item != null && !TextUtils.isEmpty(item.getText())) {
                        content = item.getText().toString();
                    }
                }
                if (!TextUtils.isEmpty(content)) {
                    messageText.setText(content);
                    messageText.setSelection(content.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void hideEditPanel() {
        super.hideEditPanel();
        ViewGroup editTextGroup = this.editTextGroup;
        if (editTextGroup != null) {
            editTextGroup.setVisibility(View.GONE);
        }
        if (castType == 1) {
            ViewGroup imagePanel = this.radioRoomImagePanelLayout;
            if (imagePanel != null && imagePanel.getVisibility() == View.VISIBLE) {
                addImageView.animate().rotation(0.0F).setDuration(200L).start();
                this.radioRoomImagePanelLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void updateRoomBorder() {
        updateVipBorder(PersonalInfoHandler.getUserInfo().getRoomBorderId(), false);
    }

    @Override
    public boolean onSendGift(boolean success, IGiftItem item, int count, int comboCount, String extra,
                              boolean showReaction) {
        boolean result = super.onSendGift(success, item, count, comboCount, extra, showReaction);
        if (success && showReaction && item != null) {
            UserLiteInfo info = PersonalInfoHandler.getUserInfo();
            if (info == null) {
                return result;
            }
            GiftSendMessage giftMessage = new GiftSendMessage(getStreamFeedId(), item.getId(), info.getUid(),
                    info.getNickName(), info.getPortraitUrl(), count, info.getLevel());
            giftMessage.setGiftItem(item);
            giftMessageCache.add(giftMessage);
        }
        return result;
    }

    @Override
    public void initMessageInput() {
        messageText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        messageText.setSingleLine(true);
        messageText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Sends on the IME send action or on an Enter key press. Text is capped at
                // 400 characters.
                if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || KeyEvent.KEYCODE_ENTER != event.getKeyCode() || event.getAction() != KeyEvent.ACTION_DOWN)) {
                    return false;
                }
                CastActivity.this.sendTextMessage();
                return true;
            }
        });
    }

    @Override
    protected void releaseRoom() {
        StartCastResponse response = this.startCastResponse;
        if (response != null) {
            if (!response.isGroupChat() && !this.startCastResponse.isRadioRoom()) {
                if (this.startCastResponse.isGroupVideo()) {
                    AgoraVideoLiveEngine.getVideoLiveEngine(null)
                            .leaveChannel(String.valueOf(this.startCastResponse.getStreamId()));
                } else if (pkMatchedModel != null && AgoraVideoLiveEngine.getVideoLiveEngine(null).isPkNow()) {
                    AgoraVideoLiveEngine.getVideoLiveEngine(null)
                            .leaveChannel(String.valueOf(this.startCastResponse.getStreamId()));
                }
            } else {
                AgoraVoiceLiveEngine.getVoiceLiveEngine(null)
                        .leaveChannel(String.valueOf(this.startCastResponse.getStreamId()));
            }
        }
        destroyVideoSdk();
        super.releaseRoom();
    }

    @Override
    protected void initViewModels() {
        super.initViewModels();
        casterVarVM = ViewModelProviders.of(this).get(CasterGlobalVarVM.class);
    }

    @Override
    protected void onSystemDialogsClosed() {
        super.onSystemDialogsClosed();
        Dialog dialog = controlDialog;
        if (dialog != null && dialog.isShowing()) {
            controlDialog.dismiss();
        }
    }

    @Override
    public void closeCastLive() {
        openLiveFinish();
        finish();
    }

    @OnClick(R.id.btn_close)
    public void closeThis() {
        finish();
    }

    @OnClick(R.id.btn_contact_service)
    public void contactCustomerService() {
        try {
            CommonUtils.setZendeskIdentity();
            RequestUiConfig.Builder builder = RequestActivity.builder();
            builder.withFiles();
            builder.withTags("Android", "1.0.1", "100002", "" + Build.VERSION.SDK_INT, Build.MODEL, Build.MANUFACTURER);
            UiConfig config = builder.config();
            RequestListActivity.builder().show(this, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOperateFrameChanged(int operateType) {
        super.onOperateFrameChanged(operateType);
        StreamInfo info = streamInfo;
        if (info == null) {
            return;
        }
        AnalyticsTracker.traceEventDetailed("pretty_face_click", info.getUid(), streamInfo.getStreamId(), "inlive", "", 0L, "");
        if (operateType != 3) {
            if (operateType != 4) {
                if (operateType != 5) {
                    if (operateType == 6) {
                        // Stickers are not offered while the PK view or guest views share the
                        // screen.
                        if (mPkView.getVisibility() == View.VISIBLE || GroupChatManager.getInstance().hasGuestViews()) {
                            return;
                        }
                        if (textStickerDialog == null) {
                            (textStickerDialog = TextStickerDialog.newInstance(this)).setOnDismissListener(dialog -> {
                                reactionView.setMessageListVisible(true);
                                bottomButtons.setVisibility(View.VISIBLE);
                            });
                            textStickerDialog.setOnItemClickListener(sticker -> labelContainer.addStickerForEdit(sticker));
                        }
                        reactionView.setMessageListVisible(false);
                        bottomButtons.setVisibility(View.INVISIBLE);
                        textStickerDialog.showForRoom(roomId, liveUid);
                    }
                } else {
                    switchCamera();
                }
            } else {
                (beautyPanelDialog = new BeautyPanelDialog()).show(getSupportFragmentManager(), null);
                beautyPanelDialog.setOnDismissListener(dialog -> {
                    reactionView.setMessageListVisible(true);
                    bottomButtons.setVisibility(View.VISIBLE);
                });
                reactionView.setMessageListVisible(false);
                bottomButtons.setVisibility(View.INVISIBLE);
            }
        } else {
            if (beautyFilterDialog == null) {
                BeautyDialog beautyDialog = BeautyDialog.create(this);
                beautyDialog.setMagicItems(magicList);
                beautyDialog.setStickerItems(stickerList);
                beautyDialog.build();
                beautyFilterDialog = beautyDialog;
                beautyDialog.setOnDismissListener(dialog -> {
                    beautyFilterDialog.release();
                    reactionView.setMessageListVisible(true);
                    bottomButtons.setVisibility(View.VISIBLE);
                });
            }
            reactionView.setMessageListVisible(false);
            bottomButtons.setVisibility(View.INVISIBLE);
            beautyFilterDialog.show();
        }
        AnalyticsTracker.traceEventDetailed("live_room_click", roomId, liveUid, "filter", "", 0L, "");
    }

    @Override
    public void doManageUser(UserLiteInfo info) {
        if (info == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        long uid = info.getUid();
        boolean isBanned = agentManager.isBanned(uid);
        boolean isAgent = agentManager.isAgent(uid);
        CastMenuClickListener listener = new CastMenuClickListener(this, info, isBanned, isAgent, uid);
        builder.setTitle(null)
                .setItems(new String[]{getString(isAgent ? R.string.remove_agent : R.string.add_agent),
                        getString(R.string.agents_list), getString(R.string.tip_tick_out),
                        getString(isBanned ? R.string.unban_post : R.string.ban_post),
                        getString(R.string.report), getString(R.string.cancel)}, listener).show();
        isKeyboardPending = true;
    }

    /**
     * Closes the first open layer: message input, then stops early for a non-empty PK invite
     * panel. Next come the PK panel, base back handling and the join list, and finally the sticker
     * layer is told the keyboard closed. Hiding the PK panel does not end the chain.
     */
    public void handleBackAction() {
        if (editTextGroup.getVisibility() == View.VISIBLE) {
            hideInputAndReset(messageText);
            hideEditPanel();
            if (castType == 1) {
                radioRoomImagePanelLayout.setVisibility(View.GONE);
                addImageView.setRotation(0.0F);
            }
            return;
        }
        if (!pkInvitePanelView.isPanelEmpty()) {
            return;
        }
        if (pkPanelContainerView.getVisibility() == View.VISIBLE) {
            pkPanelContainerView.hide();
        }
        if (handleBackPress()) {
            return;
        }
        if (groupChatJoinListView.hideIfShowing()) {
            return;
        }
        TextStickerContainer labelContainer = this.labelContainer;
        if (labelContainer != null) {
            labelContainer.onKeyboardClosed();
        }
    }

    @Override
    public void exitLive() {
        long currentUid = RtmConnectionManager.getCurrentUid();
        long currentStreamId = RtmConnectionManager.getGroupId();
        if (currentUid > 0L && currentStreamId > 0L) {
            UserLiteInfo info = PersonalInfoHandler.getUserInfo();
            LiveShowActivity.reportEvent("live_room_broadcasting", "", "", info != null ? info.perform_level : 0L, "");
        }
        super.exitLive();
        SDKToolkit.releaseHandle();
        releaseRoom();
        messageHandler.removeCallbacksAndMessages(null);
        destroyVideoSdk();
    }

    @Override
    public void onBlankAreaClick() {
        super.onBlankAreaClick();
        handleBackAction();
    }

    @Override
    public void finish() {
        super.finish();
        Handler handler = messageHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (casterVarVM.isCastStarted()) {
            casterVarVM.setCastStarted(false);
            exitLive();
        }
    }

    @Override
    public long getLiveUid() {
        return LoginSessionManager.getUid();
    }

    @Override
    public int getRoomType() {
        StartCastResponse response = this.startCastResponse;
        return response == null ? -1 : response.roomType;
    }

    @Override
    public long getStreamFeedId() {
        StartCastResponse response = this.startCastResponse;
        return response == null ? -1L : response.getStreamId();
    }

    @Override
    public void hideInputMethod() {
        hideInputPanel();
    }

    @Override
    public boolean isNormalOrPkRoom() {
        StartCastResponse response = this.startCastResponse;
        return response != null && (response.isAgoraPKRoom() || this.startCastResponse.isNormalRoom());
    }

    @Override
    public boolean isPking(boolean showStopView, long streamId) {
        if (mPkView.getVisibility() == View.VISIBLE) {
            StreamInfo info = this.streamInfo;
            if (info != null) {
                if (info.getStreamId() == streamId) {
                    mPkView.getPkShowListener().updateCastLiveStopView(true, showStopView ? View.VISIBLE : View.GONE);
                } else {
                    mPkView.getPkShowListener().updateCastLiveStopView(false, showStopView ? View.VISIBLE : View.GONE);
                }
            }
        }
        return mPkView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void updateLayoutMode() {
        super.updateLayoutMode();
        View giftReactionPanel = this.giftReactionPanel;
        if (giftReactionPanel != null && giftReactionPanel.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) this.giftReactionPanel.getLayoutParams();
            if (isAnyFlagSet()) {
                layoutParams.height = DisplayUtils.dpToPxDefault(48.0F);
                layoutParams.setMargins(DisplayUtils.dpToPxDefault(10.0F), 0, 0, DisplayUtils.dpToPxDefault(3.0F));
            } else {
                layoutParams.height = DisplayUtils.dpToPxDefault(72.0F);
                layoutParams.setMargins(DisplayUtils.dpToPxDefault(10.0F), 0, 0, DisplayUtils.dpToPxDefault(16.0F));
            }
        }
    }

    @OnClick(R.id.btn_cast_leave)
    public void leaveCastLiveRoom() {
        int pkState = NewPKManager.getInstance().getStatus();
        if (pkState != 3 && pkState != 6) {
            confirmCloseLive();
            return;
        }
        PKUtils.showExitDialog(this, exitPkTimes, new PKUtils.Callback() {
            @Override
            public void onPositiveClick() {
                CastActivity.this.closeCastLive();
            }
        });
    }

    @Override
    public void onPkStateRefresh() {
        joinPkChannel(startCastResponse.getStreamId(), liveUid, startCastResponse.agoraToken);
    }

    @Override
    public boolean filterRtmMessage(GiftSendMessage giftMessage) {
        boolean isParty = isFourOrEightRoom();
        long receiverUid = giftMessage.receiverUid;
        long myUid = LoginSessionManager.getUid();
        if (isParty ? receiverUid == myUid : !isParty) {
            giftMessageCache.add(giftMessage);
        }
        return !isParty && !isRoomTypeOf128();
    }

    /**
     * Sends the current input text and then clears and hides the input.
     */
    public void sendTextMessage() {
        sendTextMessage(messageText.getText().toString(), messageText);
        hideInputAndReset(messageText);
    }

    @Override
    public void onRoomMessage(RtmActivityMessage message) {
        redBagOperateView.onStatusChanged(message.getStatus());
        redBagOperateView.setRedBagData(new RedEventData(message));
        redBagOperateView.setCountText(CommonUtils.formatUnreadCount(message.getRedbagsAvailable()));
        // A "cding" status updates the view but leaves the progress bar hidden.
        if ("cding".equals(message.getStatus())) {
            return;
        }
        redBagOperateView.updateProgress(message.getMax(), message.getPoints());
    }

    /**
     * Only party rooms send the request. The preference is saved and the callback run only after a
     * server reply, so a failure keeps the old preference and skips the callback.
     */
    public void setAutoQueue2(boolean enableAutoQueue, Runnable callback) {
        if (isFourOrEightRoom()) {
            FpnnSecureRequest request = new FpnnSecureRequest<>(
                    new AutoQueueReq(startCastResponse.getStreamId(), enableAutoQueue));
            FpnnClient.getInstance().setAutoQueue(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<ObjectReturn<CodeFpnnResponse>>(this) {
                @Override
                public void onNext(ObjectReturn<CodeFpnnResponse> response) {
                    super.onNext(response);
                    PrefsManager.getInstance().putBoolean("auto_lineup", enableAutoQueue);
                    if (callback != null) {
                        callback.run();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    timber.log.Timber.tag(CastActivity.this.className).d("setAutoQueue: " + enableAutoQueue + " -> ");
                    timber.log.Timber.tag(CastActivity.this.className).e(error);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CastSettingsPanel panel = this.castController;
        if (panel != null) {
            panel.onActivityResult(requestCode, resultCode, data);
        }
        CallbackManager manager = this.callbackManager;
        if (manager != null) {
            manager.onActivityResult(requestCode, resultCode, data);
        }
        RadioRoomBgUpdateHelper helper = radioBgHelper;
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
        PartyLiveChangeBgDialog dialog = partyChangeBgDialog;
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
        radioRoomImagePanelLayout.handleActivityResult(requestCode, resultCode, data);
        PartyLiveRoomInfoDialog infoDialog = this.partyRoomInfoDialog;
        if (infoDialog != null) {
            infoDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.add_image_view)
    public void onAddImageClick() {
        if (radioRoomImagePanelLayout.getVisibility() == View.VISIBLE) {
            radioRoomImagePanelLayout.setVisibility(View.GONE);
            addImageView.animate().rotation(0.0F).setDuration(200L).start();
            ((InputMethodManager) getSystemService("input_method")).showSoftInput(messageText, 1);
        } else {
            addImageView.animate().rotation(45.0F).setDuration(200L).start();
            isKeyboardPending = true;
            ((InputMethodManager) getSystemService("input_method"))
                    .hideSoftInputFromWindow(messageText.getWindowToken(), 0);
            radioRoomImagePanelLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAddLocalImageMessage(RTMMessage message) {
        hideInputAndReset(messageText);
        hideEditPanel();
        radioRoomImagePanelLayout.setVisibility(View.GONE);
        addImageView.setRotation(0.0F);
        enqueueRtmMessage(message);
    }

    @Override
    public void onAgentOk() {
        super.onAgentOk();
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            Dialog dialog = controlDialog;
            if (dialog != null && dialog.isShowing()) {
                controlDialog.refreshAgents();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipayRenzhengEvent(DualFlagEvent event) {
        if (event.flagA) {
            finish();
        } else {
            destroyVideoSdk();
            initVideoSdk();
            sendCastParams();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAtMessageEvent(TextTimeEvent event) {
        if (event != null && messageText != null) {
            dismissHoursRank();
            disableBottomControls();
            messageText.requestFocus();
            editTextGroup.setVisibility(View.VISIBLE);
            String atTag = "@" + event.text + " ";
            messageText.setText(atTag);
            messageText.setSelection(atTag.length());
            messageText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager) CastActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(CastActivity.this.messageText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200L);
            messageText.setTag(event);
            // deleting right after the @ tag removes the whole tag
            messageText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // On a delete key press: for example, "@Ann hi" with
                    // the tag "@Ann " at index 0 and the cursor at 5 leaves "hi".
                    if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        int selectionStart = CastActivity.this.messageText.getSelectionStart();
                        int index = CastActivity.this.messageText.getText().toString().indexOf(atTag);
                        if (index == -1) {
                            return false;
                        }
                        // The tag is removed only when the cursor sits right after it. The
                        // listener returns false either way, so other deletes keep their default
                        // handling.
                        if (selectionStart > index && selectionStart == atTag.length() + index) {
                            String text = CastActivity.this.messageText.getText().toString();
                            String remaining = text.substring(0, index) + text.substring(index + atTag.length());
                            CastActivity.this.messageText.setText(remaining);
                            CastActivity.this.messageText.setTag(null);
                        }
                    }
                    return false;
                }
            });
            dismissBingoPanel(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        if (groupChatJoinListView.hideIfShowing()) {
            return;
        }
        BottomRedPacketRankView rankView = bottomRedPacketRankView;
        if (rankView != null && rankView.isPanelVisible()) {
            hideRedPacketRank();
            return;
        }
        CastSettingsPanel panel = this.castController;
        if (panel != null && panel.handleBackPress()) {
            return;
        }
        BeautyPanelDialog dialog = this.beautyPanelDialog;
        if (dialog != null && dialog.isDialogShowing()) {
            this.beautyPanelDialog.dismiss();
            return;
        }
        if (bottomButtonsDisabled && messageText != null) {
            hideEditPanel();
            if (castType == 1) {
                radioRoomImagePanelLayout.setVisibility(View.GONE);
                addImageView.setRotation(0.0F);
            }
            return;
        }
        if (BizLayerManager.getInstance().onBackPressed()) {
            return;
        }
        // The runnable is passed to the biz layers so an intercepting layer can run the same exit
        // after its own dialog.
        if (casterVarVM.isCastStarted() && !isPaused) {
            Runnable runnable = () -> {
                openLiveFinish();
                super.onBackPressed();
                finish();
            };
            if (!BizLayerManager.getInstance().onInterceptCloseDialog(runnable)) {
                showExitDialog((confirmDialog, which) -> {
                    confirmDialog.dismiss();
                    if (which == -1) {
                        runnable.run();
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCameraEvent(String eventName, String eventInfo, Exception error) {
        try {
            LogBuilder logBuilder = LogBuilder.create("cast-camera");
            logBuilder.putDetail("sub-flow", eventName);
            logBuilder.putDetail("sub-flow-msg", eventInfo);
            if (error != null) {
                logBuilder.putException(error);
            }
            logBuilder.putStackTrace("stack-trace", new Exception("Stack trace"));
            logBuilder.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.clear_text)
    public void onClickClearText() {
        messageText.setText("");
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewPKManager.getInstance().attachActivity(this);
        setContentView(R.layout.activity_cast);
        // Gift downloads are paused while casting; onDestroy resumes them and clears their size
        // cache.
        GiftDownloadManager.getInstance().setPaused(true);
        ButterKnife.bind(this);
        onViewReadyLayer();
        SdkLogForwarder.startLogging();
        radioRoomImagePanelLayout.bindActivity(this);
        radioRoomImagePanelLayout.setFilterLevelForAnchor(() -> checkLevelLimit());
        Intent intent = getIntent();
        castType = intent.getIntExtra("live_cast_type", 0);
        CastActivity.PkOperationClickListener listener = operationClickListener = new CastActivity.PkOperationClickListener();
        pkOperationView.setClickOperationListener(listener);
        checkNetworkAndStart();
        initCastComponents();
        castController = new CastSettingsPanel(this, castType) {
            @Override
            protected void onShareFinished() {
                if (CastActivity.this.startCastCalled) {
                    timber.log.Timber.d("dup startCast!");
                    return;
                }
                timber.log.Timber.d("startCast!");
                CastActivity.this.startCastCalled = true;
                CastActivity activity = CastActivity.this;
                activity.startCastParams = activity.castController.castParams;
                CastActivity.this.sendCastParams();
                BeautyController.getInstance().fetchBeauty(new BeautyController.IFetchBeautyCallback() {
                    @Override
                    public void fetchMagicData(List<BeautyEffect> list) {
                        CastActivity.this.magicList = list;
                    }

                    @Override
                    public void fetchStickerData(List<BeautyEffect> list) {
                        CastActivity.this.stickerList = list;
                    }
                });
            }
        };
        initLiveViews2();
        giftMessageCache = new GiftReactionMessageCache(this);
        initGiftReaction();
        initGuestList();
        setupPageSwitch();
        // Radio casts mark the reaction view with room type 128.
        if (castType == 1) {
            reactionView.setRoomType(128);
        }
        PersonalInfoHandler.getUserInfo().getAccumulatedBeans();
        liveManager = new VipViewerQueue(this, vipViewerView, isPortraitMode());
        adapterHolder = new ActivityMessageHandler();
        adapterHolder.setMessageListener(new LiveShowActivity.MessageListener() {
            @Override
            public void receiveVipViewerMessage(long fromUid, byte messageType, String message, long time, int flag) {
                timber.log.Timber.e(" PushServiceImp receive message from server %d, message = %s, mtype:%d", fromUid, message,
                        messageType);
                RTMSingleViewer viewer;
                try {
                    viewer = JsonUtils.fromJson(message, RTMSingleViewer.class);
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                    return;
                }
                if (viewer == null) {
                    return;
                }
                timber.log.Timber.d("mVipViewerManager.addMessage1");
                CastActivity.this.runOnUiThread(() -> {
                    VipViewerQueue queue = CastActivity.this.liveManager;
                    if (queue != null) {
                        queue.addViewer(viewer);
                    }
                });
            }
        });
        if (mSoundEffectEntry != null) {
            // The sound effect entry follows the SoundEffects control switch.
            boolean soundEffectsOpen = ControlConfigManager.getInstance().isOpen("SoundEffects");
            mSoundEffectEntry.setVisibility(soundEffectsOpen ? View.VISIBLE : View.GONE);
        }
        // The translate button posts a CountUpdateEvent for the input to handle.
        mOpenTransformImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CountUpdateEvent(0));
            }
        });
        updateTransformButton();
        onNetworkChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkLogForwarder.stopLogging();
        destroyVideoSdk();
        AsyncWorkerCache cache = this.giftMessageCache;
        if (cache != null) {
            cache.stop();
        }
        messageHandler.removeCallbacksAndMessages(null);
        Dialog dialog = controlDialog;
        if (dialog != null && dialog.isShowing()) {
            controlDialog.dismiss();
            controlDialog = null;
        }
        ScreenCapturer capturer = screenshotHelper;
        if (capturer != null) {
            capturer.release();
            screenshotHelper = null;
        }
        PKOperationView pkOperationView = this.pkOperationView;
        if (pkOperationView != null) {
            pkOperationView.unregister();
        }
        PKInvitePanelView pkInvitePanelView = this.pkInvitePanelView;
        if (pkInvitePanelView != null) {
            pkInvitePanelView.unregisterListener();
        }
        PKPanelContainerView pkPanelContainerView = this.pkPanelContainerView;
        if (pkPanelContainerView != null) {
            pkPanelContainerView.reset();
        }
        FaceEffectManager.getInstance(StreamingApplication.getInstance()).release();
        RadioWavePanelView wavePanel = radioWavePanel;
        if (wavePanel != null) {
            wavePanel.resetState();
        }
        RadioRoomBgUpdateHelper helper = radioBgHelper;
        if (helper != null) {
            helper.release();
        }
        radioRoomImagePanelLayout.release();
        BubblePopupWindow popup = pkBubblePopup;
        if (popup != null) {
            popup.dismiss();
        }
        AsyncTask<Void, Void, String> task = locationTask;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                locationTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        CastSettingsPanel panel = this.castController;
        if (panel != null) {
            panel.release();
        }
        activityBean = null;
        NetworkState.connected = false;
        GiftDownloadManager.getInstance().setPaused(false);
        GiftDownloadManager.getInstance().clearFileSizes();
        Subscription subscription = countDownSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Pairs with registerNetworkReceiver, which onCreate reaches through initCastComponents.
        unregisterReceiver(networkReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountEvent event) {
        if (event != null && event.count == 2) {
            ViewGroup castRootView = this.castRootView;
            if (castRootView != null && castRootView.getVisibility() == View.VISIBLE) {
                showGiftDownloadDialog();
            }
        }
    }

    @OnClick(R.id.btn_golf_barrier_setting)
    public void onGolfBarrierSettingClick() {
        LiveRoomOperatePresenter presenter = this.operatePresenter;
        if (presenter != null) {
            ArrayList<LiveRoomActBean> list = presenter.getLiveRoomList(4);
            if (list != null) {
                Iterator<LiveRoomActBean> iterator = list.iterator();
                LiveRoomActBean bean;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    bean = iterator.next();
                } while (bean.activityCode() != RoomOperateCode.GOLF_NEXT);
                try {
                    BarrierSettingDialogFragment.newInstance(new JSONObject(bean.extension).optLong("pSeqId"), roomId)
                            .show(getSupportFragmentManager(), "golf_barrier_setting");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatJoinListRefresh(GuestJoinEvent event) {
        if (event != null) {
            groupChatJoinListView.refreshJoinList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatPlaceShow(UserNameEvent event) {
        if (event != null) {
            if (isGroupVideoRoom()) {
                if (videoSdkType == 0) {
                    GroupChatManager.getInstance().setCurrentUid(event.userId);
                    onPkStateRefresh();
                }
                PartyRoomManager.getInstance().joinGroupChat(event.userId, 1, this, getLifecycle());
            } else if (isRoomTypeOf128()) {
                PartyRoomManager.getInstance().joinGroupChat(event.userId, 1, this, getLifecycle());
            } else {
                PartyLiveFragment fragment = this.partyLiveFragment;
                if (fragment == null) {
                    return;
                }
                if (fragment.isSeatsFull()) {
                    CustomToast.makeTextFromResource(this, R.string.multi_toast2).show();
                    return;
                }
                PartyChooseSeatDialog dialog = PartyChooseSeatDialog.newInstance(event.name, event.userId);
                dialog.setChatRooms(this.partyLiveFragment.getGuestList());
                dialog.show(getSupportFragmentManager(), "PartyChooseSeatDialog");
            }
        }
    }

    @Override
    public void onImageMessageUpdate(String id, int status) {
        ReactionView reactionView = this.reactionView;
        if (reactionView != null) {
            reactionView.updateMessageStatus(id, status);
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {
        setSoundEffectEnabled(!mute);
    }

    @OnClick(R.id.btn_party_change_bg)
    public void onPartyChangeBgClick() {
        (partyChangeBgDialog = PartyLiveChangeBgDialog.newInstance(roomId, roomBgUrl)).setListener(this);
        partyChangeBgDialog.show(getSupportFragmentManager(), "PartyLiveChangeBgDialog");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StartCastResponse response = this.startCastResponse;
        if (response != null && response.isGroupVideo() && GroupChatManager.getInstance().hasGuestViews()) {
            AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).muteLocalVideoStream(true);
        }
    }

    @Override
    public void onPlayEffect(String effectPath) {
        VideoSdk sdk = videoSdk;
        if (sdk != null) {
            sdk.playSoundEffect(effectPath);
        } else {
            StartCastResponse response = this.startCastResponse;
            if (response != null && (response.isGroupChat() || this.startCastResponse.isRadioRoom())) {
                AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication()).playAudioEffect(effectPath);
            }
        }
    }

    @OnClick(R.id.btn_radio_change_bg)
    void onRadioChangeBgClick() {
        RadioRoomBgUpdateHelper helper = radioBgHelper;
        if (helper != null) {
            helper.openPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImagePicker picker = radioBgHelper;
        if (picker != null) {
            picker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        LiveRoomImagePanelLayout imagePanel = this.radioRoomImagePanelLayout;
        if (imagePanel != null) {
            imagePanel.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoSdk sdk = videoSdk;
        if (sdk != null && sdk.checkCameraIsLock()) {
            videoSdk.destroy();
            initPkVideo();
            try {
                LogBuilder logBuilder = LogBuilder.create("CameraErrorIsLock");
                logBuilder.putDetail("sub-flow", globalVarViewModel != null ? globalVarViewModel.isMainFlag() : false);
                logBuilder.putDetail("flow-msg", pkMatchedModel == null ? 0L : pkMatchedModel.oppUid);
                logBuilder.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (startTime <= 0L) {
            startTime = PersonalInfoHandler.getUserInfo().getAccumulatedBeans();
        }
        long income = startTime;
        showIncomeValue(AppHelper.formatNumber(income <= 0L ? 0L : income));
        if (startTime <= 0L) {
            PersonalInfoHandler.fetchUserInfo();
        }
        CastSettingsPanel panel = this.castController;
        // Clearing castStarted first makes each flag trigger onShareFinished only once.
        if (panel != null && panel.castStarted) {
            panel.castStarted = false;
            panel.onShareFinished();
        }
        StartCastResponse response = this.startCastResponse;
        if (response != null && response.isGroupVideo() && GroupChatManager.getInstance().hasGuestViews()
                && AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).isLocalVideoMuted()) {
            AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).muteLocalVideoStream(false);
        }
    }

    @Override
    public void onRoomBgChange(String bgUrl, boolean changed) {
        if (changed) {
            if (TextUtils.isEmpty(bgUrl)) {
                roomBgUrl = "default";
            } else {
                roomBgUrl = bgUrl;
            }
        }
        onRoomBgUploadFinished(bgUrl);
    }

    @Override
    public void onRoomBgUploadFinished(String bgUrl) {
        if (TextUtils.isEmpty(bgUrl)) {
            if (castType == 2) {
                ImageLoader imageLoader = ImageLoader.with(blurImageView);
                imageLoader.setPlaceholder(new ColorDrawable(getResources().getColor(R.color.black_30)));
                imageLoader.loadResource(R.drawable.bg_cast_party_corver);
            } else {
                ImageLoader imageLoader = ImageLoader.with(blurImageView);
                imageLoader.setPlaceholder(new ColorDrawable(getResources().getColor(R.color.black_30)));
                imageLoader.loadResource(R.drawable.radio_live_bg);
            }
        } else {
            ImageLoader imageLoader = ImageLoader.with(blurImageView);
            imageLoader.setPlaceholder(new ColorDrawable(getResources().getColor(R.color.black_30)));
            imageLoader.load(bgUrl);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_cast_param", startCastParams);
    }

    /**
     * Collects the layers to compose: the room background or video surfaces for the room kind, the
     * opponent surface in PK, then the cast UI, account and leave button. The base frame comes
     * from the renderer or the sdk bitmap when supported; party rooms add the game frame, and
     * other cases compose views only.
     */
    public void onScreenSnapshot(View view) {
        try {
            List<View> views = new ArrayList<>();
            if (startCastResponse != null) {
                if (startCastResponse.isGroupChat()) {
                    views.add(blurImageView);
                    views.add(partyContainer);
                } else if (startCastResponse.isRadioRoom()) {
                    views.add(blurImageView);
                } else {
                    if (startCastResponse.isGroupVideo()) {
                        View groupVideoContainer = findViewById(R.id.group_video_container);
                        if (groupVideoContainer != null) {
                            views.add(groupVideoContainer);
                        }
                    }
                    if (videoSdk instanceof VideoManagerSdk) {
                        if (videoSdk != null) {
                            views.add(videoSdk.getGlSurfaceView());
                        }
                    } else {
                        if (videoSdk != null) {
                            views.add(videoSdk.getGlSurfaceView());
                        }
                        if (globalVarViewModel.isMainFlag()) {
                            if (remoteVideoContainer != null && remoteVideoContainer.getChildCount() > 0) {
                                views.add(remoteVideoContainer.getChildAt(0));
                            } else if (localVideoContainer.getChildCount() > 1) {
                                views.add(localVideoContainer.getChildAt(1));
                            }
                        }
                    }
                }
            } else if (videoSdk instanceof VideoManagerSdk) {
                if (videoSdk != null) {
                    views.add(videoSdk.getGlSurfaceView());
                }
            } else {
                if (videoSdk != null) {
                    views.add(videoSdk.getGlSurfaceView());
                }
                if (globalVarViewModel.isMainFlag()) {
                    if (remoteVideoContainer != null && remoteVideoContainer.getChildCount() > 0) {
                        views.add(remoteVideoContainer.getChildAt(0));
                    } else if (localVideoContainer.getChildCount() > 1) {
                        views.add(localVideoContainer.getChildAt(1));
                    }
                }
            }
            views.add(castRootView);
            views.add(castAccountView);
            views.add(btn_cast_leave);
            if (videoSdk instanceof VideoManagerSdk) {
                ((VideoManagerSdk) videoSdk).getVideoManager().getMediaCamera().getmRenderer()
                        .setOnPicTakeListener(new GLRenderer.OnPicTakeListener() {
                    @Override
                    public void onTakeBitmap(Bitmap bitmap) {
                        CastActivity.this.saveScreenshot(bitmap, R.drawable.ico_watermark,
                                views.toArray(new View[views.size()]));
                    }
                });
                ((VideoManagerSdk) videoSdk).getVideoManager().getMediaCamera().setTakePicture(true);
                return;
            }
            if (videoSdk instanceof VideoSdkInkeV2) {
                ((VideoSdkInkeV2) videoSdk).requestBitmap(new VideoSdkInkeV2.OnReadBitmapListener() {
                    @Override
                    public void onReadBitmap(Bitmap bitmap) {
                        CastActivity.this.saveScreenshot(bitmap, R.drawable.ico_watermark,
                                views.toArray(new View[views.size()]));
                    }
                });
            } else if (isFourOrEightRoom()) {
                if (this.ludoWebFragment != null) {
                    // The Ludo frame is stored under key 2 with its screen position. If the game is not ready
                    // or its container is hidden, nothing is saved.
                    this.ludoWebFragment.takeScreenShot(new LudoWebFragment.ScreenShotCallback() {
                        @Override
                        public void onScreenShot(Bitmap bitmap) {
                            LudoWebFragment fragment = CastActivity.this.ludoWebFragment;
                            if (fragment != null && fragment.isGameReady()) {
                                FrameLayout ludoWebContainer = CastActivity.this.ludoWebContainer;
                                if (ludoWebContainer != null && ludoWebContainer.getVisibility() == View.VISIBLE) {
                                    int[] location = new int[2];
                                    CastActivity.this.ludoWebContainer.getLocationOnScreen(location);
                                    Pair<int[], Bitmap> pair = Pair.create(location, bitmap);
                                    SparseArray<Pair<int[], Bitmap>[]> overlays = new SparseArray<>();
                                    overlays.put(2, new Pair[]{pair});
                                    CastActivity.this.takeScreenshot(null, R.drawable.ico_watermark, overlays,
                                            views.toArray(new View[views.size()]));
                                }
                            }
                        }
                    });
                } else {
                    saveScreenshot(null, R.drawable.ico_watermark, views.toArray(new View[views.size()]));
                }
            } else {
                saveScreenshot(null, R.drawable.ico_watermark, views.toArray(new View[views.size()]));
            }
        } catch (Throwable e) {
            // Errors while collecting views or starting a capture are only logged; the click is
            // still reported below.
            timber.log.Timber.e(e);
        }
        AnalyticsTracker.traceEventDetailed("live_room_click", roomId, liveUid, "screen", "", 0L, "");
    }

    @Override
    public void onSendImageMessageToServer(RTMMessage message) {
        broadcastRtmMessage(message, (byte) message.type);
    }

    @Override
    public IGiftItem onSendVirtualGift(IntPair giftTarget) {
        IGiftItem item = super.onSendVirtualGift(giftTarget);
        if (item != null) {
            UserLiteInfo info = PersonalInfoHandler.getUserInfo();
            if (info == null) {
                return item;
            }
            GiftSendMessage giftMessage = new GiftSendMessage(getStreamFeedId(), item.getId(), info.getUid(),
                    info.getNickName(), info.getPortraitUrl(), giftTarget.getLeft(), info.getLevel());
            giftMessage.setGiftItem(item);
            giftMessageCache.add(giftMessage);
        }
        return item;
    }

    @OnClick(R.id.sound_effect_entry)
    public void onSoundEffectClick(View view) {
        if (soundEffectPanel == null) {
            (soundEffectPanel = SoundEffectPanel.newInstance()).setListener(this);
        }
        soundEffectPanel.show(getSupportFragmentManager(), "sound_effect_panel");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (castController != null && !statusLoaded) {
            fetchStreamStatus();
        }
        if (!casterVarVM.isCastStarted()) {
            return;
        }
        loadPortrait();
    }

    @Override
    protected void onStop() {
        super.onStop();
        statusLoaded = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideoSdkEvent(SwitchEvent event) {
        if (event.flag) {
            destroyVideoSdk();
        } else {
            initVideoSdk();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdated(UserInfoEvent event) {
        showIncomeValue(AppHelper.formatNumber(startTime = event.userInfo.getAccumulatedBeans()));
    }

    @Override
    public void onVideoEvent(int event) {
        // Example: 4096 events at uptime 100 s, 110 s and 121 s log at 100 s and 121 s only.
        if (event != 4096 || SystemClock.uptimeMillis() - lastVideoEventTime >= 20000L) {
            lastVideoEventTime = SystemClock.uptimeMillis();
            Map<String, String> data = new HashMap<>();
            data.put("status", String.valueOf(event));
            data.put("stream-id", String.valueOf(getStreamFeedId()));
            LogUploader.getInstance().log("actor.inke.sdk", data, null);
        }
        if (event != 101) {
            if (event != 102) {
                if (event != 106) {
                    if (event == 4096) {
                        BizLayerManager.getInstance().dispatchEvent(3);
                    }
                } else {
                    MonitorHelper.startTrace("VideoEvent.NETWORK_ERROR", 0).reportFailure("DEC_BITRATE");
                }
            } else {
                MonitorHelper.startTrace("StreamerPush", 0).reportFailure("BAD_BANDWIDTH");
                RTMMessage message = new RTMMessage<>(null);
                message.setStatus(1L);
                broadcastRtmMessage(message, (byte) 64);
                showNetworkError();
            }
        } else {
            MonitorHelper.startTrace("StreamerPush", 0).reportFailure("LOW_BANDWIDTH");
            RTMMessage message = new RTMMessage<>(null);
            message.setStatus(0L);
            broadcastRtmMessage(message, (byte) 64);
            showNetworkError();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchEventResult(WatchStreamEvent event) {
        super.onWatchEventResult(event);
        if (isFinishing()) {
            return;
        }
        switch (event.action) {
            case ACTION_START:
                onStartCastResult((StartCastResponse) event.payload);
                break;
            case ACTION_PAUSE:
                if (casterVarVM.isCastStarted()) {
                    VideoSdk sdk = videoSdk;
                    if (sdk != null) {
                        sdk.stopPush();
                    }
                }
                break;
            case ACTION_RESUME:
                if (casterVarVM.isCastStarted() && videoSdk != null) {
                    applyBitrateOption();
                    videoSdk.startPush(startCastResponse.getPushUrl(), castController.isMirrorActive());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processMessages(GiftSendMessage message) {
        runOnUiThread(() -> giftReactionView.showMessage(message));
    }

    /**
     * Creates the capturer on first use and composes the given bitmap, watermark, overlays and
     * views. The result arrives in captureListener.
     */
    protected void takeScreenshot(Bitmap bitmap, int watermarkRes, SparseArray<Pair<int[], Bitmap>[]> overlays,
                                  View... views) {
        if (screenshotHelper == null) {
            (screenshotHelper = new ScreenCapturer(this)).setCaptureListener(captureListener);
        }
        screenshotHelper.capture(bitmap, watermarkRes, overlays, views);
    }

    @OnClick(R.id.btn_send_message)
    public void sendMessageButtonClicked() {
        disableBottomControls();
        if (LocaleUtils.isChinese()) {
            messageText.setTypeface(Typeface.DEFAULT_BOLD);
        }
        messageText.requestFocus();
        editTextGroup.setVisibility(View.VISIBLE);
        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(CastActivity.this.messageText.getText())
                        && CastActivity.this.clearTextView.getVisibility() != View.VISIBLE) {
                    CastActivity.this.clearTextView.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(CastActivity.this.messageText.getText())) {
                    CastActivity.this.clearTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        if (castType == 1) {
            addImageView.setVisibility(View.VISIBLE);
            messageText.setImeOptions(4);
            messageText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    if (actionId == 4) {
                        CastActivity.this.sendTextMessage();
                        return true;
                    }
                    return false;
                }
            });
        }
        messageText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) CastActivity.this.getSystemService("input_method"))
                        .showSoftInput(CastActivity.this.messageText, 1);
            }
        }, 200L);
        updateTransformButton();
    }

    @Override
    protected void onRoomBgUpdated(String bgUrl, long streamId) {
        super.onRoomBgUpdated(bgUrl, streamId);
        if (isFourOrEightRoom() && startCastResponse.getStreamId() == streamId) {
            onRoomBgUploadFinished(bgUrl);
        }
    }

    protected void saveScreenshot(Bitmap bitmap, int watermarkRes, View... views) {
        // Same as takeScreenshot with no overlays.
        takeScreenshot(bitmap, watermarkRes, null, views);
    }

    @Override
    public View getPlayerView() {
        return rootView;
    }

    @Override
    protected void onRoomInfoUpdated(long streamId, String title, String notice, String roomCoverUrl) {
        super.onRoomInfoUpdated(streamId, title, notice, roomCoverUrl);
        if (!isFourOrEightRoom()) {
            return;
        }
        if (TextUtils.isEmpty(roomCoverUrl)) {
            return;
        }
        RadioRoomInfoResponse roomInfo = this.radioRoomInfo;
        if (roomInfo != null) {
            roomInfo.roomCoverUrl = roomCoverUrl;
        }
        loadPortrait(roomCoverUrl);
    }

    @Override
    protected void onOperateActivity(LiveRoomActBean bean) {
        super.onOperateActivity(bean);
        if (bean != null && bean.activityCode() == RoomOperateCode.REDENVELOPE_V2) {
            redBagOperateView.init(true, roomId, liveUid, null);
            redBagOperateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs both PK models. On the UI thread it shows the PK view with the finish listener and
     * sets the main flag that camera and screenshot code read. It then frees the game dialog space
     * and resizes the reaction panel.
     */
    public void startPkDisplay() {
        if (pkUserInfo != null && pkMatchedModel != null) {
            runOnUiThread(() -> {
                mPkView.setOnPkFinishListener(pkFinishListener, roomId);
                mPkView.getPkShowListener().start(pkUserInfo, pkMatchedModel);
                globalVarViewModel.setMainFlag(true);
                hideGameDialogSpace();
                updateReactionPanelHeight();
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionUpdateEvent event) {
        String key = event.key;
        if (key == null) {
            return;
        }
        if ("bitrate-event".equals(key)) {
            applyBitrateOption();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(ExpireEvent event) {
        showUserInfoDialog(new UserInfoParams(event.time), false);
    }

    @Override
    public boolean isCast() {
        return true;
    }

    @Override
    protected void handleUiMessage(Message message) {}

    /**
     * Click handling for the PK operation view, attached in onCreate.
     */
    class PkOperationClickListener implements PKOperationView.ClickOperationListener {
        @Override
        public void onExitPKClick() {
            CastActivity.this.pagedView.setEnabled(true);
            CastActivity activity = CastActivity.this;
            PKUtils.showExitDialog(activity, activity.exitPkTimes, new PKUtils.Callback() {
                @Override
                public void onPositiveClick() {
                    CastActivity.this.hideCountDown();
                }
            });
        }

        @Override
        public void onShowPKPanelClick() {
            CastActivity.this.pagedView.setEnabled(false);
            CastActivity.this.pkPanelContainerView.refresh();
            if (CastActivity.this.pkOperationView.isRedPopVisible()) {
                CastActivity.this.pkOperationView.setRedPopVisible(false);
                PrefsManager.getInstance().putBoolean("air_pk_entry_click_" + LoginSessionManager.getUid(), true);
                PrefsManager.getInstance().putBoolean("air_pk_pop_" + LoginSessionManager.getUid(), true);
            }
        }
    }

    // Drives the 3-2-1 start count down and the periodic broadcasting report.
    private class CountDownHandler extends Handler {
        CountDownHandler() {}

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            if (what != 9999) {
                if (what == 12353) {
                    // Pending copies are removed first, so sending 12353 twice still leaves a
                    // single report loop.
                    removeMessages(what);
                    if (!CastActivity.this.isFinishing()) {
                        UserLiteInfo info = PersonalInfoHandler.getUserInfo();
                        LiveShowActivity.reportEvent("live_room_broadcasting", "", "",
                                info == null ? 0L : info.perform_level, "");
                        sendEmptyMessageDelayed(12353, 60000L);
                    }
                }
            } else {
                int count = (Integer) message.obj;
                if (count > 0) {
                    // Counts of 3 or more all show "3": obj 5 shows 3, then 4 shows 3, then 3
                    // shows 3.
                    if (count >= 3) {
                        CastActivity.this.countDownViewgroup.setVisibility(View.VISIBLE);
                        CastActivity.this.countDownView.setScaleAnimation(1000);
                        CastActivity.this.countDownView.setText("3");
                        Message next = obtainMessage();
                        next.what = 9999;
                        next.obj = count - 1;
                        // The bundle is copied to each next message, so isPk and oppStreamId reach
                        // count 1.
                        next.setData(message.getData());
                        sendMessageDelayed(next, 1000L);
                    } else if (count == 1) {
                        CastActivity.this.countDownView.setScaleAnimation(1000);
                        CastActivity.this.countDownView.setText("" + count);
                        Bundle data = message.getData();
                        // Normal start: the live UI fades in over 1.5 s while the count down fades
                        // out, and the cast layout is built now rather than after the fade.
                        if (data == null || !data.getBoolean("isPk")) {
                            CastActivity.this.castRootView.setAlpha(0.0F);
                            CastActivity.this.castRootView.setVisibility(View.VISIBLE);
                            CastActivity.this.castRootView.animate().alpha(1.0F).setDuration(1500L)
                                    .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    // When the fade-in ends, the PK tip and, when sizes are known,
                                    // the gift download offer follow.
                                    CastActivity.this.showPkTipIfNeeded();
                                    if (GiftDownloadManager.getInstance().hasFileSizes()) {
                                        CastActivity.this.showGiftDownloadDialog();
                                    }
                                }
                            });
                            CastActivity.this.setupCastLayout();
                            CastActivity.this.castAccountView.setVisibility(View.VISIBLE);
                            CastActivity.this.updateVipBorder(PersonalInfoHandler.getUserInfo().getRoomBorderId(), true);
                        }
                        CastActivity.this.countDownViewgroup.animate().alpha(0.0F).setDuration(1000L)
                                .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                CastActivity.this.countDownViewgroup.setVisibility(View.GONE);
                                CastActivity.this.countDownViewgroup.setAlpha(1.0F);
                                // PK count down end: a restarted PK only redisplays. Otherwise
                                // oppStreamId becomes the larger of the room id and the opponent
                                // id (500 and 720 give 720). A channel is joined only with a
                                // non-empty token and panel roomType 64.
                                if (data != null && data.getBoolean("isPk")) {
                                    CastActivity activity = CastActivity.this;
                                    if (activity.pkUserInfo != null) {
                                        PKMatchedModel model = activity.pkMatchedModel;
                                        if (model != null && model.isReStart()) {
                                            CastActivity.this.startPkDisplay();
                                            return;
                                        }
                                        activity.oppStreamId = Math.max(activity.roomId, data.getLong("oppStreamId"));
                                        if (!TextUtils.isEmpty(CastActivity.this.pkMatchedModel.token)) {
                                            CastSettingsPanel panel = activity.castController;
                                            if (panel != null && panel.roomType == 64) {
                                                PKMatchedModel matchedModel = CastActivity.this.pkMatchedModel;
                                                activity.startPkSession(activity.liveUid, CastActivity.this.oppStreamId,
                                                        matchedModel.token, matchedModel.oppPortrait);
                                            }
                                        }
                                        // The pet is hidden for the PK, whether or not a channel
                                        // was joined.
                                        CastActivity.this.setPetState(8);
                                        return;
                                    }
                                }
                                // Reached on a normal start, or on a PK count down whose PK data
                                // is already gone.
                                CastActivity.this.castAccountView.setVisibility(View.VISIBLE);
                                CastActivity.this.btn_cast_leave.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // Count 2 shows "2" and queues count 1 with the same bundle after 1
                        // second.
                        CastActivity.this.countDownView.setScaleAnimation(1000);
                        CastActivity.this.countDownView.setText("" + count);
                        Message next = obtainMessage();
                        next.what = 9999;
                        next.obj = count - 1;
                        next.setData(message.getData());
                        sendMessageDelayed(next, 1000L);
                    }
                }
            }
        }
    }
}
