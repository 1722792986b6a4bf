package chat.meme.inke.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.logging.Logger;
import butterknife.BindView;
import chat.meme.inke.agent.ILiveControlCallback;
import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.bean.LiveRoomActBean;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.StreamInfo;
import chat.meme.inke.cache.ReactionMessageCache;
import chat.meme.inke.emoji.OnMemeEmojiItemClick;
import chat.meme.inke.event.TextTimeEvent;
import chat.meme.inke.game.cocos_game.ludo.LudoLifecycleCallback;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.groupchat.ui.GroupChatEntranceView;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.hours_rank.HoursRankContract;
import chat.meme.inke.hours_rank.HoursRankPresenter;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.live.LiveRoomCommunication;
import chat.meme.inke.live.core.vm.GameCoinViewModel;
import chat.meme.inke.live.core.vm.GlobalVarViewModel;
import chat.meme.inke.live.gamecoin.GameCoinDialog;
import chat.meme.inke.live.guest.GuestAdapter;
import chat.meme.inke.live.user_card.UserInfoDialog;
import chat.meme.inke.livehouse.IBroadcastBridge;
import chat.meme.inke.manager.AudienceCounter;
import chat.meme.inke.manager.RedEnvelope2Manager;
import chat.meme.inke.manager.ShareBottomViewManager;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.nobility.entry.NobleListParser;
import chat.meme.inke.nobility.model.NobleUser;
import chat.meme.inke.operate_activity.bingo.common.BingoActivityBridge;
import chat.meme.inke.operate_activity.room_view.left.RoomLooperOperateView;
import chat.meme.inke.operate_activity.room_view.right.RoomRightOperateView;
import chat.meme.inke.party.live.PartyLiveRoomInfoDialog;
import chat.meme.inke.pk.boxing.BoxingPkRtmProcessor;
import chat.meme.inke.pk.boxing.model.BoxPkInitModel;
import chat.meme.inke.pk.boxing.views.BoxingPkInfoView;
import chat.meme.inke.pk.boxing.views.BoxingPkPreparation;
import chat.meme.inke.pk.boxing.views.BoxingPkView;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.rtm.PromotionInfo2;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.rtm.TextRTMManager;
import chat.meme.inke.social_platform.ShareResultCallback;
import chat.meme.inke.utils.ShareUrlUtils;
import chat.meme.inke.utils.share.ShareUtil;
import chat.meme.inke.utils.timer.TimerManager;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.TouchEventDelegateView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public abstract class LiveShowActivity extends BaseActivity implements ILiveControlCallback, ReactionMessageCache.MessageConsumer, LiveShowInterface, ShareResultCallback, TextRTMManager.KickoutListener, GuardManager.GuardListener, BingoActivityBridge, IBroadcastBridge, LiveRoomCommunication, IGiftCommunication , Observer<IGiftItem>, LudoLifecycleCallback, BoxingPkRtmProcessor.IBoxingPkRtmCallback, TouchEventDelegateView.OnDelegateTouchListener, OnMemeEmojiItemClick {

    /**
     * Static, so every instance shares it. canViewMessage reads it to tell the streamer (true)
     * from the audience (false), and the Facebook share callback reads it too.
     */
    public static boolean isCasting;
    public String extraInfo;
    protected long startTime = 0;
    protected GiftPanelRoot giftPanel;
    protected StreamInfo streamInfo;
    public StreamFeed streamFeed;
    protected List<LiveRoomActBean> roomActBeans2;
    private CallbackManager facebookCallbackManager = null;
    private ShareBottomViewManager.ShareDestination shareDestination = ShareBottomViewManager.ShareDestination.CopyLink;
    private final HoursRankContract.IPresenter hoursRankPresenter = new HoursRankPresenter();
    View redEnvelopeButton;
    RelativeLayout redEnvelopeLayout;
    RelativeLayout bottomBarLayout;
    MeMeDraweeView redEnvelopeImage;
    TextView countdownText;
    TextView countdownText2;
    ViewGroup bottomContainer;
    TextView castTextView;
    ImageView redEnvelopeIcon;
    TextView noticeTextView;
    protected RedEnvelope2Manager redEnvelopeManager;
    protected NobleListParser nobilityEntry;
    RelativeLayout centerLayout, giftLayout;
    public PartyLiveRoomInfoDialog partyRoomInfoDialog;
    protected UserInfoDialog userInfoDialog;
    View chatView;
    @BindView(R.id.view_red_envelope_open)
    ViewStub redEnvelopeOpenViewStub;
    @BindView(R.id.group_chat_join_container)
    public GroupChatEntranceView groupChatJoinContainer;
    @BindView(R.id.pk_boxing_view)
    BoxingPkView pkBoxingView;
    @BindView(R.id.boxing_pk_info_view)
    BoxingPkInfoView boxingPkInfoView;
    @BindView(R.id.boxing_pre_load_container)
    BoxingPkPreparation boxingPkPreparation;
    @BindView(R.id.activity_home_left_operate)
    RoomLooperOperateView roomLeftOperateView;
    @BindView(R.id.activity_home_right_operate)
    RoomRightOperateView roomRightOperateView;
    @BindView(R.id.float_label_tv)
    TextView mFloatLabelTv;
    private Runnable floatLabelRunnable;
    private TextView tipTextView;
    String pendingText = "";

    protected GlobalVarViewModel globalVarViewModel;
    protected ActivityMessageHandler adapterHolder;
    private long lastHeartbeatTime;
    private String boxPkUrl;
    protected VipViewerQueue liveManager;
    public AudienceCounter audienceCounter;
    protected GuestAdapter guestAdapter;
    private GameCoinViewModel gameCoinViewModel;
    private GameCoinDialog gameCoinDialog;

    private void shareToFacebook3(final StreamInfo mStreamInfo) {
        // The link is built from the streamInfo field rather than the method argument. With no
        // stream info, uid 0 is passed.
        String link = PrettyPreloader.getInstance().getShareLiveUrl(streamInfo != null ? streamInfo.getUid() : 0L);
        ShareUtil.shareFacebookLink(appendRoomType(ShareUrlUtils.formatShareUrl(link)), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.info("publish success");
                try {
                    // onShareSuccess and the push guide run only for viewers. The toast, the
                    // report and shareLiveRoomSuccess run for both viewers and the streamer.
                    if (!isCasting) {
                        onShareSuccess("Facebook", ShareBottomViewManager.ShareDestination.Facebook);
                        // The push permission guide is offered only in portrait rooms that have a
                        // feed.
                        if ((streamFeed != null && !isLandscapeStreamRoom())) {
                            PushPermissionManager.getInstance().showPermissionGuideIfNeeded(streamFeed.getPortraitUrl());
                        }
                    }
                    new CustomToast(getApplicationContext(),
                            getString(R.string.share_success)).show();
                    ShareUtil.reportShareEvent(0, "Facebook");
                    shareLiveRoomSuccess("fb");
                } catch (Exception e) {

                }
            }

            @Override
            public void onCancel() {
                Logger.info("publish cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                try {
                    new CustomToast(LiveShowActivity.this, error.getLocalizedMessage()).show();
                    Logger.debug("facebook post failed : %s", error.getMessage());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Null or empty text is ignored. If the label view is missing, the animation still plays.
     */
    private void showFloatLabel(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (mFloatLabelTv != null) {
            mFloatLabelTv.setText(text);
        }
        playFloatLabelAnimation();
    }

    private void pushViewerMessage(final RTMSingleViewer rtmSingleViewer, final String type) {
        if (!isFinishing() && liveManager != null) {
            // The Runnable checks liveManager again because it runs later on the UI thread, and
            // the field may have been cleared by then.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (liveManager != null) {
                        // The type is set before the viewer enters the queue, so the queue always
                        // sees it.
                        rtmSingleViewer.setRtmType(type);
                        liveManager.addViewer(rtmSingleViewer);
                    }
                }
            });
        }
    }

    private void observeGameCoinStatus() {
        gameCoinViewModel.fetchAccountInfo();
        gameCoinViewModel.fetchGameCoinStatusIfExpired();
        // Bound to this activity's lifecycle. Emissions reach the observer only while it is
        // started and stop after destroy.
        gameCoinViewModel.getGameCoinStatus().observe(this, status -> {
            // The timestamp is written on every status emission, whatever its code. Other code
            // must use exactly this key string.
            SettingsHandler.getPersistPreferences().edit().putLong("TIME_GAME_GOIN_KEY", System.currentTimeMillis()).apply();
            // Only code 1 opens the dialog. Any other code just records the time.
            if (status.getCode() == 1) {
                // A new dialog is added only when none exists or the previous one is detached, so
                // repeated emissions do not stack dialogs.
                if (gameCoinDialog == null || gameCoinDialog.isDetached()) {
                    try {
                        gameCoinDialog = GameCoinDialog.newInstance(status.getAmount());
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(gameCoinDialog, "GameCoinDialog");
                        // The observer can fire after onSaveInstanceState, where commit() would
                        // throw IllegalStateException. With this call the dialog may be lost on
                        // state restore.
                        transaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private boolean canViewMessage(PromotionInfo2 promotionInfo) {
        // An applicable value not listed below leaves this false, so the message is hidden.
        boolean can = false;
        switch (promotionInfo.getApplicable()) {
            case TYPE_AUDIENCE:
                can = !isCasting;
                break;
            case TYPE_STREAMER:
                can = isCasting;
                break;
            case TYPE_EVERYONE:
                can = true;
                break;
        }
        return can;
    }

    private void applyAtTagToMessage(RTMMessage message, EditText editText) {
        if (editText == null) {
            return;
        }
        // The tag must be a TextTimeEvent or null. Any other tag type throws ClassCastException
        // here.
        final TextTimeEvent tag = (TextTimeEvent) editText.getTag();
        // A mention copies the name, carries the user id in the time field, and sets sub type 300.
        // The tag is then cleared so the next message is not sent as a mention again.
        if (tag != null) {
            message.atUserName = tag.text;
            message.atUserId = tag.time;
            message.subType = 300;
            // clear tag
            editText.setTag(null);
        }
    }


    private void showBoxingPk(PkUserInfo model, BoxPkInitModel boxPkInitModel) {
        if (roomRightOperateView != null) {
            roomRightOperateView.setVisibility(View.GONE);
        }
        // The left view is released only if it is currently visible.
        if (roomLeftOperateView != null && roomLeftOperateView.getVisibility() == View.VISIBLE) {
            roomLeftOperateView.release();
            roomLeftOperateView.setVisibility(View.GONE);
        }
        setPetState(View.GONE);
        // The preparation view and the PK views are never visible together. Preparation is hidden
        // before the PK views are shown.
        boxingPkPreparation.setVisibility(View.GONE);
        pkBoxingView.setData(model, boxPkInitModel);
        pkBoxingView.setVisibility(View.VISIBLE);
        boxingPkInfoView.setVisibility(View.VISIBLE);
        boxingPkInfoView.setData(model, boxPkInitModel, lastHeartbeatTime, getRoomType());
        globalVarViewModel.setMainFlag(true);
    }

    private void ensureCallbackManager() {
        if (facebookCallbackManager == null) {
            facebookCallbackManager = ShareUtil.createCallbackManager();

        }
    }



    /**
     * Both PK views are filled here but stay GONE until showBoxingPk makes them visible.
     */
    private void showBoxingPkPreparation(PkUserInfo model, BoxPkInitModel boxPkInitModel) {
        boxingPkPreparation.setVisibility(View.VISIBLE);
        boxingPkPreparation.setData(model, boxPkInitModel);
        // Each call replaces the listener, so a click always uses the latest boxPkInitModel.
        boxingPkPreparation.setOnClickListener((view) -> {
            // With an empty target URL, the click does nothing.
            if (!TextUtils.isEmpty(boxPkInitModel.getTargetUrl())) {
                SchemaRouter.handleSchema(this, boxPkInitModel.getTargetUrl());
            }
        });
        pkBoxingView.setData(model, boxPkInitModel);
        boxingPkInfoView.setData(model, boxPkInitModel, lastHeartbeatTime, getRoomType());
        pkBoxingView.setVisibility(View.GONE);
        boxingPkInfoView.setVisibility(View.GONE);
        if (roomRightOperateView != null) {
            roomRightOperateView.setVisibility(View.GONE);
        }
    }

    private void updateGuestAdapter(String str, String imageurl) {
        if (guestAdapter != null) {
            guestAdapter.setNobleInfo(str, imageurl);
        }
    }


    private void refreshNobilityList(String result) {
        if (nobilityEntry != null) {
            boolean canEdit = true;
            String tips = "";
            try {
                // Editing is allowed only for a viewer with a feed. A streamer, or a viewer
                // without a feed, gets canEdit false and the noble_live22 tip.
                if (!isCast() && streamFeed != null) {
                    if ((streamFeed.isGroupChatRoom() || streamFeed.isGroupVideoRoom() || streamFeed.isRadioRoom())
                            && groupChatJoinContainer != null) {
                        // In group chat, group video and radio rooms, editing stays allowed only
                        // while the join status is unchanged.
                        canEdit = !groupChatJoinContainer.isJoinStatusChanged();
                        tips = getString(groupChatJoinContainer.getNobleLimitResourceId());
                    }
                } else {
                    canEdit = false;
                    tips = getString(R.string.noble_live22);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If getString throws, the values reached so far are still applied.
            nobilityEntry.update(canEdit, tips);
            // Parsing runs even when editing is disabled. Adapter updates are posted to the UI
            // thread, so this method may be called from any thread.
            final ArrayList<NobleUser> nobles = nobilityEntry.parseAndApplySelf(result);
            String imageUrl = "";
            if (nobles != null && !nobles.isEmpty()) {
                imageUrl = nobles.get(0).portraitUrl;
                // The first noble's avatar is shown, unless isBaron on its invisible flag swaps in
                // the invisible avatar.
                if (NobleUtils.isBaron(nobles.get(0).invisible)) {
                    imageUrl = NobleUtils.getInvisibleAvatarUrl();
                }
                final String finalImageUrl = imageUrl;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is passed as text, e.g. three nobles become "3".
                        updateGuestAdapter(String.valueOf(nobles.size()), finalImageUrl);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty list clears the entry with an empty count and a null
                        // image.
                        updateGuestAdapter("", null);
                    }
                });
            }
        }
    }


    private boolean initRedEnvelopeLayout(int version, final String allow) {
        Logger.debug(" checkRedEnveLopeOpenLayout :");
        // A ViewStub can be inflated only once, so later calls take the else branch and reuse the
        // inflated views.
        if (redEnvelopeLayout == null) {
            try {
                View view = redEnvelopeOpenViewStub.inflate();
                redEnvelopeLayout = (RelativeLayout) view;
                bottomBarLayout = (RelativeLayout) view.findViewById(R.id.red_envelope_open_container);
                redEnvelopeImage = (MeMeDraweeView) view
                        .findViewById(R.id.red_envelope_open_image);
                redEnvelopeButton = view.findViewById(R.id.red_envelope_open_click_view);
                redEnvelopeIcon = (ImageView) view.findViewById(R.id.red_envelope_open_icon);
                countdownText = (TextView) view.findViewById(R.id.red_envelope_countdown_text);
                castTextView = (TextView) view.findViewById(R.id.red_envelope_open_point);
                noticeTextView = (TextView) view.findViewById(R.id.pk_win_red_text);
                centerLayout = (RelativeLayout) view.findViewById(R.id.result_miss_layout);
                giftLayout = (RelativeLayout) view.findViewById(R.id.result_win_layout);
                // For any version other than 2, this stays null and the close button gets no click
                // action.
                View.OnClickListener onClickListener = null;
                if (version == 2) {
                    Logger.debug(" checkRedEnveLopeOpenLayout version == 2:");
                    countdownText2 = (TextView) view.findViewById(R.id.look_history_tv);
                    bottomContainer = (ViewGroup) view.findViewById(R.id.look_history_ll);
                    redEnvelopeButton.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 try {
                                                                     // Disabled first so a double tap cannot grab twice.
                                                                     // It becomes clickable again only where a new allow
                                                                     // value is applied.
                                                                     v.setClickable(false);
                                                                     // The "grabing_timer" timer is removed before the
                                                                     // grab request is sent.
                                                                     TimerManager.getInstance().removeTimer("grabing_timer");
                                                                     // The tag holds the allow value. If allow was empty
                                                                     // on the first inflation, the tag is null here.
                                                                     redEnvelopeManager.grabRedEnvelope2((String) v.getTag());
                                                                     if (bottomContainer != null) {
                                                                         bottomContainer.setVisibility(View.INVISIBLE);
                                                                     }
                                                                     // The bottom bar rotates while the grab is in
                                                                     // progress, and the result notice is hidden.
                                                                     startRotateAnimation(bottomBarLayout);
                                                                     noticeTextView.setVisibility(View.GONE);
                                                                 } catch (Exception e) {
                                                                     Logger.error(e);
                                                                 }

                                                             }
                                                         }
                    );

                    // 关闭按钮的事件
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setRedEnvelopeVisible(false, 2);
                        }
                    };
                    if (!TextUtils.isEmpty(allow)) {
                        redEnvelopeButton.setTag(allow);
                    }
                    redEnvelopeButton.setClickable(true);
                    countdownText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (redEnvelopeManager != null) {
                                // The history list is requested with the same allow tag used for
                                // grabbing.
                                redEnvelopeManager.getRedEnvelopeList2((String) redEnvelopeButton.getTag());
                            }
                        }
                    });
                }
                view.findViewById(R.id.red_close_btn).setOnClickListener(onClickListener);
                redEnvelopeLayout.getHeight();
                redEnvelopeLayout.getY();
            } catch (Throwable throwable) {
                Logger.errorWithMessage(throwable, "");
                // Reset to null so the next call tries the inflate branch again.
                redEnvelopeLayout = null;
                return false;
            }
        } else {
            // On reuse, only the image and the tag are refreshed. Listeners from the first
            // inflation stay, so a layout first built with another version never gets the grab
            // action.
            if (version == 2) {
                ImageLoader.with(redEnvelopeImage).load(BodyResourceManager.getInstance().getImageValue("image_grabbing_red_envelope_bbc"));
                // An empty allow keeps the previous tag and clickable state.
                if (!TextUtils.isEmpty(allow) && redEnvelopeButton != null) {
                    redEnvelopeButton.setTag(allow);
                    redEnvelopeButton.setClickable(true);
                }
            }
        }
        return true;
    }

    private void animateScaleIn(View v) {
        if (v == null) {
            return;
        }
        final AnimatorSet scaleInSet = new AnimatorSet();
        // Both axes scale from 0 to 1 together over 300 ms.
        scaleInSet.setDuration(300);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(v, "scaleX",
                new float[]{0f, 1f});
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(v, "scaleY",
                new float[]{0f, 1f});
        scaleInSet.playTogether(scaleInX, scaleInY);
        scaleInSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The bottom bar is shown when the animation starts, whichever view is animating.
                if (bottomBarLayout != null) {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleInSet.start();
    }

    private void openBannerNotification(final PromotionInfo2 promotionInfo) {
        // A banner opens only when its audience matches the current role and it has a URL.
        if (!canViewMessage(promotionInfo)) {
            return;
        }
        if (TextUtils.isEmpty(promotionInfo.getUrl())) {
            return;
        }
        final Intent intent = BannerNotificationActivity.createIntent(this, promotionInfo.getUrl());
        startActivity(intent);
    }


}
