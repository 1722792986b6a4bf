/*
 * Shows a VIP entry banner. updateViewer fills in the nickname and level and picks level-specific
 * drawables and text; show() then plays a layout animation, frame animations and a 5-second
 * highlight animator. When that animator ends or is cancelled, the view is hidden, made
 * unclickable and its frame animations are stopped, and finishListener gets the source string
 * given to updateViewer. The frame animation helpers and the highlight animator are only built in
 * onAttachedToWindow, so before attach, show() runs just the layout animation and nothing hides
 * the banner again. While shown, a click posts a UserIdEvent carrying roomId.
 */
package chat.meme.inke.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.event.UserIdEvent;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.utils.FrameAnimationDrawableUtil;
import chat.meme.inke.view.vipviewer.VipAnimFinishListener;

import timber.log.Timber;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

public class VipViewerView extends FrameLayout {


    public VipViewerView(Context context) {
        super(context, null, 0);
        init(context, null);
    }

    public VipViewerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public VipViewerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_vipviewer_view, this, true);
        ButterKnife.bind(this);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // roomId is 0 until updateViewer runs, so clicks before then post nothing.
                if (roomId > 0) {
                    EventBus.getDefault().post(
                            new UserIdEvent(roomId)
                    );
                }

            }
        });
        // Must follow setOnClickListener, which makes the view clickable; show() turns clicking on
        // and the animator's end and cancel handlers turn it off.
        setClickable(false);
    }

    /**
     * Starts at -1, which setlevelViews treats through its default branch.
     */
    int level = -1;
    /**
     * Taken from vm.getSeq() and sent in the UserIdEvent.
     */
    private long roomId;

    @BindView(R.id.vip_viewer_level_lv)
    TextView levelViewLv;
    @BindView(R.id.vip_viewer_level)
    TextView levelView;
    @BindView(R.id.vip_viewer_nickname)
    TextView nickNameView;
    @BindView(R.id.vip_viewer_inroom)
    TextView inroomView;
    @BindView(R.id.vip_tail_anim)
    ImageView vipTailView;
    @BindView(R.id.vip_tail_chunije_anim)
    ImageView vipTailChunjieAnim;
    @BindView(R.id.vip_head_anim)
    ImageView vipHeadView;
    @BindView(R.id.vip_high_light)
    ImageView vipHighLight;
    @BindView(R.id.item_vipviewer)
    ViewGroup mVipItem;
    @BindView(R.id.vip_head_viewgroup)
    ViewGroup vipHeadViewgroup;
    @BindView(R.id.vip_viewgroup)
    ViewGroup vipViewgroup;
    @BindView(R.id.head_star)
    MeMeDraweeView headStar;
    @BindView(R.id.chunjie_bg)
    ImageView chunjieBg;
    @BindView(R.id.zhanwei)
    View zhanweiView;

    /**
     * Built in onAttachedToWindow; any that failed to construct stay null, which is why every use
     * checks for null.
     */
    private FrameAnimationDrawableUtil tailAnimation;
    private FrameAnimationDrawableUtil chunjieTailAnimation;
    private FrameAnimationDrawableUtil headAnimation;

    /**
     * Its end or cancel is what hides the banner after show().
     */
    private Animator highlightAnimator;
    /**
     * Shared by show() and onAttachedToWindow, whichever creates it first.
     */
    private AnimationSet layoutAnimation;
    private VipAnimFinishListener finishListener;

    /**
     * Levels 2 and 3 share the same tail, head, highlight and head background, and differ only in
     * the banner background and entry text; level 1 and any other value get the basic set. The
     * default branch leaves inroomView's text unchanged, so a value such as -1 keeps whatever text
     * an earlier call set. Frame animations are only reloaded if they have already been created.
     */
    private void setlevelViews(int level) {
        switch (level) {
            case 1:
                if (tailAnimation != null)
                    tailAnimation.loadFrames(R.drawable.vip_tail_animation, 1, false);
                if (headAnimation != null)
                    headAnimation.loadFrames(R.drawable.vip_head_animation, 1, false);
                vipHighLight.setImageResource(R.drawable.ic_vip_viewer_highlight);
                vipHeadViewgroup.setBackgroundResource(R.drawable.ic_vip_viewer_level);
                vipViewgroup.setBackgroundResource(R.drawable.bg_vip_viewer);
                nickNameView.setTextColor(getResources().getColor(R.color.white));
                inroomView.setTextColor(getResources().getColor(R.color.white));
                inroomView.setText(getResources().getString(R.string.come_into_two));
                headStar.setVisibility(GONE);
                break;

            case 2:
                if (tailAnimation != null)
                    tailAnimation.loadFrames(R.drawable.vip_tail_animation_r, 1, false);
                if (headAnimation != null)
                    headAnimation.loadFrames(R.drawable.vip_head_animation_mvp, 1, false);
                vipHighLight.setImageResource(R.drawable.bg_highlight_mvp);
                vipHeadViewgroup.setBackgroundResource(R.drawable.ic_bg_mvp);
                vipViewgroup.setBackgroundResource(R.drawable.bg_highlevel_in_2);
                nickNameView.setTextColor(getResources().getColor(R.color.white));
                inroomView.setTextColor(getResources().getColor(R.color.white));
                inroomView.setText(getResources().getString(R.string.fly_comment_lv2));
                headStar.setVisibility(GONE);

                break;

            case 3:
                if (tailAnimation != null)
                    tailAnimation.loadFrames(R.drawable.vip_tail_animation_r, 1, false);
                if (headAnimation != null)
                    headAnimation.loadFrames(R.drawable.vip_head_animation_mvp, 1, false);
                vipHighLight.setImageResource(R.drawable.bg_highlight_mvp);
                vipHeadViewgroup.setBackgroundResource(R.drawable.ic_bg_mvp);
                vipViewgroup.setBackgroundResource(R.drawable.bg_highlevel_in_3);
                nickNameView.setTextColor(getResources().getColor(R.color.white));
                inroomView.setTextColor(getResources().getColor(R.color.white));
                inroomView.setText(getResources().getString(R.string.fly_comment_lv3));
                headStar.setVisibility(GONE);
                break;

            default:
                if (tailAnimation != null)
                    tailAnimation.loadFrames(R.drawable.vip_tail_animation, 1, false);
                if (headAnimation != null)
                    headAnimation.loadFrames(R.drawable.vip_head_animation, 1, false);
                vipHighLight.setImageResource(R.drawable.ic_vip_viewer_highlight);
                vipHeadViewgroup.setBackgroundResource(R.drawable.ic_vip_viewer_level);
                vipViewgroup.setBackgroundResource(R.drawable.bg_vip_viewer);
                nickNameView.setTextColor(getResources().getColor(R.color.white));
                inroomView.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Calls release() on each helper that exists. The fields keep their references, so a later
     * onAttachedToWindow does not build new ones.
     */
    public void stopAnimations() {
        if (tailAnimation != null)
            tailAnimation.release();

        if (headAnimation != null)
            headAnimation.release();

        if (chunjieTailAnimation != null)
            chunjieTailAnimation.release();

    }


    /**
     * Calls stopAnimation() on each helper that exists, without releasing it.
     */
    public void recycleAnimations() {
        if (tailAnimation != null)
            tailAnimation.stopAnimation();

        if (headAnimation != null)
            headAnimation.stopAnimation();

        if (chunjieTailAnimation != null)
            chunjieTailAnimation.stopAnimation();
    }

    /**
     * Kept only so it can be passed back through finishListener.onAnimFinish.
     */
    private String source = "";

    /**
     * Any exception, for example from a null vm, is logged and reported as false. Before that,
     * some fields may already have changed. levelView shows vm.getLevel(), while the styling uses
     * vm.highLvLevel. The tail visibility is reset so that show() starts only the normal tail.
     */
    public boolean updateViewer(RTMSingleViewer vm, String source) {
        try {
            this.source = source;
            roomId = vm.getSeq();
            levelView.setText(String.valueOf(vm.getLevel()));
            nickNameView.setText(vm.getNick());
            level = vm.highLvLevel;
            vipTailView.setVisibility(VISIBLE);
            vipTailChunjieAnim.setVisibility(GONE);
            chunjieBg.setVisibility(INVISIBLE);
            setlevelViews(level);
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
        return true;
    }

    /**
     * mVipItem is made visible again because the highlight animator's end and cancel handlers hide
     * it.
     */
    public void show() {
        if (layoutAnimation == null) {
            layoutAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.vip_view_layout);
            layoutAnimation.setFillAfter(true);
            layoutAnimation.setFillBefore(false);
            layoutAnimation.setStartTime(0);
        }
        mVipItem.setVisibility(VISIBLE);
        mVipItem.startAnimation(layoutAnimation);

        if (highlightAnimator != null) {
            highlightAnimator.start();
        }
        // After updateViewer, vipTailChunjieAnim is GONE, so only the normal tail starts here.
        if (tailAnimation != null && vipTailView.getVisibility() == VISIBLE) {
            tailAnimation.startAnimation();
        }
        if (chunjieTailAnimation != null && vipTailChunjieAnim.getVisibility() == VISIBLE) {
            chunjieTailAnimation.startAnimation();
        }
        if (headAnimation != null) {
            headAnimation.startAnimation();
        }
        setClickable(true);
    }

    /**
     * A failure while building a helper is logged. If the constructor throws, the field stays
     * null; if loadFrames throws, the helper exists but without its frames.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (layoutAnimation == null) {
            layoutAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.vip_view_layout);
            layoutAnimation.setFillAfter(true);
            layoutAnimation.setFillBefore(false);
            layoutAnimation.setStartTime(0);
            // Attaches the layout animation to this view itself, while show() starts it on
            // mVipItem.
            setAnimation(layoutAnimation);
        }
        if (tailAnimation == null) {
            try {
                tailAnimation = new FrameAnimationDrawableUtil(vipTailView, null, null, null);
                tailAnimation.loadFrames(R.drawable.vip_tail_animation, 1, false);
            } catch (Exception e) {
                Timber.tag("FrameAnimationDrawable").e(e);
            }
        }

        if (chunjieTailAnimation == null) {
            try {
                chunjieTailAnimation = new FrameAnimationDrawableUtil(vipTailChunjieAnim, null, null, null);
                chunjieTailAnimation.loadFrames(R.drawable.bigr_chunjie_tail_animation, 1, false);
            } catch (Exception e) {
                Timber.tag("FrameAnimationDrawable").e(e);
            }
        }
        if (headAnimation == null) {
            try {
                headAnimation = new FrameAnimationDrawableUtil(vipHeadView, null, null, null);
                headAnimation.loadFrames(R.drawable.vip_head_animation, 1, false);
            } catch (Exception e) {
                Timber.tag("FrameAnimationDrawable").e(e);
            }
        }

        if (highlightAnimator == null) {
            // No update listener is added, so the animated value is unused; all the work happens
            // as side effects of the interpolator below.
            highlightAnimator = ValueAnimator.ofFloat(0f, 5000f);
            highlightAnimator.setDuration(5000);
            highlightAnimator.setTarget(vipHighLight);
            // Over 5 seconds the highlight sweeps across three times, hidden briefly between sweeps.
            highlightAnimator.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // The width is read on every frame. Before layout it is 0, so every
                    // translation is 0.
                    int width = vipHighLight.getWidth();
                    float totalTime = input * 5000f;
                    // Thresholds are tested from latest to earliest, so the first match wins. Each
                    // sweep runs 1500 ms from -0.4w to 0: from 0 to 1500, from 1700 to 3200 and
                    // from 3400 to 4900, with the highlight hidden in the gaps, and after 4900 it
                    // is parked at +0.4w. For example, input 0.5 gives 2500 ms, which is the
                    // second sweep; with width 100 that is 40*(800/1500)-40 ≈ -18.7.
                    if (totalTime > 4000f + 900f) {
                        vipHighLight.setTranslationX(width * 0.4f);
                    } else if (totalTime >= 1000f + 2400f) {
                        vipHighLight.setTranslationX(width * 0.4f * (totalTime - 3400f) / 1500f - width * 0.4f);
                        if (vipHighLight.getVisibility() != VISIBLE) {
                            vipHighLight.setVisibility(VISIBLE);
                        }
                    } else if (totalTime >= 1000f + 2200f) {
                        if (vipHighLight.getVisibility() == VISIBLE) {
                            vipHighLight.setVisibility(INVISIBLE);
                        }
                    } else if (totalTime >= 2000f - 300f) {
                        vipHighLight.setTranslationX(width * 0.4f * (totalTime - 1700f) / 1500f - width * 0.4f);
                        if (vipHighLight.getVisibility() != VISIBLE) {
                            vipHighLight.setVisibility(VISIBLE);
                        }
                    } else if (totalTime >= 2000f - 500f) {
                        if (vipHighLight.getVisibility() == VISIBLE) {
                            vipHighLight.setVisibility(INVISIBLE);
                        }
                    } else if (totalTime >= 0) {
                        vipHighLight.setTranslationX(width * 0.4f * totalTime / 1500f - width * 0.4f);
                        if (vipHighLight.getVisibility() != VISIBLE) {
                            vipHighLight.setVisibility(VISIBLE);
                        }
                    }

                    // Returns elapsed milliseconds rather than a 0..1 fraction, which does no harm
                    // because the value is never read.
                    return totalTime;
                }
            });
            highlightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hides both the item and this view and disables clicks, so the next showing
                    // needs setVisibility and show() from outside.
                    setClickable(false);
                    mVipItem.setVisibility(INVISIBLE);
                    setVisibility(INVISIBLE);
                    highlightAnimator.cancel();


                    if (tailAnimation != null)
                        tailAnimation.stopAnimation();
                    if (chunjieTailAnimation != null)
                        chunjieTailAnimation.stopAnimation();
                    if (headAnimation != null)
                        headAnimation.stopAnimation();

                    if (finishListener != null)
                        finishListener.onAnimFinish(source);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    setClickable(false);
                    mVipItem.setVisibility(INVISIBLE);
                    setVisibility(INVISIBLE);

                    highlightAnimator.cancel();
                    if (tailAnimation != null)
                        tailAnimation.stopAnimation();
                    if (chunjieTailAnimation != null)
                        chunjieTailAnimation.stopAnimation();
                    if (headAnimation != null)
                        headAnimation.stopAnimation();

                    if (finishListener != null)
                        finishListener.onAnimFinish(source);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Stops and then releases every frame animation helper that exists.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleAnimations();
        stopAnimations();
    }

    /**
     * Called with the source string once a showing's highlight animator ends or is cancelled.
     */
    public void setAnimFinishListener(VipAnimFinishListener finishListenner) {
        this.finishListener = finishListenner;
    }

}
