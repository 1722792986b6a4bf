package chat.meme.inke.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.StreamFeed;
import chat.meme.inke.beauty.sticker.StickerLabelManager;
import chat.meme.inke.beauty.sticker.TextStickerContainer;
import chat.meme.inke.feedhot.FeedCacheManager;
import chat.meme.inke.foundation.BaseContract;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadTracker;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.live.bullet.BulletPropManager;
import chat.meme.inke.live.finish_page.LiveFinishView;
import chat.meme.inke.live.public_message.LivePublicSentMessage;
import chat.meme.inke.live.public_message.fans.LiveRoomCommentLimitDialog;
import chat.meme.inke.live.public_message.fans.LiveRoomFansManager;
import chat.meme.inke.live.public_message.fans.OnRoomCommentLimitListener;
import chat.meme.inke.live.share.ShareContract;
import chat.meme.inke.livehouse.OnAutoRefreshListener;
import chat.meme.inke.pk.live.PkFinishListener;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.pk.live.views.PkDockerView;
import chat.meme.inke.poke.bean.PokeBean;
import chat.meme.inke.profile.pretty.presenter.PrettyPreloader;
import chat.meme.inke.prop.PropPresenter;
import chat.meme.inke.prop.PropKey;
import chat.meme.inke.push.PushPermissionManager;
import chat.meme.inke.utils.AccountUtil;
import chat.meme.inke.utils.AnimationHelper;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;
import chat.meme.inke.utils.PokeSpan;
import chat.meme.inke.utils.ScreenCapture;
import chat.meme.inke.view.CustomToast;
import chat.meme.inke.view.qcomment.QuickCommentView;
import chat.meme.inke.wish.WishFlyAnimator;
import chat.meme.inke.wish.WishGuideCallback;
import chat.meme.videosdk.audio.AGEventHandler;
import chat.meme.videosdk.audio.AgoraVideoLiveEngine;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ksyun.media.player.KSYTextureView;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.io.File;
import java.util.ArrayList;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class AudienceActivity extends LiveShowActivity implements ShareContract.ShareView, WishGuideCallback {
    @BindView
    KSYTextureView kSYTextureView;

    @BindView
    public LiveFinishView mFinishView;
    @BindView
    public PkDockerView mPkView;

    private QuickCommentView quickCommentView;
    private TextView commentHint;
    private View commentBackground;

    private SpringAnimation giftBtnSpring;


    @BindView
    FrameLayout container;
    @BindView
    LivePublicSentMessage publicSentMessage;

    @BindView
    View casterFollowView;

    @BindView
    TextStickerContainer labelContainer;

    @BindView
    SimpleDraweeView mGiftBtn;
    @BindView
    ImageView mHeartBig;
    @BindView
    ImageView mHeartSmall1;
    @BindView
    ImageView mHeartSmall2;
    @BindView
    ImageView mHeartSmall3;
    @BindView
    ImageView mHeartSmall4;
    @BindView
    MeMeDraweeView mGuideWishWebp;
    @BindView
    ViewGroup mGuideWishTip;
    private WishFlyAnimator guideHeartBigWish;
    private WishFlyAnimator guideHeartSmall1Wish;
    private WishFlyAnimator guideHeartSmall2Wish;
    private WishFlyAnimator guideHeartSmall3Wish;
    private WishFlyAnimator guideHeartSmall4Wish;
    @BindView
    public ViewGroup controlPanel;

    private ViewGroup floatingContainer;
    private TextView guideTextView, guideTextViewAlt;

    private ArrayList<StreamFeed> feedList = new ArrayList<>();

    private ArrayList<StreamFeed> pendingFeeds = new ArrayList<>();
    /**
     * -1 means no pending index is selected; advanceFeed resets it to this.
     */
    private int pendingFeedIndex = -1;

    /**
     * Set once a refresh has filled pendingFeeds.
     */
    private boolean hasPendingFeeds = false;
    private int currentPageIndex = 0;


    boolean isFirstPage = true;


    private void initLiveRoom() {
        // Three delayed UI messages are queued at 15 s, 90 s and 10 s after the room starts.
        uiHandler.sendEmptyMessageDelayed(1000, 15000L);
        uiHandler.sendEmptyMessageDelayed(1001, 90000L);
        uiHandler.sendEmptyMessageDelayed(1002, 10000L);
        initViews();
        initListeners();
        // The manager is attached to this activity before it loads.
        BulletPropManager.getInstance().attach(this);
        BulletPropManager.getInstance().load();
        // The fans manager follows this activity's lifecycle and must exist before
        // setupFansManager runs.
        fansManager = new LiveRoomFansManager(getLifecycle());
        setupFansManager();
    }

    private boolean sendPropMessage(final EditText input, final long propId) {
        PropPresenter propPresenter = new PropPresenter(new BaseContract.BaseLifecycleView<Void>() {
            @Override
            public void onBusinessSuccess(Void data) {
                EventBus.getDefault().m(new PropKey(propId));
                // A successful prop message also closes the public message panel and brings the
                // bottom buttons back.
                if (isPublicMessageShowing) {
                    if (publicSentMessage != null) {
                        publicSentMessage.setVisibility(View.GONE);
                        isPublicMessageShowing = false;
                        setBottomButtons(true);
                    }
                }
                // The input is cleared only on success, so failed text stays for a retry.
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
        // Returns whatever sendAnnouncement reports; the success and failure callbacks above run
        // separately.
        return propPresenter.sendAnnouncement(getApplicationContext(), getStreamFeedId(), propId, content);

    }

    private void adjustPkViewMargin() {
        float screenWidth = DisplayUtils.getScreenWidth();
        float screenHeight = DisplayUtils.getScreenHeight();
        FrameLayout.MarginLayoutParams linearLayoutParams = (FrameLayout.MarginLayoutParams) mPkView.getLayoutParams();
        // Screens taller than 16:9 scale the top margin from a 640-high baseline. For example,
        // 1080x2340 gives 118 * 2340 / 640 = 431 px.
        if ((screenHeight / screenWidth) > (16f / 9f)) {
            linearLayoutParams.topMargin
                    = (int) (118 * DisplayUtils.getScreenHeight() / 640f);
        } else {
            // On 16:9 or wider screens the margin is computed differently. For example, 600x800
            // gives (int)(130 * 800 / 640) = 162, minus 24dp in pixels. The cast truncates before
            // the subtraction.
            linearLayoutParams.topMargin
                    = (int) (130 * DisplayUtils.getScreenHeight() / 640f) - DisplayUtils.dp2px(24);
        }
        mPkView.setLayoutParams(linearLayoutParams);
    }

    private PkFinishListener pkFinishListener = new PkFinishListener() {
        @Override
        public void getAudienceVideoFrame(final OnPkCountDownListener listener) {
            ScreenCapture.captureActivityAsync(AudienceActivity.this, true, kSYTextureView, -1, kSYTextureView)
                    .I(rx.h.a.d())
                    .u(rx.d.b.a.b())
                    .H(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            // A null listener is tolerated. On error the listener is never called
                            // and the throwable is only logged.
                            if (null != listener) {
                                listener.onGetAudienceVideoFrame(bitmap);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            f.a.a.e(throwable);
                        }
                    });
        }

        @Override
        public void onPkFinish(long streamId) {
            // Acts only when the finished PK belongs to the stream now shown. A stale id from an
            // earlier room leaves the left operate view alone.
            if (!(currentStreamId != streamId) && roomLeftOperateView != null) {
                roomLeftOperateView.setVisibility(View.VISIBLE);
            }
        }
    };

    private OnAutoRefreshListener autoRefreshListener = new OnAutoRefreshListener() {
        @Override
        public void onRefreshComplete(boolean fromHot) {
            ArrayList<StreamFeed> feeds = fromHot
                    ? FeedCacheManager.getInstance().getFeeds("hot")
                    : FeedCacheManager.getInstance().getDefaultFeeds();
            // Each refresh replaces the pending list rather than appending to it, and marks it as
            // ready.
            pendingFeeds.clear();
            collectFeeds(feeds, pendingFeeds);
            hasPendingFeeds = true;
        }
    };

    private void bindPkListeners() {
        mPkView.getPkShowListener().isCast(false);
        mPkView.setOnPkFinishListener(pkFinishListener, currentStreamId);
    }

    private void maybeShowFollowGuide() {
        if (casterFollowView == null
                || casterFollowView.getVisibility() != View.VISIBLE
                || !isLiveShowing()
                || isFinishing()) {
            return;
        }
        if (portraitPanel.getVisibility() != View.VISIBLE) {
            return;
        }
        // first: time of the last record, second: how often the guide was counted
        Pair followFirstTime = SettingsHandler.getFollowGuideRecord();

        long current = System.currentTimeMillis();
        // Skips when the last record is less than 24 hours (86,400,000 ms) old. A record time at
        // or after now does not count as recent, so the count still goes up.
        if (current > (Long) followFirstTime.first && current - (Long) followFirstTime.first < 24 * 60 * 60 * 1000L) {
            return;
        }
        // The count is capped: once it reaches 3, nothing more is recorded.
        if (((Integer) followFirstTime.second).intValue() >= 3) {
            return;
        }
        SettingsHandler.increaseFollowGuideCount();
    }


    private void initQuickComment() {
        quickCommentView = (QuickCommentView) findViewById(R.id.quick_comment);
        commentHint = (TextView) findViewById(R.id.quick_comment_tip);
        commentBackground = findViewById(R.id.message_container_anim);

        // If any of the three views is missing, nothing is wired: no listener and no delayed
        // say-hi.
        if (quickCommentView == null || commentBackground == null || commentHint == null) {
            return;
        }
        setCommentVisible(true);
        clearPkHandler();
        quickCommentView.loadComments();
        // The say-hi runnable fires 3 s after the comments start loading.
        uiHandler.postDelayed(showSayHiRunnable, 3000);

        if (pagedView != null) {
            // Skipped when there is no paged view.
            pagedView.addExcludedView(quickCommentView);
        }

        quickCommentView.setOnCommentItemClickListener(new QuickCommentView.QuickCommentItemClickListener() {
            @Override
            public void onItemClick(final String text) {
                // A banned user is stopped before the comment limit check, and nothing is sent.
                if (agentManager != null && agentManager.isBanned(LoginSessionManager.getUid())) {
                    Toast.makeText(AudienceActivity.this, R.string.tip_banned_chat, Toast.LENGTH_LONG).show();
                    return;
                }
                // When comments are limited, the message is sent only if the dialog is continued.
                // Continuing also marks the caster as followed.
                if (fansManager != null && casterInfo != null && fansManager.isCommentLimited(casterUid)) {
                    new LiveRoomCommentLimitDialog(AudienceActivity.this, R.style.Theme_Dialog).showLimit(casterInfo.getUserPortraitUrl(),
                            casterInfo.getUid(),
                            new OnRoomCommentLimitListener() {
                                @Override
                                public void onContinueSendMessage() {
                                    sendPublicMessage(text, null);
                                    setCommentVisible(false);
                                    if (fansManager != null && casterInfo != null) {
                                        fansManager.updateFollowStatus(casterInfo.getUid(), true);
                                    }
                                }
                            });
                    return;

                }
                sendPublicMessage(text, null);
                setCommentVisible(false);
            }
        });
    }

    AGEventHandler agoraEventHandler = new AGEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid) {
            super.onFirstRemoteVideoDecoded(uid);
            // The callback work touches views, so it is moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (kSYTextureView != null) {
                        kSYTextureView.pause();
                        kSYTextureView.stop();
                    }
                    // Any first decoded remote video stops the KSY player, but only the caster's
                    // uid gets a render view. The container is cleared first so it holds one
                    // surface at a time.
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

    private void animateGiftButton() {
        // Returns early when there is no gift button.
        if ((giftBtnSpring != null && giftBtnSpring.g()) ||
                mGiftBtn == null)
            return;
        // Springs the gift button toward a final position of -1dp.
        giftBtnSpring = new SpringAnimation(mGiftBtn, DynamicAnimation.n, -DisplayUtils.dp2px(1));

        giftBtnSpring.o().e(150f);
        giftBtnSpring.o().c(0f);
        giftBtnSpring.k(90f);
        giftBtnSpring.l();

    }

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
        // Keys are "<channelId>_<uid>" for the cached poke and "<channelId>_chuo_<uid>" for the
        // potential flag. The third key is the bare uid.
        String cache = PrefsManager.getInstance().getString(RtmConnectionManager.getChannelId() + "_" + PersonalInfoHandler.getMyInfo().getUid());
        String potential = PrefsManager.getInstance().getString(RtmConnectionManager.getChannelId() + "_chuo_" + PersonalInfoHandler.getMyInfo().getUid());
        String end = PrefsManager.getInstance().getString(PersonalInfoHandler.getMyInfo().getUid() + "");
        if (!TextUtils.isEmpty(cache)) {
            data = JsonUtils.fromJson(cache, PokeBean.class);
            data.setPokeType(3);
            // The cached stream id is replaced only by a positive live stream id.
            if (RtmConnectionManager.getStreamId() > 0L) {
                data.setStreamId(RtmConnectionManager.getStreamId());
            }
            new PokeSpan(builder, header, guideTextView, data, guideTextView.getContext(), 1);
        }
        String id = RtmConnectionManager.getChannelId() + "_" + PersonalInfoHandler.getMyInfo().getUid();
        // The poke guide appears only when three things hold: the "_chuo_" key equals
        // "<channelId>_<uid>", the per-uid key is empty, and the cached poke has isPotentials ==
        // 1. Every other case hides it.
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
        // Cloud control overrides everything above. With poke disabled the container is always
        // hidden.
        if (!cloudControlVM.isPokeEnabled()) {
            floatingContainer.setVisibility(View.GONE);
        }
    }


    com.tarek360.instacapture.listener.a captureListener = new com.tarek360.instacapture.listener.a() {
        @Override
        public void onCaptureComplete(Bitmap bitmap) {
            AccountUtil.saveBitmap(AudienceActivity.this, bitmap)
                    .u(rx.d.b.a.b())
                    .H(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            try {
                                // Any failure while building or opening the screenshot screen is
                                // dropped, so the push permission guide below still gets its
                                // chance.
                                String invitePersonralPage = PrettyPreloader.getInstance().getInvitePageUrl(roomInfo != null ? roomInfo.getUid() : 0L);
                                startActivity(ShowScreenShotActivity.createIntent(AudienceActivity.this, file.getAbsolutePath(), roomInfo == null ? "" : roomInfo.getTitle(), roomInfo == null ? "" : invitePersonralPage));
                            } catch (Exception e) {
                            }
                            // The guide is offered only while the live has not ended and a feed is
                            // known.
                            if (streamFeed != null && !isLiveEnded()) {
                                PushPermissionManager.getInstance().showPermissionGuide(streamFeed.getPortraitUrl());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            f.a.a.e(throwable);
                        }
                    });
        }
    };

    private void initLabelStickers() {
        stickerLabelManager = new StickerLabelManager();
        stickerLabelManager.attach(labelContainer);
    }

    private void advanceFeed() {
        // With no feeds there is nothing to select, so the view pager is left as is.
        if (feedList.isEmpty()) {
            return;
        }
        // The stream is read before trimFeedList so that the same stream can be found and selected
        // again afterwards, even when trimming shifts its index.
        StreamFeed stream = feedList.get(currentPageIndex);
        trimFeedList();
        findAndSelectStream(feedList, stream);
        // The pending index, first-page flag and finish view are reset before the pager is
        // rebuilt.
        pendingFeedIndex = -1;
        isFirstPage = true;
        mFinishView.setVisibility(View.GONE);
        initViewPager();
    }


    private void restoreViewState() {
        // When autoWidth is off or the live has ended, the switcher jumps to its last child
        // instead of opening the current feed.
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
        // The income shown is currentIncome passed through toDisplayAmount, even when it is 0.
        updateIncomeValue(AppHelper.toDisplayAmount(currentIncome), true);
    }

    private void resetRoomState() {
        clearRoomViews();
        roomCache.reset(true, -1);
    }

    private void refreshQuickComment() {
        if (quickCommentView == null) {
            return;
        }
        quickCommentView.refresh();
    }

    /**
     * This zeroes currentIncome only.
     */
    private void resetCurrentTime() {
        currentIncome = 0L;
    }


    private void showGuideWish() {
        if (isFinishing() || streamFeed == null) {
            return;
        }
        long guideWishGiftId = AnimationHelper.getInstance().getGuideWishGiftId();
        GiftItem guideWishGift = GiftCache.getInstance().getGift(guideWishGiftId);
        if (guideWishGift == null || null == mGuideWishWebp) {
            return;
        }
        // Opening the gift panel and preselecting the guide gift happen only when the guide should
        // show. Otherwise both guide views are hidden.
        if (AnimationHelper.getInstance().shouldShowGuideWish()) {
            sendGiftAfterPanelClose(guideWishGiftId);
            showGiftPanel(false);
            if (giftVM != null) {
                // The gift is preselected only once its assets are downloaded.
                if (new GiftDownloadTracker().isDownloaded(guideWishGift))
                    giftVM.selectGift(guideWishGift);
            }
            mGuideWishWebp.setVisibility(View.VISIBLE);
            mGuideWishTip.setVisibility(View.VISIBLE);
            ImageLoader loader = ImageLoader.with(mGuideWishWebp);
            loader.setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo info, Animatable anim) {
                            super.onFinalImageSet(id, info, anim);
                            // The hearts fly only after an image is set. Each shares the value
                            // 1500, and the last argument steps from 0 to 400 by 100. Only the
                            // last animator receives this activity as its callback.
                            if (info != null) {
                                View target = findViewById(R.id.gift_open_btn);
                                guideHeartBigWish = new WishFlyAnimator(controlPanel, mHeartBig, target, null);
                                guideHeartBigWish.start(AudienceActivity.this, 1500, R.drawable.guide_heart_big, mHeartBig.getWidth(), mHeartBig.getHeight(), 0);
                                guideHeartSmall1Wish = new WishFlyAnimator(controlPanel, mHeartSmall1, target, null);
                                guideHeartSmall1Wish.start(AudienceActivity.this, 1500, R.drawable.guide_heart_small1, mHeartSmall1.getWidth(), mHeartSmall1.getHeight(), 100);
                                guideHeartSmall2Wish = new WishFlyAnimator(controlPanel, mHeartSmall2, target, null);
                                guideHeartSmall2Wish.start(AudienceActivity.this, 1500, R.drawable.guide_heart_small2, mHeartSmall2.getWidth(), mHeartSmall2.getHeight(), 200);
                                guideHeartSmall3Wish = new WishFlyAnimator(controlPanel, mHeartSmall3, target, null);
                                guideHeartSmall3Wish.start(AudienceActivity.this, 1500, R.drawable.guide_heart_small3, mHeartSmall3.getWidth(), mHeartSmall3.getHeight(), 300);
                                guideHeartSmall4Wish = new WishFlyAnimator(controlPanel, mHeartSmall4, target, AudienceActivity.this);
                                guideHeartSmall4Wish.start(AudienceActivity.this, 1500, R.drawable.guide_heart_small4, mHeartSmall4.getWidth(), mHeartSmall4.getHeight(), 400);
                            }
                            if (anim != null && AnimatedDrawable2.class.isInstance(anim)) {
                                final AnimatedDrawable2 webpDrawable = (AnimatedDrawable2) anim;
                                // The loop count is read once, when the drawable is delivered.
                                final int loopCount = webpDrawable.d();
                                webpDrawable.setAnimationListener(new BaseAnimationListener() {
                                    // lastFrame stays -1 until the first frame after a start, so a
                                    // wrap is never detected on that first frame.
                                    private int lastFrame;

                                    @Override
                                    public void onAnimationStart(AnimatedDrawable2 drawable) {
                                        lastFrame = -1;
                                    }

                                    @Override
                                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                                        // Every stop hides both guide views, including the stop
                                        // triggered from onAnimationFrame.
                                        mGuideWishWebp.setVisibility(View.GONE);
                                        mGuideWishTip.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                                        // stop once the frames wrap around, or right after frame 0 when there is only one loop
                                        if ((lastFrame == 0 && loopCount <= 1) || lastFrame > frameNumber) {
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
}
