package chat.meme.inke.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.dynamicanimation.animation.SpringAnimation;

import butterknife.BindView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.parameter.WatchParams;
import chat.meme.inke.bean.response.LiveStreamSummary;
import chat.meme.inke.bean.response.LiveStreamSummary2;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.groupchat.manager.GroupChatManager;
import chat.meme.inke.feedhot.ui.HotItemColumnDecoration;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.event.GiftAnimationEvent;
import chat.meme.inke.groupchat.listeners.GroupChatPipCallBack;
import chat.meme.inke.groupchat.presenter.TokenPresenter;
import chat.meme.inke.groupchat.presenter.listener.ITokenPresenter;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.live.core.layer.BizLayerManager;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.network.response.OldResponseSubscriber;
import chat.meme.inke.operate_activity.vote.VoteController;
import chat.meme.inke.pip.PipManager;
import chat.meme.inke.pk.NewPKManager;
import chat.meme.inke.pk.live.views.PkDockerView;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.pk.proto.GetPKInfoResp;
import chat.meme.inke.radio.live.RadioWavePanelView;
import chat.meme.inke.rtm.RTMMessage;
import chat.meme.inke.schema.WatchStreamAction;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.qcomment.QuickCommentView;
import chat.meme.inke.view.switchliveroom.LoopViewPager;
import chat.meme.inke.wish.WishGuideCallback;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVoiceLiveEngine;
import chat.meme.videosdk.audio.VoicerBean;
import com.fenvonor.meme.common.utils.PrefsManager;
import java.util.ArrayList;
import java.util.List;
import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Live room screen for viewers. Feeds from feedList are pages of a LoopViewPager, and the single
 * rootView is moved into whichever page is entered.
 */
