/*
 * Runs the viewer side of a live room. It builds a list of stream feeds from the launching intent
 * or saved state and the feed cache, shows them as pages of a vertical LoopViewPager, and moves
 * one shared room view (rootView) onto whichever page settles. The page transformer posts enter or
 * skim messages to pageHandler: a skim tears down the old room with cleanUpLiveRoom, and
 * showCurrentRoom then starts the KSY player or leaves audio to Agora for party and radio rooms,
 * before onPostCreate sets up the room's panels. feedList, currentFeedIndex, currentPageIndex,
 * pendingFeedIndex, streamFeed and streamFeed2 are state that these steps read and rewrite in
 * sequence, so their order matters. Around this core the activity wires PK display, chat input
 * limits, follow and wish guides, sharing, screenshots, picture-in-picture exit and EventBus
 * events.
 */
package chat.meme.inke.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Handler;
import android.os.Message;
import android.os.Bundle;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.SurfaceView;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.ViewStub;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.Toast;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.Log;
import android.util.SparseArray;
import android.app.AlertDialog;
import android.net.Uri;
import android.provider.Settings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import util.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.LiveStreamSummary;
import chat.meme.inke.bean.response.LiveStreamSummary2;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.bean.response.ControlInfo;
import chat.meme.inke.bean.response.ViewLiveReponse;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.parameter.WatchParams;
import chat.meme.inke.bean.parameter.FollowParams;
import chat.meme.inke.beauty.sticker.TextStickerContainer;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.beauty.sticker.model.StickerListResponse;
import chat.meme.inke.beauty.sticker.presenter.IStickerPresenter;
import chat.meme.inke.beauty.sticker.presenter.StickerPresenter;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.event.ProgressEvent;
import chat.meme.inke.event.FlagEvent;
import chat.meme.inke.event.PkAlphaEvent;
import chat.meme.inke.event.PkSnowEvent;
import chat.meme.inke.event.TextTimeEvent;
import chat.meme.inke.event.TimeFlagEvent;
import chat.meme.inke.event.CountReportEvent;
import chat.meme.inke.event.ExpireEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.event.NoticeEvent;
import chat.meme.inke.event.ToggleSwitchEvent;
import chat.meme.inke.event.WatchStreamEvent;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.groupchat.presenter.listener.IGroupChatInitListener;
import chat.meme.inke.groupchat.presenter.listener.ITokenPresenter;
import chat.meme.inke.groupchat.presenter.TokenPresenter;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.groupchat.listeners.GroupChatPipCallBack;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.panel.QuickAddOneGiftPanel;
import chat.meme.inke.live.public_message.LivePublicSentMessage;
import chat.meme.inke.live.public_message.fans.LiveRoomCommentLimitDialog;
import chat.meme.inke.live.public_message.fans.LiveRoomFansManager;
import chat.meme.inke.live.public_message.fans.OnRoomCommentLimitListener;
import chat.meme.inke.live.public_message.OnSentMessageListener;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.live.share.SharePresenter;
import chat.meme.inke.live.bullet.BulletPropManager;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.biz_layers.FastGiftLeakBizLayer;
import chat.meme.inke.live.biz_layers.FirstChargeBizLayer;
import chat.meme.inke.live.guide.FollowGuideBizLayer;
import chat.meme.inke.live.TickConfirmDialogHelper;
import chat.meme.inke.livehouse.FeedAutoRefresher;
import chat.meme.inke.livehouse.GroupSeatLayoutHelper;
import chat.meme.inke.livehouse.OnAutoRefreshListener;
import chat.meme.inke.livehouse.LiveReactionHelper;
import chat.meme.inke.pk.live.countdown.task.PkSnowGiftEntry;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.pk.live.views.PkDockerView;
import chat.meme.inke.pk.live.PkFinishListener;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.pk.model.PkMatchInfo;
import chat.meme.inke.pk.proto.GetPKInfoResp;
import chat.meme.inke.pk.proto.GetPKInfoParams;
import chat.meme.inke.radio.live.RadioWavePanelView;
import chat.meme.inke.radio.live.MatchConstraintUtils;
import chat.meme.inke.radio.live.model.RadioRoomInfoRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.logagent.LogBuilder;
import chat.meme.inke.utils.AccountUtil;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PokeSpan;
import chat.meme.inke.utils.ScreenCapture;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.qcomment.QuickCommentView;
import chat.meme.inke.view.qcomment.AnimUtils;
import chat.meme.inke.view.bubble.BubblePopupWindow;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubbleLayout;
import chat.meme.inke.view.switchliveroom.LoopViewPager;
import chat.meme.inke.view.ShareBottomView;
import chat.meme.inke.view.PagedView;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.wish.WishFlyAnimator;
import chat.meme.inke.wish.WishGuideCallback;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.event.GiftAnimationEvent;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.profile.pretty.presenter.PrettyPresenter;
import chat.meme.inke.prop.PropPresenter;
import chat.meme.inke.prop.PropKey;
import chat.meme.inke.prop.PropClickEvent;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.vote.VoteController;
import chat.meme.inke.operate_activity.OperateVM;
import chat.meme.inke.operate_activity.gift_bag.GiftBagDialog2;
import chat.meme.inke.operate_activity.gift_bag.GiftBagManager;
import chat.meme.inke.operate_activity.gift_bag.notify.GiftBagNotifyEvent;
import chat.meme.inke.operate_activity.redpackege.manager.RedPackageManager;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.operate_activity.caster_task.TaskEvent;
import chat.meme.inke.operate_activity.room_view.goldegg.GoldEggPanel;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pip.PictureInPictureService;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMTextCache;
import chat.meme.inke.rtm.GiftSendMessage;
import chat.meme.inke.rtm.RtmActivityMessage;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.navigation.StreamServiceHelper;
import chat.meme.inke.day_signin.DaySignInConfirmDialog;
import chat.meme.inke.day_signin.DaySignInManager;
import chat.meme.inke.down.DialogDownLoad;
import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.party.live.PartyRoomManager;
import chat.meme.inke.player.events.PlayerEventReporter;
import chat.meme.inke.throttle.MinuteThrottle;
import chat.meme.inke.game.cocos_game.ludo.LudoWebFragment;
import chat.meme.inke.p2pchat.P2PChatEvents;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.me_pet.lieveroom.model.LiveRoomMePetModel;
import chat.meme.inke.musicshow.RoomOperation;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.audio.VoicerBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.io.File;
import java.lang.ref.SoftReference;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Viewer activity. It serves as SharePresenter's view for award options and as the
 * WishGuideCallback handed to the last heart of the wish guide.
 */
