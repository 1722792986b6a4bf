/*
 * Drives the on-screen flow of a two-sided PK match: the two users' info panels slide in, a VS
 * animation plays, then a countdown, the timed task overlays and the win, draw or fail badges are
 * shown. bindMatchInfo stores the match model and ids and lays the views out from the screen size.
 * It then starts a chain through messageHandler: the end of the slide plays the VS animation, and
 * the end of the VS animation shows the contribution view. Each CountDownTimer tick updates the
 * label and decides which task view (first gift, snow or crit) goes into pkGameContainerView, with
 * taskState keeping the current one from restarting. Detaching calls reset, which cancels the
 * timer, the animator and all queued messages and clears the task views.
 */
package chat.meme.inke.pk.live.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.event.DelayEvent;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.pk.live.OnPkDockerListener;
import chat.meme.inke.pk.live.model.PkContributionModel;
import chat.meme.inke.pk.live.countdown.OnPkCountDownListener;
import chat.meme.inke.pk.live.countdown.task.PkTaskCritView;
import chat.meme.inke.pk.live.countdown.task.PkTaskFirstGiftView;
import chat.meme.inke.pk.live.countdown.task.PkTaskSnowView;
import chat.meme.inke.pk.model.PKMatchedModel;
import chat.meme.inke.pk.model.PkResultEnum;
import chat.meme.inke.pk.model.PkUpdateRtm;
import chat.meme.inke.pk.model.PkUserInfo;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.videosdk.pk.PkLayoutHelper;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * PK 对战的 VS 动画、倒计时与结果视图
 */
public class PkUIView extends FrameLayout {


    /**
     * Bound by ButterKnife.bind in initView, which all three constructors call, so these views are
     * set before any public method runs.
     */
    @BindView(R.id.topMargin)
    View mCountDownTextRootView;
    @BindView(R.id.countdown_text)
    TextView mCountDownTextView;
    @BindView(R.id.pk_result_me_iv)
    ImageView mMePkResultIv;
    @BindView(R.id.pk_result_other_iv)
    ImageView mOtherPkResultIv;
    @BindView(R.id.vs_me_view_rl)
    RelativeLayout mMeInfoView;
    @BindView(R.id.me_header_iv)
    MeMeDraweeView mMeHeaderIv;
    @BindView(R.id.me_nick_tv)
    TextView mMeNickTv;
    @BindView(R.id.other_header_iv)
    MeMeDraweeView motherHeaderIv;
    @BindView(R.id.other_nick_tv)
    TextView motherNickTv;
    @BindView(R.id.other_view_rl)
    RelativeLayout motherInfoView;
    @BindView(R.id.pk_contribution_view)
    PKContributionView mPkContributionView;
    @BindView(R.id.vs_mini_image)
    ImageView mVsMiniImgView;
    @BindView(R.id.vs_img_view)
    MeMeDraweeView mVsImgView;
    @BindView(R.id.me_self_victory)
    TextView mSelfVictoryCount;
    @BindView(R.id.other_victory)
    TextView mOtherVictoryCount;
    @BindView(R.id.pk_info_panel)
    View mPkInfoPanel;
    @BindView(R.id.pk_stop_left)
    View mLeftStopLayout;
    @BindView(R.id.pk_stop_right)
    View mRightStopLayout;
    @BindView(R.id.pk_game_task)
    FrameLayout pkGameContainerView;
    /**
     * Each task view is non-null only while its task is shown; its onFinish callback or
     * clearTaskViews nulls it so a later window can create a new one.
     */
    PkTaskCritView critTaskView;
    PkTaskSnowView snowTaskView;
    PkTaskFirstGiftView firstGiftTaskView;

