/*
 * Shows a gift-collection task dialog, either full-screen or as a bottom panel, and keeps it in
 * step with the server. showDialog styles the window and asks the presenter for status by room id;
 * the presenter has this dialog as its callback, so the answer arrives in doCallbackStatus, which
 * fills the gift list. In half-screen mode that answer then starts either a trophy animation, when
 * the score beats the locally stored count, or a one-second countdown. The animation is a chain of
 * handler messages 1 to 4 with a fallback message 55 that resets the views. EventBus events mark
 * sent gifts as done, refresh status or close the dialog, and dismiss clears pending messages and
 * per-show state.
 */
package chat.meme.inke.achievement.collect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chat.meme.inke.achievement.medal.AchievementBottomSheet;
import chat.meme.inke.bean.request.ResourceResp;
import chat.meme.inke.event.GiftItemEvent;
import chat.meme.inke.event.LeaveEvent;
import chat.meme.inke.event.MessageEvent;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.db.GiftItem;
import chat.meme.inke.gift.manager.GiftCache;
import chat.meme.inke.guard_299.services.OnMagicGuardListener;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.image.AnimationAdapter;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.manager.OperateResourceManager;
import chat.meme.inke.operate_activity.room_view.achievement.AchievementData;
import chat.meme.inke.operate_activity.room_view.achievement.presenter.AchievementPresenter;
import chat.meme.inke.operate_activity.room_view.achievement.presenter.IAchievementService;
import chat.meme.inke.operate_activity.room_view.achievement.resource.AchievementRtm;
import chat.meme.inke.operate_activity.room_view.bottom.RecycleViewDivider;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.JsonUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.fenvonor.meme.common.BaseApplication;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收集任务弹窗
 * 包括全屏和半屏
 */
public class AchievementCollectDialog extends Dialog implements IAchievementService.IViewCallBackService {


    /**
     * Host context given to the constructor; used for inflation and the layout manager, and cast
     * to Activity or FragmentActivity where the code needs one.
     */
    private Context context;

    /**
     * Image paths for the animations, relative to the guard directory; stays null when init finds
     * no manifest, and then startCollectAnimation does nothing.
     */
    private ResourceResp.ResourceAchievementRespInfo resourceInfo;

    /**
     * End of the countdown in seconds, from the status data or an RTM message; the runnable
     * multiplies it by 1000 before converting.
     */
    private long countDownEnd = 0;

    /**
     * True while the task panel is visible, so the next help-icon click switches to the rules
     * panel.
     */
    private boolean helpShown = true;

    /**
     * Set by showDialog; in full-screen mode bindData skips the trophy animation and the stored
     * count and goes straight to the countdown.
     */
    private boolean fullScreen = false;

    /**
     * Timings in milliseconds: delay before the big medal appears, how long it stays, and the
     * length of the move-and-shrink animation.
     */
    private int topStartDelay = 200;
    private int topDisplayDuration = 5000;
    private int bottomAnimDuration = 600;

    /**
     * Latest status from the presenter; null before the first answer and after dismiss, and every
     * handler that reads it checks for that first.
     */
    private AchievementData achievementData;

    @BindView(R.id.achievement_collect_num_view)
    TextView collectNumView;

    @BindView(R.id.achievement_container_view)
    View contentContainerView;

    @BindView(R.id.achievement_countdown_time_view)
    TextView countDownTimeView;

    @BindView(R.id.achievement_help_icon_view)
    ImageView helpIconView;

    @BindView(R.id.achievement_help_text_view)
    TextView helpTxtView;

    @BindView(R.id.achievement_task_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.achievement_task_view)
    View taskContainerView;

    @BindView(R.id.achievement_help_view)
    View helpContainerView;

    @BindView(R.id.achievement_title_view)
    TextView titleView;

    //中间奖杯的icon
    @BindView(R.id.achievement_medal_icon_view)
    ImageView medalIconView;

    @BindView(R.id.webp_medal_view)
    MeMeDraweeView webpTopView;

    //完成任务奖杯五角星星的view
    @BindView(R.id.webp_star_view)
    MeMeDraweeView webpStarView;

    //完成任务后奖杯的view
    @BindView(R.id.webp_medal_bottom_anim_view)
    MeMeDraweeView webpBottomView;

