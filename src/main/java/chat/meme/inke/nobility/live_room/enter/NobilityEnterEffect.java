/*
 * Plays a two-stage entrance animation over a live room for a viewer whose noble level is 1 to 3.
 * setContent fills the nickname, level name, portrait and center image from an RTMSingleViewer and
 * hides them; start then plays the full webp. When the full webp stops, the center image slides
 * in, and when that slide ends the short webp plays while the handler reveals the portrait and the
 * text on delays. When the short webp stops, the view is hidden, its state is reset and the finish
 * listener is told; a 6700 ms timeout reports the same finish if the chain has not done so.
 * setContent must come before start, since start posts the timeout task that setContent creates.
 */
package chat.meme.inke.nobility.live_room.enter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.event.UserIdEvent;
import chat.meme.inke.helpers.NobleUtils;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.vipviewer.VipAnimFinishListener;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.fenvonor.meme.common.BaseApplication;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class NobilityEnterEffect extends FrameLayout {
    @BindView(R.id.effect_noble_portrait_view)
    MeMeDraweeView portraitView;// 头像
    @BindView(R.id.effect_noble_webp_1_view)
    MeMeDraweeView webpView;// webp全特效view
    @BindView(R.id.effect_noble_webp_2_view)
    MeMeDraweeView webp2View;// webp短版动画
    @BindView(R.id.effect_1_view)
    ImageView centerTransView;// 中心图
    @BindView(R.id.effect_noble_level_view)
    TextView nobleLevelView;// 等级
    @BindView(R.id.effect_noble_nick_tv)
    TextView textView;// 文案说明
    @BindView(R.id.effect_noble_root_view)
    View rootView;

    private RTMSingleViewer viewer;
    // 是否播放完整特效，否则播放短版特效
    private boolean isFullEffect;
    private String nickName;
    /**
     * Created by each setContent call with the viewer's uid. start posts it with a 6700 ms delay,
     * and resetState drops both the reference and any pending post.
     */
    private TimeoutRunnable timeoutTask;
    private VipAnimFinishListener animFinishListener;

    // 短版特效开始后
    // portrait 出现 750 ms
    // text 出现 1000 ms

    private void resetState() {
        // Clearing the viewer means a timeout that runs later finds it null and reports nothing.
        // Removing every pending handler message and callback drops the delayed reveal messages
        // and the timeout task.
        viewer = null;
        timeoutTask = null;
        textView.clearAnimation();
        nobleLevelView.clearAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * isCompact picks the size rule in initView: in compact mode the height is scaled from the
     * page width, otherwise fixed dp sizes are used.
     */
    public NobilityEnterEffect(Context context, boolean isCompact) {
        super(context);
        // isCompact must be set before initView reads it. effectWidth and the other field
        // initializers have already run here, because they run right after super.
        this.isCompact = isCompact;
        initView();
    }

    private void initView() {
        // 页面指定尺寸 宽360 高110
        LayoutInflater.from(getContext()).inflate(R.layout.effect_noble_enter, this, true);
        ButterKnife.bind(this);

        // The compact case keeps the 360:110 design ratio: with an effectWidth of 1080, the height
        // is 1080*110/360 = 330 and the content width is 1080.
        int containerHeight = (int) (effectWidth * 110 / 360.0f);
        int contentWidth = effectWidth;
        if (!isCompact) {
            containerHeight = DisplayUtils.dpToPxDefault(110f);
            contentWidth = DisplayUtils.dpToPxDefault(360f);
            // In the non-compact case the root is at least effectMinWidth wide, while the webp
            // views and the margins use the fixed 360dp content width.
            effectWidth = Math.max(effectWidth, effectMinWidth);
        }

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = effectWidth;
        layoutParams.height = containerHeight;

        webpView.getLayoutParams().width = contentWidth;
        webpView.getLayoutParams().height = containerHeight;
        webp2View.getLayoutParams().width = contentWidth;
        webp2View.getLayoutParams().height = containerHeight;

        ConstraintLayout.LayoutParams nobleParams = (ConstraintLayout.LayoutParams) nobleLevelView.getLayoutParams();
        // Margins scale with the content width against the 360 design: at 1080 px the level text
        // sits 270 px in, the nickname 210 px and the portrait 24 px.
        nobleParams.leftMargin = (int) (contentWidth * 90 / 360.0f);
        ConstraintLayout.LayoutParams nickParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        nickParams.leftMargin = (int) (contentWidth * 70 / 360.0f);
        ConstraintLayout.LayoutParams portraitParams = (ConstraintLayout.LayoutParams) portraitView.getLayoutParams();
        portraitParams.leftMargin = (int) (contentWidth * 8 / 360.0f);

        // Shared by the portrait, both webp views and the center image. It posts a UserIdEvent
        // only when setContent has stored a positive uid.
        OnClickListener portraitClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid > 0) {
                    EventBus.getDefault().post(new UserIdEvent(uid));
                }
            }
        };
        portraitView.setOnClickListener(portraitClickListener);
        webpView.setOnClickListener(portraitClickListener);
        webp2View.setOnClickListener(portraitClickListener);
        centerTransView.setOnClickListener(portraitClickListener);
    }

    /**
     * Maps noble levels 1, 2 and 3 to their center images; any other level, or no viewer, gives
     * -1.
     */
    private int getCenterPic() {
        if (viewer == null) {
            return -1;
        }
        int nobleLevel = viewer.getNoble();
        switch (nobleLevel) {
            case 1:
                return R.drawable.effect_noble_a_2;

            case 2:
                return R.drawable.effect_noble_b_2;

            case 3:
                return R.drawable.effect_noble_c_2;

            default:
                return -1;
        }
    }

    /**
     * Returns an empty string when there is no viewer or the level is not 1 to 3, and playWebp
     * then does nothing.
     */
    private String getWebp() {
        if (viewer == null) {
            return "";
        }
        int nobleLevel = viewer.getNoble();
        switch (nobleLevel) {
            case 3:
                // The full effect uses the _1 file and the short one the _3 file. The local webp path is
                // used if that file exists; else the configured image value for the same name.
                String webpFile = BodyResourceManager.getInstance().getWebpPath(isFullEffect ? "effect_noble_c_1" : "effect_noble_c_3");
                if (!BodyResourceManager.getInstance().isFileExists(webpFile)) {
                    webpFile = BodyResourceManager.getInstance().getImageValue(isFullEffect ? "effect_noble_c_1" : "effect_noble_c_3");
                }
                return webpFile;
            case 2:
                String bFile = BodyResourceManager.getInstance().getWebpPath(isFullEffect ? "effect_noble_b_1" : "effect_noble_b_3");
                if (!BodyResourceManager.getInstance().isFileExists(bFile)) {
                    bFile = BodyResourceManager.getInstance().getImageValue(isFullEffect ? "effect_noble_b_1" : "effect_noble_b_3");
                }
                return bFile;
            case 1:
                String aFile = BodyResourceManager.getInstance().getWebpPath(isFullEffect ? "effect_noble_a_1" : "effect_noble_a_3");
                if (!BodyResourceManager.getInstance().isFileExists(aFile)) {
                    aFile = BodyResourceManager.getInstance().getImageValue(isFullEffect ? "effect_noble_a_1" : "effect_noble_a_3");
                }
                return aFile;
            default:
                return "";
        }
    }

    /**
     * Loads the full file into webpView or the short file into webp2View, depending on
     * isFullEffect. The stage moves on only through animationListener, which is attached once the
     * loaded image turns out to be animated.
     */
    private void playWebp() {
        String webp = getWebp();
        if (TextUtils.isEmpty(webp)) {
            return;
        }
        ImageLoader loader = ImageLoader.with(isFullEffect ? webpView : webp2View);
        loader.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        loader.setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // A non-animated result gives a null animatable, so no listener is attached and
                // the stage chain ends here; any non-null animatable is cast to AnimatedDrawable2.
                if (animatable != null) {
                    AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatable;
                    animatedDrawable.setAnimationListener(animationListener);// 添加动画监听
                }
            }
        });
        loader.load(webp);
    }

    /**
     * Taken from viewer.getSeq() in setContent and used only by the click listener; a value of 0
     * posts no click event.
     */
    private long uid;
    private boolean isCompact;
    /**
     * Message 1 reveals the portrait, and message 2 reveals the text and the level. Each first
     * removes any queued copy of its own message. The null checks guard views that unbind may have
     * cleared.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    removeMessages(1);
                    if (portraitView != null) {
                        portraitView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    removeMessages(2);
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    if (nobleLevelView != null) {
                        nobleLevelView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * Read from DisplayUtils when the view is built. initView may raise it to effectMinWidth in
     * non-compact mode, and playCenterAnim uses it for the slide start.
     */
    int effectWidth = DisplayUtils.getScreenDimension(true); // 页面宽
    int effectMinWidth = DisplayUtils.getScreenDimension(false);// 页面最小宽度
    /**
     * onAnimationStart shows the view for the current stage. In the short stage it also schedules
     * the portrait and text reveals and hides the center image. onAnimationStop either moves on to
     * the center slide or ends the effect.
     */
    private AnimationListener animationListener = new AnimationListener() {
        @Override
        public void onAnimationStart(AnimatedDrawable2 drawable) {
            if (!isFullEffect) {
                handler.sendEmptyMessageDelayed(1, 750);
                handler.sendEmptyMessageDelayed(2, 1000);
                webp2View.setVisibility(View.VISIBLE);
                centerTransView.setVisibility(View.GONE);
            } else {
                webpView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {
            if (isFullEffect) {
                webpView.setVisibility(View.GONE);
                playCenterAnim();
            } else {
                webp2View.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the root's size in the layout.
                rootView.setVisibility(View.INVISIBLE);
                // Resetting before notifying removes the pending timeout, so this path calls the
                // finish listener once per run.
                resetState();
                if (animFinishListener != null) {
                    animFinishListener.onAnimFinish("bottom");
                }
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

    private void playCenterAnim() {
        // Returns when the views have been unbound.
        if (centerTransView == null) {
            return;
        }
        centerTransView.setVisibility(View.VISIBLE);
        // Slides from half of effectWidth (a third in compact mode) to 4dp left of the laid-out
        // spot over 400 ms; with an effectWidth of 1080 it starts at 540 px, or 360 px in compact
        // mode.
        float from = isCompact ? effectWidth / 3f : effectWidth / 2f;
        float to = -DisplayUtils.dpToPxDefault(4);
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(centerTransView, View.TRANSLATION_X, from, to);
        moveAnim.setDuration(400);
        moveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting isFullEffect to false before playWebp selects the short file and
                // webp2View. It also makes the next onAnimationStop end the effect instead of
                // sliding again.
                isFullEffect = false;
                playWebp();
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(moveAnim);
        set.start();
    }

    /**
     * Resets to the full stage and starts loading it. The 6700 ms timeout finishes the effect even
     * if no webp plays: for a viewer at level 0, getWebp returns empty and only the timeout
     * reports the finish.
     */
    public void start() {
        rootView.setVisibility(View.VISIBLE);
        isFullEffect = true;
        setClickable(true);
        playWebp();
        handler.postDelayed(timeoutTask, 6700);
    }

    /**
     * Reports the finish only when enabled and the current viewer still has the uid captured at
     * creation. A task left from an earlier viewer therefore stays silent once setContent has
     * switched to another viewer, or once resetState has cleared the viewer.
     */
    private class TimeoutRunnable implements Runnable {
        boolean enabled = false;
        long targetUid = 0L;

        public TimeoutRunnable(boolean enabled, long uid) {
            this.enabled = enabled;
            targetUid = uid;
        }

        @Override
        public void run() {
            if (enabled) {
                if (animFinishListener != null && viewer != null && viewer.getUid() == targetUid) {
                    animFinishListener.onAnimFinish("bottom");
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching removes the pending reveals and the timeout, so none of them runs against a
        // view that is off screen.
        resetState();
    }

    /**
     * 动画执行结束
     */
    public void setAnimFinishListener(VipAnimFinishListener animFinishListener) {
        this.animFinishListener = animFinishListener;
    }

    /**
     * 设置特效内容
     */
    public void setContent(RTMSingleViewer viewer) {
        this.viewer = viewer;
        // The click uid comes from getSeq, while the timeout compares getUid.
        this.uid = viewer.getSeq();
        nickName = viewer.getNick();
        timeoutTask = new TimeoutRunnable(true, viewer.getUid());

        // 设置昵称等
        textView.setText(nickName + BaseApplication.getContext().getString(R.string.user_enter_effect));
        // getCenterPic reads this.viewer, so the viewer has to be assigned first, as it is above.
        centerTransView.setImageResource(getCenterPic());
        ImageLoader.with(portraitView).load(viewer.portrait);
        String curNobilityName = NobleUtils.getNobleLevelName(getContext(), viewer.getNoble());
        nobleLevelView.setText(curNobilityName);
        int[] colors = new int[]{
                Color.parseColor("#492e13"),
                Color.parseColor("#76420c"),
                Color.parseColor("#36210f")
        };
        // The gradient runs along x from half the level name's character count to the full count,
        // and is mirrored beyond that range; a six-character name gives stops from 3 to 6.
        LinearGradient linearGradient = new LinearGradient(curNobilityName.length() / 2, 0, curNobilityName.length(), 0, colors, null, Shader.TileMode.MIRROR);
        nobleLevelView.getPaint().setShader(linearGradient);
        // 隐藏所有ui
        textView.setVisibility(View.GONE);
        // The webp views are not touched here. The center image returns in playCenterAnim, and the
        // handler messages bring back the portrait and the text during the short stage.
        portraitView.setVisibility(View.GONE);
        nobleLevelView.setVisibility(View.GONE);
        centerTransView.setVisibility(View.GONE);
    }
}