    /**
     * Copied from the match in bindMatchInfo; the user ids are posted in a DelayEvent when an info
     * panel is clicked, and pkEndTime, in seconds, feeds the exchange and punish countdowns.
     */
    long leftUserId = 0;
    long rightUserId = 0;
    long pkEndTime = 0;
    long matchPkId = 0;
    long liveId = 0;
    /**
     * Only one countdown exists at a time: startCountDown cancels the previous timer before
     * creating a new one, and reset cancels it.
     */
    CountDownTimer pkCountDownTimer;
    OnPkDockerListener dockerListener;
    // 用来滑动的距离
    int slideOffset = 0;
    // 屏幕宽高
    float screenWidth = 0;
    float screenHeight = 0;
    // 是否可以提示再来一局
    boolean canShowAgain = false;
    // 锚点距离顶部的位置
    private int anchorOffset = 0;
    /**
     * Selects the countdown label and the exit behaviour in updateCountDown; showResult sets it
     * and reset returns it to NORMAL.
     */
    private PkResultEnum resultState = PkResultEnum.NORMAL;
    /**
     * All three arrays are indexed by getResultResourcePosition, so they must keep the same
     * four-entry order.
     */
    private int[] victoryIcons = {R.drawable.pk_victory_cn_icon, R.drawable.pk_victory_tw_icon, R.drawable.pk_victory_jp_icon, R.drawable.pk_victory_en_icon};
    private int[] failIcons = {R.drawable.pk_fail_cn_icon, R.drawable.pk_fail_tw_icon, R.drawable.pk_fail_jp_icon, R.drawable.pk_fail_en_icon};
    private int[] drawIcons = {R.drawable.pk_draw_cn_icon, R.drawable.pk_draw_tw_icon, R.drawable.pk_draw_jp_icon, R.drawable.pk_draw_en_icon};
    PKMatchedModel matchedModel;
    /**
     * While false, bindMatchInfo, bindUserInfo, showVsAnimation and showContributionView return at
     * once, so delayed messages that arrive after detach do not start animations.
     */
    private boolean isAttached = false;