public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {

    @BindView public PkDockerView mPkView;

    @Deprecated private Runnable deferredRunnable;

    private int likeCount = 0;
    private int currentFeedIndex = 0;
    private int currentPageIndex = 0;
    private int pendingFeedIndex = -1;
    private ArrayList<StreamFeed> feedList = new ArrayList<>();
    private HotItemColumnDecoration hotItemDecoration = null;
    private long lastEnterTime = -1;
    private boolean hasPendingAward = false;
    private long enterTimeMillis = 0L;
    private long firstFrameStartTime = 0L;


    private long lastSwitchTime;

    private String enterSource = "";

    private GroupChatPipCallBack groupChatListener;

    private SpringAnimation giftBtnSpring;

    private RadioWavePanelView radioWavePanel;

    private QuickCommentView quickCommentView;

    private View commentBackground;

    private TextView commentHint;

    // message codes sent to pageHandler
    int pageIndex = 1;
    /**
     * Sent for swipes after the first page. pageIndex is sent only while isFirstPage is true.
     */
    int pageSkimWhat = 2;

    LoopViewPager liveRoomsPager;

    LiveRoomPagerAdapter pagerAdapter;

    @BindView ViewGroup rootView;
    boolean isFirstPage = true;

    /**
     * Applies a PK snapshot to the room. isNear is passed on as the halfway flag of the score
     * update and also triggers an operate-data refetch.
     */
    private void applyPkInfo(GetPKInfoResp getPKInfoResp, boolean isNear) {
        if (AudienceActivity.this.isFinishing()) {
            return;
        }
        // Nothing happens without a response, stream info and an active PK.
        if (getPKInfoResp != null && streamInfo != null && getPKInfoResp.isPKing()) {
            if (getPKInfoResp.isAirPk()) {
                // Remaining PK seconds. endTime is in seconds, so it goes to milliseconds for
                // RtmConnectionManager.toServerTime and back to seconds, then local seconds are
                // subtracted. If the converted end is 5,000 s and the clock reads 4,940 s, the
                // period is 60.
                getPKInfoResp.setPkPeriod(
                        (RtmConnectionManager.toServerTime(getPKInfoResp.endTime * 1000L)
                                / 1000L)
                                - (System.currentTimeMillis() / 1000L));

                getPKInfoResp.setUid(streamFeed2.getUid());
                getPKInfoResp.setPortrait(streamFeed2.getPortraitUrl());

                if (airPkDispatcher != null) {
                    airPkDispatcher.handlePkInfo(getPKInfoResp);
                }

            } else {
                globalVarViewModel.setPking(true);
                hideGameDialogSpace();
                sendPkSystemMessage(streamFeed2.getNickname(), getPKInfoResp.oppNick);
                // notEnd is milliseconds until the contest ends. Integer division to seconds
                // truncates, so 999 ms left becomes 0 and takes the ended branch, as does any
                // negative value.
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
                // A contest that is already over still starts the PK view so the result can be
                // drawn on it. The result is posted one second later.
                if (notEnd <= 0) {
                    // 结束 pk
                    bindPkListeners();
                    mPkView.getPkShowListener().start(pkUserInfo, pkMatchedModel);
                    mPkView.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // This runs a second later, so the view and its listener are
                                    // checked again.
                                    if (mPkView != null) {
                                        if (mPkView.getPkShowListener() != null) {
                                            // A tie reports type 1 with the opponent's uid.
                                            // Otherwise it reports type 0 with the winner's uid,
                                            // which is the caster when score is higher.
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
                // Runs after start in both branches, so the score always reaches a view that has
                // been started.
                pkUpdateRtm.setScore(getPKInfoResp.score);
                pkUpdateRtm.setOppScore(getPKInfoResp.oppScore);
                pkUpdateRtm.setUserHalfway(isNear);
                pkUpdateRtm.setPkId(streamInfo.getPkId());
                mPkView.getPkShowListener().updatePkScore(pkUpdateRtm);
                updateReactionPanelHeight();

                if (isNear) {
                    operatePresenter.doGetLiveOperateData(streamFeed2.getUid(), streamFeed2.getStreamId(), 2048);
                }
            }
            // Hidden for both air and normal PK whenever a PK is running.
            setPetState(View.GONE);
        }
    }

    private void initViewPager() {
        liveRoomsPager = findViewById(R.id.live_rooms_viewpager);
        pagerAdapter = new LiveRoomPagerAdapter();
        liveRoomsPager.setAdapter(pagerAdapter);
        liveRoomsPager.setOnPagerSwitchListener(() -> isGuideAllowed());
        liveRoomsPager.setOnPageChangeListener(pageChangeListener);
        liveRoomsPager.setPageTransformer(false, (View page, float position) -> {
            final ViewGroup doorView = (ViewGroup) page;
            // The transformer fires for every page on every scroll step. Only a page settled
            // exactly at position 0 counts as entered, and the page equal to pendingFeedIndex is
            // skipped.
            if (doorView == null || position != 0F || currentPageIndex == pendingFeedIndex) {
                return;
            }
            // Runs only for swipes after the first page while rootView sits in a page.
            // lastEnterTime holds a page index here, not a time, so repeated transformer calls for
            // the same settled page send the skim message only once.
            if (!isFirstPage && !(rootView.getParent() == null || !(rootView.getParent() instanceof ViewGroup))) {
                if (lastEnterTime == currentPageIndex) {
                    return;
                }
                if (pendingStreamFeed != null) {
                    pendingStreamFeed = null;
                }
                sourceType = 114;
                lastEnterTime = currentPageIndex;
                enterSource = "skim";
                enterTimeMillis = System.currentTimeMillis();
                firstFrameStartTime = System.currentTimeMillis();
                Message message = pageHandler.obtainMessage(pageSkimWhat, doorView);
                pageHandler.sendMessage(message);
            }
            if (isFirstPage) {
                lastEnterTime = currentPageIndex;
                firstFrameStartTime = System.currentTimeMillis();
                Message message = pageHandler.obtainMessage(pageIndex, doorView);
                pageHandler.sendMessage(message);
            }
        });
        liveRoomsPager.setCurrentItem(currentFeedIndex);
    }

    private void sendGiftAfterPanelClose(final long giftId) {
        if (giftPanel == null) {
            return;
        }
        // While the panel is open, the gift animation waits for it to close. The listener removes
        // itself on the first hidden callback, so the event is posted once. A null panel posts
        // nothing.
        if (giftPanel.isPanelShown()) {
            giftPanel.addVisibleListener(
                    new GiftPanelRoot.OnVisibleChangeListener() {
                        @Override
                        public void onVisible(boolean visible) {
                            if (!visible) {
                                giftPanel.removeVisibleListener(this);
                                AnimationHelper.getInstance().setFlag(true);
                                EventBus.c().p(new GiftAnimationEvent(0, giftId, null));
                            }
                        }

                    });
        } else {
            AnimationHelper.getInstance().setFlag(true);
            EventBus.c().p(new GiftAnimationEvent(0, giftId, null));
        }
    }

    private void initVoiceEngineHandler() {
        agEventHandler =
                new AGEventHandler() {
                    @Override
                    public void onAudioVolumeIndication(final List<VoicerBean> volumes) {
                        super.onAudioVolumeIndication(volumes);
                        // Views are only touched on the UI thread, whichever thread the engine
                        // calls back on.
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (streamFeed2.isRadioRoom()) {
                                            if (radioWavePanel != null && volumes != null) {
                                                // Keeps the loudest speaker, not a sum: volumes 12,
                                                // 40 and 7 give 40. An empty list gives 0.
                                                int allVolume = 0;
                                                for (VoicerBean b : volumes) {
                                                    if (b.valume > allVolume) {
                                                        allVolume = b.valume;
                                                    }
                                                }
                                                radioWavePanel.setMaxVolume(allVolume);
                                            }
                                        } else {
                                            if (partyLiveFragment != null && streamFeed2.isGroupChatRoom()) {
                                                partyLiveFragment.updateVoicers(volumes);
                                            }
                                        }
                                    }
                                }
                        );
                    }

                    @Override
                    public void onRequestToken() {
                        super.onRequestToken();
                        // The presenter is tied to this activity's lifecycle. Each fresh token is
                        // passed straight to the shared voice engine.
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

    private void showCurrentRoom(ViewGroup doorView) {
        lastSwitchTime = System.currentTimeMillis();
        hasPendingAward = false;
        // Clamps the page index. An index past the end wraps to 0 when the list has entries, and a
        // negative index becomes 0. With 5 feeds, index 5 becomes 0.
        if (!feedList.isEmpty() && currentPageIndex >= feedList.size()) {
            currentPageIndex = 0;
        }
        if (currentPageIndex < 0) {
            currentPageIndex = 0;
        }
        if (!feedList.isEmpty()) {
            // A pending feed takes priority over the list entry. With an empty list, streamFeed2
            // keeps its previous value, which must be non-null for the calls below.
            if (pendingStreamFeed != null) {
                streamFeed2 = pendingStreamFeed;
            } else {
                streamFeed2 = feedList.get(currentPageIndex);
            }
            currentFeedIndex = currentPageIndex;
        }
        // Landscape rooms use the other player layout and a dark backdrop, while portrait rooms
        // keep the background transparent.
        if (!streamFeed2.isLandScreenRoom()) {
            layoutPlayerView(true);
            rootView.setBackgroundResource(android.R.color.transparent);
        } else {
            layoutPlayerView(false);
            rootView.setBackgroundResource(R.color.color_242424);
        }
        if (!streamFeed2.isGroupChatRoom() && !streamFeed2.isRadioRoom()) {
            firstFrameStartTime = System.currentTimeMillis();
            // Only video rooms play a stream URL. An empty URL shows the finish view and returns
            // before rootView is moved to this page or stream info is loaded.
            if (TextUtils.isEmpty(streamFeed2.getStreamUrl())) {
                openFinishView();
                return;
            }
            playStreamUrl(streamFeed2.getStreamUrl(), !isFirstPage);
        }
        setCoverImage(streamFeed2, blurImageView);
        updateHeaderInfo();
        // A View can have only one parent, and addView throws if rootView is still attached to the
        // previous page, so it is detached first. Index 1 places it above the page's first child.
        if (!(rootView.getParent() == null || !(rootView.getParent() instanceof ViewGroup))) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        doorView.addView(rootView, 1);
        pagerAdapter.notifyDataSetChanged();
        liveRoomsPager.getVerticalAdapter().notifyDataSetChanged();
        if (!streamFeed2.isRadioRoom()) {
            hideRadioWavePanel();
        }
        loadStreamInfo(streamFeed2.getStreamId());
        GuardManager.getInstance().hideEntry(this);
        if (achievementCollect != null) {
            achievementCollect.hide();
        }
    }

    private void initAgoraEngine() {
        AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication())
                .configEngine(
                        false,
                        null);
        AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication()).adjustRecordingSignalVolume(false);

        // agEventHandler must already be built by initVoiceEngineHandler, because whatever the
        // field holds at this point is what gets registered.
        AgoraVoiceLiveEngine.getVoiceLiveEngine(getApplication()).addEventHandler(this.agEventHandler);
    }

    private void cleanupRoomCallbacks() {
        StreamingApplication.mainHandler.removeCallbacks(deferredRunnable);

        NewPKManager.getInstance().removeCallback(pkCallback);
        // Set here and cleared again in showCurrentRoom.
        hasPendingAward = true;

        VoteController.getInstance().attachActivity(null);
    }

    private void refreshBeanCount(boolean isCurrent) {
        if (!isCurrent) {
            return;
        }
        // startTime holds the bean count, and values below zero are shown as 0. Nothing happens
        // for a room that is not current.
        showBroadcastMessage2(AppHelper.formatNumber(startTime <= 0 ? 0 : startTime));
    }


    private void saveCurrentStreamInfo() {
        roomId = streamFeed2.getStreamId();
        anchorUid = streamFeed2.getUid();
        shareText = streamFeed2.getNickname();
        streamFeed2.getPortraitUrl();
        isPrivateShow = false;
    }

    private void sendCasterOnlineMessage() {
        if (!isFinishing() && streamFeed2 != null) {
            long casterUid = streamFeed2.getUid();
            // The reminder is added only while the caster is not followed.
            if (!PersonalInfoHandler.isFollowed(casterUid)) {
                RTMMessage msg = new RTMMessage(casterUid, streamFeed2.getNickname(), 0L, "", 0,
                        "");
                msg.setType(100002);
                appendChatMessage(msg);
            }
        }
    }

    private void followCasterIfNeeded() {
        // isMicOn carries the follow request from the launch intent. It is cleared inside the
        // delayed task, so the follow happens once, 1.5 s after the check.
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

                                    // The request may finish after the user has swiped to another
                                    // room. A response for any uid other than the current caster
                                    // is dropped so it cannot overwrite this room's header.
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
                                    // Followers are refetched unless both the server flag and the
                                    // local cache say the caster is followed.
                                    if (!followed || !PersonalInfoHandler.isFollowed(uid)) {
                                        PersonalInfoHandler.fetchFollowers();
                                    }

                                    if (magicGuardView != null) {
                                        magicGuardView.setCastNickIfEmpty(userLiteInfo.getNickName());
                                    }

                                    if (!isRadioLive()) {
                                        setCasterName(userLiteInfo.getNickName());
                                    } else {
                                        // In radio rooms the user nickname is used only while
                                        // radioRoomInfo is still null.
                                        if (isRadioLive() && radioRoomInfo == null) {
                                            setCasterName(userLiteInfo.getNickName());
                                        }
                                    }
                                    // The bean count is seeded from the server only when nothing
                                    // has been shown yet. startTime holds that count in this
                                    // class.
                                    if (startTime <= 0) {
                                        startTime = userLiteInfo.getAccumulatedBeans();
                                        showBroadcastMessage2(AppHelper.formatNumber(startTime));
                                    }
                                    // A negative performerLv is left as it is. Only non-negative
                                    // levels are overwritten.
                                    if (streamFeed2 != null && streamFeed2.performerLv >= 0) {
                                        streamFeed2.performerLv = userLiteInfo.perform_level;
                                    }
                                    updateStreamerLevel(userLiteInfo.perform_level);
                                    initLiveViews();
                                    if (currentActBean != null) {
                                        OperateResourceManager.getInstance()
                                                .fetchWalletResource(userLiteInfo.region);
                                    }
                                    updateRoomBorder(userLiteInfo.getRoomBorderId(), true);
                                });
                    }
                };
        // Bound to ON_STOP, so a response arriving after the activity stops is dropped.
        FpnnClient.getUserLiteInfo(this,
                BaseActivity.LifeCycleEvent.ON_STOP, rx.h.a.d(), null, params, subscriber);
    }

    private void readFollowExtra(Intent intent) {
        if (intent == null) {
            return;
        }
        // A null intent leaves the flag unchanged, and a missing extra clears it.
        isMicOn = intent.getBooleanExtra("StreamService.service_follow", false);
    }

    private void resetFeedList() {
        // Keeps the same list instance when one exists, so holders of it see the cleared contents.
        if (feedList == null) {
            feedList = new ArrayList<>();
        } else if (!feedList.isEmpty()) {
            feedList.clear();
        }
    }

    private void loadStreamSummary(long streamId) {
        OldResponseSubscriber subscriber = new OldResponseSubscriber<LiveStreamSummary2>() {
            @Override
            public void onResponseSucceed(LiveStreamSummary2 response) {
                super.onResponseSucceed(response);

                LiveStreamSummary summary = response != null ? response.data : null;
                // A missing summary is ignored. The finish view opens only when the server reports
                // that the stream is no longer alive.
                if (summary == null || summary.isAlive()) {
                    return;
                }
                openFinishView();
            }

        };

        // Bound to ON_DESTROY so the result is not delivered after the activity is gone.
        bindSubscriptionEvent(subscriber, BaseActivity.LifeCycleEvent.ON_DESTROY);

        ConfigClient.getInstance().getSummary2(streamId)
                .u(rx.d.b.a.b())
                .I(rx.h.a.d())

                .E(subscriber);
    }

    private void cancelScrollSpring() {
        if (giftBtnSpring != null && giftBtnSpring.isRunning()) {
            giftBtnSpring.c();
        }
    }

    private void resetPipState() {
        PipManager.getInstance().setStartTime(-1L);
    }

    private void sendLikeAction() {
        UserInfo userInfo = PersonalInfoHandler.getUserInfo();
        WatchParams watchParams = new WatchParams();
        watchParams.setAction(WatchStreamAction.ACTION_LIKE);
        watchParams.setStreamId(roomId);
        likeCount += 1;
        // The 100th and 999th taps are sent as one batch carrying the whole count and reset room
        // state. Every other tap sends 1. The counter is raised first, so the first tap is 1 and
        // adds the only per-tap chat message. After 999, the 1000th tap sends 1 again.
        if (likeCount != 100 && likeCount != 999) {
            watchParams.setCount(1);
            initHeartLayoutCache();
            roomCache.recordLike(LoginSessionManager.getUid());
            if (likeCount == 1) {
                RTMMessage msg = new RTMMessage(userInfo.getUid(), userInfo.getNickName(), userInfo.getLevel(), userInfo.getCustomId(), userInfo.getUserRole(), "");
                msg.longData = 1L;
                msg.setType(108);
                msg.activeBadgeId = userInfo.activeBadgeId;
                msg.invisible = userInfo.getInvisible();
                msg.identitys = getLiveRoomIdentitys();
                appendChatMessage(msg);
            }
        } else {
            watchParams.setCount(likeCount);
            resetRoomState();
            RTMMessage msg = new RTMMessage(userInfo.getUid(), userInfo.getNickName(), userInfo.getLevel(), userInfo.getCustomId(), userInfo.getUserRole(), "");
            msg.longData = likeCount;
            msg.setType(108);
            msg.activeBadgeId = userInfo.activeBadgeId;
            msg.invisible = userInfo.getInvisible();
            appendChatMessage(msg);
        }
        FpnnClient.watchStream(this,
                BaseActivity.LifeCycleEvent.ON_DESTROY, rx.h.a.d(), null, watchParams, new SimpleSubscriber<>(this));

        LiveShowActivity.reportEvent("live_room_like", "", "", 0L, "");
    }


    private void toggleOrientation() {
        if (streamFeed2 == null) {
            return;
        }
        // Only landscape-screen rooms can rotate. The tracked value is 2 for the switch to
        // portrait and 1 for the switch to landscape.
        if (streamFeed2.isLandScreenRoom()) {
            SettingsHandler.disableSwitchScreenFirst();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                DisplayUtils.setFullScreen(false, this);
                AnalyticsTracker.traceEventDetailed("vertical_screen_switch", roomId, anchorUid,
                        "", "", 2L, "");

            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                DisplayUtils.setFullScreen(true, this);
                AnalyticsTracker.traceEventDetailed("vertical_screen_switch", roomId, anchorUid,
                        "", "", 1L, "");
            }
        }
    }

    private void setCommentVisible(boolean isVisible) {
        if (quickCommentView == null) {
            return;
        }

        // The background and hint are hidden in both cases, and only the comment list follows
        // isVisible. Nothing happens without a quick comment view.
        commentBackground.setVisibility(View.GONE);
        commentHint.setVisibility(View.GONE);
        quickCommentView.showComments(isVisible);
    }

    public static Intent buildIntent(Context context, StreamFeed feed, String from) {
        Intent intent = new Intent(context, AudienceActivity.class)
                .putExtra("extra_feed_from", from);

        intent.putExtra("extra_feed", feed);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance at the top receives the intent
        // through onNewIntent instead of a second activity being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        return intent;
    }

    private void registerGroupListener() {
        if (!isType128Room()) {
            return;
        }
        // The previous listener is removed before the new one is added, so at most one from this
        // activity stays registered.
        if (groupChatListener != null) {
            GroupChatManager.getInstance().removeCallback(groupChatListener);
        }
        groupChatListener = new GroupChatPipCallBack();
        GroupChatManager.getInstance().addCallback(groupChatListener);
    }

    private void handleExitRequest() {
        // A business layer may take over the close flow, receiving exitAudience to call when it is
        // done.
        if (BizLayerManager.getInstance().onInterceptCloseDialog(() -> exitAudience())) {
            return;
        }
        if (streamFeed2 != null) {
            // A viewer who is live in the room must confirm before leaving: joined to voice in a
            // group chat, or a guest in a group video room. Only the positive button continues,
            // and that path skips markExitMode.
            boolean isGroupLiving =
                    streamFeed2.isGroupChatRoom()
                            && (partyLiveFragment != null && partyLiveFragment.joinedVoice);
            isGroupLiving = isGroupLiving ||
                    (streamFeed2.isGroupVideoRoom() && GroupChatManager.getInstance().isSelfGuest());
            if (isGroupLiving) {
                showLayerMessage((dialog, which) -> {
                    dialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        checkPipBeforeExit();
                    }
                });
                return;
            }
        }
        markExitMode("normal-exitOrPipMode");

        checkPipBeforeExit();
    }

}
