package chat.meme.inke.activity;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.beauty.sticker.model.StickerListResponse;
import chat.meme.inke.beauty.sticker.presenter.IStickerPresenter;
import chat.meme.inke.beauty.sticker.presenter.StickerPresenter;
import chat.meme.inke.day_signin.DaySignInConfirmDialog;
import chat.meme.inke.day_signin.DaySignInManager;
import chat.meme.inke.down.DialogDownLoad;
import chat.meme.inke.down.DownResourceManager;
import chat.meme.inke.event.ProgressEvent;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.handler.LiveActionDispatcher;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.public_message.LivePublicSentMessage;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.livehouse.GroupSeatLayoutHelper;
import chat.meme.inke.livehouse.LiveReactionHelper;
import chat.meme.inke.manager.PrettyImageLoader;
import chat.meme.inke.manager.VipViewerQueue;
import chat.meme.inke.operate_activity.user_task.UserTaskPanel;
import chat.meme.inke.party.cast.OnPartyListener;
import chat.meme.inke.party.live.PartyLiveFragment;
import chat.meme.inke.party.live.PartyRoomManager;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.player.events.PlayerEventReporter;
import chat.meme.inke.radio.live.MatchConstraintUtils;
import chat.meme.inke.radio.live.RadioWavePanelView;
import chat.meme.inke.radio.live.model.RadioRoomInfoRequestParams;
import chat.meme.inke.radio.live.model.RadioRoomInfoResponse;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.throttle.MinuteThrottle;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.wish.WishGuideCallback;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import ludoking.chat.R;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {

  @BindView(ludoking.chat.R.id.kSYTextureView)
  KSYTextureView kSYTextureView;
  @BindView(ludoking.chat.R.id.btn_gift)
  SimpleDraweeView mGiftBtn;
  @BindView(ludoking.chat.R.id.live_public_sent_message)
  LivePublicSentMessage publicSentMessage;
  private boolean enterMessageSent = false;

  @BindView(ludoking.chat.R.id.caster_follow_container)
  View casterFollowView;
  @BindView(ludoking.chat.R.id.guide_hand_follow_new)
  ImageView guideFollowIv;
  @BindView(ludoking.chat.R.id.guide_follow_anim_rl)
  ViewGroup mGuideFollowAnimRl;
  @BindView(ludoking.chat.R.id.guide_follow_bottom_ll)
  ViewGroup mGuideFollowBottomLL;
  @BindView(ludoking.chat.R.id.guide_hand_follow2_new)
  ImageView mGuideFollowHand;
  @BindView(ludoking.chat.R.id.group_seat_bg)
  MeMeDraweeView groupChatBgView;
  @BindView(ludoking.chat.R.id.live_finish_view)
  public LiveFinishView mFinishView;
  @BindView(ludoking.chat.R.id.switch_screen_iv)
  public SimpleDraweeView switchScreenIv;

  private int currentPageIndex = 0;
  private int pendingFeedIndex = -1;
  private ArrayList<StreamFeed> feedList = new ArrayList<>();
  private RadioWavePanelView radioWavePanel;
  boolean isFirstPage = true;

  private SpringAnimation giftBtnSpring;

  /**
   * Binds the texture view by id when it was not bound yet, then sets buffering, timeouts,
   * hardware decoding and one reporter for info, error and prepared events. Playback does not
   * start here; it starts only in onPreparedListener.
   */
  void initPlayer() {
    if (kSYTextureView == null) {
      kSYTextureView = (KSYTextureView) findViewById(R.id.kSYTextureView);
    }
    kSYTextureView.setBufferSize(15);
    kSYTextureView.setBufferTimeMax(5.0f);
    kSYTextureView.setTimeout(30, 30);
    PlayerEventReporter reporter;
    // A single reporter wraps the activity's error, info and prepared listeners, so all three
    // player events pass through it before reaching this class.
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
   * Starts playback as soon as the stream is prepared. This is the only call to start in this
   * class.
   */
  private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
    @Override
    public void onPrepared(final IMediaPlayer mp) {
      kSYTextureView.start();
    }
  };

  @Override
  public void initGiftPanels() {
    super.initGiftPanels();
    mGiftBtn.setImageResource(R.drawable.gift_btn_layer);
    onSkinChanged();
  }

  /**
   * Each check can only veto. The guide shows only when the width is automatic, the live is ready
   * and none of the blocking panels or states below apply.
   */
  public boolean isGuideAllowed() {
    if (!autoWidth) {
      return false;
    }
    if (!liveReady) {
      return false;
    }
    // A feed list of exactly one or two streams blocks the guide. An empty list, or one with three
    // or more, does not.
    if ((feedList != null) && ((feedList.size() == 1) || (feedList.size() == 2))) {
      return false;
    }
    if (streamFeed != null && streamFeed.isGroupChatRoom() && partyLiveFragment != null && partyLiveFragment.isOnSeat) {
      return false;
    }
    if (streamFeed != null && (streamFeed.isGroupVideoRoom() || streamFeed.isRadioRoom()) &&
      GroupChatManager.getInstance().isSelfGuest()) {
      return false;
    }
    if ((bottomRedPacketRankView != null) && (bottomRedPacketRankView.isPanelOpen())) {
      return false;
    }
    if ((mGiftPanelPlaceholder != null) && mGiftPanelPlaceholder.getVisibility() == View.VISIBLE) {
      return false;
    }
    if (publicSentMessage.getVisibility() == View.VISIBLE) {
      return false;
    }
    // The finish view blocks the guide only when sourceType is 114.
    if (sourceType == 114 && mFinishView.getVisibility() == View.VISIBLE) {
      return false;
    }
    if (pagedView.getCurrentPage() == 2) {
      return false;
    }

    return true;
  }

  /**
   * Acts only when the current user is a guest. It leaves the Agora channel, turns off recording
   * volume and switches to pulling the stream as a normal viewer.
   */
  @Override
  public void onLiveStart() {

    if (GroupChatManager.getInstance().isSelfGuest()) {
      AgoraVideoLiveEngine.getVideoLiveEngine(null).leaveChannel(String.valueOf(streamFeed.getStreamId()));
      AgoraVoiceLiveEngine.getVoiceLiveEngine(null).adjustRecordingSignalVolume(false);
      // post only queues the reset, so it runs on a later main-thread pass, after playStreamUrl
      // below has already been called.
      kSYTextureView.post(resetPlayerRunnable);
      // The second argument is true on every page except the first.
      playStreamUrl(streamFeed.getStreamUrl(), !isFirstPage);
      // The guest's local video container is hidden and emptied, so its own preview views are
      // dropped.
      FrameLayout holderView = (FrameLayout) findViewById(R.id.local_video_view_container);
      holderView.setVisibility(View.GONE);
      holderView.removeAllViews();
      AgoraVideoLiveEngine.getVideoLiveEngine(getApplicationContext()).removeEventHandler(agoraEventHandler);
      setSideViewVisibility(View.VISIBLE);
    }
  }

  public boolean isGiftPanelShown() {
    return giftPanel != null && giftPanel.isPanelShown();
  }

  /**
   * Returns false when the follow view is missing. Otherwise it returns the show argument
   * unchanged.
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
   * Runs on the main thread. Null events are ignored, and the task panel opens only when count is
   * exactly 1.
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
   * There are three outcomes. If the newcomer guide was never shown, both guide views are hidden
   * but animations are not cancelled. If the caster is already followed, they are hidden and
   * animations are cancelled. If not followed and first-follow ids are stored, the guide and
   * follow view are shown and animated.
   */
  public void refreshGuideFollowView() {
    if (SettingsHandler.isNewcomerGuideShown()) {
      if (isFollowingCaster()) {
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
   * If the medal should be hidden and the view exists, the method hides it and stops. If
   * medal_view is null, it falls through to loading.
   */
  protected void refreshMedalView() {
    if (shouldHideMedal()) {
      if (medal_view != null) {
        medal_view.setVisibility(View.GONE);
        return;
      }
    }

    if (streamFeed != null) {
      // Loading is skipped once the activity is finishing.
      if (isFinishing()) {
        return;
      }
      PrettyImageLoader.loadPrettyIcon(streamFeed.getMedalId(), medal_view);
    }
  }

  /**
   * Configures the room by type (group chat, radio or regular live), then runs the setup shared by
   * all three.
   */
  @Override
  public void onPostCreate() {
    super.onPostCreate();
    initSmallGroupContainer();
    startWatchTimer();
    saveCurrentStreamInfo();
    // The pending feed index starts equal to the current page.
    pendingFeedIndex = currentPageIndex;
    liveManager = new VipViewerQueue(this, vipViewerView, isPortraitMode());

    chatRoomVM.getLiveData().n(null);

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
      FragmentTransaction transaction = fragmentManager.j();
      transaction.r(R.id.party_container, partyLiveFragment);
      transaction.i();

      initVoiceEngineHandler();
      initAgoraEngine();
      hideRadioWavePanel();
      // Cleared before the fetch, so info from an earlier room is not used until the new response
      // arrives.
      radioRoomInfo = null;
      PartyRoomManager.getInstance().fetchRadioRoomInfo(streamFeed.getStreamId(),
        new SoftReference<OnPartyListener>(new OnPartyListener() {
          @Override
          public void onPartyRoomInfo(RadioRoomInfoResponse resp) {
            // The response can arrive after the screen has closed, so views are not touched once
            // the activity is finishing or destroyed.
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
              // The cover falls back to the feed cover, and the title to the caster nickname, when
              // the room values are empty.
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

              updateShareInfo(coverUrl, title);
              // The topic card uses the raw resp.title, not the fallback title above.
              PartyRoomManager.getInstance().showTopicCard(partyTopicAnimView, resp.title);
              PartyRoomManager.getInstance().sendNoticeMessage(resp.bulletin);
            }
          }
        }));
    } else if (streamFeed.isRadioRoom()) {
      findViewById(R.id.top_shadow).setVisibility(View.VISIBLE);
      findViewById(R.id.bottom_shadow).setVisibility(View.VISIBLE);
      findViewById(R.id.heart_layout).setVisibility(View.VISIBLE);
      blurImageView.setVisibility(View.GONE);
      //设置房间背景
      groupChatBgView.setVisibility(View.VISIBLE);
      ImageLoader imageLoader = ImageLoader.with(groupChatBgView);
      // The radio background is decoded at 800x800.
      imageLoader.resize(800, 800);
      imageLoader.overlay(new ColorDrawable(getResources().getColor(R.color.black_30)));
      imageLoader.loadResource(R.drawable.radio_live_bg);
      groupChatBgView.setVisibility(View.VISIBLE);
      // The stub is inflated only once. After inflation it is replaced in the layout, so a second
      // lookup would not find it.
      if (radioWavePanel == null) {
        ViewStub wave_stub = (ViewStub) findViewById(R.id.radio_wave_stub);
        radioWavePanel = (RadioWavePanelView) wave_stub.inflate();
      }
      radioWavePanel.setVisibility(View.VISIBLE);
      radioWavePanel.startWave();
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
              // The notice shows only when a title or bulletin exists and the minute throttle lets
              // it pass.
              if ((!TextUtils.isEmpty(radioRoomInfo.title) || !TextUtils.isEmpty(radioRoomInfo.bulletin))
                && MinuteThrottle.tryPass()) {
                radioWavePanel.showNotice();
              }

              // banned 0 restores the live state; any other value dims the message views.
              if (radioRoomInfo.banned == 0) {
                //房间没有被禁言
                restoreLiveState();
              } else {
                dimMessageViews();
              }
              // mute 0 means unmuted; any other value means muted.
              if (radioRoomInfo.mute == 0) {
                radioWavePanel.setUnmuted();
              } else {
                radioWavePanel.setMuted();
              }
            }
          }
        }));

      updateGroupChatEntrance(0, streamFeed.newLiveRoomType);
      PartyRoomManager.getInstance().registerCallBack();
      PartyRoomManager.getInstance().setup(false, getRoomType(), roomId, groupChatInitListener);
      PartyRoomManager.getInstance().fetchRoomInfo(getLifecycle());
      // While resources still need downloading, engine setup and the watch action wait for the
      // download to complete. Without a download, the engines start at once and no watch action is
      // sent here.
      if (DownResourceManager.getInstance().needDownload()) {
        DialogDownLoad dialogDownLoad = DialogDownLoad.newInstance();
        dialogDownLoad.showIn(this);
        dialogDownLoad.setOnCompleteListener(() -> {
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
      if (streamFeed.isLandScreenRoom()) {
        setSideViewVisibility(View.GONE);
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
      // PK views and the PK info request are set up only outside party mode.
      if (!isPartyMode()) {
        if (airPkDispatcher != null) {
          airPkDispatcher.setMatchedAnimContainer(R.id.air_pk_matched_anim_container);
          airPkDispatcher.setInfoRoot(R.id.air_pk_info_root);
          airPkDispatcher.setOffset(-1);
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
            stickerManager.setStickers(result.stickers);
          }
        }
      });
      StickerPresenter.getInstance().loadStickers(anchorUid, roomId);
    }
    publicSentMessage.setup(this, streamFeed);
    sendEnterRoomMessage();
    setupGuestPanel();
    initQuickComment();
    initQuickPoke();
    initLabelStickers();
    // The custom id is preferred over the numeric uid. The second argument tells whether a custom
    // id is being shown.
    String userId = TextUtils.isEmpty(streamInfo.getCustomId()) ? String.valueOf(streamFeed.getUid()) : streamInfo.getCustomId();
    showCasterId(userId, !TextUtils.isEmpty(streamInfo.getCustomId()));
    initGiftPanels();
    refreshMedalView();
    // The switch-screen icon is laid out only for landscape rooms and hidden otherwise.
    if (!streamFeed.isLandScreenRoom()) {
      LiveReactionHelper.getInstance().hideIcon(switchScreenIv);
    } else {
      LiveReactionHelper.getInstance().layoutIcon(switchScreenIv, autoWidth);
    }
    NewPKManager.getInstance().addCallback(pkCallback);
    loadUserLiteInfo(streamFeed.getUid());
    // A pending prize is shown once and then cleared, so later rooms do not show it again.
    if (DaySignInManager.getInstance().getPrizeInfo() != null) {
      DaySignInConfirmDialog dialog = new DaySignInConfirmDialog(this, R.style.Theme_Dialog);
      dialog.showPrize(this, DaySignInManager.getInstance().getPrizeInfo(),
        DaySignInManager.getInstance().getSignInInfo(),
        true);
      DaySignInManager.getInstance().setPrizeInfo(null);
    }
    updatePipJoinViews();
    registerGroupListener();
    autoPlayEnabled = true;
    if (null != roomActBeans2){
      roomActBeans2.clear();
    }
    if (null != operatePresenter) {
      // The old extension is cleared before the callback is attached for this room.
      actOperaExtension = null;
      operatePresenter.setViewCallBack(operateViewCallback);
      // The fetch runs one second later. It is skipped if streamInfo is null or the room has a
      // positive PK id.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (streamInfo == null || streamInfo.getPkId() > 0) {
            return;
          }
          operatePresenter.doGetLiveOperateData(streamFeed.getUid(), streamFeed.getStreamId(),streamInfo.newLiveRoomType);
        }
      }, 1000);

    }
  }

}