    //奖杯移动缩放的view
    @BindView(R.id.achievement_medal_top_anim_view)
    MeMeDraweeView translateBottomAnimView;


    /**
     * Room id read in showDialog; while it is empty, status requests are skipped.
     */
    private String roomId;


    /**
     * Built by bindData on a fresh status and nulled by dismiss, so each showing builds its own
     * adapter.
     */
    private AchievementCollectAdapter adapter;
    /**
     * Handed to each new adapter in bindData; dismiss clears it, so call setGuardListener again
     * before showing the dialog a second time.
     */
    private OnMagicGuardListener guardListener;
    private AchievementPresenter presenter;


    public AchievementCollectDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Status results come back through doCallbackStatus rather than from this call.
     */
    private void requestCollectStatus() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        presenter.doCheckStatus(roomId);
    }

    /**
     * Drives the completion animation: 1 loads the star, 2 shows the big medal after
     * topStartDelay, 3 moves it down after topDisplayDuration, 4 swaps in the small medal, and 55
     * resets everything. It also carries the countdown runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each stage first drops any queued copies of its own message, so a stage sent
                    // twice still runs only once.
                    handler.removeMessages(1);
                    ImageLoader starLoader = ImageLoader.create(webpStarView, ScalingUtils.ScaleType.CENTER_INSIDE);
                    starLoader.setListener(new FinalImageListener(1));
                    // The star listener hides the star view when its animation stops; a still
                    // image leaves it visible until resetViews.
                    starLoader.load(getLocalFilePath(resourceInfo.achievementStarUrl));
                    break;
                case 2:
                    handler.removeMessages(2);
                    webpTopView.setVisibility(View.VISIBLE);
                    ImageLoader.create(webpTopView, ScalingUtils.ScaleType.CENTER_INSIDE)
                            .load(getLocalFilePath(resourceInfo.achievementBigUrl));
                    // The medal stays up for topDisplayDuration before stage 3 moves it.
                    handler.sendEmptyMessageDelayed(3, topDisplayDuration);
                    break;

                case 3:
                    //done icon 的动画
                    handler.removeMessages(3);
                    playMedalAnimation();
                    break;
                case 4:
                    handler.removeMessages(4);
                    translateBottomAnimView.setVisibility(View.GONE);
                    webpBottomView.setVisibility(View.VISIBLE);
                    ImageLoader bottomLoader = ImageLoader.create(webpBottomView, ScalingUtils.ScaleType.CENTER_INSIDE);
                    bottomLoader.setListener(new FinalImageListener(3));
                    bottomLoader.load(getLocalFilePath(resourceInfo.achievementSmallUrl));
                    // The timed reset is dropped only once this image is set as animated, so the
                    // reset then comes from the bottom image's stop listener instead.
                    break;
                case 55:
                    // Reached either from the fallback timer or through the small medal's stop
                    // listener.
                    resetViews();
                    break;
            }
        }
    };

    /**
     * Returns the views to their resting state after an animation and resumes the countdown.
     */
    private void resetViews() {
        helpIconView.setEnabled(true);
        webpStarView.setVisibility(View.GONE);
        webpTopView.setVisibility(View.GONE);
        translateBottomAnimView.setVisibility(View.GONE);
        webpBottomView.setVisibility(View.GONE);
        // This restores the real completed list, replacing the all-completed marking set by
        // startCollectAnimation; with no list, every gift shows as not done.
        if (adapter != null && achievementData != null && achievementData.completeGifts != null) {
            adapter.updateCompletedIds(achievementData.completeGifts);
        } else if (adapter != null) {
            adapter.updateCompletedIds(null);
        }
        // startCountDown reads achievementData without a null check, so it is only called here
        // when data exists.
        if (achievementData != null) {
            startCountDown();
        }
    }

    /**
     * Attaches a stop listener when the loaded image turns out to be animated; the stage number
     * passes straight to that listener.
     */
    private class FinalImageListener extends BaseControllerListener {
        int stage;

        public FinalImageListener(int stage) {
            this.stage = stage;
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (animatable != null) {
                // Only animated results reach this cast; a still image gets no stop listener, so
                // for stage 3 the fallback reset stays queued.
                AnimatedDrawable2 anim = (AnimatedDrawable2) animatable;
                anim.setAnimationListener(new WebpStopListener(stage));
                if (stage == 3) {
                    handler.removeMessages(55);
                }
            }
        }
    }

    /**
     * Full-screen mode gives a plain white content background; half-screen mode uses a drawable
     * with rounded top corners.
     */
    private void applyWindowStyle(boolean fullScreen) {
        if (fullScreen) {
            contentContainerView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            contentContainerView.setBackgroundResource(R.drawable.bg_corner_top_8dp_white);
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // No dimming behind the dialog, and its width is the screen's short side.
        attributes.dimAmount = 0;
        attributes.width = DisplayUtils.getScreenShortSide();

        if (fullScreen) {
            attributes.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // In full-screen mode the height also equals the short side, so the window is a square
            // anchored to the bottom-right.
            attributes.height = DisplayUtils.getScreenShortSide();
            window.setBackgroundDrawableResource(R.color.white);
        }
        window.setAttributes(attributes);

        try {
            // Clears translucent navigation on the host activity's window; a context that is not
            // an Activity throws inside the try, which is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window newWindow = ((Activity) context).getWindow();
                newWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getLocalFilePath(String imageUrl) {
        // The url is appended directly to the guard directory string, with no separator added.
        File file = new File(GuardManager.getInstance().getGuardDir() + imageUrl);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // A missing file yields an empty path instead of null.
        return "";
    }

    /**
     * Runs on each status answer: it updates labels and the gift list, then picks between the
     * animation and the countdown.
     */
    @SuppressLint("StringFormatMatches")
    private void bindData() {
        if (achievementData == null || context == null) {
            return;
        }
        // The completion count is shown only from one completion upward; below that the view keeps
        // its space but is hidden.
        if (achievementData.score >= 1) {
            collectNumView.setVisibility(View.VISIBLE);
            collectNumView.setText(BaseApplication.getContext().getResources().getString(R.string.collect_task_complete_times, achievementData.score));
        } else {
            collectNumView.setVisibility(View.INVISIBLE);
        }

        helpTxtView.setText(achievementData.collectTaskRuleDetail);

        List<Long> gifts = achievementData.giftIds;
        // With no task gifts, the method stops here and neither the countdown nor the animation
        // starts.
        if (gifts == null || gifts.isEmpty()) {
            return;
        }

        // An existing adapter is only refreshed when completions exist; otherwise a new adapter is
        // built from the gift cache.
        if (null != adapter && achievementData.completeGifts != null && !achievementData.completeGifts.isEmpty()) {
            adapter.updateCompletedIds(achievementData.completeGifts);
        } else {
            List<IGiftItem> giftItems = new ArrayList<>();
            for (int i = 0; i < achievementData.giftIds.size(); i++) {
                GiftItem giftItem = GiftCache.getInstance().fetchItem(achievementData.giftIds.get(i), true);
                // Gifts missing from the cache are skipped, so the list can be shorter than
                // giftIds.
                if (giftItem != null) {
                    giftItems.add(giftItem);
                }
            }
            adapter = new AchievementCollectAdapter(giftItems, achievementData.completeGifts);
            recyclerView.setAdapter(adapter);
            adapter.setSendGiftListener(guardListener);
        }

        if (fullScreen) {
            startCountDown();
            return;
        }

        try {
            long uid = PersonalInfoHandler.getUserInfo().getUid();
            AchievementCollectTb dbModel = SQLite.select().from(AchievementCollectTb.class).where(AchievementCollectTbAdapter.userIdProperty.eq(uid)).querySingle();
            // Example: stored count 2 and score 3, so the animation plays and 3 is saved; the next
            // answer with score 3 finds an equal count and only counts down. With no row yet, any
            // score of 1 or more plays it.
            if (achievementData.score >= 1 && (dbModel == null || dbModel.count < achievementData.score)) {
                //本地记录的次数小于返回的次数，就是完成了任务。
                startCollectAnimation();
                if (null == dbModel) {
                    dbModel = new AchievementCollectTb();
                    dbModel.userId = uid;
                }
                dbModel.count = achievementData.score;
                dbModel.save();
            } else {
                startCountDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates and binds the layout, makes a tap on the root view close the dialog, wires the
     * presenter and loads the animation manifest.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_achievement_collect, null);
        ButterKnife.bind(this, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);

        presenter = new AchievementPresenter();
        presenter.setCallback(this);
        String guardDir = GuardManager.getInstance().getGuardDir();
        ResourceResp.ResourceAchievementRespData dataInfo = GuardManager.getInstance().readAchievementManifest(guardDir);
        if (dataInfo != null && dataInfo.resouceInfo != null) {
            resourceInfo = dataInfo.resouceInfo;
            // Preloads the normal medal into the view that later moves and shrinks, so it is ready
            // when stage 3 shows it.
            ImageLoader.with(translateBottomAnimView)
                    .load(getLocalFilePath(resourceInfo.achievementNormalUrl));
        }
    }

    /**
     * Needs resourceInfo and achievementData to be set; it is only called from bindData after the
     * null check there.
     */
    private void startCollectAnimation() {
        if (resourceInfo == null) {
            return;
        }
        if (adapter != null) {
            // Marks every task gift as done for the duration of the animation; resetViews later
            // puts back the real list.
            adapter.updateCompletedIds(achievementData.giftIds);
        }
        // The help toggle stays disabled until resetViews, so the panels cannot be switched
        // mid-animation.
        helpIconView.setEnabled(false);
        countDownTimeView.setText(R.string.collect_tast_complete_des);
        webpStarView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessageDelayed(2, topStartDelay);
        // Fallback reset time: 200 + 5000 + 600 + 1000 = 6800 ms after the start. It is cancelled
        // if the small medal is set as an animated image first.
        int time = topStartDelay + topDisplayDuration + bottomAnimDuration + 1000;
        handler.sendEmptyMessageDelayed(55, time);
    }

    /**
     * Reacts when an animated image stops: stage 1 hides the star and stage 3 ends the sequence
     * with a reset.
     */
    private class WebpStopListener extends AnimationAdapter {

        int stage = 1;

        public WebpStopListener(int stage) {
            this.stage = stage;
        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {
            if (stage == 1) {
                webpStarView.setVisibility(View.GONE);
            } else if (stage == 2) {
                return;
            } else if (stage == 3) {
                resetViews();
            }
        }


    }

    /**
     * Moves and shrinks the medal copy from below the big medal toward the medal icon, then sends
     * stage 4.
     */
    private void playMedalAnimation() {
        webpTopView.setVisibility(View.GONE);
        translateBottomAnimView.setVisibility(View.VISIBLE);
        // Start offset: the big medal's top plus 133 dp. End offset adds the icon's top minus 10
        // dp. Example at 1 px per dp: top 40 gives 173, icon top 300 gives 290, so it moves from
        // 173 to 463.
        int firstTranslate = webpTopView.getTop() + DisplayUtils.dpToPxDefault(133);
        int secondTranslate = medalIconView.getTop() - DisplayUtils.dpToPxDefault(10);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(translateBottomAnimView, View.TRANSLATION_Y, firstTranslate, firstTranslate + secondTranslate);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(translateBottomAnimView, View.SCALE_X, 1f, 0.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(translateBottomAnimView, View.SCALE_Y, 1f, 0.3f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Movement and both scales, 1 to 0.3, run together over bottomAnimDuration (600 ms).
        animatorSet.play(translationY).with(scaleX).with(scaleY);
        animatorSet.setDuration(bottomAnimDuration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handler.sendEmptyMessage(4);
            }
        });
        animatorSet.start();


    }

    /**
     * One countdown tick per second while the dialog is showing; when time runs out it asks the
     * server for fresh status instead of rescheduling.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                // Drops queued copies of itself, so posting it again from an RTM message or from
                // resetViews does not start a second chain of ticks.
                handler.removeCallbacks(this);
            }
            if (!isShowing()) {
                return;
            }
            //结束时间先经过toServerTime换算，再和本地时间比较
            long endCountDown = RtmConnectionManager.toServerTime(countDownEnd * 1000) / 1000;
            // Remaining whole seconds, e.g. an end 90 s after now gives 90, shown as minutes and
            // seconds.
            long countDown = endCountDown - (System.currentTimeMillis() / 1000);
            if (countDown <= 0) {
                requestCollectStatus();
            } else {
                String timeStr = DateUtils2.formatMinutesSeconds(countDown);
                countDownTimeView.setText(BaseApplication.getContext().getResources().getString(R.string.collect_countdown, timeStr));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Requires non-null achievementData. With no completed gifts yet, a static description is
     * shown and no timer runs.
     */
    private void startCountDown() {
        if (achievementData.completeGifts == null || achievementData.completeGifts.isEmpty()) {
            countDownTimeView.setText(R.string.collect_description);
        } else {
            //倒计时
            countDownEnd = achievementData.countDown;
            handler.post(countDownRunnable);
        }
    }

    @OnClick(R.id.achievement_goto_medal_view)
    public void onClickGotoMedal() {
        ///show bottomsheet
        try {
            if (context instanceof FragmentActivity) {
                AchievementBottomSheet.newInstance(PersonalInfoHandler.getUserInfo().getUid(), PersonalInfoHandler.getUserInfo().perform_level)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "achievement_bottom_sheet");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //dissmiss...
        if (handler != null) {
            // The dismiss is posted, so it runs after this click handler returns rather than
            // during it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    @OnClick(R.id.achievement_help_icon_view)
    public void onClickHelpIcon() {
        if (helpShown) {
            titleView.setText(R.string.collect_tast_rule);
            taskContainerView.setVisibility(View.INVISIBLE);
            helpContainerView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.collect_task);
            taskContainerView.setVisibility(View.VISIBLE);
            helpContainerView.setVisibility(View.INVISIBLE);
        }
        // The icon is chosen from the old value of the flag, before the flip on the next line.
        helpIconView.setImageResource(helpShown ? R.drawable.cmn_btn_pop_back : R.drawable.cmn_btn_nav_information);
        helpShown = !helpShown;
    }

    @Override
    public void dismiss() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            countDownEnd = 0;

            //还原
            adapter = null;
            achievementData = null;
            guardListener = null;

            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doCallbackStatus(AchievementData achievementData) {
        if (achievementData == null) {
            return;
        }
        this.achievementData = achievementData;
        bindData();
    }


    public void setGuardListener(OnMagicGuardListener guardListener) {
        this.guardListener = guardListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftEvent(GiftItemEvent event) {
        if (event == null || !isShowing() || event.giftItem == null) {
            return;
        }
        if (achievementData == null || achievementData.giftIds == null || achievementData.giftIds.isEmpty()) {
            return;
        }

        for (int i = 0; i < achievementData.giftIds.size(); i++) {
            long giftId = achievementData.giftIds.get(i);
            // Only the first matching id is handled, because the loop returns right after it.
            if (giftId == event.giftItem.getId()) {
                if (achievementData.completeGifts == null) {
                    achievementData.completeGifts = new ArrayList<>();
                }
                if (!achievementData.completeGifts.contains(giftId)) {
                    achievementData.completeGifts.add(giftId);
                }else {
                    return;
                }
                if (adapter != null) {
                    adapter.updateCompletedIds(achievementData.completeGifts);
                }
                return;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastFinishEvent(LeaveEvent event) {
        if (isShowing()) {
            dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRTM(MessageEvent event) {
        if (!isShowing() || event == null || TextUtils.isEmpty(event.message)) {
            return;
        }
        try {
            AchievementRtm rtm = JsonUtils.fromJson(event.message, AchievementRtm.class);
            if (rtm.actData == null || achievementData == null) {
                return;
            }
            if (achievementData.actId != rtm.activityId) {
                return;
            }

            if (rtm.actData.isTypeOne()) {
                // Type one brings a new end time and restarts the countdown; types two and three
                // stop it and fetch status again.
                countDownEnd = rtm.actData.countDown;
                handler.post(countDownRunnable);
            } else if (rtm.actData.isTypeTwo() || rtm.actData.isTypeThree()) {
                //判断成功或者失败
                handler.removeCallbacks(countDownRunnable);
                requestCollectStatus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Entry point: the window must be styled and the list set up before the status request, whose
     * answer fills the list.
     */
    public void showDialog(boolean fullScreen) {
        try {
            this.fullScreen = fullScreen;
            applyWindowStyle(fullScreen);
            RecycleViewDivider divider = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 8, Color.parseColor("#ffffff"));
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // A divider is added on every call, so showing the same dialog instance again stacks
            // another decoration.
            recyclerView.addItemDecoration(divider);
            countDownTimeView.setText(R.string.collect_description);
            roomId = OperateResourceManager.getInstance().getSource();
            requestCollectStatus();
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
