/*
 * Shows a timed entry banner for one room viewer. setViewer fills in the nickname, the level and
 * any fan-club artwork, and it schedules the exit. show plays the enter animation, and about eight
 * seconds after setViewer the leave animation runs. prepareAnimations loads the enter and leave
 * AnimationSets once, and every show reuses them. When the leave animation ends, the root is
 * hidden and the registered VipAnimFinishListener receives the tag passed to setViewer. Clicks
 * post a UserIdEvent for the viewer's seq, but only after show has made the view clickable.
 */
package chat.meme.inke.view.vipviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.event.UserIdEvent;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.rtm.RTMSingleViewer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import util.log.Logger;

import ludoking.chat.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class VipRViewerView extends LinearLayout {

    @BindView(R.id.vip_viewer_inroom)
    TextView inroomView;

    @BindView(R.id.vip_viewe_r_nickname)
    TextView nickNameView;

    @BindView(R.id.vip_viewe_r_level)
    TextView levelView;

    @BindView(R.id.vip_viewe_r_level_lv)
    TextView levelViewLv;

    @BindView(R.id.vip_left_view)
    LinearLayout leftView;

    @BindView(R.id.vip_r_viewgroup)
    RelativeLayout bodyView;

    @BindView(R.id.item_vipr_viewer)
    View rootView;

    @BindView(R.id.vip_r_head_anim)
    MeMeDraweeView vipHeadView;

    @BindView(R.id.view_r_body_anim)
    MeMeDraweeView vipBodyAnim;

    @BindView(R.id.vip_r_tail_anim)
    MeMeDraweeView vipTailView;

    /**
     * Loaded lazily and reused; fillAfter keeps the last frame applied, so after the enter
     * animation ends the root stays in its entered pose.
     */
    private AnimationSet enterAnimation;

    private AnimationSet leaveAnimation;

    /**
     * The pending leave task that setViewer posts on rootView, kept so that onDetachedFromWindow
     * can cancel it.
     */
    private LeaveAnimRunnable hideTask;

    private VipAnimFinishListener animFinishListener;

    /**
     * Seq of the current viewer; it stays 0 until setViewer runs, and clicks do nothing while it
     * is 0 or below.
     */
    private long viewerId;

    /**
     * Passed back unchanged to the finish listener when the leave animation ends, letting the
     * caller tell which banner finished.
     */
    private String finishTag = "";

    public VipRViewerView(Context context) {
        super(context);
        init(context, null);
    }

    public VipRViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VipRViewerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Starts the leave animation; the null check covers a root view that unbinding cleared before
     * this delayed task ran.
     */
    class LeaveAnimRunnable implements Runnable {

        @Override
        public void run() {
            if (rootView != null) {
                rootView.startAnimation(leaveAnimation);
            }
        }
    }

    /**
     * Each set is created only while it is still null, so calls from both onAttachedToWindow and
     * show load each animation resource once.
     */
    private void prepareAnimations() {

        if (enterAnimation == null) {
            enterAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.r_view_layout_enter);
            enterAnimation.setFillAfter(true);
            enterAnimation.setFillBefore(false);
            enterAnimation.setStartTime(0);
            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the tail animation 500 ms after the enter animation ends; setViewer
                    // makes it visible again at 7500 ms, just before the leave animation at 8000
                    // ms.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vipTailView.setVisibility(GONE);
                        }
                    }, 500);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (leaveAnimation == null) {
            leaveAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.r_view_layout_leave);
            leaveAnimation.setFillAfter(true);
            leaveAnimation.setFillBefore(false);
            leaveAnimation.setStartTime(0);
            leaveAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the root once the leave animation finishes, then reports the tag from
                    // setViewer; with no listener set, nothing more happens.
                    rootView.setVisibility(INVISIBLE);
                    if (animFinishListener != null) {
                        animFinishListener.onAnimFinish(finishTag);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Called from onDetachedFromWindow to reset the head, body and tail animation views along with
     * the banner.
     */
    public void clearImages() {
        ImageLoader.with(vipHeadView).setUrl("");
        ImageLoader.with(vipBodyAnim).setUrl("");
        ImageLoader.with(vipTailView).setUrl("");
    }

    public void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_vip_r_viewer_view, this, true);
        ButterKnife.bind(this);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewerId > 0) {
                    EventBus.getDefault().post(new UserIdEvent(viewerId));
                }
            }
        });
        // setOnClickListener makes the view clickable, so this turns clicking off again; show
        // turns it back on once the banner is visible.
        this.setClickable(false);
        // The nickname gets whatever is left of the fixed width beside the "in room" label
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        inroomView.measure(widthSpec, widthSpec);
        int goalWdith = inroomView.getMeasuredWidth();
        // Example: if the label measures 60 px and 163 dip converts to 489 px on a 3x screen, the
        // nickname is capped at 429 px.
        int screenWidth = UIUtil.dip2px(context, 163);
        int nameViewWidth = screenWidth - goalWdith;
        nickNameView.setMaxWidth(nameViewWidth);
    }

    /**
     * Logs and returns false if anything throws, for example when viewer is null; any fields set
     * before the failure keep their new values. The leave timer starts here rather than in show,
     * so the banner stays on screen for 8 s minus whatever delay comes before show.
     */
    public boolean setViewer(final RTMSingleViewer viewer, String finishTag) {
        try {
            this.finishTag = finishTag;
            this.viewerId = viewer.getSeq();
            // A level above 99 sets both level texts to 14dip. A level of 99 or less sets them to
            // 16dip.
            if (viewer.getLevel() > 99) {
                levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                levelViewLv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                levelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                levelViewLv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            nickNameView.setText(viewer.getNick());
            levelView.setText(String.valueOf(viewer.getLevel()));
            // Without fan-club data, the two backgrounds and the three animation views are left as
            // they were.
            if (viewer.bigFansEnter != null) {
                // Glide loads the backgrounds asynchronously and applies each one when its
                // drawable is ready, which can happen after show.
                Glide
                        .with(getContext())
                        .load(ImageLoader.toUri(viewer.bigFansEnter.iconBackUrl))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                leftView.setBackground(resource);
                            }
                        });

                Glide
                        .with(getContext())
                        .load(ImageLoader.toUri(viewer.bigFansEnter.bodyBackUrl))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                bodyView.setBackground(resource);
                            }
                        });

                ImageLoader.with(vipHeadView).setUrl(viewer.bigFansEnter.headAnimUrl);
                ImageLoader.with(vipBodyAnim).setUrl(viewer.bigFansEnter.bodyAnimUrl);
                ImageLoader.with(vipTailView).setUrl(viewer.bigFansEnter.tailAnimUrl);
            }
            // Timeline measured from this call: the tail becomes visible at 7500 ms and the leave
            // animation starts at 8000 ms.
            hideTask = new LeaveAnimRunnable();
            rootView.postDelayed(hideTask, 8000);
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vipTailView.setVisibility(VISIBLE);
                }
            }, 7500);
            return true;
        } catch (Exception e) {
            Logger.e(e);
            return false;
        }
    }

    /**
     * Expects setViewer to have run first; this method only makes the root visible, starts the
     * enter animation and enables clicks.
     */
    public void show() {
        prepareAnimations();
        rootView.setVisibility(VISIBLE);
        rootView.startAnimation(enterAnimation);
        this.setClickable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prepareAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearImages();
        // Cancels the leave task if it has not run yet, so it cannot start the leave animation
        // after detach.
        rootView.removeCallbacks(hideTask);
        hideTask = null;
    }

    public void setAnimFinishListener(VipAnimFinishListener listener) {
        animFinishListener = listener;
    }
}