    /**
     * Built without a Looper, so it runs on the looper of the thread that constructs the view.
     * Codes step the intro: 1110 plays the VS animation, 1111 shows the contribution view, 1112
     * calls dockerListener.finish and 1113 forces the VS end path. Three of the four branches
     * remove pending copies of their own code first, so a step that is posted twice runs once.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1111) {
                messageHandler.removeMessages(1110);
                messageHandler.removeMessages(1111);
                showContributionView();
            } else if (msg.what == 1110) {
                // Starting the VS animation also drops any pending 1112, so a close that was
                // queued by an earlier countdown does not end this match.
                messageHandler.removeMessages(1112);
                messageHandler.removeMessages(1110);
                showVsAnimation();
            } else if (msg.what == 1112) {
                messageHandler.removeMessages(1112);
                // 关闭pk
                if (dockerListener != null) {
                    dockerListener.finish();
                }
            } else if (msg.what == 1113) {
                // VS 动画仍在显示时，手动结束
                if (mVsImgView.getVisibility() == VISIBLE) {
                    // onAnimationStop does not read its drawable argument, so null works here.
                    animationListener.onAnimationStop(null);
                }
            }
        }
    };

    /**
     * Attached to the VS drawable in showVsAnimation. Only onAnimationStop acts: it swaps the
     * large VS image and both info panels for the mini VS icon and the countdown, then posts 1111
     * so the contribution view appears 300 ms later.
     */
    private AnimationListener animationListener = new AnimationListener() {
        @Override
        public void onAnimationStart(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {
            // Acts only when all five views are bound.
            if (mVsImgView != null && mMeInfoView != null && motherInfoView != null && mVsMiniImgView != null && mCountDownTextRootView != null) {
                mVsImgView.setVisibility(GONE);
                mMeInfoView.setVisibility(GONE);
                motherInfoView.setVisibility(GONE);
                mVsMiniImgView.setVisibility(VISIBLE);
                mCountDownTextRootView.setVisibility(VISIBLE);
                messageHandler.sendEmptyMessageDelayed(1111, 300);
            }

        }

        @Override
        public void onAnimationReset(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationRepeat(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {

        }
    };

    // 倒计时剩余的毫秒数
    static long countDownRemainingMillis = 0;
    /**
     * Kept in a field so reset can cancel the slide and so the slide's end listener can cancel it.
     */
    private ValueAnimator infoSlideAnimator;

    // 当前显示的任务状态，防止同一任务重复开始
    private int taskState = DiamondDropTask;

    // 默认状态
    private static final int DiamondDropTask = 110;
    // 第一礼物
    private static final int FirstGiftTask = 111;
    // 雪花
    private static final int SnowTask = 112;
    // 暴击
    private static final int CritTask = 113;


    public PkUIView(Context context) {
        super(context);
        initView();
    }

    public PkUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PkUIView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 获取当前语言对应的Icon, 顺序"中国":0, "台湾":1, "日本":2, "英语":3
     *
     * @return 下标位置
     */
    private int getResultResourcePosition() {
        // Defaults to the English icons for any tag the switch does not list: "ko-kr" gives 3 and
        // "zh-tw" gives 1.
        int type = 3;
        switch (LocaleUtils.getLanguageTag()) {
            case "zh-cn":
                type = 0;
                break;
            case "zh-tw":
                type = 1;
                break;
            case "ja-jp":
                type = 2;
                break;
            case "en":
                type = 3;
                break;
        }
        return type;
    }

    private void initView() {
        // Inflates straight into this FrameLayout (attachToRoot is true) before binding, because
        // ButterKnife looks the ids up among the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_pk_vs_cd, this, true);
        ButterKnife.bind(this);
        // The short and long sides are taken whatever the orientation, so the ratio in
        // updateLayoutParams always divides the long side by the short side.
        screenWidth = DisplayUtils.getScreenShortSide();
        screenHeight = DisplayUtils.getScreenLongSide();
    }

    @OnClick(R.id.me_view_rl)
    public void clickLeftUserView() {
        // 点击左边用户信息
        EventBus.getDefault().post(new DelayEvent(leftUserId));
    }

    @OnClick(R.id.other_view_rl)
    public void clickRightUserView() {
        // 点击右边用户信息
        EventBus.getDefault().post(new DelayEvent(rightUserId));
    }

    /**
     * Places the countdown, info panel, result badges and VS image from the PK safe rect and the
     * screen size; bindMatchInfo calls it before the slide-in starts. It also sets anchorOffset,
     * which startSnowTask later recomputes from the countdown view's actual position.
     */
    private void updateLayoutParams() {
        int topMarginHeight = mCountDownTextRootView.getLayoutParams().height;
        // True when the screen is taller than 16:9. For example, 2340x1080 gives 2.17 > 1.78 and
        // is true, while 1920x1080 gives exactly 1.78 and is false.
        boolean isHorizontal = screenHeight / screenWidth > 16f / 9f ? true : false;
        Rect computeSafeInsets = PkLayoutHelper.computePkRect(getContext());
        // pk布局的高度
        int bodyHeight = computeSafeInsets.bottom - computeSafeInsets.top;
        // pk动画条的结束高度
        int pkAnimHeight = bodyHeight - DisplayUtils.dpToPxDefault(20) + DisplayUtils.dpToPxDefault(24);
        anchorOffset = bodyHeight;
        if (!canShowAgain && isHorizontal) {
            // 长屏时按屏幕高度调整top位置
            pkAnimHeight = (int) (screenHeight * 188 / 512f);
            anchorOffset = pkAnimHeight;
        }
        // 调整顶部的距离
        ((ConstraintLayout.LayoutParams) mCountDownTextRootView.getLayoutParams()).topMargin = pkAnimHeight;
        // 在倒计时下方20dp
        ((ConstraintLayout.LayoutParams) mPkInfoPanel.getLayoutParams()).topMargin = pkAnimHeight + DisplayUtils.dpToPx(getContext(), 20);
        ((LayoutParams) mMePkResultIv.getLayoutParams()).topMargin = pkAnimHeight - DisplayUtils.dpToPx(getContext(), 55);
        ((LayoutParams) mOtherPkResultIv.getLayoutParams()).topMargin = pkAnimHeight - DisplayUtils.dpToPx(getContext(), 55);

        mVsImgView.getLayoutParams().width = (int) (screenWidth);
        // 按Vs动图的长宽比计算高度
        int heightMarginFourPixels = (int) (244 * screenWidth / 360f);
        mVsImgView.getLayoutParams().height = heightMarginFourPixels;

        // The default top is 166/640 of the long side: 2340 px gives 606 px after truncation.
        int vsAnimMarginTopFourPixels = (int) (166 * screenHeight / 640f);
        int vsTop = vsAnimMarginTopFourPixels;
        if (isHorizontal) {
            // Vs的顶部位置
            vsTop = pkAnimHeight + DisplayUtils.dpToPxDefault(20 + 24) - heightMarginFourPixels / 2;
        }
        ((ConstraintLayout.LayoutParams) mVsImgView.getLayoutParams()).topMargin = vsTop;
    }

    // 显示贡献榜
    private void showContributionView() {
        if (!isAttached) {
            return;
        }
        mPkContributionView.setVisibility(VISIBLE);
        mPkContributionView.animateToCenter();
    }

    // 显示VS动画
    private void showVsAnimation() {
        if (!isAttached) {
            return;
        }
        mVsImgView.setVisibility(VISIBLE);
        // Uses the local webp from BodyResourceManager when the file exists, and otherwise falls
        // back to the value that getImageValue returns for the same key.
        String vsFanzhaWebpPath = BodyResourceManager.getInstance().getWebpPath("vs_animation");
        if (!BodyResourceManager.getInstance().isFileExists(vsFanzhaWebpPath)) {
            vsFanzhaWebpPath = BodyResourceManager.getInstance().getImageValue("vs_animation");
        }

        ImageLoader imageLoader = ImageLoader.with(mVsImgView);
        // Once Fresco sets the final image, animationListener is attached to it, so its stop
        // callback ends the VS step. A result without an Animatable gets no listener and relies on
        // the 1113 fallback.
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (animatable != null) {
                    AnimatedDrawable2 anim = (AnimatedDrawable2) animatable;
                    anim.setAnimationListener(animationListener);
                }
            }

        };
        imageLoader.setControllerListener(listener);
        imageLoader.load(vsFanzhaWebpPath);
        // 延时兜底，防止动画结束回调未触发
        messageHandler.sendEmptyMessageDelayed(1113, 1500);
    }

    /**
     * Drops the match model and all task views and returns taskState to the default. All three
     * start methods return while matchedModel is null, so no task starts until bindMatchInfo sets
     * a new model.
     */
    private void clearTaskViews() {
        matchedModel = null;
        taskState = DiamondDropTask;
        if (pkGameContainerView != null) {
            pkGameContainerView.removeAllViews();
        }
        if (firstGiftTaskView != null) {
            firstGiftTaskView = null;
        }
        if (snowTaskView != null) {
            snowTaskView = null;
        }
        if (critTaskView != null) {
            critTaskView = null;
        }
    }

    // 开始暴击任务
    private void startCritTask() {
        // Returns if a crit view already exists, so repeated ticks inside the window create only
        // one view until its onFinish nulls the reference.
        if (matchedModel == null || critTaskView != null) {
            return;
        }
        // Model times are in seconds. They are scaled to milliseconds and passed through
        // toServerTime before being compared with the local clock.
        long serverTime = System.currentTimeMillis();
        if (serverTime < RtmConnectionManager.toServerTime(matchedModel.critBT * 1000L) || serverTime > RtmConnectionManager.toServerTime(matchedModel.critET * 1000L)) {
            return;
        }
        taskState = CritTask;
        // Any other task overlay is removed first, so only one task view is in the container at a
        // time.
        pkGameContainerView.removeAllViews();
        critTaskView = new PkTaskCritView(getContext());
        critTaskView.setPkMatchedModel(matchedModel);
        critTaskView.startCritCountDown(new OnPkCountDownListener() {
            @Override
            public void onFinish() {
                // Hides the container and nulls the reference so that a later crit window can
                // create a new view.
                pkGameContainerView.removeAllViews();
                pkGameContainerView.setVisibility(GONE);
                critTaskView = null;
            }
        }, canShowAgain);
        pkGameContainerView.addView(critTaskView);
        pkGameContainerView.setVisibility(VISIBLE);
    }

    // 开始雪花飘落
    private void startSnowTask() {
        if (matchedModel == null) {
            return;
        }
        long serverTime = System.currentTimeMillis();
        // Recomputes the anchor from the countdown view's current Y plus 20 dp minus 24 dp, the
        // reverse of the +4 dp offset used in updateLayoutParams.
        anchorOffset = (int) (mCountDownTextRootView.getY() + DisplayUtils.dpToPxDefault(20) - DisplayUtils.dpToPxDefault(24));
        // The window opens 6 s before snowTaskBT and closes frozenTime seconds after snowTaskET.
        // With BT at t, ET at t+30 s and frozenTime 5, snow runs from t-6 s to t+35 s.
        if (serverTime < RtmConnectionManager.toServerTime(matchedModel.snowTaskBT * 1000L) - 6000 || serverTime > RtmConnectionManager.toServerTime(matchedModel.snowTaskET * 1000L) + matchedModel.frozenTime * 1000) {
            return;
        }
        taskState = SnowTask;
        pkGameContainerView.removeAllViews();
        snowTaskView = new PkTaskSnowView(getContext());
        snowTaskView.setPkMatchedModel(matchedModel, anchorOffset);
        snowTaskView.setListener(dockerListener);
        snowTaskView.resume(canShowAgain);
        pkGameContainerView.addView(snowTaskView);
        pkGameContainerView.setVisibility(VISIBLE);
    }

    /**
     * Loads both avatars and nicknames and sets up the contribution view, then slides both info
     * panels in over 300 ms; the end of the slide posts 1110 to start the VS animation.
     */
    private void bindUserInfo(PkUserInfo userInfo) {
        if (!isAttached) {
            return;
        }
        if (userInfo != null) {
            ImageLoader.with(mMeHeaderIv).load(userInfo.avatarUrl);
            mMeNickTv.setText(userInfo.nickName);
            ImageLoader.with(motherHeaderIv).load(userInfo.otherAvatarUrl);
            motherNickTv.setText(userInfo.otherNickName);
        }
        mPkContributionView.setup(leftUserId, liveId, rightUserId, matchPkId, canShowAgain);
        int duration = 300;
        // Runs from slideOffset (set by reset, e.g. -540 for a 1080 px short side) to 0. The left
        // panel takes the value as is and the right panel takes its absolute value, so the two
        // panels enter from opposite edges.
        infoSlideAnimator = ValueAnimator.ofInt(slideOffset, 0).setDuration(duration);
        infoSlideAnimator.addUpdateListener(animation -> {
            if (mMeInfoView != null) {
                mMeInfoView.setTranslationX((Integer) animation.getAnimatedValue());
            }
            if (motherInfoView != null) {
                motherInfoView.setTranslationX(Math.abs((Integer) animation.getAnimatedValue()));
            }
        });
        infoSlideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (infoSlideAnimator != null) {
                    infoSlideAnimator.cancel();
                }
                messageHandler.sendEmptyMessage(1110);
            }
        });
        infoSlideAnimator.cancel();
        infoSlideAnimator.start();
    }

    /**
     * Replaces any running countdown with one of durationSeconds that rewrites the label each
     * second and records the remaining milliseconds for updateCountDown's drift check. A pending
     * 1112 is removed first, so restarting the countdown cancels a queued close. With checkExit
     * set, the 10 s tick may offer showAgain, and reaching zero queues the close.
     */
    private void startCountDown(final boolean checkExit, final String modeTitle, long durationSeconds) {

        if (pkCountDownTimer != null) {
            pkCountDownTimer.cancel();
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(1112);
        }
        pkCountDownTimer = new CountDownTimer(durationSeconds * 1000, 1000) {
            @Override
            public void onFinish() {
                countDownRemainingMillis = 0;
                mCountDownTextView.setText(modeTitle + " 00:00");
                if (checkExit) {
                    // Message 1112 calls dockerListener.finish 35 s after zero unless reset, a new
                    // countdown or the start of a VS animation removes it first.
                    messageHandler.sendEmptyMessageDelayed(1112, 35000);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                countDownRemainingMillis = millisUntilFinished;
                // Integer division truncates, so 10999 ms reads as 10 s.
                long seconds = millisUntilFinished / 1000;
                mCountDownTextView.setText(modeTitle + " " + DateUtils2.formatMinutesSeconds(seconds));

                if (checkExit && seconds == 10) {
                    if (canShowAgain) {
                        // 提示可以再去玩一把
                        if (dockerListener != null) {
                            dockerListener.showAgain();
                        }
                    }
                }
                // Task scheduling below needs the model; without a model the tick only updates the
                // label.
                if (matchedModel == null) {
                    return;
                }
                long serverTime = System.currentTimeMillis();
                // Windows are checked in the order first gift, snow, crit, and the first two
                // return after starting, so at most one task starts per tick and the earlier kind
                // wins when windows overlap.
                if (matchedModel.isDoubleKillUnComplete()) {
                    // 第一礼物任务存在，且不是第一礼物状态，处理第一礼物
                    long doubleKillBT = matchedModel.doubleKillBT;
                    long doubleKillET = matchedModel.doubleKillET;
                    // A zero begin or end time means there is no first-gift task; the taskState
                    // check keeps it from restarting while it is current.
                    if (doubleKillBT != 0 && doubleKillET != 0 && serverTime >= RtmConnectionManager.toServerTime(doubleKillBT * 1000L) && serverTime <= RtmConnectionManager.toServerTime(doubleKillET * 1000L) && taskState != FirstGiftTask) {
                        startFirstGiftTask();
                        return;
                    }
                }
                {
                    // 雪花任务存在，且不是雪花状态，处理雪花
                    long snowTaskBT = matchedModel.snowTaskBT;
                    long snowTaskET = matchedModel.snowTaskET;
                    // 在开始时间前6秒开始，结束时间后再持续一个冰冻时间
                    if (snowTaskBT != 0 && snowTaskET != 0) {
                        if (serverTime >= RtmConnectionManager.toServerTime(snowTaskBT * 1000L) - 6000) {
                            if (serverTime <= RtmConnectionManager.toServerTime(snowTaskET * 1000L) + matchedModel.frozenTime * 1000) {
                                if (taskState != SnowTask) {
                                    startSnowTask();
                                    return;
                                }
                            }
                        }
                    }
                }
                // 暴击任务存在，且不是暴击状态，处理暴击
                {
                    long critBT = matchedModel.critBT;
                    long critET = matchedModel.critET;
                    if (critBT != 0 && critET != 0) {
                        if (serverTime >= RtmConnectionManager.toServerTime(critBT * 1000L)) {
                            if (serverTime <= RtmConnectionManager.toServerTime(critET * 1000L)) {
                                if (taskState != CritTask) {
                                    startCritTask();
                                }
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Resyncs the countdown with server end times given in seconds: the normal end while
     * resultState is NORMAL, the punish end otherwise. Once that end has passed, it does nothing.
     * The timer is restarted only when the whole-second difference from countDownRemainingMillis
     * exceeds one. For example, 60500 ms left against 58000 ms counted gives 2 and restarts with
     * 60 s, while 59400 against 58000 gives 1 and leaves the timer alone.
     */
    public void updateCountDown(long ppkResultTime, long ppkPunishTime, long ppkNormalTime) {
        long modeTimeFourMillis;
        if (resultState == PkResultEnum.NORMAL) {
            // pk中
            modeTimeFourMillis = ppkNormalTime * 1000;
            modeTimeFourMillis = RtmConnectionManager.toServerTime(modeTimeFourMillis);
            modeTimeFourMillis -= System.currentTimeMillis();
        } else {
            // 惩罚或交换
            modeTimeFourMillis = ppkPunishTime * 1000;
            modeTimeFourMillis = RtmConnectionManager.toServerTime(modeTimeFourMillis);
            modeTimeFourMillis -= System.currentTimeMillis();
        }
        if (modeTimeFourMillis < 0) {
            return;
        }

        if (Math.abs((modeTimeFourMillis - countDownRemainingMillis) / 1000) > 1) {
            modeTimeFourMillis = modeTimeFourMillis / 1000L;
            // The label and exit follow resultState: NORMAL uses pk_time without exit, DRAW uses
            // pk_exchange and every other result uses pk_punish, both with exit.
            if (resultState == PkResultEnum.NORMAL) {
                startCountDown(false, getContext().getResources().getString(R.string.pk_time), modeTimeFourMillis);
            } else if (resultState == PkResultEnum.DRAW) {
                startCountDown(true, getContext().getResources().getString(R.string.pk_exchange), modeTimeFourMillis);
            } else {
                startCountDown(true, getContext().getResources().getString(R.string.pk_punish), modeTimeFourMillis);
            }
        }
    }

    /**
     * Delegates to the contribution view's top contributor for the given result, and returns null
     * only when that view is not bound.
     */
    public PkContributionModel getContribution(PkResultEnum state) {
        if (mPkContributionView != null) {
            return mPkContributionView.findTopContributor(state);
        }
        return null;
    }

    /**
     * stop pk;
     */
    public void reset() {
        resultState = PkResultEnum.NORMAL;
        countDownRemainingMillis = 0;
        // Sets each info panel to half the short side and shifts it off its own edge by that half.
        // At 1080 px this gives width 540 and offsets -540 and +540, the start point for the slide
        // in bindUserInfo.
        mMeInfoView.getLayoutParams().width = (int) (screenWidth / 2);
        slideOffset = (int) (-screenWidth / 2f);
        mMeInfoView.setTranslationX(slideOffset);
        motherInfoView.getLayoutParams().width = (int) (screenWidth / 2);
        motherInfoView.setTranslationX(Math.abs(slideOffset));
        mCountDownTextView.setText(getContext().getResources().getString(R.string.pk_time) + " " + DateUtils2.formatMinutesSeconds(0));
        mMePkResultIv.setImageDrawable(null);
        mOtherPkResultIv.setImageDrawable(null);
        mMePkResultIv.setAnimation(null);
        mOtherPkResultIv.setAnimation(null);
        mMePkResultIv.setVisibility(View.GONE);
        mOtherPkResultIv.setVisibility(View.GONE);
        mVsMiniImgView.setVisibility(View.GONE);
        mLeftStopLayout.setVisibility(View.GONE);
        mRightStopLayout.setVisibility(View.GONE);
        mMeInfoView.setVisibility(View.VISIBLE);
        motherInfoView.setVisibility(View.VISIBLE);
        if (pkCountDownTimer != null) {
            pkCountDownTimer.cancel();
        }
        if (infoSlideAnimator != null) {
            infoSlideAnimator.cancel();
        }
        if (messageHandler != null) {
            // Removes every queued intro step, the VS fallback and any pending close.
            messageHandler.removeCallbacksAndMessages(null);
        }
        mPkContributionView.reset();
        clearTaskViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isAttached goes false before reset, so the guarded methods ignore any work that runs on
        // this view after detach.
        isAttached = false;
        reset();
    }

    public void startExchangeCountDown() {
        // Milliseconds left until pkEndTime, truncated to whole seconds for startCountDown.
        long milliSecond = RtmConnectionManager.toServerTime(pkEndTime * 1000L) - System.currentTimeMillis();
        startCountDown(true, getContext().getResources().getString(R.string.pk_exchange), milliSecond / 1000L);
    }

    public void showResult(PkResultEnum resultEvent) {
        // Stores the result so that later updateCountDown calls choose the exchange or punish
        // label. The left badge is the local side: WIN puts victory on the left and fail on the
        // right, FAIL does the reverse, and DRAW shows the draw icon on both. Any other value sets
        // no image but still shows and animates both badges.
        resultState = resultEvent;
        int position = getResultResourcePosition();
        switch (resultEvent) {
            case WIN:
                // 赢
                mMePkResultIv.setImageResource(victoryIcons[position]);
                mOtherPkResultIv.setImageResource(failIcons[position]);
                break;
            case DRAW:
                mMePkResultIv.setImageResource(drawIcons[position]);
                mOtherPkResultIv.setImageResource(drawIcons[position]);
                break;
            case FAIL:
                // 失败
                mMePkResultIv.setImageResource(failIcons[position]);
                mOtherPkResultIv.setImageResource(victoryIcons[position]);
                break;

        }
        mMePkResultIv.setVisibility(View.VISIBLE);
        mOtherPkResultIv.setVisibility(View.VISIBLE);
        ScaleAnimation meResultScaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.pk_left_result_anim);
        ScaleAnimation otherResultScaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.pk_right_result_anim);
        mMePkResultIv.startAnimation(meResultScaleAnim);
        mOtherPkResultIv.startAnimation(otherResultScaleAnim);
        mPkContributionView.setResult(resultEvent);
    }

    // 开始第一礼物任务
    public void startFirstGiftTask() {
        if (matchedModel == null) {
            return;
        }
        if (firstGiftTaskView != null) {
            return;
        }
        long serverTime = System.currentTimeMillis();
        // 不在第一礼物时间段内，不做处理
        if (serverTime < RtmConnectionManager.toServerTime(matchedModel.doubleKillBT * 1000L) || serverTime > RtmConnectionManager.toServerTime(matchedModel.doubleKillET * 1000L)) {
            return;
        }
        taskState = FirstGiftTask;
        pkGameContainerView.removeAllViews();
        firstGiftTaskView = new PkTaskFirstGiftView(getContext());
        firstGiftTaskView.setPkMatchedModel(matchedModel);
        firstGiftTaskView.startFirstKillCountDown(
                new OnPkCountDownListener() {


                    @Override
                    public void onFinish() {
                        pkGameContainerView.removeAllViews();
                        pkGameContainerView.setVisibility(GONE);
                        firstGiftTaskView = null;
                    }
                },
                canShowAgain);
        pkGameContainerView.addView(firstGiftTaskView);
        pkGameContainerView.setVisibility(VISIBLE);
    }

    /**
     * 设置断流的布局状态
     */
    public void setCastLiveStopView(boolean isSelf, int visible) {
        if (isSelf) {
            mLeftStopLayout.setVisibility(visible);
        } else {
            mRightStopLayout.setVisibility(visible);
        }
    }

    /**
     * canShowAgain is read by updateLayoutParams and by later countdown and task starts, so call
     * this before bindMatchInfo for it to affect the layout.
     */
    public void setListener(OnPkDockerListener dockerListener, boolean canShowAgain) {
        this.dockerListener = dockerListener;
        this.canShowAgain = canShowAgain;
    }

    public void startPunishCountDown() {
        long milliSecond = RtmConnectionManager.toServerTime(pkEndTime * 1000L) - System.currentTimeMillis();
        startCountDown(true, getContext().getResources().getString(R.string.pk_punish), milliSecond / 1000L);
    }

    /**
     * Starts a new match only when the view is attached and both arguments are non-null. It stores
     * the ids and the model, resets taskState, lays the views out and begins the slide, VS and
     * contribution chain.
     */
    public void bindMatchInfo(PkUserInfo userInfoModel, PKMatchedModel matchedModel) {
        if (!isAttached) {
            return;
        }
        if (matchedModel != null && userInfoModel != null) {
            this.matchedModel = matchedModel;
            pkEndTime = matchedModel.endTime;
            rightUserId = userInfoModel.otherUserId;
            leftUserId = userInfoModel.userId;
            matchPkId = matchedModel.pkId;
            liveId = matchedModel.liveid;
            taskState = DiamondDropTask;
            updateLayoutParams();
            bindUserInfo(userInfoModel);
            // The streak text is the localized prefix with the count appended directly after it.
            mSelfVictoryCount.setText(getResources().getString(R.string.non_screem_pk_continuous_win) + matchedModel.victoryCnt);
            mOtherVictoryCount.setText(getResources().getString(R.string.non_screem_pk_continuous_win) + matchedModel.oppVictoryCnt);
        }
    }

    /**
     * Takes seconds and never queues a close when the countdown finishes.
     */
    public void startNormalCountDown(long seconds) {
        startCountDown(false, getContext().getResources().getString(R.string.pk_time), seconds);
    }

    /**
     * Forwards real-time contribution updates to the contribution view when it is bound.
     */
    public void updateContribution(PkUpdateRtm updateRtm) {
        if (mPkContributionView != null) {
            mPkContributionView.updateFromRtm(updateRtm);
        }
    }
}
