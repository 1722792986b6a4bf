/*
 * Plays a short entry effect for one viewer. setContent stores the viewer, name and portrait and
 * builds the exit task. show then loads an animated WebP, runs the enter animation and schedules
 * the exit 4.5 s later on a Handler. When the WebP starts playing, the name block fades in, and
 * when the leave animation ends the root is hidden and the finish listener receives the tag
 * "bottom". setContent must run before show, because show posts the task that setContent creates.
 */
package chat.meme.inke.vip_anim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.app_body_resource.BodyResourceManager;
import chat.meme.inke.event.UserIdEvent;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.vipviewer.VipAnimFinishListener;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Member entry animation
 */

public class SVipEnterView extends FrameLayout {
    /**
     * Created on the thread that builds the view, so posted tasks run on that thread's looper;
     * show is the only place that posts to it.
     */
    Handler handler = new Handler();

    @BindView(R.id.svip_viewer_webp)
    MeMeDraweeView webpView;

    @BindView(R.id.svip_viewer_portrait)
    MeMeDraweeView portraitView;

    @BindView(R.id.svip_viewer_text_tv)
    TextView textView;

    @BindView(R.id.svip_viewer_inroom)
    TextView inRoomView;

    @BindView(R.id.svip_text_layout)
    View textLayout;

    @BindView(R.id.svip_viewer_root)
    FrameLayout rootView;

    private VipAnimFinishListener animFinishListener;

    private AnimationSet enterAnimation;

    private AnimationSet leaveAnimation;

    /**
     * The current viewer; when the exit task fires, it compares its own uid with this field's uid.
     */
    private RTMSingleViewer viewer;

    private SVipEnterView.ViewerExitRunnable exitTask;

    private long viewerId;

    private String nickName;

    public SVipEnterView(Context context) {
        super(context);
        init(context, null);
    }

    public SVipEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Removes every pending callback on the handler, including any exit task, so no leave
     * animation starts after detach.
     */
    private void reset() {
        handler.removeCallbacksAndMessages(null);
        exitTask = null;
        ImageLoader.with(webpView).setUrl("");
    }

    /**
     * The enter set has no listener; only the end of the leave animation is reported.
     */
    private void prepareAnimations() {
        if (enterAnimation == null) {
            enterAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.r_view_layout_enter);
            enterAnimation.setFillAfter(true);
            enterAnimation.setFillBefore(false);
            enterAnimation.setStartTime(0);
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
                    rootView.setVisibility(INVISIBLE);
                    if (animFinishListener != null) {
                        animFinishListener.onAnimFinish("bottom");
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_svip_enter_view, this, true);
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
        // show enables clicking; until then, the click listener set above cannot fire.
        setClickable(false);

        // The name text gets whatever is left of the fixed width beside the "in room" label
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        inRoomView.measure(widthSpec, widthSpec);
        int goalWidth = inRoomView.getMeasuredWidth();
        int screenWidth = DisplayUtils.dpToPxDefault(190.0F);
        int nameViewWidth = screenWidth - goalWidth;
        // Sets a fixed width, not a maximum. Example: a 50 px label and 190 dp at density 2 (380
        // px) give the name 330 px.
        textView.setWidth(nameViewWidth);
    }

    /**
     * Attached to the WebP drawable once it has been decoded; the name block, made transparent in
     * setContent, fades in from 1200 ms to 1400 ms after playback starts.
     */
    private AnimationListener webpListener = new AnimationListener() {
        @Override
        public void onAnimationStart(AnimatedDrawable2 drawable) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(textLayout, View.ALPHA, 0f, 1f);
            alpha.setStartDelay(1200);
            alpha.setDuration(200);
            alpha.start();
        }

        @Override
        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {

        }

        @Override
        public void onAnimationRepeat(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationReset(AnimatedDrawable2 drawable) {

        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {

        }
    };

    private void loadWebp() {
        // Fall back to the image value when no file exists at the resource path
        String path = BodyResourceManager.getInstance().getWebpPath("svip_enter_anim");

        if (!BodyResourceManager.getInstance().isFileExists(path)) {
            path = BodyResourceManager.getInstance().getImageValue("svip_enter_anim");
        }

        ImageLoader loader = ImageLoader.with(webpView);
        loader.scaleType(ScalingUtils.ScaleType.CENTER_CROP);
        loader.listener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // A still image yields no Animatable, so the fade-in never runs and the name block
                // stays transparent.
                if (animatable != null) {
                    AnimatedDrawable2 ani = (AnimatedDrawable2) animatable;
                    ani.setAnimationListener(webpListener);
                }
            }
        });
        loader.setUrl(path);

    }

    public void show() {
        prepareAnimations();
        loadWebp();
        // The enter animation starts before the root is made visible; the exit fires 4500 ms after
        // this call.
        rootView.startAnimation(enterAnimation);
        rootView.setVisibility(VISIBLE);
        handler.postDelayed(exitTask, 4500);
        setClickable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prepareAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public void setAnimFinishListener(VipAnimFinishListener listener) {
        animFinishListener = listener;
    }

    public void setContent(RTMSingleViewer viewer) {
        this.viewer = viewer;
        viewerId = viewer.getSeq();
        nickName = viewer.getNick();
        // The task captures this viewer's uid. If setContent is called again with another viewer
        // before the task fires, it finds a different uid and does nothing.
        exitTask = new ViewerExitRunnable(viewer.getUid());
        textView.setText(nickName);
        ImageLoader.with(portraitView).setUrl(viewer.portrait);
        // Keeps the name block hidden until the WebP starts and the fade-in in webpListener runs.
        textLayout.setAlpha(0);
    }

    class ViewerExitRunnable implements Runnable {
        long uid = 0L;

        public ViewerExitRunnable(long uid) {
            this.uid = uid;
        }

        @Override
        public void run() {
            if (viewer != null && viewer.getUid() == uid) {
                // clearAnimation drops the enter transform that fillAfter kept before the leave
                // animation starts.
                rootView.clearAnimation();
                rootView.startAnimation(leaveAnimation);
            }
        }
    }

}