public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {

    /**
     * Holds text sticker labels; initLabelStickers gives it to a new StickerLabelManager, and
     * onInputDismissed tells it the keyboard has closed.
     */
    @BindView(R.id.label_container)
    TextStickerContainer labelContainer;

    /**
     * Parent of the wish-guide heart animations and one of the views included in screenshots and
     * watermark captures.
     */
    @BindView(R.id.controlPanel)
    public ViewGroup controlPanel;

    /**
     * Follow button for the caster. setCasterFollowVisible hides it for a followed caster, and a
     * failed follow request shows it again.
     */
    @BindView(R.id.casterFollowView)
    View casterFollowView;

    /**
     * The one room view that is detached from its old parent and added to whichever pager page is
     * entered; getPlayerView returns it.
     */
    @BindView(R.id.root)
    ViewGroup rootView;

    /**
     * Chat input area; dimMessageViews sets it to 0.3 alpha and disables it while a radio room's
     * chat is banned, and resetMessageViews restores it.
     */
    @BindView(R.id.message_container)
    View message_container;

    /**
     * Chat and barrage input. While it is visible, isGuideAllowed refuses pager swipes.
     */
    @BindView(R.id.public_sent_message)
    LivePublicSentMessage publicSentMessage;

    /**
     * Receives the Agora render view of the caster when the Agora engine decodes the caster's
     * video in place of the KSY stream.
     */
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * KSY player for ordinary video rooms. releasePlayer sets it to null, and initPlayer looks it
     * up again by id when it is null.
     */
    @BindView(R.id.kSYTextureView)
    KSYTextureView kSYTextureView;

    /**
     * Set while a PK snow-gift task fragment is shown; while it is non-null, setRoomOperateVisible
     * keeps the small right operate view and the task entry hidden.
     */
    PkSnowGiftEntry pkSnowGiftEntry;

    @BindView(R.id.guide_follow_iv)
    ImageView guideFollowIv;

    /**
     * PK display; its visibility drives hideLiveOverlays, isPking and onPKStatus.
     */
    @BindView(R.id.pk_view)
    public PkDockerView mPkView;

    @BindView(R.id.view_wish_guide)
    ViewGroup mGuideWishTip;

    @BindView(R.id.wish_entry_webp)
    MeMeDraweeView mGuideWishWebp;

    /**
     * Heart images flown towards the gift button by the wish guide, each driven by one of the
     * WishFlyAnimator fields below.
     */
    @BindView(R.id.guide_heart_big)
    ImageView mHeartBig;
    @BindView(R.id.guide_heart_small1)
    ImageView mHeartSmall1;
    @BindView(R.id.guide_heart_small2)
    ImageView mHeartSmall2;
    @BindView(R.id.guide_heart_small3)
    ImageView mHeartSmall3;
    @BindView(R.id.guide_heart_small4)
    ImageView mHeartSmall4;
    /**
     * Held in fields so the animators stay referenced while they run; showGuideWish rebuilds all
     * five every time the guide image is delivered.
     */
    private WishFlyAnimator guideHeartBigWish, guideHeartSmall1Wish, guideHeartSmall2Wish, guideHeartSmall3Wish, guideHeartSmall4Wish;

    @BindView(R.id.switch_screen_tips_anim_tv)
    TextView mGuideFollowText;

    /**
     * Parts of the newcomer follow guide, shown, hidden and animated together by
     * refreshGuideFollowView.
     */
    @BindView(R.id.switch_screen_tips_ll)
    ViewGroup mGuideFollowBottomLL;

    /**
     * Label offering a jump back to the previous caster; setupBackLabel shows it and
     * hideLiveBackLabel removes it.
     */
    @BindView(R.id.live_back_label)
    View mLiveBackLabel;

    @BindView(R.id.live_back_label_tv)
    TextView mLiveBackLabelTv;

    @BindView(R.id.switch_screen_tips_hand)
    ImageView mGuideFollowHand;

    @BindView(R.id.follow_anim_rl)
    ViewGroup mGuideFollowAnimRl;

    /**
     * Shown by filterRtmMessage for add-one gift messages when no gift was sent on the current
     * day.
     */
    @BindView(R.id.quick_gift)
    QuickAddOneGiftPanel quickAddOneGiftPanel;

    /**
     * Gift button; onSkinChanged loads the skin's icon into it and animateGiftButton makes it
     * bounce.
     */
    @BindView(R.id.btn_gift)
    SimpleDraweeView mGiftBtn;

    /**
     * Background image for party and radio rooms; hideLiveOverlays hides it whenever a room is
     * left.
     */
    @BindView(R.id.gp_group_chat_bg)
    MeMeDraweeView groupChatBgView;

    /**
     * Finish page for an ended live. While it is visible, isLiveEnded is true and isType128Room
     * reports false.
     */
    @BindView(R.id.live_finish)
    public LiveFinishView mFinishView;

    /**
     * True when fillFeedList kept three feeds or fewer and doubled the list; trimFeedList,
     * insertFeed and the skim handler then treat entries as copies in two halves.
     */
    private boolean feedListTooShort = false;

    /**
     * Switch-screen button for landscape-stream rooms; layoutPlayerView places it at the bottom
     * edge of the player.
     */
    @BindView(R.id.switch_screen_iv)
    public SimpleDraweeView switchScreenIv;

    /**
     * Spring animation of the gift button; kept so a running bounce is not restarted and can be
     * cancelled.
     */
    private SpringAnimation giftBtnSpring;

    /**
     * Feed index captured by readIntentExtras; reported as the first value of each
     * live_room_watching event.
     */
    private int lastPageIndex = -1;

    /**
     * Callback registered with GroupChatManager for type-128 rooms; replaced on each registration
     * and removed on destroy.
     */
    private GroupChatPipCallBack groupChatListener;

    /**
     * Inflated from a ViewStub the first time a radio room is shown and reused for later radio
     * rooms.
     */
    private RadioWavePanelView radioWavePanel;

    /**
     * Created in onCreate; decides whether share awards and the share rule entry are offered.
     */
    private ShareContract.Presenter sharePresenter;

    /**
     * Share-rule bubble. A second tap on the rule dismisses it, and cleanupViews dismisses it as
     * well.
     */
    private BubblePopupWindow bubbleDialog;

    /**
     * How the room was entered: the intent's KEY_LIVE_SOURCE, or "skim" after a swipe. Sent with
     * the watch and show-time reports.
     */
    private String enterSource = "";
    /**
     * Likes sent in the current room; sendLikeAction counts from 1, and cleanUpLiveRoom resets it
     * to 0.
     */
    private int likeCount = 0;

    /**
     * Set when a room is shown; live_show_time measures from here to the first video frame.
     */
    private long lastSwitchTime;

    /**
     * 上次刷新Feed列表的时间
     */
    private long enterTime;

    /**
     * Set by enterPictureInPicture; together with a type-128 room it makes isUserEnterPipMode
     * true, which keeps the PiP state in cleanUpLiveRoom.
     */
    private boolean inPipMode;

    /**
     * Set once the enter message goes out and never cleared, so the message is sent at most once
     * per activity instance.
     */
    private boolean enterMessageSent = false;

    /**
     * True from onPostCreate, once the watched stream's info has loaded, until the room is cleaned
     * up.
     */
    private boolean liveReady;

    /**
     * 此字段用于标识Feed 列表是否已经更新
     */
    private boolean hasPendingFeeds = false;
    /**
     * Rooms the pager pages through; both pager adapters report its size as their count.
     */
    private ArrayList<StreamFeed> feedList = new ArrayList<>();
    /**
     * Refreshed feeds waiting to replace feedList; the skim branch of pageHandler swaps them in on
     * the next swipe.
     */
    private ArrayList<StreamFeed> pendingFeeds = new ArrayList<>();
    /**
     * Index in feedList of the room being shown; initViewPager restores the pager to it.
     */
    private int currentFeedIndex = 0;
    /**
     * Pager position, written while the pager scrolls and clamped by showCurrentRoom.
     */
    private int currentPageIndex = 0;

    /**
     * Page of the room that onPostCreate set up. The page transformer ignores that page, and
     * openFinishView compares against it to find the swipe direction; -1 means none.
     */
    private int pendingFeedIndex = -1;

    /**
     * Found again and given a new adapter each time initViewPager runs.
     */
    LoopViewPager liveRoomsPager;

    /**
     * Recreated by initViewPager; showCurrentRoom notifies it so pages are rebuilt around the
     * moved room view.
     */
    LiveRoomPagerAdapter pagerAdapter;
    /** 快速弹幕*/
    private QuickCommentView quickCommentView;

    /** 打招呼*/
    private View commentBackground;

    /** 快速问候*/
    private TextView commentHint;

    /**
     * Text views of the quick poke panel filled by initQuickPoke.
     */
    private TextView guideTextView, guideTextViewAlt;

    /**
     * Quick poke panel; initQuickPoke decides its visibility and ToggleSwitchEvent can hide it.
     */
    private ViewGroup floatingContainer;

    /**
     * The current watch-report runnable. Replacing it makes the old one stop re-posting, because
     * the runnable checks it is still this field.
     */
    @Deprecated
    private Runnable deferredRunnable;

    /**
     * Watermark helper created on the first watermarked screenshot and released in
     * onDestroyCleanup.
     */
    private screen.capture.watermark.WatermarkHelper liveEventListener;

    /**
     * Limits the offline toast to one showing until a video frame plays again.
     */
    private Boolean networkErrorShown = Boolean.FALSE;

    /**
     * Serialises page switches through three message codes: pageIndex enters the page in msg.obj,
     * pageSkimWhat leaves the old room after a swipe before entering, and reportWhat may refresh
     * feeds a second after entering.
     */
    @SuppressLint("HandlerLeak")
    Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Enter: zero the bean count and clear old views, attach the room to the page, then
            // show the income except on the first page of a pager build.
            if (msg.what == pageIndex) {
                // Removing queued enter messages keeps one swipe from entering the same page
                // twice.
                pageHandler.removeMessages(pageIndex);
                resetCurrentTime();
                clearRoomViews();
                showCurrentRoom((ViewGroup)msg.obj);
                refreshBeanCount(!isFirstPage);
                isFirstPage = false;
                reloadRoomState();
                // One second after entering, the report message checks whether the feed list is
                // due a refresh.
                pageHandler.sendEmptyMessageDelayed(reportWhat, 1000);
            } else if (msg.what == pageSkimWhat) {
                // Queued enter and skim messages are dropped so only this swipe is handled; the
                // old room is then torn down and its player paused.
                pageHandler.removeMessages(pageIndex);
                pageHandler.removeMessages(pageSkimWhat);
                cleanUpLiveRoom();
                pausePlayer();
                // Two entries in a doubled list hold the same room twice, so the copy is removed
                // and the pager rebuilt from index 0.
                if (feedListTooShort && feedList.size() == 2) {
                    resetPlayState();
                    feedList.remove(1);
                    if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                        ((ViewGroup)rootView.getParent()).removeView(rootView);
                    }
                    initViewPager();
                } else if (hasPendingFeeds && !pendingFeeds.isEmpty()) {
                    // -1 marks "not found"; findAndSelectStream overwrites it with the old room's
                    // index in the refreshed list.
                    currentFeedIndex = -1;
                    findAndSelectStream(pendingFeeds, streamFeed2);
                    hasPendingFeeds = false;
                    feedList.clear();
                    feedList.addAll(pendingFeeds);
                    pendingFeeds.clear();
                    pendingFeedIndex = -1;

                    // The old room is missing from the refreshed list: both indexes become 0, and
                    // the step below then lands on index 1, or 0 for a one-entry list.
                    if (currentFeedIndex == -1) {
                        resetPlayState();
                    }

                    // Unless the landed page sits next to the old room's new position, the pager
                    // is rebuilt one step from that position towards the landed page. Example: old
                    // room now at 5, landed page 2, so index 4 is used.
                    if (Math.abs(currentPageIndex - currentFeedIndex) != 1) { // 直接选中某个房间
                        if (currentPageIndex < currentFeedIndex) {
                            currentFeedIndex -= 1;
                        } else {
                            currentFeedIndex += 1;
                        }
                        currentPageIndex = currentFeedIndex;

                        // An index past either end of the new list falls back to the first room.
                        if (currentPageIndex >= feedList.size()) {
                            currentFeedIndex = 0;
                            currentPageIndex = 0;
                        } else if (currentPageIndex < 0) {
                            currentFeedIndex = 0;
                            currentPageIndex = 0;
                        }

                        // isFirstPage makes the rebuilt pager enter its current page through an
                        // enter message instead of another skim.
                        isFirstPage = true;
                        initViewPager();
                    } else {
                        // The old room's neighbour is still adjacent, so the landed page is
                        // entered as it is.
                        Message page = pageHandler.obtainMessage(pageIndex, msg.obj);
                        pageHandler.sendMessage(page);
                    }
                } else {
                    // With no refreshed feeds waiting, the landed page is entered directly.
                    Message page = pageHandler.obtainMessage(pageIndex, msg.obj);
                    pageHandler.sendMessage(page);
                }
            } else if (msg.what == reportWhat) {
                // A positive enter time difference of over two minutes triggers a refresh; the
                // result reaches autoRefreshListener and waits in pendingFeeds.
                isLoading = true;
                // 最多每两分钟刷新一次Feed列表
                if (System.currentTimeMillis() - enterTime > 2 * 60 * 1000L) {
                    enterTime = System.currentTimeMillis();
                    // The refresher is given this activity before each refresh; pendingRoomId
                    // names the feed source to refresh.
                    FeedAutoRefresher.getInstance().setActivity(AudienceActivity.this);
                    FeedAutoRefresher.getInstance().refreshFeeds(pendingRoomId);
                }
            }
        }
    };

    /**
     * Starts playback once the prepareAsync call in playStreamUrl has finished.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mediaPlayer) {
            kSYTextureView.start();
        }
    };

    /**
     * Reports player info; returns false in every case and reacts to three codes.
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
            Logger.debug("KSPlyer,onInfo: StreamId: " + streamFeed2.getStreamId() + " ,what:" + what + ", extra:" + extra);
            switch (what) {
                // First video frame: report show time once, clear the network flag and hide the
                // blurred cover.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    Logger.debug("KSPlyer,onInfo: StreamId: " + streamFeed2.getStreamId() + " ,play 第一帧 total time:" + (System.currentTimeMillis() - firstFrameStartTime) + " from load to show time "
                            + (System.currentTimeMillis() - enterTimeMillis));

                    onVideoStreamContinue();

                    if (blurImageView != null) {
                        blurImageView.setVisibility(View.GONE);
                    }
                    break;
                }
                // When buffering starts, the player reloads the same URL with the second argument
                // true.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    kSYTextureView.reload(streamFeed2.getStreamUrl(), true);
                    break;
                }
                // One more info code makes the player reload the URL in accurate reload mode.
                case 40020: {
                    kSYTextureView.reload(streamFeed2.getStreamUrl(), false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    break;
                }
            }
            return false;
        }
    };

    /**
     * Reports player errors and returns false in every case; the two handled codes either reload
     * at once or schedule a full reset.
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
            Logger.debug("KSPlyer,onError:  StreamId: " + streamFeed2.getStreamId() + " ,what:" + what + ", extra:" + extra);
            switch (what) {
                // For this code the offline toast shows once, a failure is traced, and video rooms
                // show the blurred cover and reload the URL.
                case -1004: {
                    if (!NetworkUtils.isConnected() && !networkErrorShown) {
                        CustomToast toast = new CustomToast(StreamingApplication.getInstance(), StreamingApplication.getInstance().getString(R.string.cast_network_state));
                        toast.show();
                        networkErrorShown = Boolean.TRUE;
                    }
                    MonitorHelper.startTrace("VideoEvent.NETWORK_ERROR", 0).reportFailure("NETWORK_ERROR");
                    if (streamFeed2 != null && !streamFeed2.isGroupChatRoom() && blurImageView != null) {
                        blurImageView.setVisibility(View.VISIBLE);
                    }
                    // Party rooms do not reload the KSY stream; their audio does not use it.
                    if (streamFeed2 != null && streamFeed2.isGroupChatRoom()) {
                        break;
                    }
                    kSYTextureView.reload(streamFeed2.getStreamUrl(), false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    break;
                }
                // For this code a full reset runs three seconds later; removing any pending reset
                // first means a burst of errors leads to a single reset.
                case -10002: {
                    kSYTextureView.removeCallbacks(resetPlayerRunnable);
                    kSYTextureView.postDelayed(resetPlayerRunnable, 3000);
                    break;
                }
            }
            return false;
        }
    };

    /**
     * Soft-resets the player, re-registers its listeners through initPlayer, and plays the current
     * URL with the restart flag false so a new data source is set.
     */
    Runnable resetPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            if (kSYTextureView != null) {
                kSYTextureView.softReset();
                initPlayer();
                playStreamUrl(streamFeed2.getStreamUrl(), false);
            }
        }
    };

    /**
     * True until the first room of a pager build is entered. The transformer then posts an enter
     * message instead of a skim, and the income refresh is skipped.
     */
    boolean isFirstPage = true;

    /**
     * Plays the say-hi hint over the quick comments, three seconds after initQuickComment posts
     * it.
     */
    private Runnable showSayHiRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while bottomButtonsDisabled is set.
            if (bottomButtonsDisabled) {
                return;
            }
            refreshQuickComment();
            // Background and hint start at scale 0 so AnimUtils.playTransition can grow them; the
            // hint's x offset is also reset.
            commentBackground.setVisibility(View.VISIBLE);
            commentBackground.setScaleX(0);
            commentBackground.setScaleY(0);

            commentHint.setVisibility(View.VISIBLE);
            commentHint.setScaleX(0);
            commentHint.setScaleY(0);
            commentHint.setTranslationX(0);
            AnimUtils.playTransition(commentBackground, commentHint, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the transition both views are hidden again and the comments reloaded.
                    commentBackground.setVisibility(View.GONE);
                    commentHint.setVisibility(View.GONE);
                    quickCommentView.refreshComments();
                }
            });

            AnimUtils.animateLoadingText(commentHint, getString(R.string.sayhi_quickcomment));
        }

    };

    /**
     * Callbacks from the party fragment and PartyRoomManager about seats, voice and video; most
     * act only in four- or eight-seat rooms.
     */
    IGroupChatInitListener groupChatInitListener = new IGroupChatInitListener() {

        // Joining or leaving the voice seats switches the Agora client role and recording volume;
        // type-128 rooms also record the radio guest and send a log.
        @Override
        public void onJoinVoice(boolean isUpper, long uid) {
            if (isUpper) {
                AnalyticsTracker.traceEvent("Microphone_success_show");
            }
            AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication())
                    .setClientRole(isUpper);

            AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication())
                    .adjustRecordingSignalVolume(isUpper);

            if (isRoomTypeOf128()) {
                GroupChatManager.getInstance().addRadioGuest(uid, false, isUpper);
                if (streamFeed2 != null) {
                    LogBuilder logBuilder = LogBuilder.create("agora_voicer");
                    logBuilder.putDetail("isUpper", isUpper);
                    logBuilder.putDetail("uid", uid);
                    logBuilder.putDetail("mid", PersonalInfoHandler.getUserInfo().getUid());
                    logBuilder.putDetail("streamID", streamFeed2.getStreamId());
                    logBuilder.putDetail("channel", "normal");
                    logBuilder.send();
                }
            }
        }

        // The seat view takes the reported height; in four- or eight-seat rooms with a party
        // fragment, the seats are laid out and the party container shown.
        @Override
        public void onGetGroupChatHeight(int height) {
            groupChatSeatView.getLayoutParams().height = height;
            if (isFourOrEightRoom()) {
                if (partyLiveFragment != null) {
                    GroupSeatLayoutHelper.getInstance().showSeat(groupChatSeatView,
                        partyLiveFragment.chatClickListener, reactionPanel, streamFeed2);
                    setPartyContainerVisibility(View.VISIBLE, streamFeed2.newLiveRoomType);
                }
            }
        }

        @Override
        public void onSeatViewLocationChange(int marginTop) {
            ((ConstraintLayout.LayoutParams)groupChatSeatView.getLayoutParams()).topMargin = marginTop;
        }

        // The user started Agora video, so the PK state is refreshed.
        @Override
        public void onJoinAgoraVideo() {
            onPkStateRefresh();
        }

        // Leaving Agora video goes through onLiveStart, which returns a guest to the KSY stream.
        @Override
        public void onLeaveAgoraVideo() {
            onLiveStart();
        }

        // Acts only on the middle page of a four- or eight-seat room while not paused. It opens
        // the user detail through DelayEvent, or sets the target seat and opens the gift panel.
        @Override
        public void onChatClick(ChatRoomResp.ChatRoomData chatRoomData, boolean openDetail) {
            if (!isFourOrEightRoom()) {
                return;
            }
            if (pagedView.getCurrentPage() != 1) {
                return;
            }
            if (isPaused) {
                showToast(getString(R.string.performer_pause));
                return;
            }
            groupChatJoinListView.hideWithAnimation();

            if (openDetail) {
                EventBus.getDefault().post(new DelayEvent(chatRoomData.uid));
            } else {
                chatRoomVM.getChatRoomData().setValue(chatRoomData);
                showGiftPanel(true);
            }
        }

        // The party emoji button follows the flag; hiding it also dismisses an open emoji panel.
        @Override
        public void onShowEmojiIcon(boolean show) {
            if (show) {
                findViewById(R.id.btn_party_emoji).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_party_emoji).setVisibility(View.GONE);
                if (emojiPanel != null) {
                    emojiPanel.dismiss();
                }
            }
        }

        // Taps on an empty seat and explicit join requests both go through tryJoinGroupChat.
        @Override
        public void onEmptyChatClick() {
            tryJoinGroupChat();
        }

        @Override
        public void onRequestToJoin() {
            tryJoinGroupChat();
        }

        // Checks run in order and each returns early. An open gift panel makes the tap close it,
        // and a user who has already joined the voice seats is ignored.
        private void tryJoinGroupChat() {
            if (partyLiveFragment == null) {
                return;
            }

            if (!isFourOrEightRoom()) {
                return;
            }
            if (pagedView.getCurrentPage() != 1) {
                return;
            }
            if (giftPanel != null && giftPanel.isPanelShown()) {
                giftPanel.hide();
                return;
            }
            if (isPaused) {
                showToast(getString(R.string.performer_pause));
                return;
            }
            if (partyLiveFragment.joinedVoice) return;
            // Any result other than DENIED counts as granted. When permission is missing, request
            // code 1001 asks for the microphone and this call stops there.
            boolean hasMicPermission = PermissionUtils.checkPermission(AudienceActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_DENIED;
            if (!hasMicPermission) {
                ActivityCompat.requestPermissions(AudienceActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1001);
                return;
            }

            // An invisible baron cannot join the seats; a toast explains why.
            if (NobleUtils.isBaron(PersonalInfoHandler.getUserInfo().getInvisible())){
                CustomToast.makeTextFromResource(BaseApplication.getContext(), R.string.noble_hidesetting_live1).show();
                return;
            }

            // Sets up the join list for this room's type, caster and room, then toggles it open or
            // closed.
            groupChatJoinListView.setup(false, streamFeed2.newLiveRoomType, liveUid, roomId);
            groupChatJoinListView.toggle();
        }
    };

    /**
     * Created once for land-guest rooms; later set-ups remove it before adding it again, so it is
     * never added twice.
     */
    private HotItemColumnDecoration hotItemDecoration = null;

    /**
     * False from showCurrentRoom until the first frame is reported. cleanupRoomCallbacks sets it
     * true so a room being left reports nothing more.
     */
    private boolean hasPendingAward = false;

    /**
     * Page index last entered through the page transformer, held in a long; -1 lets any page be
     * entered.
     */
    private long lastEnterTime = -1;

    /**
     * Start time of the current first-frame measurement; used only in the debug log.
     */
    private long firstFrameStartTime = 0L;

    /**
     * Time the room load started; used only in the debug log with the first frame.
     */
    private long enterTimeMillis = 0L;

    /**
     * Message code for the delayed feed-refresh check.
     */
    int reportWhat = 3;

    /**
     * Message code to enter the page in msg.obj.
     */
    int pageIndex = 1;

    /**
     * Message code for a swipe away from the current room.
     */
    int pageSkimWhat = 2;

    /**
     * Keeps currentPageIndex in step with the pager and resets room input state as pages change.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // Each scroll step stores the first visible position, so currentPageIndex already
            // names the landed page when the transformer sees position 0.
            currentPageIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Starting a drag hides the back-to-previous-caster label.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (mLiveBackLabel != null && mLiveBackLabel.getVisibility() == View.VISIBLE) {
                    hideLiveBackLabel();
                }
            }
        }

        @Override
        public void onPageSelected(int i) {
            // A newly selected page is no longer loading, and the quick comment state is reset for
            // it.
            isLoading = false;
            resetCommentState();
        }
    };

    /**
     * Hides the back label five seconds after setupBackLabel shows it.
     */
    private Runnable autoHideBackLabelTask = new Runnable() {
        @Override
        public void run() {
            hideLiveBackLabel();
        }
    };


    /**
     * Schedules three delayed guides for handleMainMessage (follow guide at 15 s, caster-online
     * message at 90 s, wish guide at 10 s), then sets up fast gifts, PK callbacks, bullet props
     * and a lifecycle-bound fans manager.
     */
    @Override
    public void initLiveRoom() {
        uiHandler.sendEmptyMessageDelayed(1000, 15000L);
        uiHandler.sendEmptyMessageDelayed(1001, 90000L);
        uiHandler.sendEmptyMessageDelayed(1002, 10000L);
        initFastGift();
        setupPkListener();
        BulletPropManager.getInstance().bindActivity(this);
        BulletPropManager.getInstance().preloadProps();
        fansManager = new LiveRoomFansManager(getLifecycle());
        // Hands over any operate data that arrived before the manager existed.
        setupFansManager();
    }

    /**
     * Hands the room's fan rules to a new manager when the operate data arrived before it existed;
     * later updates come through the operate callback.
     */
    private void setupFansManager() {
        if (actOperaExtension != null) {
            OperateVM vm = ViewModelProviders.of(this).get(OperateVM.class);
            fansManager.setTaskParams(actOperaExtension.userTaskCommentTriggerCount, actOperaExtension.curUserDateInt, vm.getMessage());
            fansManager.setRoomFansInfo(actOperaExtension.ironFans, liveUid);
        }
    }

    /**
     * Sends a prop announcement carrying the input text. The return value is whatever
     * sendAnnouncement reports; the callbacks close the input and clear the text on success, or
     * show a failure toast.
     */
    private boolean sendPropMessage(final EditText input, final long propId) {
        PropPresenter propPresenter = new PropPresenter(new BaseContract.BaseLifecycleView<Void>() {
            @Override
            public void onBusinessSuccess(Void data) {
                // On success a PropKey event with the prop id is posted before the input is
                // closed.
                EventBus.getDefault().post(new PropKey(propId));
                if (publicSentMessage != null && publicSentMessage.getVisibility() == View.VISIBLE) {
                    if (publicSentMessage != null) {
                        publicSentMessage.setVisibility(View.GONE);
                        setBottomButtons(true);
                    }
                }
                input.setText(null);
            }

            @Override
            public void onBusinessFailed(String error) {
                CustomToast.makeTextFromResource(AudienceActivity.this, R.string.op_failed).show();
            }

            @Override
            public Lifecycle getLifecycle() {
                return AudienceActivity.this.getLifecycle();
            }
        });

        String content = input.getText().toString();
        return propPresenter.sendAnnouncement(getApplicationContext(), getStreamFeedId(), propId, content);

    }

    /**
     * Sets the PK view's top margin from the screen height, with a separate rule for screens
     * taller than 16:9. Example: 1080 x 2340 is 2.17 > 1.78, so 118 * 2340 / 640 = 431 px; 1080 x
     * 1920 uses 130 * 1920 / 640 = 390 px minus 24 dp.
     */
    private void adjustPkViewMargin() {
        float screenWidth = DisplayUtils.getScreenDimension(true);
        float screenHeight = DisplayUtils.getScreenDimension(false);
        FrameLayout.MarginLayoutParams linearLayoutParams = (FrameLayout.MarginLayoutParams) mPkView.getLayoutParams();
        if ((screenHeight / screenWidth) > (16f / 9f)) {
            linearLayoutParams.topMargin
                    = (int) (118 * DisplayUtils.getScreenDimension(false) / 640f);
        } else {
            linearLayoutParams.topMargin
                    = (int) (130 * DisplayUtils.getScreenDimension(false) / 640f) - DisplayUtils.dpToPxDefault(24);
        }
        mPkView.setLayoutParams(linearLayoutParams);
    }

    /**
     * PK view callbacks: provides a captured video frame and restores the left operate view when
     * the PK of this room ends.
     */
    private PkFinishListener pkFinishListener = new PkFinishListener() {
        @Override
        public void getAudienceVideoFrame(final OnPkCountDownListener listener) {
            // Captures the activity including the texture view on the IO scheduler and hands the
            // bitmap to the PK view on the main thread; errors are only logged.
            ScreenCapture.captureActivityAsync(AudienceActivity.this, true, kSYTextureView, -1, kSYTextureView)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            if (null != listener) {
                                listener.onGetAudienceVideoFrame(bitmap);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            timber.log.Timber.e(throwable);
                        }
                    });
        }

        @Override
        public void onPkFinish(long streamId) {
            // The double negative means roomId equals streamId, so only this room's PK end
            // restores the left operate view.
            if (!(roomId != streamId) && roomLeftOperateView != null) {
                roomLeftOperateView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Stores refreshed feeds without touching the visible list; the next swipe applies them.
     */
    private OnAutoRefreshListener autoRefreshListener = new OnAutoRefreshListener() {
        @Override
        public void onRefreshComplete(boolean fromHot) {
            // A refresh started from the hot tab rebuilds the hot list; other sources take the
            // cache's current feeds.
            ArrayList<StreamFeed> feeds = fromHot
                    ? FeedCacheManager.getInstance().buildFeedList("hot")
                    : FeedCacheManager.getInstance().getFeeds();
            pendingFeeds.clear();
            fillFeedList(feeds, pendingFeeds);
            hasPendingFeeds = true;
        }
    };

    /**
     * Marks the PK view as audience and binds the finish callback to the current room; every PK
     * start calls it first.
     */
    private void bindPkListeners() {
        mPkView.getPkShowListener().isCast(false);
        mPkView.setOnPkFinishListener(pkFinishListener, roomId);
    }

    /**
     * Runs 15 s after entering. It counts a guide showing in SettingsHandler only when the follow
     * button and portrait panel are visible, the room is ready, and the last record is over a day
     * old with fewer than three counts.
     */
    private void maybeShowFollowGuide() {
        if (casterFollowView == null
                || casterFollowView.getVisibility() != View.VISIBLE
                || !liveReady
                || isFinishing()) {
            return;
        }
        if (portraitPanel.getVisibility() != View.VISIBLE) {
            return;
        }
        // first: time of the last record, second: how often the guide was counted
        Pair followFirstTime = SettingsHandler.getFollowPopupRecord();

        long current = System.currentTimeMillis();
        // Example: a record two hours old returns here; one two days old with a count of 2 goes on
        // to be saved. A record time in the future does not block.
        if (current > (Long) followFirstTime.first && current - (Long) followFirstTime.first < 24 * 60 * 60 * 1000L) {
            return;
        }
        if (((Integer) followFirstTime.second).intValue() >= 3) {
            return;
        }
        SettingsHandler.saveFollowPopupRecord();
    }


    /**
     * Finds the quick comment views, shows and reloads the comments, schedules the say-hi hint,
     * and routes taps through the ban and comment-lock checks before sending.
     */
    private void initQuickComment() {
        quickCommentView = (QuickCommentView) findViewById(R.id.quick_comment);
        commentHint = (TextView) findViewById(R.id.quick_comment_tip);
        commentBackground = findViewById(R.id.message_container_anim);

        if (quickCommentView == null || commentBackground == null || commentHint == null) {
            return;
        }
        setCommentVisible(true);
        // Removes a say-hi hint left from an earlier room before posting the next.
        clearPkHandler();
        quickCommentView.refreshComments();
        uiHandler.postDelayed(showSayHiRunnable, 3000);

        if (pagedView != null) {
            // Keeps swipes on the quick comments from turning the paged view.
            pagedView.addExcludedView(quickCommentView);
        }

        quickCommentView.setOnCommentItemClickListener(new QuickCommentView.QuickCommentItemClickListener() {
            @Override
            public void onItemClick(final String text) {
                // A banned user gets a toast and the text is not sent.
                if (agentManager != null && agentManager.isBanned(LoginSessionManager.getUid())) {
                    Toast.makeText(AudienceActivity.this, R.string.tip_banned_chat, Toast.LENGTH_LONG).show();
                    return;
                }
                // When comments are locked for this caster, the dialog's continue action sends the
                // text and marks the caster as followed in the fans manager.
                if (fansManager != null && userLiteInfo != null && fansManager.isCommentLocked(casterUid)) {
                    new LiveRoomCommentLimitDialog(AudienceActivity.this, R.style.Theme_Dialog).showLimit(userLiteInfo.getUserPortraitUrl(),
                            userLiteInfo.getUid(),
                            new OnRoomCommentLimitListener() {
                                @Override
                                public void onContinueSendMessage() {
                                    sendTextMessage(text, null);
                                    setCommentVisible(false);
                                    if (fansManager != null && userLiteInfo != null) {
                                        fansManager.updateFollowStatus(userLiteInfo.getUid(), true);
                                    }
                                }
                            });
                    return;

                }
                sendTextMessage(text, null);
                setCommentVisible(false);
            }
        });
    }

    /**
     * Agora video callbacks; on the first decoded remote video the KSY player stops and the
     * caster's Agora view replaces it.
     */
    AGEventHandler agoraEventHandler = new AGEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid) {
            super.onFirstRemoteVideoDecoded(uid);
            // The engine callback may arrive off the main thread, so view work is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (kSYTextureView != null) {
                        kSYTextureView.pause();
                        kSYTextureView.stop();
                    }
                    // Only the caster's uid gets a render view; the container is cleared first so
                    // one view is shown.
                    if (uid == casterUid) {
                        SurfaceView surfaceView = AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).createRenderView(uid, false);
                        container.setVisibility(View.VISIBLE);
                        container.removeAllViews();
                        container.addView(surfaceView);
                    }
                }
            });

        }
    };

    /**
     * Makes the gift button bounce; does nothing while a bounce is running or before the button is
     * bound.
     */
    private void animateGiftButton() {
        if ((giftBtnSpring != null && giftBtnSpring.isRunning()) ||
                mGiftBtn == null)
            return;
        giftBtnSpring = new SpringAnimation(mGiftBtn, DynamicAnimation.TRANSLATION_Y, -DisplayUtils.dpToPxDefault(1));

        giftBtnSpring.getSpring().setStiffness(150f);
        // A damping ratio of zero gives an undamped spring, so the button keeps bouncing until
        // cancelScrollSpring cancels it.
        giftBtnSpring.getSpring().setDampingRatio(0f);
        giftBtnSpring.setStartVelocity(90f);
        giftBtnSpring.start();

    }

    /**
     * Builds the quick poke panel from three stored preference values and decides whether it
     * shows.
     */
    @Deprecated
    private void initQuickPoke() {
        floatingContainer = (ViewGroup) findViewById(R.id.quick_poke_layout);
        guideTextView = (TextView) findViewById(R.id.quick_poke_tv);
        guideTextViewAlt = (TextView) findViewById(R.id.quick_poke_desc);
        if (floatingContainer == null || guideTextView == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        guideTextViewAlt.setText(StreamingApplication.getInstance().getString(R.string.poke_likesu));
        String header = getResources().getString(R.string.poke_pop_passionate);

        PokeBean data = null;
        // Keys combine the RTM group id and the user's uid; the third value is keyed by the uid
        // alone.
        String cache = PrefsManager.getInstance().getString(RtmConnectionManager.getGroupId() + "_" + PersonalInfoHandler.getUserInfo().getUid());
        String potential = PrefsManager.getInstance().getString(RtmConnectionManager.getGroupId() + "_chuo_" + PersonalInfoHandler.getUserInfo().getUid());
        String end = PrefsManager.getInstance().getString(PersonalInfoHandler.getUserInfo().getUid() + "");
        // A cached poke is parsed, given poke type 3, given the current group id when it is
        // positive, and rendered into the guide text.
        if (!TextUtils.isEmpty(cache)) {
            data = JsonUtils.fromJson(cache, PokeBean.class);
            data.setPokeType(3);
            if (RtmConnectionManager.getGroupId() > 0L) {
                data.setStreamId(RtmConnectionManager.getGroupId());
            }
            new PokeSpan(builder, header, guideTextView, data, guideTextView.getContext(), 1);
        }
        String id = RtmConnectionManager.getGroupId() + "_" + PersonalInfoHandler.getUserInfo().getUid();
        // The panel shows only when the stored key equals this group and user, the uid-keyed value
        // is empty, and the cached poke has potentials set to 1.
        if (!TextUtils.isEmpty(potential) && id.equals(potential)) {
            if (TextUtils.isEmpty(end)) {
                if (data != null && data.getIsPotentials() == 1) {
                    floatingContainer.setVisibility(View.VISIBLE);
                } else {
                    floatingContainer.setVisibility(View.GONE);
                }
            } else {
                floatingContainer.setVisibility(View.GONE);
            }
        } else {
            floatingContainer.setVisibility(View.GONE);
        }
        // With the danmaku switch off the panel stays hidden whatever the checks above decided.
        if (!cloudControlVM.isDanmakuSwitchOn()) {
            floatingContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Saves a captured bitmap to a file, opens the screenshot share screen and may offer the push
     * permission guide.
     */
    com.tarek360.instacapture.listener.SimpleScreenCapturingListener captureListener = new com.tarek360.instacapture.listener.SimpleScreenCapturingListener() {
        @Override
        public void onCaptureComplete(Bitmap bitmap) {
            AccountUtil.saveBitmap(AudienceActivity.this, bitmap)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            // A failure to open the share screen is swallowed so the permission
                            // guide below still runs.
                            try {
                                String invitePersonralPage = PrettyPreloader.getInstance().getShareLiveUrl(streamFeed != null ? streamFeed.getUid() : 0L);
                                startActivity(ShowScreenShotActivity.createIntent(AudienceActivity.this, file.getAbsolutePath(), streamFeed == null ? "" : streamFeed.getTitle(), streamFeed == null ? "" : invitePersonralPage));
                            } catch (Exception e) {
                            }
                            if (streamFeed != null && !isLiveEnded()) {
                                PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed.getPortraitUrl());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            timber.log.Timber.e(throwable);
                        }
                    });
        }
    };

    /**
     * A new sticker manager is made for each call and bound to the label container.
     */
    private void initLabelStickers() {
        stickerManager = new StickerLabelManager();
        stickerManager.setContainer(labelContainer);
    }

    /**
     * Moves past an ended room: the ended feed is removed and the pager rebuilt on the room at
     * currentPageIndex.
     */
    private void advanceFeed() {
        if (feedList.isEmpty()) {
            return;
        }
        // The target is read before trimming because removing entries shifts the indexes.
        StreamFeed stream = feedList.get(currentPageIndex);
        trimFeedList();
        findAndSelectStream(feedList, stream);
        pendingFeedIndex = -1;
        isFirstPage = true;
        mFinishView.setVisibility(View.GONE);
        initViewPager();
    }


    /**
     * The live counts as ended while the finish view is showing.
     */
    private boolean isLiveEnded() {
        return mFinishView != null && mFinishView.getVisibility() == View.VISIBLE;
    }

    /**
     * Portrait layout with a live still running opens the current feed's hour rank; landscape or
     * an ended live cancels pending switches and shows the last child of the view switcher.
     * Streamer level and income are then refreshed.
     */
    private void restoreViewState() {
        if (!autoWidth || isLiveEnded()) {
            cancelPendingSwitch();
            if (mViewSwitcher != null) {
                mViewSwitcher.setDisplayedChild(mViewSwitcher.getChildCount() - 1);
            }
        } else {
            openCurrentFeed();
        }
        if (streamFeed != null) {
            updateStreamerLevel(streamFeed.performerLv);
        }
        // The income shown is the bean count startTime passed through formatNumber, even when it is 0.
        updateIncomeValue(AppHelper.formatNumber(startTime), true);
    }

    /**
     * Clears the room views and restarts the heart display; sendLikeAction calls it at the 100th
     * and 999th like.
     */
    private void resetRoomState() {
        clearRoomViews();
        roomCache.showHearts(true, -1);
    }

    /**
     * Reloads the quick comments when the view exists.
     */
    private void refreshQuickComment() {
        if (quickCommentView == null) {
            return;
        }
        quickCommentView.refreshComments();
    }

    /**
     * This zeroes the bean count startTime only.
     */
    private void resetCurrentTime() {
        startTime = 0L;
    }


    /**
     * Ten seconds after entering, offers the wish gift: it queues the gift for after the panel
     * closes, opens the panel, and plays the heart guide image with flying hearts.
     */
    private void showGuideWish() {
        if (isFinishing() || streamFeed == null) {
            return;
        }
        // The guide needs the gift in GiftCache and the guide image view; without either it is
        // skipped.
        long guideWishGiftId = AnimationHelper.getInstance().getModuleId();
        GiftItem guideWishGift = GiftCache.getInstance().getItem(guideWishGiftId);
        if (guideWishGift == null || null == mGuideWishWebp) {
            return;
        }
        if (AnimationHelper.getInstance().canShowGuide()) {
            sendGiftAfterPanelClose(guideWishGiftId);
            showGiftPanel(false);
            if (giftVM != null) {
                // The gift is selected in the panel only when its resources are already
                // downloaded.
                if (new GiftDownloadTracker().isGiftDownloaded(guideWishGift))
                    giftVM.setItem(guideWishGift);
            }
            mGuideWishWebp.setVisibility(View.VISIBLE);
            mGuideWishTip.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.with(mGuideWishWebp);
            loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo info, Animatable anim) {
                            super.onFinalImageSet(id, info, anim);
                            if (info != null) {
                                View target = findViewById(R.id.gift_open_btn);
                                // Five hearts fly from controlPanel to the gift open button over
                                // 1500 ms, started 0, 100, 200, 300 and 400 ms apart; only the
                                // last gets this activity as its callback.
                                guideHeartBigWish = new WishFlyAnimator(controlPanel, mHeartBig, target, null);
                                guideHeartBigWish.startFlyAnimation(AudienceActivity.this, 1500, R.drawable.guide_heart_big, mHeartBig.getWidth(), mHeartBig.getHeight(), 0);
                                guideHeartSmall1Wish = new WishFlyAnimator(controlPanel, mHeartSmall1, target, null);
                                guideHeartSmall1Wish.startFlyAnimation(AudienceActivity.this, 1500, R.drawable.guide_heart_small1, mHeartSmall1.getWidth(), mHeartSmall1.getHeight(), 100);
                                guideHeartSmall2Wish = new WishFlyAnimator(controlPanel, mHeartSmall2, target, null);
                                guideHeartSmall2Wish.startFlyAnimation(AudienceActivity.this, 1500, R.drawable.guide_heart_small2, mHeartSmall2.getWidth(), mHeartSmall2.getHeight(), 200);
                                guideHeartSmall3Wish = new WishFlyAnimator(controlPanel, mHeartSmall3, target, null);
                                guideHeartSmall3Wish.startFlyAnimation(AudienceActivity.this, 1500, R.drawable.guide_heart_small3, mHeartSmall3.getWidth(), mHeartSmall3.getHeight(), 300);
                                guideHeartSmall4Wish = new WishFlyAnimator(controlPanel, mHeartSmall4, target, AudienceActivity.this);
                                guideHeartSmall4Wish.startFlyAnimation(AudienceActivity.this, 1500, R.drawable.guide_heart_small4, mHeartSmall4.getWidth(), mHeartSmall4.getHeight(), 400);
                            }
                            // For an animated webp, a frame listener stops the animation after one
                            // pass, and stopping hides the guide views.
                            if (anim != null && AnimatedDrawable2.class.isInstance(anim)) {
                                final AnimatedDrawable2 webpDrawable = (AnimatedDrawable2) anim;
                                // The frame count is read once, when the drawable is delivered.
                                final int frameCount = webpDrawable.getFrameCount();
                                webpDrawable.setAnimationListener(new BaseAnimationListener() {
                                    private int lastFrame;

                                    @Override
                                    public void onAnimationStart(AnimatedDrawable2 drawable) {
                                        lastFrame = -1;
                                    }

                                    @Override
                                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                                        mGuideWishWebp.setVisibility(View.GONE);
                                        mGuideWishTip.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                                        // stop once the frames wrap around, or right after frame 0 when there is only one frame
                                        if ((lastFrame == 0 && frameCount <= 1) || lastFrame > frameNumber) {
                                            webpDrawable.stop();
                                        } else {
                                            lastFrame = frameNumber;
                                        }
                                    }
                                });
                            }
                        }

                    });
            loader.loadResource(R.drawable.guide_anmt_heart);
        } else {
            mGuideWishWebp.setVisibility(View.GONE);
            mGuideWishTip.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a fetched PK state to the room. Air PKs go to the air PK dispatcher; others start
     * the PK view with a countdown or a result, then update scores.
     */
    private void applyPkInfo(GetPKInfoResp getPKInfoResp, boolean isNear) {
        if (AudienceActivity.this.isFinishing()) {
            return;
        }
        if (getPKInfoResp != null && streamInfo != null && getPKInfoResp.isPKing()) {
            if (getPKInfoResp.isAirPk()) {
                // The remaining period is the server end time in seconds minus now in seconds.
                // Example: an end 300 s ahead of now gives a period of 300.
                getPKInfoResp.setPkPeriod(
                        (RtmConnectionManager.toServerTime(getPKInfoResp.endTime * 1000L)
                                / 1000L)
                                - (System.currentTimeMillis() / 1000L));

                getPKInfoResp.setUid(streamFeed2.getUid());
                getPKInfoResp.setPortrait(streamFeed2.getPortraitUrl());

                if (airPkDispatcher != null) {
                    airPkDispatcher.startPk(getPKInfoResp);
                }

            } else {
                // Normal PK: set the shared PK flag, hide the game dialog space and post the
                // system message naming both sides.
                globalVarViewModel.setMainFlag(true);
                hideGameDialogSpace();
                sendPkSystemMessage(streamFeed2.getNickname(), getPKInfoResp.oppNick);
                // Seconds left in the contest. Example: an end 45 s ahead gives notEnd 45 and a 45
                // s countdown; zero or less shows the result instead.
                long notEnd = RtmConnectionManager.toServerTime(getPKInfoResp.contestEndTime * 1000L)
                        - System.currentTimeMillis();
                notEnd = notEnd / 1000;
                PkUserInfo pkUserInfo =
                        new PkUserInfo(
                                streamFeed2.getNickname(),
                                streamFeed2.getPortraitUrl(),
                                streamFeed2.getUid(),
                                getPKInfoResp.oppNick,
                                getPKInfoResp.oppPortrait,
                                getPKInfoResp.oppUid
                        );

                PKMatchedModel pkMatchedModel =
                        new PKMatchedModel(
                                roomId,
                                streamInfo.getPkId(),
                                streamFeed2.getUid(),
                                streamFeed2.getNickname(),
                                getPKInfoResp.oppUid,
                                0L,
                                getPKInfoResp.oppNick,
                                getPKInfoResp.oppPortrait,
                                0,
                                0L,
                                getPKInfoResp.contestEndTime,
                                getPKInfoResp.endTime,
                                0,
                                "",
                                getPKInfoResp.victoryCnt,
                                getPKInfoResp.oppVictoryCnt,
                                getPKInfoResp.getDoubleKillBT(),
                                getPKInfoResp.getDoubleKillPeriod(),
                                getPKInfoResp.getSnowTaskBT(),
                                getPKInfoResp.getSnowTaskET(),
                                getPKInfoResp.getFrozenTime(),
                                getPKInfoResp.getCritBT(),
                                getPKInfoResp.getCritPeriod(),
                                getPKInfoResp.getSnowGift1(),
                                getPKInfoResp.getSnowGift2(),
                                getPKInfoResp.getFrozenNeedCount(),
                                getPKInfoResp.getSnowCount(),
                                getPKInfoResp.getOppSnowCount(),
                                getPKInfoResp.getFrozen(),
                                getPKInfoResp.getOppFrozen(),
                                getPKInfoResp.getFrozenCount(),
                                getPKInfoResp.getDoubleKillStatus());
                // The contest is over, so the PK view starts and shows the result one second
                // later.
                if (notEnd <= 0) {
                    // 结束 pk
                    bindPkListeners();
                    mPkView.getPkShowListener().start(pkUserInfo, pkMatchedModel);
                    mPkView.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (mPkView != null) {
                                        if (mPkView.getPkShowListener() != null) {
                                            // Equal scores show result type 1 against the
                                            // opponent; otherwise result type 0 names the higher
                                            // scorer, the caster or the opponent.
                                            if (getPKInfoResp.score == getPKInfoResp.oppScore) {
                                                mPkView.getPkShowListener()
                                                        .showPkResult(1, getPKInfoResp.oppUid, true);
                                            } else if (getPKInfoResp.score > getPKInfoResp.oppScore) {
                                                mPkView.getPkShowListener()
                                                        .showPkResult(
                                                                0, streamFeed2.getUid(), true);
                                            } else {
                                                mPkView.getPkShowListener()
                                                        .showPkResult(0, getPKInfoResp.oppUid, true);
                                            }
                                        }
                                    }
                                }
                            },
                            1000);
                } else {
                    bindPkListeners();
                    mPkView.getPkShowListener().start(pkUserInfo, pkMatchedModel);
                    mPkView.getPkShowListener().updateCountDownTime(notEnd);
                }

                // 更新 score
                PkUpdateRtm pkUpdateRtm = new PkUpdateRtm();
                pkUpdateRtm.setScore(getPKInfoResp.score);
                pkUpdateRtm.setOppScore(getPKInfoResp.oppScore);
                // isNear tells the view whether the viewer joined mid-PK; only the requestPkInfo
                // path passes true.
                pkUpdateRtm.setUserHalfway(isNear);
                pkUpdateRtm.setPkId(streamInfo.getPkId());
                mPkView.getPkShowListener().updatePkScore(pkUpdateRtm);
                updateReactionPanelHeight();

                // A viewer who joined mid-PK also reloads the room's operate data, with the same
                // flag value the PK callbacks use.
                if (isNear) {
                    operatePresenter.doGetLiveOperateData(streamFeed2.getUid(), streamFeed2.getStreamId(), 2048);
                }
            }
            // The pet view is hidden for any PK in progress.
            setPetState(View.GONE);
        }
    }

    /**
     * Rebuilds the pager with a fresh adapter, a swipe gate and a page transformer that posts
     * enter or skim messages, then moves to currentFeedIndex.
     */
    private void initViewPager() {
        liveRoomsPager = findViewById(R.id.live_rooms_viewpager);
        pagerAdapter = new LiveRoomPagerAdapter();
        liveRoomsPager.setAdapter(pagerAdapter);
        // Swipes between rooms are allowed only while isGuideAllowed returns true.
        liveRoomsPager.setOnPagerSwitchListener(() -> isGuideAllowed());
        liveRoomsPager.setOnPageChangeListener(pageChangeListener);
        liveRoomsPager.setPageTransformer(false, (View page, float position) -> {
            final ViewGroup doorView = (ViewGroup) page;
            // Acts only once a page has fully settled (position 0), and never for the page
            // onPostCreate already set up.
            if (doorView == null || position != 0F || currentPageIndex == pendingFeedIndex) {
                return;
            }
            // After the first page, a settled page whose room view is still attached elsewhere
            // counts as a swipe: the old room must be left before this one is entered.
            if (!isFirstPage && !(rootView.getParent() == null || !(rootView.getParent() instanceof ViewGroup))) {
                // The same page settling again does not start another skim.
                if (lastEnterTime == currentPageIndex) {
                    return;
                }
                if (pendingStreamFeed != null) {
                    pendingStreamFeed = null;
                }
                // sourceType 114 marks a swipe entry; openFinishView uses it to move on past an
                // ended room.
                sourceType = 114;
                lastEnterTime = currentPageIndex;
                enterSource = "skim";
                enterTimeMillis = System.currentTimeMillis();
                firstFrameStartTime = System.currentTimeMillis();
                Message message = pageHandler.obtainMessage(pageSkimWhat, doorView);
                pageHandler.sendMessage(message);
            }
            // The first page of a pager build is entered directly without leaving a room.
            if (isFirstPage) {
                lastEnterTime = currentPageIndex;
                firstFrameStartTime = System.currentTimeMillis();
                Message message = pageHandler.obtainMessage(pageIndex, doorView);
                pageHandler.sendMessage(message);
            }
        });
        liveRoomsPager.setCurrentItem(currentFeedIndex);
    }

    /**
     * Queues the wish gift animation event: immediately when the panel is closed, otherwise once
     * the panel becomes hidden.
     */
    private void sendGiftAfterPanelClose(final long giftId) {
        if (giftPanel == null) {
            return;
        }
        if (giftPanel.isPanelShown()) {
            giftPanel.addVisibleListener(
                    new GiftPanelRoot.OnVisibleChangeListener() {
                        @Override
                        public void onVisible(boolean visible) {
                            if (!visible) {
                                // The listener removes itself on the first hide so the event is
                                // posted once.
                                giftPanel.removeVisibleListener(this);
                                AnimationHelper.getInstance().setFlag(true);
                                EventBus.getDefault().postSticky(new GiftAnimationEvent(0, giftId, null));
                            }
                        }

                        @Override
                        public void onVisibleByInput(boolean isShown, boolean byInput) {
                            // Input-driven visibility changes keep the interface's default
                            // handling.
                            chat.meme.inke.gift.OnVisibleChangeListenerDefaults.onVisibleByInput(this, isShown, byInput);
                        }
                    });
        } else {
            AnimationHelper.getInstance().setFlag(true);
            EventBus.getDefault().postSticky(new GiftAnimationEvent(0, giftId, null));
        }
    }

    /**
     * Builds the voice engine handler used by party and radio rooms: it feeds speaking volumes to
     * the views and renews the Agora token when asked.
     */
    private void initVoiceEngineHandler() {
        agEventHandler =
                new AGEventHandler() {
                    @Override
                    public void onAudioVolumeIndication(final List<VoicerBean> volumes) {
                        super.onAudioVolumeIndication(volumes);
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (streamFeed2.isRadioRoom()) {
                                            if (radioWavePanel != null && volumes != null) {
                                                // Radio rooms show the loudest speaker. Example:
                                                // volumes 20, 75 and 40 set a maximum of 75.
                                                int allVolume = 0;
                                                for (VoicerBean b : volumes) {
                                                    if (b.valume > allVolume) {
                                                        allVolume = b.valume;
                                                    }
                                                }
                                                radioWavePanel.setMaxVolume(allVolume);
                                            }
                                        } else {
                                            // Party rooms pass all volumes to the party fragment
                                            // for its seats.
                                            if (partyLiveFragment != null && streamFeed2.isGroupChatRoom()) {
                                                partyLiveFragment.updateVoicers(volumes);
                                            }
                                        }
                                    }
                                }
                        );
                    }

                    // A token request fetches a new token and renews the voice engine with it.
                    @Override
                    public void onRequestToken() {
                        super.onRequestToken();
                        TokenPresenter tokenPresenter = new TokenPresenter(AudienceActivity.this.getLifecycle());
                        tokenPresenter.requestNewToken(
                                new ITokenPresenter.OnTokenRefreshListener() {

                                    @Override
                                    public void onRefreshAgoraToken(String token) {
                                        AgoraVoiceLiveEngine.getVoiceLiveEngine(AudienceActivity.this.getApplication()).renewToken(token);
                                    }
                                });
                    }
                };
    }

    /**
     * Makes the feed at currentPageIndex the current room: picks and lays out the feed, starts
     * video when needed, moves rootView onto the page and loads the stream info.
     */
    private void showCurrentRoom(ViewGroup doorView) {
        lastSwitchTime = System.currentTimeMillis();
        hasPendingAward = false;
        // Out-of-range page indexes fall back to 0.
        if (!feedList.isEmpty() && currentPageIndex >= feedList.size()) {
            currentPageIndex = 0;
        }
        if (currentPageIndex < 0) {
            currentPageIndex = 0;
        }
        if (!feedList.isEmpty()) {
            // A feed delivered by an intent takes priority over the list entry at the page index.
            if (pendingStreamFeed != null) {
                streamFeed2 = pendingStreamFeed;
            } else {
                streamFeed2 = feedList.get(currentPageIndex);
            }
            // The room set-up reads the shown feed as streamFeed, which releaseManager cleared
            // when the last room was left.
            streamFeed = streamFeed2;
            currentFeedIndex = currentPageIndex;
        }
        // Portrait streams fill the screen on a transparent background; landscape streams get a
        // fixed-height player on a dark background.
        if (!streamFeed2.isLandScreenRoom()) {
            layoutPlayerView(true);
            rootView.setBackgroundResource(android.R.color.transparent);
        } else {
            layoutPlayerView(false);
            rootView.setBackgroundResource(R.color.color_242424);
        }
        // Only ordinary video rooms use the KSY player; an empty URL opens the finish page
        // instead.
        if (!streamFeed2.isGroupChatRoom() && !streamFeed2.isRadioRoom()) {
            firstFrameStartTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(streamFeed2.getStreamUrl())) {
                openFinishView();
                return;
            }
            // The first page sets a data source; later pages ask for a reload of an already
            // playing player.
            playStreamUrl(streamFeed2.getStreamUrl(), !isFirstPage);
        }
        setCoverImage(streamFeed2, blurImageView);
        updateHeaderInfo();
        // The room view is detached from its old page before being added here.
        if (!(rootView.getParent() == null || !(rootView.getParent() instanceof ViewGroup))) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Index 1 places the room view above the cover at index 0 of the page.
        doorView.addView(rootView, 1);
        pagerAdapter.notifyDataSetChanged();
        // Both the adapter and the pager's vertical adapter are notified so pages are rebuilt.
        liveRoomsPager.getVerticalAdapter().notifyDataSetChanged();
        if (!streamFeed2.isRadioRoom()) {
            hideRadioWavePanel();
        }
        // Loading stream info for this stream id leads on to the room's set-up.
        loadStreamInfo(streamFeed2.getStreamId());
        GuardManager.getInstance().hideEntry(this);
        if (achievementCollect != null) {
            achievementCollect.hide();
        }
    }

    /**
     * Configures the voice engine without a token, starts with recording volume off and registers
     * the voice handler; initVoiceEngineHandler must run first.
     */
    private void initAgoraEngine() {
        AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication())
                .configEngine(
                        false,
                        null);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication()).adjustRecordingSignalVolume(false);

        AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication()).addEventHandler(this.agEventHandler);
    }

    /**
     * Stops the watch report, detaches the PK callback and vote controller, and blocks a late
     * show-time report for the room being left.
     */
    private void cleanupRoomCallbacks() {
        StreamingApplication.mainHandler.removeCallbacks(deferredRunnable);

        NewPKManager.getInstance().removeCallback(pkCallback);
        hasPendingAward = true;

        VoteController.getInstance().attachActivity(null);
    }

    /**
     * Shows the bean count in startTime only when called for the current room; a value of 0 or
     * less shows as 0.
     */
    private void refreshBeanCount(boolean isCurrent) {
        if (!isCurrent) {
            return;
        }
        showIncomeValue(AppHelper.formatNumber(startTime <= 0 ? 0 : startTime));
    }


    /**
     * Copies the current feed's stream id, caster uid and nickname into the room fields used by
     * reports, sharing and PK.
     */
    private void saveCurrentStreamInfo() {
        roomId = streamFeed2.getStreamId();
        liveUid = streamFeed2.getUid();
        shareText = streamFeed2.getNickname();
        streamFeed2.getPortraitUrl();
        accumulatedBeansEnabled = false;
    }

    /**
     * Ninety seconds in, posts a local message about the caster (type 100002) unless the caster is
     * already followed.
     */
    private void sendCasterOnlineMessage() {
        if (!isFinishing() && streamFeed2 != null) {
            long casterUid = streamFeed2.getUid();
            if (!PersonalInfoHandler.isFollowed(casterUid)) {
                RTMMessage msg = new RTMMessage(casterUid, streamFeed2.getNickname(), 0L, "", 0,
                        "");
                msg.setType(100002);
                enqueueRtmMessage(msg);
            }
        }
    }

    /**
     * When the intent asked to follow, the caster is followed 1.5 s later unless already followed;
     * the flag is cleared so it runs once.
     */
    private void followCasterIfNeeded() {
        if (isMicOn && !PersonalInfoHandler.isFollowed(streamFeed2.getUid())) {
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            isMicOn = false;
                            followCaster();
                        }
                    },
                    1500);
        }
    }

    /**
     * Loads the caster's lite info and applies it on the UI thread: region, nickname, follow
     * state, name, bean count, level and VIP border.
     */
    private void loadUserLiteInfo(long uid) {
        final UserInfoParams params = new UserInfoParams(uid);
        SimpleSubscriber<ObjectReturn<UserLiteInfo>> subscriber =
                new SimpleSubscriber<ObjectReturn<UserLiteInfo>>(this) {
                    @Override
                    public void onNext(ObjectReturn<UserLiteInfo> userLiteInfoObjectReturn) {
                        super.onNext(userLiteInfoObjectReturn);
                        userLiteInfo = userLiteInfoObjectReturn.getReturnObject(UserLiteInfo.class);
                        if (userLiteInfo == null) {
                            return;
                        }

                        AudienceActivity.this.runOnUiThread(
                                () -> {
                                    if (userLiteInfo == null) {
                                        return;
                                    }

                                    // The reply is dropped if the user has moved to another
                                    // caster's room since the request.
                                    if (userLiteInfo.getUid() != getLiveUid()) {
                                        return;
                                    }

                                    RtmConnectionManager.setSessionId(userLiteInfo.region);
                                    // 记录当前直播间国家
                                    PrefsManager.getInstance().putString("CURRENT_CAST_REGION", userLiteInfo.region);

                                    if (streamFeed2 != null) {
                                        streamFeed2.setNickname(userLiteInfo.getNickName());
                                    }

                                    boolean followed = userLiteInfo.isFollowed();
                                    setCasterFollowVisible(followed);
                                    // The followers list is reloaded when either source says the
                                    // caster is not followed.
                                    if (!followed || !PersonalInfoHandler.isFollowed(uid)) {
                                        PersonalInfoHandler.fetchFollowers();
                                    }

                                    if (magicGuardView != null) {
                                        magicGuardView.setCastNickIfEmpty(userLiteInfo.getNickName());
                                    }

                                    if (!isFourOrEightRoom()) {
                                        setCasterName(userLiteInfo.getNickName());
                                    } else {
                                        // In party rooms the user nickname is used only while
                                        // radioRoomInfo is still null.
                                        if (isFourOrEightRoom() && radioRoomInfo == null) {
                                            setCasterName(userLiteInfo.getNickName());
                                        }
                                    }
                                    // The bean count is taken from the reply only when none is
                                    // known yet.
                                    if (startTime <= 0) {
                                        startTime = userLiteInfo.getAccumulatedBeans();
                                        showIncomeValue(AppHelper.formatNumber(startTime));
                                    }
                                    // A feed level below 0 is left as it is; otherwise it takes
                                    // the reply's level.
                                    if (streamFeed2 != null && streamFeed2.performerLv >= 0) {
                                        streamFeed2.performerLv = userLiteInfo.perform_level;
                                    }
                                    updateStreamerLevel(userLiteInfo.perform_level);
                                    initLiveViews();
                                    if (currentActBean != null) {
                                        OperateResourceManager.getInstance()
                                                .fetchWalletResource(userLiteInfo.region);
                                    }
                                    updateVipBorder(userLiteInfo.getRoomBorderId(), true);
                                });
                    }
                };
        // The request is tied to ON_STOP and runs on the IO scheduler.
        FpnnClient.getUserLiteInfo(this,
                BaseActivity.LifeCycleEvent.ON_STOP, rx.schedulers.Schedulers.io(), null, params, subscriber);
    }

    /**
     * Reads whether the launch asked to follow the caster; followCasterIfNeeded uses it.
     */
    private void readFollowExtra(Intent intent) {
        if (intent == null) {
            return;
        }
        isMicOn = intent.getBooleanExtra("StreamService.service_follow", false);
    }

    /**
     * Empties the feed list, creating it if it is null.
     */
    private void resetFeedList() {
        if (feedList == null) {
            feedList = new ArrayList<>();
        } else if (!feedList.isEmpty()) {
            feedList.clear();
        }
    }

    /**
     * Asks for the stream summary and opens the finish page when the stream is reported as not
     * alive; a missing summary does nothing.
     */
    private void loadStreamSummary(long streamId) {
        OldResponseSubscriber subscriber = new OldResponseSubscriber<LiveStreamSummary2>() {
            @Override
            public void onResponseSucceed(LiveStreamSummary2 response) {
                super.onResponseSucceed(response);

                LiveStreamSummary summary = response != null ? response.data : null;
                if (summary == null || summary.isAlive()) {
                    return;
                }
                openFinishView();
            }

        };

        // The subscription ends with the activity's ON_DESTROY event.
        bindSubscriptionEvent(subscriber, BaseActivity.LifeCycleEvent.ON_DESTROY);

        ConfigClient.getInstance().getSummary2(streamId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())

                .subscribe(subscriber);
    }

    /**
     * Stops the gift button bounce when one is running.
     */
    private void cancelScrollSpring() {
        if (giftBtnSpring != null && giftBtnSpring.isRunning()) {
            giftBtnSpring.cancel();
        }
    }

    /**
     * -1 clears the value PipManager keeps as its start; stopPipIfSameRoom compares that value
     * with a stream id.
     */
    private void resetPipState() {
        PipManager.getInstance().setStartTime(-1L);
    }

    /**
     * Sends one like. Most likes add one heart and report count 1; the 100th and 999th report the
     * running total and post a like message carrying it.
     */
    private void sendLikeAction() {
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        WatchParams watchParams = new WatchParams();
        watchParams.setAction(WatchStreamAction.ACTION_LIKE);
        watchParams.setStreamId(roomId);
        likeCount += 1;
        // Example: likes 1 to 99 report 1 each, and the first also posts a like message with value
        // 1; the 100th reports 100.
        if (likeCount != 100 && likeCount != 999) {
            watchParams.setCount(1);
            initHeartLayoutCache();
            roomCache.addHeartNow(LoginSessionManager.getUid());
            if (likeCount == 1) {
                RTMMessage msg = new RTMMessage(userInfo.getUid(), userInfo.getNickName(), userInfo.getLevel(), userInfo.getCustomId(), userInfo.getUserRole(), "");
                msg.longData = 1L;
                msg.setType(108);
                msg.activeBadgeId = userInfo.activeBadgeId;
                msg.invisible = userInfo.getInvisible();
                msg.identitys = getLiveRoomIdentitys();
                enqueueRtmMessage(msg);
            }
        } else {
            watchParams.setCount(likeCount);
            resetRoomState();
            RTMMessage msg = new RTMMessage(userInfo.getUid(), userInfo.getNickName(), userInfo.getLevel(), userInfo.getCustomId(), userInfo.getUserRole(), "");
            msg.longData = likeCount;
            msg.setType(108);
            msg.activeBadgeId = userInfo.activeBadgeId;
            msg.invisible = userInfo.getInvisible();
            enqueueRtmMessage(msg);
        }
        // Every like is reported to the server as a watch action.
        FpnnClient.watchStream(this,
                BaseActivity.LifeCycleEvent.ON_DESTROY, rx.schedulers.Schedulers.io(), null, watchParams, new SimpleSubscriber<>(this));

        LiveShowActivity.reportEvent("live_room_like", "", "", 0L, "");
    }


    /**
     * Only landscape-stream rooms switch orientation; each switch also disables the first-switch
     * hint and traces 2 for portrait, 1 for landscape.
     */
    private void toggleOrientation() {
        if (streamFeed2 == null) {
            return;
        }
        if (streamFeed2.isLandScreenRoom()) {
            SettingsHandler.disableSwitchScreenFirst();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                DisplayUtils.setFullScreen(false, this);
                AnalyticsTracker.traceEventDetailed("vertical_screen_switch", roomId, liveUid,
                        "", "", 2L, "");

            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                DisplayUtils.setFullScreen(true, this);
                AnalyticsTracker.traceEventDetailed("vertical_screen_switch", roomId, liveUid,
                        "", "", 1L, "");
            }
        }
    }

    /**
     * Hides the say-hi views and shows or hides the quick comments; without the comment view it
     * does nothing.
     */
    private void setCommentVisible(boolean isVisible) {
        if (quickCommentView == null) {
            return;
        }

        commentBackground.setVisibility(View.GONE);
        commentHint.setVisibility(View.GONE);
        if (isVisible) quickCommentView.show(); else quickCommentView.hide(true);
    }

    /**
     * Builds the launch intent with the feed and its source.
     */
    public static Intent buildIntent(Context context, StreamFeed feed, String from) {
        Intent intent = new Intent(context, AudienceActivity.class)
                .putExtra("extra_feed_from", from);

        intent.putExtra("extra_feed", feed);
        // With these flags an existing instance comes to the front and gets the intent through
        // onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return intent;
    }

    /**
     * Type-128 rooms get a fresh group chat callback; an older one is removed first so only one is
     * registered.
     */
    private void registerGroupListener() {
        if (!isType128Room()) {
            return;
        }
        if (groupChatListener != null) {
            GroupChatManager.getInstance().removeCallback(groupChatListener);
        }
        groupChatListener = new GroupChatPipCallBack();
        GroupChatManager.getInstance().addCallback(groupChatListener);
    }

    /**
     * Leaves the room unless a business layer takes over the close. A user on the mic in a party
     * room or a guest in a group video room must confirm first.
     */
    private void handleExitRequest() {
        // A layer that intercepts the close is given exitAudience to run later.
        if (BizLayerManager.getInstance().onInterceptCloseDialog(() -> exitAudience())) {
            return;
        }
        if (streamFeed2 != null) {
            boolean isGroupLiving =
                    streamFeed2.isGroupChatRoom()
                            && (partyLiveFragment != null && partyLiveFragment.joinedVoice);
            isGroupLiving = isGroupLiving ||
                    (streamFeed2.isGroupVideoRoom() && GroupChatManager.getInstance().isSelfGuest());
            if (isGroupLiving) {
                showExitDialog((dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        checkPipBeforeExit();
                    }
                });
                return;
            }
        }
        Logger.info("normal-exitOrPipMode");

        checkPipBeforeExit();
    }

    /**
     * Opens the hour rank for the current feed's caster.
     */
    private void openCurrentFeed() {
        StreamFeed feed = streamFeed;
        if (feed != null) {
            initHoursRank(feed.getUid(), streamFeed.getStreamId());
        }
    }

    /**
     * Sets the share rule tap to toggle an explanation bubble next to the rule entry.
     */
    private void setupShareRuleListener() {
        shareBottomView.setOnShareRuleListener(new ShareBottomView.OnShareRuleListener() {

            /**
             * 显示气泡提示
             */
            @Override
            public void onRuleClick(final View rule) {
                // A second tap closes the open bubble.
                if (bubbleDialog != null && bubbleDialog.isShowing()) {
                    bubbleDialog.dismiss();
                    return;
                }

                int[] location = new int[2];
                rule.getLocationOnScreen(location);

                final int[] locationOnScreen = location;

                boolean isPortraitMode = isPortraitMode();

                Context context = AudienceActivity.this;

                // 竖屏显示在上面
                int radius = DisplayUtils.dpToPx(context, 15);
                ArrowDirection direction;
                int arrowAnchor = DisplayUtils.dpToPx(context, 10);
                int gravity;

                // Portrait puts the bubble above with a bottom arrow and swaps the sizes: 10 dp
                // corner radius, 15 dp arrow position.
                if (isPortraitMode) {
                    direction = ArrowDirection.BOTTOM;
                    gravity = Gravity.TOP;
                    int tmp = radius;
                    radius = arrowAnchor;
                    arrowAnchor = tmp;
                } else {// 横屏在屏幕左侧
                    direction = ArrowDirection.RIGHT;
                    gravity = Gravity.TOP | Gravity.LEFT;
                }
                final BubblePopupWindow.Builder builder = buildBubble(context, direction, radius, arrowAnchor);
                // The x/y passed here are only a
                // first guess; positionBubble moves the popup once its real size is known.
                bubbleDialog = builder.showAtLocation2(rule, gravity, location[0], location[1]);
                // The interceptor returns true only for touches inside the rule view's on-screen
                // rectangle.
                bubbleDialog.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float x = event.getRawX();
                        float y = event.getRawY();
                        boolean b1 = x >= locationOnScreen[0];
                        boolean b2 = y >= locationOnScreen[1];
                        boolean b3 = x <= locationOnScreen[0] + rule.getWidth();
                        boolean b4 = y <= locationOnScreen[1] + rule.getHeight();
                        return b1 && b2 && b3 && b4;
                    }
                });
                positionBubble(rule, locationOnScreen, isPortraitMode, arrowAnchor);
            }

            // Caps the bubble width and moves the bubble once its real size is known.
            private void positionBubble(View rule, int[] locationOnScreen, boolean isPortraitMode, int arrowAnchor) {
                if (bubbleDialog == null || rule == null) {
                    return;
                }
                final View contentView = bubbleDialog.getContentView();
                if (contentView == null) {
                    return;
                }

                final ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                int shortSide = DisplayUtils.getScreenShortSide();
                // Width is the shorter of the screen's short side and 250 dp. Example: 1080 px
                // short side at 3x density gives min(1080, 750) = 750 px.
                if (lp != null) {
                    int maxWidth = DisplayUtils.dpToPx(getApplicationContext(), 250.0F);
                    final int width = shortSide < maxWidth ? shortSide : maxWidth;
                    lp.width = width;
                }
                final View anchor = rule;
                final int[] anchorLocation = locationOnScreen;

                // The position is set after the next layout, when the content has its measured
                // width and height.
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (bubbleDialog == null) {
                            return;
                        }
                        // Removed on first layout so the bubble is placed once.
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int h = contentView.getHeight();
                        int w = contentView.getWidth();

                        final BubbleLayout bubbleLayout = bubbleDialog.getBubbleLayout();

                        // 竖屏向上偏移
                        if (isPortraitMode) {
                            // Portrait moves the bubble up by its own height so it sits above the
                            // rule.
                            bubbleDialog.update(anchorLocation[0], anchorLocation[1] - h,
                                    bubbleDialog.getWidth(),
                                    bubbleDialog.getHeight());
                            // bubble layout, same positio in x-axis as rule.
                            int dx = shortSide - w;
                            // The arrow points at the rule's centre. Example: rule x 900 px, short
                            // side 1080, bubble width 750 gives dx 330; with a 45 px arrow and 60
                            // px rule, 900 - 330 - 22 + 30 = 578.
                            bubbleLayout.setArrowOffset(anchorLocation[0] - dx - arrowAnchor / 2 + anchor.getWidth() / 2);
                        } else { //横屏向左偏移
                            // Landscape moves the bubble left by its width.
                            bubbleDialog.update(anchorLocation[0] - w, anchorLocation[1],
                                    bubbleDialog.getWidth(),
                                    bubbleDialog.getHeight());
                        }
                    }
                });

            }

            // Bubble builder with the share rule text, 35 dp minimum height and 140 dp minimum
            // width.
            private BubblePopupWindow.Builder buildBubble(Context c, ArrowDirection d, int radius, int anchor) {
                String text = AudienceActivity.this.getString(R.string.sharet_rules_bb);

                BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(c, R.layout.item_bubble);
                builder.setArrowDirection(d);
                builder.setCornerRadius(radius);
                builder.setArrowPosition(anchor);
                builder.setMinHeight(DisplayUtils.dpToPx(c, 35));
                builder.setMinWidth(DisplayUtils.dpToPx(c, 140));
                builder.setText(text);
                // Left-aligns the bubble text.
                builder.setGravity(Gravity.LEFT);
                return builder;
            }
        });
    }

    /**
     * Rebinds the views after the orientation layout is swapped and repeats the room set-up that
     * depends on them.
     */
    private void setupLiveViews(View view) {
        // ButterKnife binds against rootView, where the new layout was just added.
        ButterKnife.bind(this, rootView);
        layoutPlayerView(!isLandscapeStreamRoom());
        initLiveViews2();

        LiveReactionHelper.getInstance().applyCache(reactionView);
        LiveReactionHelper.getInstance().layoutIcon(switchScreenIv, isLandscapeStreamRoom());
        updateHeaderInfo();
        setupGuestPanel();
        if (SettingsHandler.isNewcomerGuideShown()) {
            if (isFinishing()) {
                return;
            }
            refreshGuideFollowView();
        }

        this.liveManager = new VipViewerQueue(this, vipViewerView, isPortraitMode());
        initGiftPanels();
        // The old heart cache is stopped and dropped before a new one is built for the new views.
        if (roomCache != null) {
            roomCache.stop();
            roomCache = null;
        }
        initHeartLayoutCache();

        onShareAwardEnable(shouldShowOperate());
        GuardManager.getInstance().loadGuardInfo(this, getLiveUid(), true);
        VoteController.getInstance().attachActivity(this);
        restoreViewState();
        // Operate data is reloaded for the new layout when the stream info is known.
        if (operatePresenter != null && streamInfo != null) {
            actOperaExtension = null;
            operatePresenter.setViewCallBack(operateViewCallback);
            operatePresenter.doGetLiveOperateData(streamFeed.getUid(), streamFeed.getStreamId(), streamInfo.newLiveRoomType);
        }
        if (moreBtnContainer != null) {
            moreBtnContainer.setVisibility(!isLandscapeStreamRoom() ? View.GONE : View.VISIBLE);
        }

        if (achievementEnterView != null) {
            achievementEnterView = null;
        }

        if (fastGiftHelper != null && fastGiftHelper.hasSelectedGift()) {
            fastGiftHelper.bindContainer(mFastGiftContainer);
        }
        BizLayerManager.getInstance().onViewReady(rootView);
        // The quick comment view is found again in the new layout and starts hidden.
        quickCommentView = findViewById(R.id.quick_comment);
        if (quickCommentView != null) {
            quickCommentView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the back label when the intent allows it and carries the previous caster's uid and
     * nickname; a tap jumps back to that caster.
     */
    private void setupBackLabel(Intent intent) {
        if (mLiveBackLabel == null || mLiveBackLabelTv == null) {
            return;
        }

        if (intent == null || !intent.getBooleanExtra("key_enable_back", false) || !intent.hasExtra("key_previous_uid")
                || !intent.hasExtra("key_previous_nickname")) {
            return;
        }
        // Sets the same window flag that hideLiveBackLabel clears.
        getWindow().setFlags(1024, 1024);
        final long previousUid = intent.getLongExtra("key_previous_uid", -1);
        final String previousName = intent.getStringExtra("key_previous_nickname");
        mLiveBackLabelTv.setText(String.format(getString(R.string.hourtop_back), previousName));

        mLiveBackLabel.setVisibility(View.VISIBLE);
        // The label hides itself after five seconds.
        mLiveBackLabel.postDelayed(autoHideBackLabelTask, 5 * 1000);
        mLiveBackLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLiveBackLabel();
                AnalyticsTracker.traceEventDetailed("hour_reback", roomId, liveUid, "", "", 0L, "");
                // Starts the previous caster's stream by uid.
                StreamServiceHelper.startStreamWithBundle(AudienceActivity.this, previousUid, -1, null);
            }
        });
    }

    /**
     * Called on each first rendered frame: reports show time once per room and clears the network
     * error flag. Example: a frame 800 ms after the room switch reports 800.
     */
    private void onVideoStreamContinue() {
        if (!(hasPendingAward)) {
            long duration = System.currentTimeMillis() - lastSwitchTime;
            Log.i(className, "onVideoEvent: videoPlayer, send live_show_time: " + duration);
            LiveShowActivity.reportEvent("live_show_time", "", "", duration, enterSource);
            hasPendingAward = true;
        }
        if (networkErrorShown) {
            networkErrorShown = false;
        }
        MonitorHelper.startTrace("VideoEvent.STREAM_CONTINUE", 0).reportSuccess(0);
    }

    /**
     * Removes the current feed. In a doubled list its copy half a list away is removed too, so
     * both halves stay matched.
     */
    private void trimFeedList() {
        if (feedList.isEmpty()) {
            return;
        }

        if (feedListTooShort) {
            // feed list的中点在当前feed list中间或者后面
            if (currentFeedIndex < feedList.size() / 2) {
                // Example: six entries, current 1, first half: index 4 (the copy) is removed, then
                // index 1, leaving four.
                int nextTrimIndex0 = currentFeedIndex + feedList.size() / 2;
                if (nextTrimIndex0 < feedList.size()) {
                    feedList.remove(nextTrimIndex0);
                }
                int currentPageIndex = this.currentFeedIndex;
                if (currentPageIndex >= 0 && currentPageIndex < feedList.size()) {
                    feedList.remove(currentFeedIndex);
                }
            } else { //当前feed在中点之后
                if (currentFeedIndex < feedList.size()) {
                    // Example: six entries, current 4: index 4 is removed, then index 4 - 5/2 = 2
                    // is checked and index 1 (the copy) removed, leaving four.
                    int prevTrimIndex = currentFeedIndex - feedList.size() / 2;
                    feedList.remove(currentFeedIndex);
                    if (currentFeedIndex - feedList.size() / 2 >= 0 && feedList.size() > prevTrimIndex) {
                        feedList.remove(prevTrimIndex);
                    }
                }
            }
        } else {
            int currentPageIndex = this.currentFeedIndex;
            // A list that is not doubled only loses the current feed, when the index is in range.
            if (currentPageIndex >= 0 && currentPageIndex < feedList.size()) {
                feedList.remove(currentFeedIndex);
            }
        }
    }

    /**
     * Restarts the player unless the room is paused or the player is released.
     */
    private void checkAndStartPlayback() {
        if (isPaused || kSYTextureView == null) {
            return;
        }

        kSYTextureView.start();
    }

    /**
     * Copies feeds into the result list, skipping type-1 rooms, and records where the current feed
     * is. A list of three or fewer is doubled so looping works.
     */
    private void fillFeedList(List<StreamFeed> originFeedList, ArrayList<StreamFeed> resultFeedList) {
        if (originFeedList == null) {
            return;
        }

        resultFeedList.clear();

        // 在resultFeedList中找到当前streamFeed
        // 计算当前streamFeed的索引
        for (int i = 0; i < originFeedList.size(); i++) {
            StreamFeed feed = originFeedList.get(i);
            // 类型为1的房间不放入滑动列表
            if (feed.newLiveRoomType == 1) {
                continue;
            }

            resultFeedList.add(feed);
            // Matching uses streamFeed, which callers set before this runs; the list's own object
            // replaces it and the intent feed is dropped.
            if (feed.getStreamId() == streamFeed.getStreamId()) {
                currentFeedIndex = resultFeedList.size() - 1;
                streamFeed = feed;
                pendingStreamFeed = null;
            }
        }

        // Example: three kept feeds set the flag; four do not.
        feedListTooShort = (resultFeedList.size() <= 3);

        //小于一定的数目,为了滑动正常,需要直接复制一份
        if (feedListTooShort) {
            // Feeds A, B, C become A, B, C, A, B, C, and currentFeedIndex stays in the first half.
            resultFeedList.addAll(resultFeedList);
        }
    }

    /**
     * Runs restoreViewState for the room just entered.
     */
    private void reloadRoomState() {
        restoreViewState();
    }

    /**
     * Dims and disables the chat area and quick comments while a radio room's chat is banned.
     */
    private void dimMessageViews() {
        if (message_container != null) {
            message_container.setAlpha(0.3f);
            message_container.setEnabled(false);
        }
        if (quickCommentView != null) {
            quickCommentView.setAlpha(0.3f);
            quickCommentView.setEnabled(false);
        }
    }

    /**
     * Clears pending say-hi and animations, then shows and resets the quick comments.
     */
    private void resetCommentState() {
        clearPkHandler();
        setCommentVisible(true);
        if (quickCommentView != null) {
            quickCommentView.reset();
        }
    }

    /**
     * Undoes dimMessageViews once the radio ban is lifted.
     */
    private void restoreLiveState() {
        resetMessageViews();
    }

    /**
     * Posts a local system message naming both PK sides.
     */
    private void sendPkSystemMessage(String myPk, String otherPk) {
        enqueueRtmMessage(new RTMMessage<>(2, getString(R.string.pk_sys1, myPk, otherPk)));
    }

    /**
     * 小窗
     */
    private void enterPictureInPicture() {
        // The PiP service gets the current feed's portrait, cover, title and nickname, and a copy
        // of the launch intent carrying the current feed so the room can be reopened.
        inPipMode = true;
        final StreamFeed feed = streamFeed;
        String avatarUrl = null;
        String snapShootUrl = null;
        String title = null, nickname = null;
        if (feed != null) {
            avatarUrl = feed.getPortraitUrl();
            snapShootUrl = feed.getCoverUrl();
            title = feed.getTitle();
            nickname = feed.getNickname();
        }
        Intent src = getIntent();
        src.putExtra("extra_feed", streamFeed);
        PictureInPictureService.start(BaseApplication.getContext(),
                1, false, roomId, avatarUrl, snapShootUrl, title, nickname,
                src, null);
    }

    /**
     * Leaves the room, releases the player and closes the activity, in that order.
     */
    private void exitAudience() {
        this.exitLive();
        this.releasePlayer();
        this.finish();
    }

    /**
     * Shows a feed delivered by a new intent: an existing entry is selected; otherwise the feed is
     * added at the front and the pager rebuilt on it.
     */
    private void insertFeed(StreamFeed feed) {
        if (feedList.isEmpty()) {
            return;
        }

        if (!findAndSelectStream(feedList, feed)) {
            if (feedListTooShort) {
                // A doubled list also gets the feed in its middle. Example: four entries receive
                // it at index 2 and then index 0, ending at 0 and 3.
                feedList.add(feedList.size() / 2, feed);
            }
            feedList.add(0, feed);
            currentFeedIndex = 0;
        }
        // Resetting lastEnterTime lets the transformer enter page 0 again, and isFirstPage false
        // sends that entry through the skim path.
        lastEnterTime = -1;
        pendingFeedIndex = -1;
        isFirstPage = false;
        mFinishView.setVisibility(View.GONE);
        initViewPager();
    }

    /**
     * Type-128 rooms can go to a PiP window; the intercept pair decides between asking for overlay
     * permission, a confirm dialog or a plain exit.
     */
    private void checkPipBeforeExit() {
        if (isType128Room()) {
            // Both flags true: go to PiP; first flag false: ask the user; first true and second
            // false: exit.
            final Pair<Boolean, Boolean> result = PipManager.getInstance().getInterceptState();
            if (result.first && result.second) {
                requestOverlayPermission();
            } else if (!result.first) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.radio_close);
                builder.setCancelable(true)
                        .setPositiveButton(R.string.radio_close1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestOverlayPermission();
                            }
                        })
                        .setNegativeButton(R.string.radio_close2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PipManager.getInstance().setInterceptFlag(false);
                                exitAudience();
                            }
                        })
                        .show();
            } else {
                exitAudience();
            }
        } else {
            exitAudience();
        }
    }

    /**
     * Sets a new data source when the player has none or a restart is not wanted, otherwise
     * reloads the URL in accurate mode; exceptions are printed and ignored.
     */
    private void playStreamUrl(String url, boolean restartIfPlaying) {
        try {
            if (TextUtils.isEmpty(kSYTextureView.getDataSource()) || !restartIfPlaying) { //停止了播放,重新开始
                kSYTextureView.setDataSource(url);
                kSYTextureView.prepareAsync();
            } else {
                kSYTextureView.reload(url, true, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                kSYTextureView.setComeBackFromShare(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the PiP window when it belongs to this stream and blocks its panel; closes a PiP
     * window of any other stream.
     */
    private void stopPipIfSameRoom(long streamID) {
        if (PipManager.getInstance().isPanelShown()) {
            if (PipManager.getInstance().getStartTime() == streamID) {
                PipManager.getInstance().hide();
                setCaaPanelBlocked(true);
            } else {
                PipManager.getInstance().close();
            }
        }
    }

    /**
     * 根据当前的Feed与缓存构建feed list
     */
    private void setCurrentFeed(StreamFeed feed) {
        //如果在上一个Activity传递过来的信息没有流信息,则退出展示
        if (!TextUtils.isEmpty(pendingRoomId) && feed != null) {
            // A source name with a feed builds the list from the matching cache; hot and listed
            // tabs also register for auto refresh.
            resetFeedList();
            streamFeed = feed;

            stopPipIfSameRoom(feed.getStreamId());
            List<StreamFeed> sourceList = null;
            if (TextUtils.equals(pendingRoomId, "hot")) {
                sourceList = FeedCacheManager.getInstance().buildFeedList(pendingRoomId);
                FeedAutoRefresher.getInstance().setRefreshListener(autoRefreshListener);
            } else if ((TextUtils.equals(pendingRoomId, "hot_recommend") || TextUtils.equals(pendingRoomId, "follow") ||
                    TextUtils.equals(pendingRoomId, "chat") || TextUtils.equals(pendingRoomId, "new")
                    || TextUtils.equals(pendingRoomId, "nearby_live") || TextUtils.equals(pendingRoomId, "radio"))) {
                // A radio room opened from a source other than radio keeps a single-entry list.
                if (streamFeed.isRadioRoom() && !TextUtils.equals(pendingRoomId, "radio")) {
                    //电台房间来源为其他, 无法左右滑动
                } else {
                    sourceList = FeedCacheManager.getInstance().getFeeds();
                    FeedAutoRefresher.getInstance().setRefreshListener(autoRefreshListener);
                }
            }
            // Without a cached list the feed stands alone at index 0.
            if (sourceList == null || sourceList.isEmpty()) {
                feedList.add(streamFeed);
                currentFeedIndex = 0;
                return;
            }

            fillFeedList(sourceList, feedList);
        } else if (feed != null) {
            // Without a source name the hot cache is used, and the feed is appended when missing,
            // so the room is always in the list.
            resetFeedList();
            streamFeed = feed;
            stopPipIfSameRoom(feed.getStreamId());
            currentFeedIndex = 0;

            // A radio room from a non-radio source again stays a single entry.
            if (streamFeed.isRadioRoom() && !TextUtils.equals(pendingRoomId, "radio")) {
                feedList.add(streamFeed);
                currentFeedIndex = 0;
            } else {
                pendingRoomId = "hot";
                //不请求网络,直接从缓存中获取信息
                List<StreamFeed> sourceList = FeedCacheManager.getInstance().buildFeedList(pendingRoomId);
                if (sourceList == null) {
                    sourceList = new ArrayList<>();
                }

                //如果新进入房间没有存在于缓存中,需要补充上
                boolean isFeedInList = false;
                for (StreamFeed item : sourceList) {
                    if (item.getStreamId() == streamFeed.getStreamId()) {
                        isFeedInList = true;
                        break;
                    }
                }

                if (!isFeedInList) {
                    sourceList.add(streamFeed);
                }
                FeedAutoRefresher.getInstance().setRefreshListener(autoRefreshListener);
                fillFeedList(sourceList, feedList);
            }
        } else {
            // Without a feed there is nothing to show, so the activity finishes.
            finish();
        }
    }

    /**
     * Resets the refresh timer, then reads the source name, follow flag and feed from the intent
     * before building the list.
     */
    private void initFromIntent(Intent intent) {
        enterTime = System.currentTimeMillis();
        pendingRoomId = intent.getStringExtra("extra_feed_from");
        readFollowExtra(intent);
        if (intent.hasExtra("extra_feed")) {
            // The intent feed is kept as pendingStreamFeed so showCurrentRoom uses it over the
            // list entry until fillFeedList finds it.
            pendingStreamFeed = intent.getParcelableExtra("extra_feed");
        }

        setCurrentFeed(pendingStreamFeed);
    }

    /**
     * 更新连麦WIDGET显示
     */
    private void updateGuestCount() {
        // Resets the guest widget to the guest count of the feed at currentPageIndex, or 0 when
        // the index is out of range.
        if (guestAdapter != null) {
            int guestCount = 0;
            if (feedList != null && !feedList.isEmpty() &&
                    currentPageIndex >= 0 && currentPageIndex < feedList.size()) {
                StreamFeed streamFeed = feedList.get(currentPageIndex);
                if (streamFeed != null && streamFeed.getGuestList16() > 0) {
                    guestCount = streamFeed.getGuestList16();
                }
            }

            guestAdapter.reset(guestCount);

            // The portrait panel becomes invisible whenever the guest adapter exists.
            portraitPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the source and feed after recreation and rebuilds the list the same way as from an
     * intent.
     */
    private void restoreFromBundle(Bundle bundle) {
        enterTime = System.currentTimeMillis();
        pendingRoomId = bundle.getString("extra_feed_from");
        StreamFeed feed = null;
        if (bundle.containsKey("extra_feed")) {
            feed = bundle.getParcelable("extra_feed");

        }
        setCurrentFeed(feed);
    }

    /**
     * Land-guest rooms swap the portrait panel for a horizontal guest row and load its guests;
     * other rooms show the portrait panel and the normal guest list.
     */
    private void setupGuestPanel() {
        // Guests are cleared first so an old room's guests are not shown.
        landGuestVm.getGuests().setValue(null);
        if (isLandGuestRoom()) {
            portraitPanel.setVisibility(View.GONE);

            if (totalView != null) {
                if (hotItemDecoration == null) {
                    hotItemDecoration = new HotItemColumnDecoration(DisplayUtils.dpToPxDefault(4f), streamFeed.getGuestList16(), DisplayUtils.dpToPxDefault(10f));
                } else {
                    totalView.removeItemDecoration(hotItemDecoration);
                }
                totalView.addItemDecoration(hotItemDecoration);

                totalView.setEnabled(false);
                totalView.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                totalView.setLayoutManager(layoutManager);
                guestAdapter = new GuestAdapter(this, streamFeed.getGuestList16(), this::showGuestContribution);
                totalView.setAdapter(guestAdapter);
                totalView.setItemAnimator(null);
            }

            // After returning from PiP, the cached room text is applied to refresh the guest
            // state.
            if (isFromPipMode()) {
                //小窗从后台唤起时刷新连麦状态
                handleRoomStatus(RTMTextCache.getInstance().getText(103));
            }
            // The guest list arrives on the main thread; an error clears the guests.
            FpnnClient.getGroupChatRoomInfo(this,
                    rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                    new SimpleSubscriber<ObjectReturn<ChatRoomResp>>(this) {
                @Override
                public void onNext(ObjectReturn<ChatRoomResp> returnObjectReturn) {
                    super.onNext(returnObjectReturn);
                    if (returnObjectReturn == null) {
                        return;
                    }
                    ChatRoomResp chatRoomResp = returnObjectReturn.getReturnObject(ChatRoomResp.class);
                    if (chatRoomResp == null) {
                        return;
                    }
                    guestAdapter.setGuests(chatRoomResp.list);
                    landGuestVm.getGuests().setValue(chatRoomResp.list);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    landGuestVm.getGuests().setValue(null);
                }
            });
        } else {
            portraitPanel.setVisibility(View.VISIBLE);

            if (hotItemDecoration != null && totalView != null) {
                totalView.removeItemDecoration(hotItemDecoration);
            }
            initGuestList();

        }
    }

    /**
     * Follow the caster and, on success, show the newcomer gift bag and refresh the follow guide.
     */
    private void requestFollowCaster() {
        // Sends a follow for the current caster. Success may show the newcomer gift bag and the
        // push guide; failure shows the follow button again.
        PersonalInfoHandler.followByParams(new FollowParams(streamFeed.getUid(), 1),
                (obj, isSuccess) -> {
                    if (isSuccess) {
                        // The gift bag shows only for a new user while the animation flag is set;
                        // the flag is then cleared so it shows once.
                        if (AnimationHelper.getInstance().getFlag() && LoginSessionManager.isNewUser()) {
                            GiftBagDialog2 dialog = new GiftBagDialog2(this, R.style.Theme_Dialog);
                            dialog.showForType(1);
                            SettingsHandler.setNewcomer300Shown(true);
                        }
                        // The push guide is offered only while notifications are off.
                        if (!AppHelper.areNotificationsEnabled()) {
                            AppHelper.showPopNotification(!autoWidth, streamFeed.getPortraitUrl());
                        }
                        // The first-follow ids are cleared so the follow guide does not show
                        // again.
                        SettingsHandler.saveFirstFollowIds("");
                        AnimationHelper.getInstance().setFlag(false);
                        refreshGuideFollowView();
                        AnalyticsTracker.traceEventDetailed("newcomer_guide_follow", 0L, 0L, "", "", 0L, "");
                    } else {
                        casterFollowView.setVisibility(View.VISIBLE);
                    }
                }, "live_room", null);
    }

    /** Clean up live room resources */
    private void cleanUpLiveRoom() {
        // Leaves the current room: hides overlays, resets pages and input, leaves RTM, stops
        // callbacks, releases managers and clears room state.
        isLoading = false;
        hideLiveOverlays(false);
        pagedView.reset();
        resetMessageViews();
        exitLive();
        cleanupRoomCallbacks();
        releaseManager();
        liveReady = false;
        // PiP state is kept only while the user is in PiP for a type-128 room.
        if (!isUserEnterPipMode()) {
            resetPipState();
        }
        updateGuestCount();
        activityBean = null;
        hideBackgroundImage();
        removeGiftPlayerFragment();
        likeCount = 0;
    }

    /**
     * Fetches the PK state when the stream has a positive PK id and applies it as a mid-PK join.
     */
    private void requestPkInfo() {
        if (streamInfo.getPkId() <= 0L) return;

        GetPKInfoParams params = new GetPKInfoParams();
        params.pkId = streamInfo.getPkId();
        // Load failures show a toast.
        FpnnClient.getPKInfo(this, 2, rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                params, new SimpleSubscriber<ObjectReturn<GetPKInfoResp>>(this) {
                    @Override
                    public void onNext(ObjectReturn<GetPKInfoResp> ob) {
                        super.onNext(ob);
                        if (ob != null && ob.getReturnObject() == null) {
                            GetPKInfoResp resp = ob.getReturnObject(GetPKInfoResp.class);
                            applyPkInfo(resp, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CustomToast.makeText(AudienceActivity.this, R.string.load_config_failed)
                                .show();
                    }
                });
    }

    /**
     * Sizes the player for a portrait or landscape stream and, for landscape, places the
     * switch-screen button and reaction offset at the bottom of the player.
     */
    private void layoutPlayerView(boolean fullScreen) {
        if (kSYTextureView == null) return;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) kSYTextureView
                .getLayoutParams();
        if (params == null) return;

        if (fullScreen) {
            params.topMargin = 0;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.topMargin = DisplayUtils.dpToPxDefault(110.0F);
            // Landscape height is width * 217 / 360. Example: 1080 px wide gives 651 px, starting
            // 110 dp from the top.
            params.height = (int) (DisplayUtils.getScreenDimension(true) * 217 / 360f);
            // Place the switch-screen button at the bottom edge of the player
            ViewGroup.LayoutParams layoutParams = switchScreenIv.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The button's bottom sits 30 dp above the player's bottom edge; the reaction
                // offset starts below the button.
                int margin = marginLayoutParams.height + DisplayUtils.dpToPxDefault(30.0F);
                marginLayoutParams.topMargin = params.topMargin + params.height - margin;
                LiveReactionHelper.getInstance().setTopOffset(marginLayoutParams.topMargin + marginLayoutParams
                        .height);
            }
        }
    }

    /**
     * Cancel scheduled auto-hide of live back label
     */
    private void cancelHideBackLabel() {
        // Stops the pending auto-hide of the back label.
        if (mLiveBackLabel != null) {
            mLiveBackLabel.removeCallbacks(autoHideBackLabelTask);
        }
    }

    /**
     * Hide live overlays (fast gift, pk, finish view, etc.)
     */
    private void hideLiveOverlays(boolean excludePk) {
        // Hides room overlays on leaving. excludePk keeps the PK view; a visible finish page is
        // also cleared and its ended feed trimmed.
        if (mFastGiftContainer != null) {
            mFastGiftContainer.setVisibility(View.GONE);
        }
        // Hiding the PK view clears the shared PK flag and resizes the reaction panel.
        if (mPkView.getVisibility() == View.VISIBLE && !excludePk) {
            mPkView.setVisibility(View.GONE);
            globalVarViewModel.setMainFlag(false);
            updateReactionPanelHeight();
        }
        if (mFinishView.getVisibility() == View.VISIBLE) {
            mFinishView.setVisibility(View.GONE);
            // An ended room leaves the list only when other rooms remain.
            if (!feedList.isEmpty() && feedList.size() > 1 && currentFeedIndex >= 0) {
                trimFeedList();
                liveRoomsPager.getAdapter().notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }
        }
        hideRedEnvelopeLayer();
        blurImageView.setVisibility(View.GONE);
        groupChatBgView.setVisibility(View.GONE);
        groupChatJoinContainer.setVisibility(View.GONE);
        if (pagedRightContainerView.getChildCount() > 0) {
            pagedRightContainerView.removeAllViews();
        }
        LiveReactionHelper.getInstance().hideIcon(switchScreenIv);
        setCasterName("");
        if (guestAdapter != null) {
            guestAdapter.setNobleInfo("", null);
        }
        if (radioWavePanel != null) {
            radioWavePanel.resetState();
        }
        if (operateBottomDialog != null && operateBottomDialog.isShowing()) {
            operateBottomDialog.dismiss();
        }
        if (achievementEnterView != null && achievementEnterView.isVisible()) {
            achievementEnterView.hide();
        }
        if (giftSenderInfoView != null && giftSenderInfoView.isShown()) {
            giftSenderInfoView.startExitAnimation();
        }

        // The pet fragment is removed with state loss allowed, so this also works after the state
        // is saved.
        if (mePetFragment != null) {
            mePetFragment.dismissPkDialog();
            if (mePetContainer != null && mePetContainer.getChildCount() > 0) {
                mePetContainer.removeAllViews();
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.remove(mePetFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mePetFragment = null;
        }
    }

    /**
     * Removes the say-hi runnable from mainHandler and cancels the AnimUtils animations.
     */
    private void clearPkHandler() {
        if (mainHandler != null && showSayHiRunnable != null) {
            mainHandler.removeCallbacks(showSayHiRunnable);
        }
        AnimUtils.cancelAnimations();
    }

    /**
     * Leaves fullscreen, hides the label and drops its auto-hide.
     */
    private void hideLiveBackLabel() {
        if (mLiveBackLabel != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mLiveBackLabel.setVisibility(View.GONE);
            mLiveBackLabel.removeCallbacks(autoHideBackLabelTask);
        }
    }

    /**
     * Reset feed and page indexes
     */
    private void resetPlayState() {
        // Puts both indexes at 0, clears the pending page and makes the next entry a first-page
        // entry.
        currentFeedIndex = 0;
        currentPageIndex = 0;
        pendingFeedIndex = -1;
        isFirstPage = true;
    }

    /**
     * Request overlay permission for PiP mode
     */
    private void requestOverlayPermission() {
        // With overlay permission, or below API 23, the PiP window opens and the room exits;
        // otherwise the permission screen opens with request code 7003.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getApplicationContext())) {
                    // Permission already granted, enter PiP mode
                    enterPictureInPicture();
                    exitAudience();
                } else {
                    // Request overlay permission
                    Intent intent = new Intent(
                            android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 7003);
                }
            } else {
                // Below Android 6.0 no overlay permission is needed
                enterPictureInPicture();
                exitAudience();
            }
        } catch (Exception e) {
            // Any failure still exits the room.
            e.printStackTrace();
            exitAudience();
        }
    }

    /**
     * Hide and reset radio wave panel
     */
    private void hideRadioWavePanel() {
        // Hides the wave panel and resets it for the next radio room.
        if (radioWavePanel != null) {
            radioWavePanel.setVisibility(View.GONE);
            radioWavePanel.resetState();
        }
    }

    /**
     * Reset message container and comment view to visible state
     */
    private void resetMessageViews() {
        // Restores full alpha and enables the chat area and quick comments.
        if (message_container != null) {
            message_container.setAlpha(1f);
            message_container.setEnabled(true);
        }
        if (quickCommentView != null) {
            quickCommentView.setAlpha(1f);
            quickCommentView.setEnabled(true);
        }
    }

    /**
     * Update header info with user data
     */
    private void updateHeaderInfo() {
        // Fills the header with the current feed's portrait, nickname and income, then follows the
        // caster if the launch asked for it.
        if (streamFeed == null) {
            return;
        }

        // Check if activity is still valid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            // A destroyed activity is not updated.
            return;
        }

        // Portrait panel size and background
        if (portraitPanel != null) {
            // The portrait panel is 36 dp high and the portrait 28 dp square.
            portraitPanel.getLayoutParams().height = DisplayUtils.dpToPxDefault(36.0F);
            portraitPanel.setBackgroundResource(R.drawable.live_top_background);
        }
        portraitView.getLayoutParams().width = DisplayUtils.dpToPxDefault(28.0F);
        portraitView.getLayoutParams().height = DisplayUtils.dpToPxDefault(28.0F);

        // Load avatar
        if (!TextUtils.isEmpty(streamFeed.getPortraitUrl())) {
            ImageLoader imageLoader = ImageLoader.with(portraitView);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            imageLoader.setRoundingParams(roundingParams);
            imageLoader.loadUrl(streamFeed.getPortraitUrl());
        } else {
            ImageLoader imageLoader = ImageLoader.with(portraitView);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            imageLoader.setRoundingParams(roundingParams);
            imageLoader.loadResource(R.drawable.default_head);
        }

        // Set nickname
        if (!TextUtils.isEmpty(streamFeed.getNickname())) {
            setCasterName(streamFeed.getNickname());
        } else {
            setCasterName(null);
        }

        // startTime holds the bean count shown as income.
        showIncomeValue(AppHelper.formatNumber(startTime));

        followCasterIfNeeded();
    }

    /**
     * Apply the current PiP mode to the group chat join views when coming back from PiP.
     */
    private void updatePipJoinViews() {
        // After returning from PiP, copies the PiP type into the group chat join views; -1 becomes
        // 2.
        if (!isFromPipMode()) {
            return;
        }

        try {
            int pipMode = PipManager.getInstance().getPipType();
            if (pipMode == -1) {
                pipMode = 2;
            }
            if (groupChatJoinListView != null) {
                groupChatJoinListView.setJoinState(pipMode);
            }
            if (groupChatJoinContainer != null) {
                groupChatJoinContainer.setJoinStatus(pipMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start watching time statistics and reporting
     */
    private void startWatchTimer() {
        // Starts the room's watch session: room state, guard and vote info, stored room type,
        // agent load, then a watch report every 60 s.
        RtmConnectionManager.updateRoomState(streamFeed.getUid(),
                streamFeed.getStreamId(), false);

        GuardManager.getInstance().loadGuardInfo(this, streamFeed.getUid(), true);

        VoteController.getInstance().attachActivity(this);
        VoteController.getInstance().requestVoteInfo(this);

        // Save current live room type
        PrefsManager.getInstance()
                .put("CURRENT_LIVE_ROOM_TYPE", streamFeed.newLiveRoomType);

        agentManager.scheduleLoad();

        // Start stats timer - 60s intervals
        deferredRunnable = new Runnable() {
            @Override
            public void run() {
                if (StreamingApplication.mainHandler == null) return;
                StreamingApplication.mainHandler.removeCallbacks(this);
                // A replaced or finishing runnable stops; only the runnable still held in
                // deferredRunnable reports and posts itself again.
                if (deferredRunnable != this || isFinishing()) {
                    return;
                }
                reportEvent("live_room_watching", lastPageIndex + "", "",
                        lastSwitchTime, enterSource);
                StreamingApplication.mainHandler.postDelayed(this, 60_000L);
            }
        };
        if (StreamingApplication.mainHandler != null) {
            StreamingApplication.mainHandler.post(deferredRunnable);
        }
    }

    /**
     * Find stream by streamFeed and set currentFeedIndex
     *
     * @param list       Feed list
     * @param streamFeed Target stream
     * @return true if found
     */
    private boolean findAndSelectStream(List<StreamFeed> list, StreamFeed streamFeed) {
        // Returns whether the list holds the stream's id; on a match it stores the index in
        // currentFeedIndex and makes the given feed streamFeed.
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStreamId() == streamFeed.getStreamId()) {
                currentFeedIndex = i;
                this.streamFeed = streamFeed;
                return true;
            }
        }
        return false;
    }

    /**
     * Read the entry source from the intent and remember the current feed index
     */
    private void readIntentExtras() {
        // Remembers the current feed index for reports and reads the entry source, using an empty
        // string when absent.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        lastPageIndex = currentFeedIndex;
        enterSource = intent.getStringExtra("KEY_LIVE_SOURCE");
        if (enterSource == null) {
            enterSource = "";
        }
    }

    /**
     * Send enter room message in RTM (only once)
     */
    private void sendEnterMessage() {
        // Sends the enter message once per activity instance; invisible users send none.
        if (enterMessageSent) {
            return;
        }

        UserInfo userInfo = PersonalInfoHandler.getUserInfo();

        // Check invisible mode
        if (NobleUtils.isInvisible(userInfo.getInvisible())) {
            return;
        }

        // The flag is set before sending so a repeated follow event cannot send again.
        enterMessageSent = true;

        RTMMessage msg = new RTMMessage<>(
                userInfo.getUid(),
                userInfo.getNickName(),
                userInfo.getLevel(),
                userInfo.getCustomId(),
                userInfo.getUserRole(),
                "");

        msg.noble = userInfo.getNoble();
        msg.invisible = userInfo.getInvisible();
        msg.setType(62);
        msg.activeBadgeId = userInfo.activeBadgeId;
        msg.isFirst = userInfo.isSevenDayInNewUser();
        msg.identitys = getLiveRoomIdentitys();

        // The message is broadcast to the room and also added to this viewer's own message list.
        broadcastRtmMessage(msg, (byte) 62);
        enqueueRtmMessage(msg);
    }

    /**
     * Binds the red package manager and loads its config for the caster's region; userLiteInfo
     * must be loaded first.
     */
    @Override
    void initLiveViews() {
        RedPackageManager.getInstance().bindActivity(this);
        RedPackageManager.getInstance().loadConfig(userLiteInfo.region);
    }

    /**
     * Adds the follow guide, fast gift and first-charge layers after the base layers.
     */
    @Override
    protected void registerBizLayers() {
        super.registerBizLayers();
        BizLayerManager.getInstance().addLayer(new FollowGuideBizLayer(this));
        BizLayerManager.getInstance().addLayer(new FastGiftLeakBizLayer(this));
        // 首充漏出
        BizLayerManager.getInstance().addLayer(new FirstChargeBizLayer(this));
    }

    /**
     * Positions the PK view and builds the PK callback that onPostCreate registers with
     * NewPKManager.
     */
    void setupPkListener() {
        adjustPkViewMargin();
        pkCallback = new NewPKManager.PKCallbackAdapter() {
            @Override
            public void onPKFinished(long liveId, String nickName, String duration, boolean my) {
                // Only the end of this room's PK clears the PK flag, ends the PK view, posts the
                // duration message and restores the pet view.
                if (streamFeed == null || streamFeed.getStreamId() != liveId) {
                    return;
                }
                globalVarViewModel.setMainFlag(false);
                mPkView.getPkShowListener().pkFinish();
                updateReactionPanelHeight();
                enqueueRtmMessage(new RTMMessage<>(2, getString(R.string.pk_sys5, streamFeed.getNickname(), duration)));
                if (operatePresenter != null && streamInfo != null) {
                    streamInfo.isAgoraPKRoom();
                    operatePresenter.doRefreshOperate(liveUid, roomId, 64);
                }
                setPetState(View.VISIBLE);
            }

            // A matched PK starts on the view when the contest begins by server time; the
            // countdown is set now.
            @Override
            public void onPKMatched(PKMatchedModel pkMatchedModel) {
                sendPkSystemMessage(pkMatchedModel.nick, pkMatchedModel.oppNick);
                long current = System.currentTimeMillis();
                // Whole seconds until the start. Example: a start 5.7 s ahead gives 5, so the view
                // starts 5000 ms later.
                long delay = (RtmConnectionManager.toServerTime(pkMatchedModel.contestBeginTime * 1000L) - current) / 1000L;
                mPkView.postDelayed(() -> {
                    // A PK cancelled before the start (status 0) is not shown.
                    if (NewPKManager.getInstance().getStatus() == 0) {
                        return;
                    }
                    globalVarViewModel.setMainFlag(true);
                    hideGameDialogSpace();
                    PkUserInfo pkUserInfo = new PkUserInfo(streamFeed.getNickname(), streamFeed.getPortraitUrl(), streamFeed.getUid(), pkMatchedModel.oppNick, pkMatchedModel.oppPortrait, pkMatchedModel.oppUid);
                    bindPkListeners();
                    mPkView.getPkShowListener().start(pkUserInfo, pkMatchedModel);
                    if (operatePresenter != null) {
                        operatePresenter.doRefreshOperate(liveUid, roomId, 2048);
                    }
                    updateReactionPanelHeight();
                    setPetState(View.GONE);
                }, delay * 1000L);
                long timeDiff = (RtmConnectionManager.toServerTime(pkMatchedModel.contestEndTime * 1000L) - current) / 1000L;
                mPkView.getPkShowListener().updateCountDownTime(timeDiff);
            }

            // For this room, a status without PK info updates the status; with info, a hidden PK
            // view is started from that info.
            @Override
            public void onPKStatus(final long liveId, final long m, final long m1, final long from, final long time, final GetPKInfoResp info, String pkId) {
                if (roomId == liveId) {
                    if (info == null) {
                        mPkView.getPkShowListener().updatePKStatus(m, m1, from);
                        return;
                    }
                    if (mPkView.getVisibility() != View.VISIBLE) {
                        globalVarViewModel.setMainFlag(true);
                        applyPkInfo(info, false);
                        if (operatePresenter != null) {
                            operatePresenter.doRefreshOperate(liveUid, roomId, 2048);
                        }
                    }
                }
            }

            @Override
            public void onPKUpdate(PkUpdateRtm updateRtm) {
                if (updateRtm == null || updateRtm.getLiveid() != roomId || mPkView.isInvalid()) {
                    return;
                }
                // Live score updates are not mid-PK joins.
                updateRtm.setUserHalfway(false);
                mPkView.getPkShowListener().updatePkScore(updateRtm);
            }

            @Override
            public void onPkResult(PkMatchInfo info) {
                if (streamFeed != null && streamFeed.getStreamId() == info.pkId) {
                    mPkView.getPkShowListener().showPkResult(info.restart, info.endTime, false);
                    // The message is the restart text, a caster win text, or a text for the other
                    // side, chosen by the PK info.
                    String text = info.isReStart() ? getString(R.string.pk_sys4) : (info.endTime == liveUid ? getString(R.string.pk_sys2, info.nick) : getString(R.string.pk_sys3, info.token));
                    enqueueRtmMessage(new RTMMessage(2, text));
                }
            }
        };
    }

    /**
     * Also dismisses a showing share-rule bubble; errors are printed.
     */
    @Override
    protected void cleanupViews() {
        super.cleanupViews();
        try {
            if (bubbleDialog != null) {
                if (bubbleDialog.isShowing()) {
                    bubbleDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the follow guide when the newcomer guide has been shown and the activity is not
     * finishing.
     */
    @Override
    protected void initSmallGroupContainer() {
        super.initSmallGroupContainer();

        if (SettingsHandler.isNewcomerGuideShown()) {
            if (isFinishing()) {
                return;
            }
            refreshGuideFollowView();
        }
    }

  /**
   * Configures the player (buffer size 15, max buffer time 5.0, timeouts 30 and 30, hardware
   * decoding, scaling mode 2) and routes its callbacks through a PlayerEventReporter wrapping the
   * three listeners.
   */
  void initPlayer() {
    if (kSYTextureView == null) {
      kSYTextureView = (KSYTextureView) findViewById(R.id.kSYTextureView);
    }
    kSYTextureView.setBufferSize(15);
    kSYTextureView.setBufferTimeMax(5.0f);
    kSYTextureView.setTimeout(30, 30);
    PlayerEventReporter reporter;
    reporter = new PlayerEventReporter(errorListener, infoListener, onPreparedListener);
    kSYTextureView.setOnInfoListener(reporter);
    kSYTextureView.setOnErrorListener(reporter);
    // 设置解码方式为硬解
    kSYTextureView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
    kSYTextureView.setVideoScalingMode(2);
    kSYTextureView.setOnPreparedListener(reporter);
    kSYTextureView.setComeBackFromShare(true);
  }

  /**
   * After the base set-up, the gift button takes its default image and then the skin's icon.
   */
  @Override
  public void initGiftPanels() {
    super.initGiftPanels();
    mGiftBtn.setImageResource(R.drawable.gift_btn_layer);
    onSkinChanged();
  }

  /**
   * Gate for pager swipes. Swiping is allowed only in portrait, once ready, with other rooms to
   * move to, and when no seat, panel, input or third page is holding the user.
   */
  public boolean isGuideAllowed() {
    if (!autoWidth) {
      return false;
    }
    if (!liveReady) {
      return false;
    }
    // Lists of one or two entries hold at most one distinct room, so there is nowhere to swipe.
    if ((feedList != null) && ((feedList.size() == 1) || (feedList.size() == 2))) {
      return false;
    }
    if (streamFeed != null && streamFeed.isGroupChatRoom() && partyLiveFragment != null && partyLiveFragment.joinedVoice) {
      return false;
    }
    if (streamFeed != null && (streamFeed.isGroupVideoRoom() || streamFeed.isRadioRoom()) &&
      GroupChatManager.getInstance().isSelfGuest()) {
      return false;
    }
    if ((bottomRedPacketRankView != null) && (bottomRedPacketRankView.isPanelVisible())) {
      return false;
    }
    if ((mGiftPanelPlaceholder != null) && mGiftPanelPlaceholder.getVisibility() == View.VISIBLE) {
      return false;
    }
    if (publicSentMessage.getVisibility() == View.VISIBLE) {
      return false;
    }
    // A swipe entry whose room has ended waits for openFinishView to move on.
    if (sourceType == 114 && mFinishView.getVisibility() == View.VISIBLE) {
      return false;
    }
    if (pagedView.getCurrentPage() == 2) {
      return false;
    }

    return true;
  }

  /**
   * When the user was a guest, leaves Agora video and returns to the KSY stream, clearing the
   * local video view and restoring the pet view.
   */
  @Override
  public void onLiveStart() {

    if (GroupChatManager.getInstance().isSelfGuest()) {
      AgoraVideoLiveEngine.getVideoLiveEngine(null).leaveChannel(String.valueOf(streamFeed.getStreamId()));
      AgoraVoiceLiveEngine.getVoiceLiveEngine(null).adjustRecordingSignalVolume(false);
      kSYTextureView.post(resetPlayerRunnable);
      playStreamUrl(streamFeed.getStreamUrl(), !isFirstPage);
      FrameLayout holderView = (FrameLayout) findViewById(R.id.local_video_view_container);
      holderView.setVisibility(View.GONE);
      holderView.removeAllViews();
      AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).removeEventHandler(agoraEventHandler);
      setPetState(View.VISIBLE);
    }
  }

  /**
   * True while the gift panel exists and is shown.
   */
  public boolean isGiftPanelShown() {
    return giftPanel != null && giftPanel.isPanelShown();
  }

  /**
   * show is the followed state: a followed caster hides the follow button. The guide is refreshed
   * and show is returned.
   */
  protected boolean setCasterFollowVisible(boolean show) {
    if (null == casterFollowView) {
      return false;
    }
    casterFollowView.setVisibility(show ? View.GONE : View.VISIBLE);
    refreshGuideFollowView();
    return show;
  }

  /**
   * A progress count of 1 opens the user task panel.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void OnEvent(ProgressEvent progressEvent) {
    if (progressEvent != null) {
      if (progressEvent.count == 1) {
        UserTaskPanel.newInstance()
          .show(getSupportFragmentManager(), "user_task_fragment");
      }
    }
  }

  /**
   * Shows the pulsing follow guide when the newcomer guide has been shown, the caster is not
   * followed and first-follow ids are stored; otherwise hides it.
   */
  public void refreshGuideFollowView() {
    if (SettingsHandler.isNewcomerGuideShown()) {
      if (isRoomOwnerOrFollowed()) {
        guideFollowIv.setVisibility(View.GONE);
        mGuideFollowAnimRl.setVisibility(View.GONE);
        AnimationHelper.getInstance().cancelAnimations();
      } else {
        if (!TextUtils.isEmpty(SettingsHandler.getFirstFollowIds())) {
          guideFollowIv.setVisibility(View.VISIBLE);
          mGuideFollowAnimRl.setVisibility(View.VISIBLE);
          casterFollowView.setVisibility(View.VISIBLE);
          AnimationHelper.getInstance().pulse(guideFollowIv);
          AnimationHelper.getInstance().slideIn(mGuideFollowHand, mGuideFollowBottomLL);
        } else {
          guideFollowIv.setVisibility(View.GONE);
          mGuideFollowAnimRl.setVisibility(View.GONE);
          AnimationHelper.getInstance().cancelAnimations();
        }
      }
    } else {
      guideFollowIv.setVisibility(View.GONE);
      mGuideFollowAnimRl.setVisibility(View.GONE);
    }
  }

  /**
   * Four- or eight-seat rooms hide the medal; other rooms load the feed's medal icon.
   */
  protected void refreshMedalView() {
    if (isFourOrEightRoom()) {
      if (medal_view != null) {
        medal_view.setVisibility(View.GONE);
        return;
      }
    }

    if (streamFeed != null) {
      if (isFinishing()) {
        return;
      }
      PrettyImageLoader.loadPrettyIcon(streamFeed.getMedalId(), medal_view);
    }
  }

  /**
   * Sets up the entered room by its kind (party, radio or video), then the shared parts: input,
   * enter message, guests, comments, stickers, gifts, PK callback, caster info and operate data.
   */
  @Override
  public void onPostCreate() {
    super.onPostCreate();
    liveReady = true;
    initSmallGroupContainer();
    startWatchTimer();
    saveCurrentStreamInfo();
    // Records this page so the page transformer does not enter it again.
    pendingFeedIndex = currentPageIndex;
    liveManager = new VipViewerQueue(this, vipViewerView, isPortraitMode());

    chatRoomVM.getPartyRoomData().setValue(null);

    // Party room: fixed background, no hearts or shadows, a party fragment for seats, the voice
    // engine, and room info applied when it arrives.
    if (streamFeed.isGroupChatRoom()) {
      blurImageView.setVisibility(View.GONE);
      //设置房间背景
      ImageLoader imageLoader = ImageLoader.with(groupChatBgView);
      imageLoader.placeholder(R.drawable.bg_cast_party_corver);
      imageLoader.loadResource(R.drawable.bg_cast_party_corver);
      groupChatBgView.setVisibility(View.VISIBLE);
      findViewById(R.id.heart_layout).setVisibility(View.GONE);
      findViewById(R.id.top_shadow).setVisibility(View.GONE);
      findViewById(R.id.bottom_shadow).setVisibility(View.GONE);

      partyLiveFragment = PartyLiveFragment.newInstance(false);
      partyLiveFragment.setGroupChatInitListener(groupChatInitListener);

      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.party_container, partyLiveFragment);
      transaction.commitAllowingStateLoss();

      initVoiceEngineHandler();
      initAgoraEngine();
      hideRadioWavePanel();
      radioRoomInfo = null;
      // The listener is held through a SoftReference, so a reply may be dropped if it is
      // collected.
      PartyRoomManager.getInstance().fetchRadioRoomInfo(streamFeed.getStreamId(),
        new SoftReference<OnPartyListener>(new OnPartyListener() {
          @Override
          public void onPartyRoomInfo(RadioRoomInfoResponse resp) {
            if (isFinishing() || isDestroyed()) {
              return;
            }
            radioRoomInfo = resp;
            if (radioRoomInfo != null) {
              if (groupChatBgView != null && !TextUtils.isEmpty(radioRoomInfo.bkImageUrl)) {
                ImageLoader imageLoader = ImageLoader.with(groupChatBgView);
                imageLoader.overlay(new ColorDrawable(getResources().getColor(R.color.black_20)));
                imageLoader.placeholder(R.drawable.bg_cast_party_corver);
                imageLoader.failureImage(R.drawable.bg_cast_party_corver);
                imageLoader.load(radioRoomInfo.bkImageUrl);
              }
              // Empty cover or title fall back to the feed's cover and nickname.
              String coverUrl = radioRoomInfo.roomCoverUrl;
              if (TextUtils.isEmpty(coverUrl)) {
                if (streamFeed != null) {
                  coverUrl = streamFeed.getCoverUrl();
                }
              }

              String title = radioRoomInfo.title;
              if (TextUtils.isEmpty(title)) {
                if (streamFeed != null) {
                  title = streamFeed.getNickname();
                }
              }

              updatePartyRoomCover(coverUrl, title);
              PartyRoomManager.getInstance().showTopicCard(partyTopicAnimView, resp.title);
              PartyRoomManager.getInstance().sendNoticeMessage(resp.bulletin);
            }
          }
        }));
    } else if (streamFeed.isRadioRoom()) {
      // Radio room: shadows and hearts, a radio background, the wave panel and its timer, then
      // room info applied when it arrives.
      findViewById(R.id.top_shadow).setVisibility(View.VISIBLE);
      findViewById(R.id.bottom_shadow).setVisibility(View.VISIBLE);
      findViewById(R.id.heart_layout).setVisibility(View.VISIBLE);
      blurImageView.setVisibility(View.GONE);
      //设置房间背景
      groupChatBgView.setVisibility(View.VISIBLE);
      ImageLoader imageLoader = ImageLoader.with(groupChatBgView);
      imageLoader.resize(800, 800);
      imageLoader.overlay(new ColorDrawable(getResources().getColor(R.color.black_30)));
      imageLoader.loadResource(R.drawable.radio_live_bg);
      groupChatBgView.setVisibility(View.VISIBLE);
      if (radioWavePanel == null) {
        ViewStub wave_stub = (ViewStub) findViewById(R.id.radio_wave_stub);
        radioWavePanel = (RadioWavePanelView) wave_stub.inflate();
      }
      radioWavePanel.setVisibility(View.VISIBLE);
      radioWavePanel.startTimer();
      adjustLeftWrapperHeight();
      MatchConstraintUtils.setMatchConstraintSize(reactionPanel);

      radioRoomInfo = null;
      RadioRoomInfoRequestParams params = new RadioRoomInfoRequestParams();
      params.streamId = streamFeed.getStreamId();
      PartyRoomManager.getInstance().fetchRadioRoomInfo(streamFeed.getStreamId(),
        new SoftReference<OnPartyListener>(new OnPartyListener() {
          @Override
          public void onPartyRoomInfo(RadioRoomInfoResponse resp) {
            if (isFinishing() || isDestroyed()) {
              return;
            }
            radioRoomInfo = resp;
            if (radioRoomInfo != null) {
              if (groupChatBgView != null && !TextUtils.isEmpty(radioRoomInfo.bkImageUrl)) {
                ImageLoader imageLoader = ImageLoader.with(groupChatBgView);
                imageLoader.overlay(new ColorDrawable(getResources().getColor(R.color.black_30)));
                imageLoader.placeholder(R.drawable.radio_live_bg);
                imageLoader.failureImage(R.drawable.radio_live_bg);
                imageLoader.load(radioRoomInfo.bkImageUrl);
              }

              radioWavePanel.bindRoomInfo(radioRoomInfo);
              // The notice shows when there is a title or bulletin and MinuteThrottle lets it
              // pass.
              if ((!TextUtils.isEmpty(radioRoomInfo.title) || !TextUtils.isEmpty(radioRoomInfo.bulletin))
                && MinuteThrottle.tryPass()) {
                radioWavePanel.showNoticeTemporarily();
              }

              // banned 0 keeps chat open; any other value dims it. mute 0 shows unmuted.
              if (radioRoomInfo.banned == 0) {
                //房间没有被禁言
                restoreLiveState();
              } else {
                dimMessageViews();
              }
              if (radioRoomInfo.mute == 0) {
                radioWavePanel.showUnmutedState();
              } else {
                radioWavePanel.showMutedState();
              }
            }
          }
        }));

      updateGroupChatEntrance(0, streamFeed.newLiveRoomType);
      PartyRoomManager.getInstance().registerCallBack();
      PartyRoomManager.getInstance().setup(false, getRoomType(), roomId, groupChatInitListener);
      PartyRoomManager.getInstance().fetchRoomInfo(getLifecycle());
      // When resources must be downloaded first, the voice engine and watch action wait for the
      // download dialog to finish.
      if (DownResourceManager.getInstance().needDownload()) {
        DialogDownLoad dialogDownLoad = DialogDownLoad.newInstance();
        dialogDownLoad.show(this);
        dialogDownLoad.setOnDownloadFinished(() -> {
          initVoiceEngineHandler();
          initAgoraEngine();
          LiveActionDispatcher.sendWatchAction(WatchStreamAction.ACTION_WATCH,
              streamFeed.getStreamId(), getApplicationContext());
        });
        DownResourceManager.getInstance().startDownload("AudienceActivity");
      } else {
        initVoiceEngineHandler();
        initAgoraEngine();
      }
    } else {
      // Video room: pet view for portrait streams, shadows and hearts, no seats, then PK set-up or
      // party set-up, and stickers for the room.
      if (streamFeed.isLandScreenRoom()) {
        setPetState(View.GONE);
      } else {
        showMePetFragment();
      }
      hideRadioWavePanel();
      findViewById(R.id.top_shadow).setVisibility(View.VISIBLE);
      findViewById(R.id.bottom_shadow).setVisibility(View.VISIBLE);
      findViewById(R.id.heart_layout).setVisibility(View.VISIBLE);
      if (groupChatSeatView != null) groupChatSeatView.setVisibility(View.GONE);
      GroupSeatLayoutHelper.getInstance().dimGroup(reactionPanel);

      setPartyContainerVisibility(View.GONE, streamFeed.newLiveRoomType);

      initGroupChatEntrance();
      // Without the party container, air PK containers are set and the PK state is fetched.
      if (!isPartyRoomShown()) {
        if (airPkDispatcher != null) {
          airPkDispatcher.setMatchedContainerId(R.id.air_pk_matched_anim_container);
          airPkDispatcher.setStatusContainerId(R.id.air_pk_info_root);
          airPkDispatcher.setInvitationContainerId(-1);
        }
        requestPkInfo();
      } else {
        PartyRoomManager.getInstance().setup(false, getRoomType(), roomId, groupChatInitListener);
        PartyRoomManager.getInstance().registerCallBack();
      }
      StickerPresenter.getInstance().setCallback(new IStickerPresenter() {
        @Override
        public void onCallBackInit(StickerListResponse result) {
          if (result != null && result.stickers != null) {
            stickerManager.updateLabels(result.stickers);
          }
        }
      });
      StickerPresenter.getInstance().loadStickers(liveUid, roomId);
    }
    publicSentMessage.bindActivity(this, streamFeed);
    sendEnterRoomMessage();
    setupGuestPanel();
    initQuickComment();
    initQuickPoke();
    initLabelStickers();
    // The account shown is the custom id when present, otherwise the caster's uid.
    String userId = TextUtils.isEmpty(streamInfo.getCustomId()) ? String.valueOf(streamFeed.getUid()) : streamInfo.getCustomId();
    setCastAccount(userId, !TextUtils.isEmpty(streamInfo.getCustomId()));
    initGiftPanels();
    refreshMedalView();
    // Only landscape-stream rooms show the switch-screen button.
    if (!streamFeed.isLandScreenRoom()) {
      LiveReactionHelper.getInstance().hideIcon(switchScreenIv);
    } else {
      LiveReactionHelper.getInstance().layoutIcon(switchScreenIv, autoWidth);
    }
    NewPKManager.getInstance().addCallback(pkCallback);
    loadUserLiteInfo(streamFeed.getUid());
    // A pending sign-in prize is shown once and then cleared.
    if (DaySignInManager.getInstance().getPrizeInfo() != null) {
      DaySignInConfirmDialog dialog = new DaySignInConfirmDialog(this, R.style.Theme_Dialog);
      dialog.showSignInConfirm(this, DaySignInManager.getInstance().getPrizeInfo(),
        DaySignInManager.getInstance().getSignInInfo(),
        true);
      DaySignInManager.getInstance().setPrizeInfo(null);
    }
    updatePipJoinViews();
    registerGroupListener();
    autoPlayEnabled = true;
    if (null != gameActBeans){
      gameActBeans.clear();
    }
    // Operate data is cleared and refetched a second later.
    if (null != operatePresenter) {
      actOperaExtension = null;
      operatePresenter.setViewCallBack(operateViewCallback);
      // The fetch runs one second later. It is skipped if the room has been released in the
      // meantime (an ended live), streamInfo is null or the room has a positive PK id.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (streamFeed == null || streamInfo == null || streamInfo.getPkId() > 0) {
            return;
          }
          operatePresenter.doGetLiveOperateData(streamFeed.getUid(), streamFeed.getStreamId(),streamInfo.newLiveRoomType);
        }
      }, 1000);

    }
  }

    private TextView hideBackAndTimeLable;


    /**
     * Adds the magic guard view on the right page when the room allows it and reports page
     * switches; the third page shows magic guard or contribution.
     */
    @Override
    protected void initLiveViews2() {
        super.initLiveViews2();

        if (pagedView != null) {
            if (streamFeed.isCanShowMagicGuardRoom() && pagedRightContainerView != null) {
                // The container is emptied first so the magic guard view is added once.
                pagedRightContainerView.removeAllViews();
                if (pagedRightContainerView.getChildCount() < 1) {

                    pagedRightContainerView.addView(magicGuardView);
                    magicGuardView.setData(streamFeed, this);
                    magicGuardView.setOnMagicGuardListener(magicGuardListener);

                }
            }

            pagedView.setPageSwitchListener(new PagedView.PageSwitchListener() {
                @Override
                public void onPageSwitch(View view, int currentPage) {
                    reportEvent("live_room_slide（", "", "", 0, currentPage == 0 ? "left" : "right");
                    if (roomRightOperateView != null) {
                        roomRightOperateView.setIsInUiPage(currentPage == 1);
                    }
                    // On the third page a magic guard room hides the leave button and account;
                    // other rooms open contribution instead.
                    if (currentPage == 2) {
                        if (streamFeed != null && streamFeed.isCanShowMagicGuardRoom()) {
                            if (magicGuardView != null) {
                                magicGuardView.refresh();
                                AnalyticsTracker.traceEventDetailed("magic_enter",
                                        streamFeed.getUid(),
                                        streamFeed.getStreamId(),
                                        null,
                                        "", 0, "");
                            }
                            buttonLeaveRoom.setVisibility(View.GONE);
                            castAccountView.setVisibility(View.GONE);
                            return;
                        }
                        updatePagedViewPage();
                        if (streamFeed != null) {
                            openContribution(streamFeed.getCoverUrl());
                        }
                    } else {
                        buttonLeaveRoom.setVisibility(View.VISIBLE);
                        castAccountView.setVisibility(View.VISIBLE);
                    }

                }
            });

        }

        // Landscape layouts hide the wheel entry.
        if (!isPortraitMode()) {
            View wheelContainer = findViewById(R.id.btn_wheel_container);
            if (wheelContainer != null) {
                wheelContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Passes share award settings to the share view before the base handles the share; the rule
     * listener is set when the rule entry is shown.
     */
    @Override
    public void onShareViewReady(boolean hasDestination, String pic) {
        if (shareBottomView != null && sharePresenter != null) {
            boolean showRuleEntry = shouldShowOperate();
            shareBottomView.setShowRuleEntry(showRuleEntry);
            shareBottomView.setForceNote(showRuleEntry, sharePresenter.isAwardAnimationNote(), R.drawable.pop_ic_redbag_bbc);
            shareBottomView.setForceNoteDest(sharePresenter.getAwardDest());
            shareBottomView.setOnShareViewHideListener(() -> sharePresenter.setAwardHasAnimated(true));
            if (showRuleEntry) {
                setupShareRuleListener();
            }
        }

        super.onShareViewReady(hasDestination, pic);
    }


    /**
     * Creates the watermark helper on first use and captures the given views with the watermark
     * and any extra bitmaps.
     */
    protected void applyWatermarkWithBitmaps(SparseArray<Pair<int[], Bitmap>[]> mapHashMap, View... views) {
        if (liveEventListener == null) {
            liveEventListener = new screen.capture.watermark.WatermarkHelper(this);
            liveEventListener.setCaptureListener(captureListener);
        }
        liveEventListener.apply(null, R.drawable.ico_watermark, mapHashMap, views);
    }

    /**
     * Besides the base work, reloads quick comments on the next UI loop and hides the input.
     */
    @Override
    protected void hideSentMessageAndRefresh() {
        super.hideSentMessageAndRefresh();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshQuickComment();
                if (quickCommentView != null) {
                    quickCommentView.refreshComments();
                }
            }
        });
        publicSentMessage.setVisibility(View.GONE);
    }


    /**
     * Stopping the live takes the room border off the caster's VIP display.
     */
    @Override
    protected void onLiveStop() {
        if (userLiteInfo != null) {
            updateVipBorder(userLiteInfo.getRoomBorderId(), false);
        }
    }

    /**
     * Watermark capture without extra bitmaps.
     */
    protected void applyWatermark(View... views) {
        applyWatermarkWithBitmaps(null, views);
    }

    /**
     * Sets up the chat input: length limits from the ChatLevelLimit control, and the send path
     * with level, ban and comment-lock checks.
     */
    @Override
    public void onLiveResume() {
        publicSentMessage.setupEditor();
        // 聊天消息字数控制设置
        publicSentMessage.setOnBarrageType((type) -> {
            // On a barrage type change: barrage allows 400 characters; plain chat uses the
            // configured charLength when the control is open.
            boolean isOpenBarrage = publicSentMessage.isBarrageOn();
            ControlInfo.ControlData controlData = ControlConfigManager.getInstance().getControlData("ChatLevelLimit");
            if (controlData != null && controlData.getPayload() != null) {
                try {
                    boolean open = (boolean) controlData.getPayload().get("open");
                    if (open) {
                        double textNumber = (double) controlData.getPayload().get("charLength");
                        if (isOpenBarrage) {
                            publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                        } else {
                            publicSentMessage.setFilters(new InputFilter.LengthFilter((int) textNumber));
                        }
                    } else {
                        publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // After each edit, low-level users are held to charLength and warned on reaching it;
        // everyone else gets 400.
        publicSentMessage.addTextWatcher(new TextWatcher() {
            Toast toast;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (publicSentMessage.isBarrageOn()) {
                    publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                } else {
                    ControlInfo.ControlData controlData = ControlConfigManager.getInstance().getControlData("ChatLevelLimit");
                    if (controlData != null && controlData.getPayload() != null) {
                        try {
                            boolean open = (boolean) controlData.getPayload().get("open");
                            if (open) {
                                double textNumber = (double) controlData.getPayload().get("charLength");
                                double chatLevel = (double) controlData.getPayload().get("charLengthLevel");
                                publicSentMessage.setFilters(new InputFilter.LengthFilter((int) textNumber));
                                UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo();
                                int textLength = publicSentMessage.getEditText().getText().toString().length();
                                // Example: charLength 20, charLengthLevel 10, user level 5: at 20
                                // characters the toast shows; below 20 the limit returns to 400. A
                                // charLength of -1 disables the check.
                                if (userInfo.getLevel() <= chatLevel && textNumber != -1) {
                                    if (textLength >= textNumber) {
                                        if (toast == null) {
                                            toast = CustomToast.makeText(AudienceActivity.this, getString(R.string.india_comment2), Toast.LENGTH_LONG);
                                        }
                                        toast.show();
                                    } else {
                                        publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                                    }
                                } else {
                                    publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                                }
                            } else {
                                publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        publicSentMessage.setFilters(new InputFilter.LengthFilter(400));
                    }
                }
            }
        });
        // Prop barrages go through sendPropMessage; every other path returns false, whether it
        // sends, shows the lock dialog or refuses.
        publicSentMessage.setOnSentMessageListener(new OnSentMessageListener() {
            @Override
            public boolean onSentMessage(EditText editText, boolean isPropBarrage, long sendPrice) {
                if (isPropBarrage) {
                    return sendPropMessage(editText, sendPrice);
                } else {
                    ControlInfo.ControlData controlData = ControlConfigManager.getInstance().getControlData("ChatLevelLimit");
                    boolean isOpenBarrage = publicSentMessage.isBarrageOn();
                    if (controlData != null && controlData.getPayload() != null && !isOpenBarrage) {
                        try {
                            boolean open = (boolean) controlData.getPayload().get("open");
                            if (open) {
                                // Users at or below the level limit cannot chat; the toast shows
                                // the limit as a whole number. Example: limit 3 blocks a level-3
                                // user.
                                double chatLimit = (double) controlData.getPayload().get("level");
                                double textNumber = (double) controlData.getPayload().get("charLength");
                                double chatLevel = (double) controlData.getPayload().get("charLengthLevel");
                                UserLiteInfo userInfo = PersonalInfoHandler.getUserInfo(true);
                                if (userInfo.getLevel() <= chatLimit) {
                                    CustomToast.makeText(AudienceActivity.this, String.format(getResources().getString(R.string.india_comment1), "" + (int) chatLimit), Toast.LENGTH_LONG).show();
                                    return false;
                                }
                                int textLength = publicSentMessage.getEditText().getText().toString().length();
                                // Low-level users may not send more than charLength characters.
                                if (userInfo.getLevel() <= chatLevel && textNumber != -1) {
                                    if (textLength > textNumber) {
                                        CustomToast.makeText(AudienceActivity.this, getString(R.string.india_comment2), Toast.LENGTH_LONG).show();
                                        return false;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Users banned by a room agent, and banned radio rooms, cannot send.
                    if (agentManager.isBanned(LoginSessionManager.getUid())) {
                        Toast.makeText(AudienceActivity.this, R.string.tip_banned_chat, Toast.LENGTH_LONG).show();
                        return false;
                    }

                    if (AudienceActivity.this.radioRoomInfo != null && AudienceActivity.this.radioRoomInfo.banned == 1) {
                        Toast.makeText(AudienceActivity.this, R.string.tip_banned_chat, Toast.LENGTH_LONG).show();
                        return false;
                    }

                    // A locked comment shows the limit dialog; continuing sends the text, closes
                    // the input and marks the caster as followed.
                    if (fansManager != null && userLiteInfo != null && fansManager.isCommentLocked(userLiteInfo.getUid())) {
                        isKeyboardPending = true;
                        new LiveRoomCommentLimitDialog(
                                AudienceActivity.this, R.style.Theme_Dialog).showLimit(userLiteInfo.getUserPortraitUrl(), userLiteInfo.getUid(), new OnRoomCommentLimitListener() {
                            @Override
                            public void onContinueSendMessage() {
                                if (isFinishing()) {
                                    return;
                                }
                                try {
                                    if (publicSentMessage != null) {
                                        sendMessageText(editText, isPropBarrage);

                                        hideSentMessageAndRefresh();
                                    }

                                    if (fansManager != null && userLiteInfo != null) {
                                        fansManager.updateFollowStatus(userLiteInfo.getUid(), true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        sendMessageText(editText, isPropBarrage);
                        return false;
                    }
                }
                return false;
            }

            // Sends as chat or as barrage by the barrage switch, resets the barrage type for
            // non-prop sends, and clears the input.
            private void sendMessageText(EditText editText, boolean isPropBarrage) {
                if (!publicSentMessage.isBarrageOn()) {
                    sendTextMessage(editText.getText().toString(), editText);
                } else {
                    publicSentMessage.sendBarrage(editText.getText().toString());
                }
                if (!isPropBarrage) {
                    publicSentMessage.resetBarrageType();
                }
                editText.setText(null);
            }

            // Closing the keyboard closes the input, brings back the bottom buttons, unpauses and
            // re-enables the paged view.
            @Override
            public void onHideMessageKeyBoard() {
                hideInputAndReset(publicSentMessage.getEditText());
                hideSentMessageAndRefresh();
                setBottomButtons(true);
                isPaused = false;
                if (pagedView != null) {
                    pagedView.setEnabled(true);
                }
            }

            // A sent barrage is recorded with the fans manager for this room and caster.
            @Override
            public void onSendBulletSuccess() {
                if (fansManager != null) {
                    fansManager.recordComment(roomId, liveUid);
                    fansManager.onMessageSent(roomId);
                }
            }
        });

    }

    /**
     * Pauses the player when it exists.
     */
    void pausePlayer() {
        if (kSYTextureView != null) {
            kSYTextureView.pause();
        }
    }


    /**
     * Releases the player, leaves RTM when still joined, clears page messages and room callbacks,
     * and frees the watermark, back label, group chat, stickers, share and spring.
     */
    @Override
    protected void onDestroyCleanup() {
        releasePlayer();
        super.onDestroyCleanup();

        long currentRoomId = RtmConnectionManager.getCurrentUid();
        long roomId = RtmConnectionManager.getGroupId();
        // Only a room with a positive uid and group id is left.
        if (currentRoomId > 0 && roomId > 0) {
            exitLive();
        }
        if (pageHandler != null) {
            pageHandler.removeCallbacksAndMessages(null);
        }

        cleanupRoomCallbacks();

        if (liveEventListener != null) {
            liveEventListener.release();
            liveEventListener = null;
        }

        cancelHideBackLabel();
        if (groupChatListener != null) {
            GroupChatManager.getInstance().removeCallback(groupChatListener);
        }
        clearPkHandler();
        showSayHiRunnable = null;
        StickerPresenter.getInstance().reset();

        // 释放掉分享
        if (sharePresenter != null) {
            sharePresenter.onDestroy();
        }

        cancelScrollSpring();
    }


    /**
     * A room whose finish page is showing does not count as type 128.
     */
    @Override
    protected boolean isType128Room() {
        return super.isType128Room() && (mFinishView == null || mFinishView.getVisibility() != View.VISIBLE);
    }

    /**
     * Losing focus restarts playback; gaining it marks the wish gift as pending in the gift panel
     * while the animation flag is set.
     */
    @Override
    protected void onFocusChanged(boolean hasFocus) {
        super.onFocusChanged(hasFocus);
        if (!hasFocus) {
            checkAndStartPlayback();
        }
        if (hasFocus && giftPanel != null && AnimationHelper.getInstance().getFlag()) {
            giftPanel.setPendingGiftId(AnimationHelper.getInstance().getModuleId());
        }
    }

    /**
     * Share awards are enabled only when the presenter reports them.
     */
    @Override
    protected boolean shouldShowOperate() {
        return sharePresenter != null && sharePresenter.getShareAwardEnable();
    }

    /**
     * Logged-in users sharing a picture to an award destination request the award; others share
     * normally.
     */
    @Override
    protected void onShareDestinationSelected(String pic, ShareBottomViewManager.ShareDestination dest) {
        if (PersonalInfoHandler.getUserInfo().getUid() != 0 && !TextUtils.isEmpty(pic)) {
            ShareBottomViewManager.ShareDestination[] post_dests = sharePresenter.getAwardDest();
            boolean shouldPost = shouldShowOperate() && post_dests != null && post_dests.length > 0 && Arrays.asList(post_dests).contains(dest);
            if (shouldPost) {
                sharePresenter.requestForAward(getLiveUid(), getStreamFeedId(), pic, dest);
            } else {
                super.onShareDestinationSelected(pic, dest);
            }
        }
    }

    /**
     * The leave button goes through the same checks as back.
     */
    @OnClick(R.id.livingFrameLayoutLeave)
    public void leaveLiveRoom() {
        handleExitRequest();
    }

    /**
     * Danmaku switch changes rebuild the quick poke panel; the gift switch drives the noble
     * entries and the noble container.
     */
    @Override
    protected void observeRoomEvents() {
        super.observeRoomEvents();
        cloudControlVM.getDanmakuSwitch().observe(this, (data) -> {
            if (null == data) {
                return;
            }
            initQuickPoke();
        });

        cloudControlVM.getGiftSwitch().observe(this, (isOpen) -> {
            if (streamFeed.isLandScreenRoom()) {
                if (guestAdapter != null) {
                    guestAdapter.setNobleEntryOpenAnimated(false);
                }
            } else {
                if (guestAdapter != null) {
                    guestAdapter.setNobleEntryOpenAnimated(isOpen);
                }
                if (nobilityEntry != null) {
                    nobilityEntry.onRefresh(isOpen);
                }
            }
            publicSentMessage.setNobleContainerVisibility(isOpen ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Operate views hide while a PK runs and a snow-gift task is shown.
     */
    @Override
    public boolean checkIsNeedHideOpera() {
        return globalVarViewModel.isMainFlag() && pkSnowGiftEntry != null;
    }

    /**
     * Sends a like when no gift animation is visible; party rooms are excluded.
     */
    public void exitIfNoPlayingFragment() {
        if (giftPlayerFragment == null || !giftPlayerFragment.isAnimVisible()) {

            if (!streamFeed.isGroupChatRoom()) {
                sendLikeAction();
            }
        }
    }

    /**
     * The caster can only be reported. An agent gets a menu to ban or unban, kick, report or
     * cancel; other users report directly.
     */
    @Override
    public void doManageUser(UserLiteInfo user) {
        if (user == null) {
            return;
        }

        if (user.getUid() == getLiveUid()) {
            userInfoDialog.reportUser();
            userInfoDialog.dismiss();
            return;
        }

        long uid = LoginSessionManager.getUid();
        if (agentManager.isAgent(uid)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            boolean banned = agentManager.isBanned(user.getUid());

            DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                dialogInterface.dismiss();
                String event = null;
                // Menu positions: 0 ban or unban, 1 kick, 2 report, 3 cancel. Unbanning records no
                // event.
                if (2 == i) {
                    userInfoDialog.reportUser();
                    event = "report";
                } else if (i == 0) {
                    banOrUnbanUser(!banned, user.getUid());
                    if (!banned) {
                        event = "ban";
                    }
                } else if (1 == i) {
                    TickConfirmDialogHelper.showKickOutDialog(this, isTick -> confirmKickOut(user, isTick));
                    userInfoDialog.dismiss();
                    event = "kick";
                }
                if (!TextUtils.isEmpty(event)) {
                    reportEvent("control_live_room", event, "", 0, user == null ? "" : String.valueOf(user.getUid()));
                }
            };

            builder.setTitle(null)
                    .setItems(new String[]{getString(banned ? R.string.unban_post : R.string.ban_post), getString(R.string.tip_tick_out), getString(R.string.report), getString(R.string.cancel)},
                            onClickListener)
                    .show();
            isKeyboardPending = true;
        } else {
            userInfoDialog.reportUser();
            reportEvent("control_live_room", "report", "", 0, user == null ? "" : String.valueOf(user.getUid()));
        }
    }

    /**
     * Toggles the caster agent and reports watch time when still in a room, then leaves through
     * the base, stops the watch report and suspends RTM.
     */
    @Override
    public void exitLive() {
        long currentRoomId = RtmConnectionManager.getCurrentUid();
        long roomId = RtmConnectionManager.getGroupId();
        if (currentRoomId > 0 && roomId > 0) {
            if (agentManager != null) {
                agentManager.toggleCasterAgent(currentRoomId);
            }
            reportEvent("live_room_watching", lastPageIndex + "", "", lastSwitchTime, enterSource);
        }
        super.exitLive();

        StreamingApplication.mainHandler.removeCallbacks(deferredRunnable);
        onSuspendRtm();
    }

    /**
     * Closes the input and tells the label container the keyboard closed.
     */
    @Override
    public void onInputDismissed() {
        super.onInputDismissed();
        closeSentMessage();
        if (labelContainer != null) {
            labelContainer.onKeyboardClosed();
        }
    }

    /**
     * Page 1 of the paged view is the middle page.
     */
    @Override
    public boolean isOnSecondPage() {
        if (pagedView == null) return false;
        return pagedView.getCurrentPage() == 1;
    }

    /**
     * Getters return 0, -1 or -1 when there is no feed.
     */
    @Override
    public long getLiveUid() {
        return streamFeed == null ? 0 : streamFeed.getUid();
    }

    @Override
    public int getRoomType() {
        return streamFeed == null ? -1 : streamFeed.newLiveRoomType;
    }

    @Override
    public long getStreamFeedId() {
        return streamFeed == null ? -1 : streamFeed.getStreamId();
    }

    @Override
    public void hideInputMethod() {
        closeSentMessage();
    }

    @Override
    public boolean isNormalOrPkRoom() {
        return streamFeed != null && (streamFeed.isNormalRoom() || streamFeed.isPKRoom());
    }

    /**
     * When the PK view is visible, its stop card is updated: true only when the given stream is
     * the current feed. The result is the shared PK flag.
     */
    @Override
    public boolean isPking(boolean needShowLiveCard, long streamId) {
        // The same stream marks the stop view as its own; another stream marks it as the other
        // side.
        if (mPkView.getVisibility() == View.VISIBLE && streamFeed != null) {
            if (streamFeed.getStreamId() == streamId) {
                mPkView.getPkShowListener().updateCastLiveStopView(true, needShowLiveCard ? View.VISIBLE : View.GONE);
            } else {
                mPkView.getPkShowListener().updateCastLiveStopView(false, needShowLiveCard ? View.VISIBLE : View.GONE);
            }
        }
        return globalVarViewModel.isMainFlag();
    }

    /**
     * True only for a type-128 room after the user chose PiP.
     */
    @Override
    public boolean isUserEnterPipMode() {
        return isType128Room() && inPipMode;
    }

    /**
     * Hides the button at once; a failed request shows it again.
     */
    @OnClick(R.id.casterFollowView)
    public void followCaster() {
        if (casterFollowView != null) {
            casterFollowView.setVisibility(View.GONE);
        }
        requestFollowCaster();
    }

    /**
     * Switches to Agora video on the UI thread: pauses KSY, joins the room's channel with a local
     * preview and hides the KSY view.
     */
    @Override
    public void startVideoChat() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pausePlayer();
                groupChatJoinContainer.setVisibility(View.GONE);
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .configEngine(true, null, (int) roomId);
                AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication())
                        .adjustRecordingSignalVolume(true);
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .addEventHandler(agoraEventHandler);
                // The user's uid is narrowed to int for Agora.
                int uid = (int) PersonalInfoHandler.getUserInfo().getUid();
                SurfaceView renderView = AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .createRenderView(uid, true);
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .preview(true, renderView, uid);
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext())
                        .joinChannel(PartyRoomManager.getInstance().getRoomTitle(),
                                String.valueOf(streamFeed.getStreamId()), uid);
                if (kSYTextureView != null) kSYTextureView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Four- or eight-seat rooms clear the seat target before the panel opens.
     */
    @OnClick
    public void onGiftClick(View view) {
        if (isFourOrEightRoom() && chatRoomVM != null) {
            chatRoomVM.getEnabledState().setValue(null);
        }
        showGiftPanel(true);
        SettingsHandler.markFirstGiftClick();
    }

    /**
     * 截图
     */
    public void onScreenSnapshot(View view) {
        // Party and radio rooms capture their own views with a watermark, adding the Ludo game
        // bitmap when the game is ready; video rooms capture the player and controls, save the
        // image and open the share screen.
        try {
            if (streamFeed != null && (streamFeed.isGroupChatRoom() || streamFeed.isRadioRoom())) {
                if (streamFeed.isGroupChatRoom()) {
                    if (ludoWebFragment != null && ludoWebFragment.isGameReady()) {
                        ludoWebFragment.takeScreenShot(new LudoWebFragment.ScreenShotCallback() {
                            @Override
                            public void onScreenShot(Bitmap bitmap) {
                                if (ludoWebFragment != null && ludoWebFragment.isGameReady()) {
                                    if (ludoWebContainer != null && ludoWebContainer.getVisibility() == View.VISIBLE) {
                                        int[] ludoWebLocation = new int[2];
                                        ludoWebContainer.getLocationOnScreen(ludoWebLocation);
                                        Pair<int[], Bitmap> oneBitmapPair = Pair.create(ludoWebLocation, bitmap);
                                        SparseArray<Pair<int[], Bitmap>[]> bitmaps = new SparseArray<>();
                                        // Key 2 carries the Ludo bitmap and its on-screen
                                        // location.
                                        bitmaps.put(2, new Pair[]{oneBitmapPair});
                                        applyWatermarkWithBitmaps(bitmaps, groupChatBgView, partyContainer, controlPanel, castAccountView, buttonLeaveRoom);
                                    }
                                } else {
                                    applyWatermark(groupChatBgView, partyContainer, controlPanel, castAccountView, buttonLeaveRoom);
                                }
                            }
                        });
                    } else {
                        applyWatermark(groupChatBgView, partyContainer, controlPanel, castAccountView, buttonLeaveRoom);
                    }
                } else {
                    applyWatermark(groupChatBgView, controlPanel, castAccountView, buttonLeaveRoom);
                }
            } else {
                // A landscape stream in portrait layout is captured in landscape form.
                ScreenCapture
                        .captureActivityAsync(this,
                                streamFeed != null && streamFeed.isLandScreenRoom() && autoWidth, kSYTextureView,
                                R.drawable.ico_watermark, blurImageView, kSYTextureView, controlPanel, castAccountView, buttonLeaveRoom)
                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                AccountUtil.saveBitmapToFile(AudienceActivity.this, bitmap)
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
                                    @Override
                                    public void call(File file) {
                                        try {
                                            String shareUrl = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
                                            startActivity(ShowScreenShotActivity.createIntent(AudienceActivity.this, file.getAbsolutePath(),
                                                    streamInfo == null ? "" : streamInfo.getTitle(),
                                                    streamInfo == null ? "" : shareUrl
                                            ));
                                        } catch (Exception e) {
                                            // ignore
                                        }
                                        if (streamFeed != null && !isLandscapeStreamRoom()) {
                                            PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed.getPortraitUrl());
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        Logger.error(throwable);
                                    }
                                });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.error(throwable);
                            }
                        });
            }
        } catch (Throwable throwable) {
            Logger.error(throwable);
        }
        // The click is traced whether or not the capture worked.
        AnalyticsTracker.traceEventDetailed("live_room_click", liveUid, roomId, "screen", "", 0L, "");
    }

    /**
     * Loads the skin's gift icon, with the default button image as placeholder.
     */
    @Override
    protected void onSkinChanged() {
        super.onSkinChanged();
        SkinRes skinRes = SkinHelper.getInstance().getCurrentRes();
        if (skinRes == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.with(mGiftBtn);
        imageLoader.setPlaceholder(R.drawable.gift_btn_layer);
        imageLoader.setUrl(skinRes.getGiftIc());
    }

    /**
     * Add-one gift messages in normal or PK rooms show the quick add-one panel when no gift was
     * sent today; the message then goes through the base filter.
     */
    @Override
    public boolean filterRtmMessage(final GiftSendMessage giftMessage) {
        if (giftMessage.addOneFlag) {
            if (isNormalOrPkRoom()) {
                boolean sameDay = DateUtils2.isSameDay(PrefsManager.getPrefs("sp_logout_not_clear").getLong("USER_SEND_GIFT_TIME"), System.currentTimeMillis());
                if (!sameDay) {
                    runOnUiThread(() -> {
                        quickAddOneGiftPanel.showGift(giftMessage, getRoomType());
                        quickAddOneGiftPanel.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
        return super.filterRtmMessage(giftMessage);

    }

    /**
     * Shows the agent tip once when the user became an agent in a room where the caster is not
     * banned.
     */
    @Override
    public void onAgentOk() {
        super.onAgentOk();
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            long streamUid = streamFeed != null ? streamFeed.getUid() : 0L;
            boolean userBlocked = liveControlManager.isBanned(streamUid);
            boolean setAgent = liveControlManager.isAgent(LoginSessionManager.getUid());
            if (streamUid != 0 && !hasShownAgentTip && setAgent && !userBlocked) {
                hasShownAgentTip = true;
                new AlertDialog.Builder(this)
                        .setTitle(null)
                        .setMessage(R.string.tip_added_toagent)
                        .setPositiveButton(R.string.i_know, null)
                        .show();
            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAtMessageEvent(TextTimeEvent event) {
        if (event == null) {
            return;
        }
        setCommentVisible(true);
        dismissHoursRank();
        disableBottomControls();
        String content = "@" + event.text + " ";
        publicSentMessage.showInputWithText(content);
        publicSentMessage.bindDeletableText(event, content);
        dismissBingoPanel(false);
    }

    /**
     * Marks the award destinations on the share view.
     */
    @Override
    public void onAwardChannel(ShareBottomViewManager.ShareDestination... types) {
        if (shareBottomView != null) {
            shareBottomView.setForceNoteDest(types);
        }
    }

    /**
     * Back closes the top layer first: red packet rank, red envelope, join list, input, base
     * handling, hidden bottom buttons, business layers; only then does it exit.
     */
    @Override
    public void onBackPressed() {
        if (bottomRedPacketRankView != null && bottomRedPacketRankView.isPanelVisible()) {
            hideRedPacketRank();
            return;
        }
        // Closing the red envelope does not stop the later steps.
        if (redEnvelopeLayout != null && redEnvelopeLayout.getVisibility() == View.VISIBLE) {
            setRedEnvelopeVisible(false, 1);
        }
        if (groupChatJoinListView.hideIfShowing()) {
            return;
        }
        // An open input is closed and the bottom buttons return.
        if (bottomButtonsDisabled && publicSentMessage != null) {
            publicSentMessage.setVisibility(View.GONE);
            bottomButtonsDisabled = false;
            setBottomButtons(true);
        } else if (handleBackPress()) {

        } else if (bottomButtons.getVisibility() != View.VISIBLE) {
            setBottomButtons(true);
            showGiftPanel(false);
        } else if (!BizLayerManager.getInstance().onBackPressed()) {
            handleExitRequest();
        }
    }

    /**
     * A sticky flag event starts or stops the gift button bounce.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBagGifChange(FlagEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.flag) {
            animateGiftButton();
        } else {
            cancelScrollSpring();
        }
    }

    /**
     * Only landscape-stream rooms swap layouts on rotation; messages are cached, and the portrait
     * or landscape layout is inflated and rebound.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (streamFeed != null && !streamFeed.isLandScreenRoom()) {
            return;
        }
        Logger.info("onConfigurationChanged  : " + newConfig.orientation);
        LiveReactionHelper.getInstance().cacheMessages(reactionView);
        if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
            roomLeftOperateView.requestLayout();
        }
        if (roomSmallRightOperateView != null
                && roomSmallRightOperateView.getVisibility() == View.VISIBLE) {
            roomSmallRightOperateView.requestLayout();
        }
        final View root;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView.removeView(rootView.findViewById(R.id.root_port_view));
            rootView.removeView(rootView.findViewById(R.id.root_land_view));
            root = LayoutInflater.from(this).inflate(R.layout.activity_audience_port, null);
            rootView.addView(root);
            // autoWidth records which layout is in use: true for portrait, false for landscape.
            autoWidth = true;
            setupLiveViews(root);
            adjustPkViewMargin();
        } else {
            rootView.removeView(rootView.findViewById(R.id.root_land_view));
            rootView.removeView(rootView.findViewById(R.id.root_port_view));
            root = LayoutInflater.from(this).inflate(R.layout.activity_audience_land, null);
            rootView.addView(root);
            autoWidth = false;
            setupLiveViews(root);
        }
    }

    /**
     * Builds the feed list, finishes when it is empty, inflates the orientation layout into the
     * base frame, binds views and starts the player, pager, controls and room services.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterTimeMillis = System.currentTimeMillis();
        // A fresh launch reads the intent; a recreated activity reads the saved bundle.
        if (savedInstanceState == null) {
            initFromIntent(getIntent());
        } else {
            restoreFromBundle(savedInstanceState);
        }
        if (this.feedList.isEmpty()) {
            Toast.makeText(this, R.string.qrcode_login_unknow_error, Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }
        setContentView(R.layout.activity_audience_ex);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_audience_base,
                null);
        final View root;
        // The requested orientation picks the portrait or landscape layout.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            root = LayoutInflater.from(this).inflate(R.layout.activity_audience_port, null);
            layout.addView(root);
            autoWidth = true;
        } else {
            root = LayoutInflater.from(this).inflate(R.layout.activity_audience_land, null);
            layout.addView(root);
            autoWidth = false;
        }
        GiftDownloadManager.getInstance().setPaused(false);
        // Views are bound in the base frame before the layers and player use them.
        ButterKnife.bind(this, layout);
        // The room's layers (heartbeat, live status, cloud controls...) start on the bound views,
        // as the caster's room does.
        onViewReadyLayer();
        initPlayer();
        initViewPager();
        initLiveControl();
        initLiveRoom();
        // PK manager, back label and hour rank config are set up for the first room.
        NewPKManager.getInstance().attachActivity(this);
        setupBackLabel(getIntent());
        if (streamFeed != null) {
            fetchHoursRankConfig(streamFeed.getUid());
        }
        clearRoomViews();
        sharePresenter = new SharePresenter(this, this);
        sharePresenter.reqeustForAwardOption();
        if (shareBottomView != null) setupShareRuleListener();
    }

    /**
     * Task code 2 follows the caster unless the user owns or follows the room.
     */
    @Override
    public void onEvent(TaskEvent event) {
        super.onEvent(event);
        switch (event.code) {
            case 2:
                if (!isRoomOwnerOrFollowed()) {
                    followCaster();
                }
                break;
        }
    }

    /**
     * A follow change for this caster refreshes reactions, sends the enter message once when
     * following, and updates the follow button; guest items also refresh.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedChanged(TimeFlagEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        long fuid = event.time;
        if (fuid == streamFeed.getUid()) {
            if (reactionView != null) {
                reactionView.refresh();
            }
            boolean isFollowing = isRoomOwnerOrFollowed();
            if (isFollowing) {
                sendEnterMessage();
            }
            setCasterFollowVisible(isFollowing);
        }
        if (guestAdapter != null) {
            guestAdapter.refreshGuestItem(fuid);
        }
    }

    /**
     * A new intent for another caster leaves the current room and inserts the new feed; the same
     * caster with the follow flag only follows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent == null) {
            return;
        }
        readFollowExtra(intent);
        // Acts on an intent for this activity carrying a feed, or on the follow flag; errors are
        // logged.
        if ((intent.hasExtra("extra_feed") && intent.getComponent().getClassName().equals(AudienceActivity.class.getName()))
                || isMicOn) {
            try {
                StreamFeed newStreamFeed = intent.getParcelableExtra("extra_feed");
                if (newStreamFeed.getUid() != streamFeed.getUid()) {
                    // The previous uid and nickname are read from the room being left, so they
                    // must be put on the intent before initFromIntent and cleanUpLiveRoom run.
                    StreamFeed closingLive = streamFeed;
                    if (intent.getBooleanExtra("key_enable_back", false)) {
                        intent.putExtra("key_previous_uid", streamFeed.getUid());
                        intent.putExtra("key_previous_nickname", streamFeed.getNickname());
                    }
                    // Moving between radio and other rooms switches the source list to hot or
                    // radio.
                    if (closingLive.isRadioRoom() && !newStreamFeed.isRadioRoom()) {
                        this.pendingRoomId = "hot";
                        FeedCacheManager.getInstance().setFeeds(FeedCacheManager.getInstance().buildFeedList("hot"));
                    } else if (newStreamFeed.isRadioRoom() && !"radio".equals(this.pendingRoomId)) {
                        this.pendingRoomId = "radio";
                        FeedCacheManager.getInstance().setFeeds(FeedCacheManager.getInstance().buildFeedList("radio"));
                    }
                    // The source is written back so initFromIntent builds the list from it.
                    intent.putExtra("extra_feed_from", pendingRoomId);
                    initFromIntent(intent);
                    readIntentExtras();
                    cleanUpLiveRoom();
                    setupBackLabel(intent);
                    // The new feed is inserted after the old room is cleaned up and the back label
                    // is set.
                    insertFeed(newStreamFeed);
                } else if (isMicOn) {
                    // Same caster: only the follow request is handled.
                    followCasterIfNeeded();
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * A group video guest stops sending local video while paused; landscape streams show the
     * switch hint if not switched yet.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (streamFeed != null) {
            if (streamFeed.isGroupVideoRoom() && GroupChatManager.getInstance().hasGuestViews()) {
                AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).muteLocalVideoStream(true);
            } else if (streamFeed.isLandScreenRoom() && SettingsHandler.isSwitchScreenFirst()) {
                switchScreenIv.setVisibility(View.VISIBLE);
                LiveReactionHelper.getInstance().layoutIcon(switchScreenIv, autoWidth);
            }
        }
    }

    /**
     * A started snow task replaces the placeholder with the task fragment and hides the room
     * operate view.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkSnowEvent(PkSnowEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        try {
            if (event.start) {
                // 开始
                pkSnowGiftEntry = PkSnowGiftEntry
                        .newInstance(event.taskId, event.startTime, event.endTime, event.giftId);
                androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.pk_snow_task_placeholder, pkSnowGiftEntry);
                ft.commitAllowingStateLoss();
                setRoomOperateVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding the snow task drops the entry, shows the operate view again and restores the task
     * entry when it has tasks.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkSnowGiftEvent(PkAlphaEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        if (!event.visible) {
            if (pkSnowGiftEntry != null) {
                pkSnowGiftEntry.setContainerVisible(false);
                pkSnowGiftEntry = null;
            }
            setRoomOperateVisible(true);
            if (taskEntry != null && taskEntry.hasTaskInfos()) {
                taskEntry.setEntryVisible(true);
            }
        }
    }

    /**
     * Use type 2 opens the gold egg sheet; other props open the input in prop mode.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPropClick(PropClickEvent event) {
        if (giftPanel != null) {
            giftPanel.hide();
        }
        if (event.useType == 2) {
            goldEggPanel = GoldEggPanel.newInstance(event.propId, event.count);
            goldEggPanel.show(getSupportFragmentManager(), "goldegg_bottom_sheet");
        } else {
            disableBottomControls();
            setCommentVisible(true);
            publicSentMessage.showInputWithMode(null, true, event.prop);
        }
    }

    /**
     * An incoming P2P chat cancels a pending seat join; a call request closes the room.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveP2PChatCallEvent(P2PChatEvents.ChatOpenEvent event) {
        if (this.groupChatJoinContainer != null) {
            this.groupChatJoinContainer.cancelJoin();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStopWatchLiveEvent(P2PChatEvents.CallRequestEvent event) {
        finish();
    }

    /**
     * Shows the bean count and unmutes local video that was muted on pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshBeanCount(true);
        if (streamFeed != null && streamFeed.isGroupVideoRoom() && GroupChatManager.getInstance().hasGuestViews() && AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).isLocalVideoMuted()) {
            AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).muteLocalVideoStream(false);
        }
    }

    /**
     * Saves the current feed, index and source for restoreFromBundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra_feed", streamFeed);
        outState.putInt("position", currentFeedIndex);
        outState.putString("extra_feed_from", this.pendingRoomId);
    }

    /**
     * Enables the share rule entry and its tap listener.
     */
    @Override
    public void onShareAwardEnable(boolean isEnable) {
        if (shareBottomView != null) {
            shareBottomView.setShowRuleEntry(isEnable);
            setupShareRuleListener();
        }
    }

    /**
     * Sends the share message and may offer the push permission guide.
     */
    @Override
    public void onShareAwardResult(int status, String msg, ShareBottomViewManager.ShareDestination type) {
        super.sendShareMessage(msg, type);
        if (streamFeed != null) {
            PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed.getPortraitUrl());
        }
    }

    private View overlayView;

    /**
     * Deposit gift bags show only while resumed, with an order id, in portrait streams.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGiftBagEvent(GiftBagNotifyEvent event) {
        if (isFinishing() || !isResumed || event == null || TextUtils.isEmpty(event.orderId) || isLandscapeStreamRoom()) {
            return;
        }
        GiftBagManager.getInstance().showDepositPackage(this, event.orderId);
    }

    /**
     * Handles the watch result: some codes close or end the room; otherwise the payload sets up
     * pet, quick comments and the Agora channel by room kind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onWatchEventResult(WatchStreamEvent event) {
        super.onWatchEventResult(event);
        if (isFinishing()) {
            return;
        }
        switch (event.action) {
            case ACTION_WATCH:
                // Two codes show a toast and close the activity before the payload is read. The
                // third (an ended live, whose payload is the code) loads the stream summary.
                if (event.position == 100018) {
                    // The ended live loads the summary, which opens the finish page when the
                    // stream is not alive.
                    loadStreamSummary(roomId);
                    return;
                } else if (event.position == 100014) {//被踢了
                    CustomToast customToast = new CustomToast(this, getString(R.string.youare_ticked_out));
                    customToast.show();
                    finish();
                    return;
                } else if (event.position == -1) {
                    CustomToast customToast = new CustomToast(this, getString(R.string.enter_room_try_again_msg));
                    customToast.show();
                    finish();
                    return;
                }
                Object payload = event.payload;
                // A missing response still lets the pet finish its start-up.
                if (payload != null && streamFeed != null) {
                    ViewLiveReponse viewLiveReponse = (ViewLiveReponse) ((ObjectReturn) payload).getReturnObject(ViewLiveReponse.class);
                    if (viewLiveReponse == null) {
                        if (null != mePetFragment) {
                            mePetFragment.markInitialized();
                            mePetFragment.playNextDressAction();
                        }
                        return;
                    }
                    if (null != mePetFragment) {
                        boolean isShowNew = true;
                        // A user with no pet charm is shown a new pet unless the logout limit is
                        // reached; a reply with charm is then queued or applied.
                        if (PersonalInfoHandler.getUserInfo().petCharm == 0 && !mePetFragment
                                .isLogoutLimitReached()) {
                            LiveRoomMePetModel initModel = new LiveRoomMePetModel();
                            initModel.mePetUid = LoginSessionManager.getUid();
                            mePetFragment.showNewPet(initModel);
                        } else {
                            isShowNew = false;
                        }
                        if (viewLiveReponse.petCharm > 0) {
                            if (isShowNew) {
                                mePetFragment.setPendingModel(viewLiveReponse);
                            } else {
                                mePetFragment.onPetUpdate(viewLiveReponse, false);
                            }

                        } else {
                            mePetFragment.markInitialized();
                            mePetFragment.playNextDressAction();
                        }

                    }
                    // Quick comments show only for portrait non-HQ rooms with comments in the
                    // reply.
                    if (!streamFeed.isLandScreenRoom() && !streamFeed.isHQRoom()) {
                        if (null != viewLiveReponse.comments && !viewLiveReponse.comments.isEmpty()) {
                            if (null != quickCommentView) {
                                quickCommentView.setCommentsData(viewLiveReponse.comments);
                            } else {
                                setCommentVisible(false);
                            }
                        } else {
                            setCommentVisible(false);
                        }
                    } else {
                        setCommentVisible(false);
                    }
                    // Party rooms pass the token as the channel name; radio rooms join the voice
                    // channel with it; group video rooms store it as the room title.
                    if (streamFeed.isGroupChatRoom()) {
                        if (null != partyLiveFragment) {
                            partyLiveFragment.setChannelName(viewLiveReponse.agoraToken);
                            break;
                        }
                    }
                    if (streamFeed.isRadioRoom()) {  //普通电台房启动
                        AgoraVoiceLiveEngine.getVoiceLiveEngine(StreamingApplication.getInstance()).joinChannel
                                (viewLiveReponse.agoraToken, String.valueOf(roomId), (int) LoginSessionManager
                                        .getUid());
                        break;
                    }
                    if (streamFeed.isGroupVideoRoom()) {
                        PartyRoomManager.getInstance().setRoomTitle(viewLiveReponse.agoraToken);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switch-screen taps toggle the orientation.
     */
    @Optional
    @OnClick
    public void onclickSwitchScreen() {

        toggleOrientation();

    }

    /**
     * Ends the room: leaves it, pauses the player, shows the finish page and releases custom
     * handlers. A swipe entry moves on 1.5 s later.
     */
    @Override
    public void openFinishView() {
        super.openFinishView();
        EventBus.getDefault().post(new LeaveEvent());
        cleanUpLiveRoom();
        pausePlayer();

        disableBottomControls();

        String url = "";
        if (streamFeed != null) {
            // Room id and uid are taken from the feed for the finish page.
            roomId = streamFeed.getStreamId();
            liveUid = streamFeed.getUid();
            url = streamFeed.getCoverUrl();
        }
        mFinishView.setupLandFinishView(roomId, liveUid, url, 3, true);
        mFinishView.setVisibility(View.VISIBLE);
        isLoading = true;

        for (RoomOperation roomOperation : customMessageHandlers.values()) {
            if (roomOperation != null) {
                roomOperation.release();
            }
        }
        customMessageHandlers.clear();

        if (sourceType == 114) {
            // Moves on to the neighbouring room of the feed in the direction the user swiped
            pageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // Forward swipe moves to the next room, wrapping to 0; backward moves to the
                    // previous, wrapping to the end. Example: size 5, page 4 forward goes to 0;
                    // page 0 backward goes to 4.
                    if (currentPageIndex > pendingFeedIndex) {
                        if (currentPageIndex + 1 >= feedList.size()) {
                            currentPageIndex = -1;
                        }
                        currentPageIndex += 1;
                        advanceFeed();
                    } else if (currentPageIndex < pendingFeedIndex) {
                        if (currentPageIndex == 0) {
                            currentPageIndex = feedList.size();
                        }
                        currentPageIndex -= 1;
                        advanceFeed();
                    }
                    // sourceType 115 prevents a second automatic move.
                    sourceType = 115;
                }
            }, 1500L);
        }
    }

    /**
     * 处理wish的点击弹出
     */
    @Override
    public void openGiftPanelAndSendWish() {
        // Opens the gift panel with the newcomer tip; when once-gifts remain, the panel reopens
        // five seconds later unless it is still open.
        if (isFinishing()) {
            return;
        }

        showGiftPanel(true);
        showNewUserGiftTip();
        AnimationHelper.getInstance().setUserFlag(true);
        if (giftVM != null && !giftVM.areAllOnceGiftsSent()) {
            StreamingApplication.getInstance().getAppExecutors().getMainExecutor().executeDelayed(() -> {
                if (isFinishing()) {
                    return;
                }

                // 礼物面板已开起时，不作更新。
                if (isGiftPanelShown()) {
                    return;
                }

                showGiftPanel(true);
                if (giftPanel != null) {
                    giftPanel.refreshGiftFragment();
                }

            }, 5000L);
        }
    }

    /**
     * Room activity messages are ignored.
     */
    @Override
    public void onRoomMessage(RtmActivityMessage message) {

    }

    /**
     * Stops, releases and drops the player; initPlayer can find the view again.
     */
    void releasePlayer() {
        if (null != kSYTextureView) {
            kSYTextureView.pause();
            kSYTextureView.stop();
            kSYTextureView.release();
            kSYTextureView = null;
        }
    }

    /**
     * Opens the chat input with the bottom controls disabled and traces the click.
     */
    @OnClick
    public void sendMessageButtonClicked() {
        disableBottomControls();
        setCommentVisible(true);
        publicSentMessage.showInputWithText(null);
        publicSentMessage.updateTransformVisibility();
        AnalyticsTracker.traceEventDetailed("send_news_click", 0L, 0L, "", "", 0L, "");
    }

    /**
     * Uses the base behaviour.
     */
    @Override
    public void setBottomButtons(boolean show) {
        super.setBottomButtons(show);
    }

    /**
     * For the current party or radio room, stores the background URL and loads it; an empty URL
     * loads the default background.
     */
    @Override
    protected void onRoomNotice(String url, long roomId) {
        super.onRoomNotice(url, roomId);
        if (streamFeed != null && (streamFeed.isRadioRoom() || streamFeed.isGroupChatRoom()) && streamFeed.getStreamId() == roomId) {
            String tempUrl = url;
            if (radioRoomInfo != null) {
                radioRoomInfo.bkImageUrl = url;
            }
            if (TextUtils.isEmpty(tempUrl)) {
                ImageLoader loader = ImageLoader.with(groupChatBgView);
                loader.resize(800, 800);
                loader.placeholder(new ColorDrawable(getResources().getColor(R.color.black_20)));
                loader.loadResource(isRoomTypeOf128() ? R.drawable.radio_live_bg : R.drawable.bg_cast_party_corver);
            } else {
                ImageLoader loader = ImageLoader.with(groupChatBgView);
                loader.resize(800, 800);
                loader.placeholder(new ColorDrawable(getResources().getColor(R.color.black_20)));
                loader.loadUrl(tempUrl);
            }
        }
    }

    /**
     * Party rooms show the room cover in the portrait slot and the room title in place of the
     * caster name.
     */
    private void updatePartyRoomCover(String coverUrl, String title) {
        loadPortrait(coverUrl);
        setCasterName(title);
    }

    /**
     * For the current party or radio room, stores the notice; radio rooms show it on the wave
     * panel, party rooms update cover and title and post a changed bulletin.
     */
    @Override
    protected void onGiftNotice(long roomId, String title, String bulletin, String roomCoverUrl) {
        super.onGiftNotice(roomId, title, bulletin, roomCoverUrl);
        if (streamFeed != null && (streamFeed.isRadioRoom() || streamFeed.isGroupChatRoom()) && streamFeed.getStreamId() == roomId) {
            String tempTitle = title;
            String tempBulletin = bulletin;
            String tempRoomCoverUrl = roomCoverUrl;
            boolean updateBulletin = false;
            if (radioRoomInfo != null) {
                radioRoomInfo.title = tempTitle;
                // updateBulletin is true only when the bulletin text differs.
                updateBulletin = !TextUtils.equals(radioRoomInfo.bulletin, tempBulletin);
                radioRoomInfo.bulletin = tempBulletin;
                radioRoomInfo.roomCoverUrl = tempRoomCoverUrl;
            }
            if (isRoomTypeOf128()) {
                if (radioWavePanel != null) {
                    radioWavePanel.setNoticeTitle(tempTitle);
                    radioWavePanel.setNoticeDes(tempBulletin);
                }
            } else {
                // Empty title or cover fall back to the caster's nickname and cover.
                if (isFourOrEightRoom() && radioRoomInfo != null) {
                    tempTitle = TextUtils.isEmpty(tempTitle) ?
                            userLiteInfo.getNickName() : tempTitle;
                    tempRoomCoverUrl = TextUtils.isEmpty(tempRoomCoverUrl) ?
                            userLiteInfo.getCoverUrl() : tempRoomCoverUrl;
                    updatePartyRoomCover(tempRoomCoverUrl, tempTitle);
                    if (updateBulletin) {
                        PartyRoomManager.getInstance().sendNoticeMessage(tempBulletin);
                    }
                }
            }
        }
    }

    /**
     * For the current radio room, records the ban; 0 restores chat, any other value dims it, each
     * with a toast.
     */
    @Override
    protected void onFansChanged(long roomId, int isBannedMic) {
        super.onFansChanged(roomId, isBannedMic);
        if (streamFeed != null && (streamFeed.isRadioRoom()) && streamFeed.getStreamId() == roomId) {
            if (radioRoomInfo != null) {
                radioRoomInfo.banned = isBannedMic;
            }
            if (isBannedMic == 0) {
                CustomToast.makeTextFromResource(this, R.string.radio_toast2).show();
                restoreLiveState();
            } else {
                dimMessageViews();
                CustomToast.makeTextFromResource(this, R.string.radio_toast).show();
            }
        }
    }

    /**
     * Closes the input only while it is showing.
     */
    protected void closeSentMessage() {
        if (publicSentMessage.getVisibility() == View.VISIBLE) {
            hideInputAndReset(publicSentMessage.getEditText());
            hideSentMessageAndRefresh();
        }
    }

    /**
     * For a radio room whose caster uid matches, 0 shows the wave panel unmuted and any other
     * value muted.
     */
    @Override
    protected void onViewerChanged(long roomId, int isBlocked) {
        super.onViewerChanged(roomId, isBlocked);
        if (streamFeed != null && (streamFeed.isRadioRoom()) && streamFeed.getUid() == roomId) {
            if (radioWavePanel != null) {
                if (isBlocked == 0) {
                    radioWavePanel.showUnmutedState();
                } else {
                    radioWavePanel.showMutedState();
                }
            }
        }
    }

    /**
     * The viewer side is never the caster.
     */
    @Override
    public boolean isCast() {
        return false;
    }

    /**
     * Four- or eight-seat rooms keep the gift panel open when the user dialog shows.
     */
    @Override
    public void showUserInfoDialog(UserInfoParams userInfo, boolean isCurrentUser) {
		super.showUserInfoDialog(userInfo, isCurrentUser);
        if (!isFourOrEightRoom()) {
            showGiftPanel(false);
        }
        setBottomButtons(true);
    }
    
    /**
     * 获取播放器
     */
    @Override
    public View getPlayerView() {
        // The room view counts as the player view.
        return rootView;
    }

    /**
     * Ignored until the room flag is set; a shown snow-gift entry hides the operate view and task
     * entry.
     */
    @Override
    public void setRoomOperateVisible(boolean visible) {
        if (!globalVarViewModel.isRoomFlag()) {
            return;
        }
        if (pkSnowGiftEntry != null) {
            roomSmallRightOperateView.setVisibility(View.GONE);
            if (null != taskEntry) {
                taskEntry.setEntryVisible(false);
            }
            return;
        }

        roomSmallRightOperateView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Delayed messages from initLiveRoom, each removing its own duplicates before running.
     */
    @Override
    protected void handleMainMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                uiHandler.removeMessages(msg.what);
                maybeShowFollowGuide();
                break;
            case 1001:
                uiHandler.removeMessages(msg.what);
                sendCasterOnlineMessage();
                break;
            case 1002:
                uiHandler.removeMessages(msg.what);
                showGuideWish();
                break;
        }
    }

    /**
     * Pager adapter with a page per feed inflated from the item layout; the page at
     * currentPageIndex gets the room view, and pages are found again by id.
     */
    private class FeedPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return feedList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page rebuild on a data change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout layout = (FrameLayout) LayoutInflater.from(AudienceActivity.this).inflate(R.layout
                    .item_live_room, null);
            MeMeDraweeView coverImageView = (MeMeDraweeView) layout.findViewById(R.id.live_room_convert_img);
            if (feedList != null && !feedList.isEmpty()) {
                setCoverImage(feedList.get(position), coverImageView);
            }
            // The page id is its position, which destroyItem uses to find it.
            layout.setId(position);
            if (position == currentPageIndex) {
                if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                layout.addView(rootView);
            }
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View layout = container.findViewById(position);
            if (layout != null) {
                container.removeView(layout);
            }
        }

    }

    /**
     * Opens the input in secret barrage mode.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void OnEvent(NoticeEvent event){
        if (this.publicSentMessage != null){
            this.publicSentMessage.showInputWithText(null);
            this.publicSentMessage.switchToSecretBarrage();
        }
    }

    /**
     * The flag hides the poke panel; without it the panel is rebuilt.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void OnEvent(ToggleSwitchEvent event){
        if (this.floatingContainer != null) {
            if (event.flag){
                this.floatingContainer.setVisibility(View.GONE);
            }else{
                initQuickPoke();
            }
        }
    }

    /**
     * Shows the user dialog for the uid in the event.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void OnEvent(ExpireEvent event){
        UserInfoParams params = new UserInfoParams(event.time);
        showUserInfoDialog(params, false);
    }

    /**
     * Opens the input with the chosen barrage type and appends the clipboard text to the current
     * text; an empty clipboard clears the input.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void OnEvent(CountReportEvent event){
        if (null != event) {
            String text = this.publicSentMessage.getCurrentEditContent();
            sendMessageButtonClicked();
            this.publicSentMessage.selectBarrageType(event.count);
            try {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = cmb.getPrimaryClip();
                String clipText = "";
                if (cmb != null && clipData != null) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null && !TextUtils.isEmpty(item.getText())) {
                        clipText = item.getText().toString();
                    } else {
                        clipText = "";
                    }
                }

                if (!TextUtils.isEmpty(clipText)) {
                    text = text + clipText;
                    this.publicSentMessage.fillInput(text);
                } else {
                    this.publicSentMessage.clearInput();
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * One page per feed: a frame holding the feed's cover. showCurrentRoom adds the room view
     * above the cover (index 1) on the page that is entered.
     */
    class LiveRoomPagerAdapter extends PagerAdapter {
        /**
         * One page per feed.
         */
        @Override
        public int getCount() {
            return feedList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            MeMeDraweeView cover = new MeMeDraweeView(container.getContext());
            page.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Positions beyond the list get no cover.
            if (position < feedList.size()) {
                setCoverImage(feedList.get(position), cover);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is removed directly.
            container.removeView((View) object);
        }
    }
}
