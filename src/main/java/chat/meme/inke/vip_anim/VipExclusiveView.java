/*
 * Shows one exclusive VIP entrance: an animated image loaded from the local cache, with a nickname
 * bar that fades in and out over it, and then reports completion to a VipAnimFinishListener.
 * Callers set the listener and call setContent before show, and setContent creates the two timed
 * tasks keyed to the viewer's uid. When the file is cached, show loads it and posts finishTask,
 * and the drawable's start callback schedules the text fade-in, fadeTask and the small-mode enter
 * animation. When the file is not cached, show starts a background download and reports finish at
 * once. currentDrawable and the uid check make late callbacks from an earlier show do nothing.
 */
package chat.meme.inke.vip_anim;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.event.UserIdEvent;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.vipviewer.VipAnimFinishListener;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class VipExclusiveView extends LinearLayout{
    /**
     * True for the small pattern; it switches initView to fixed dp sizes and lets onAnimationStart
     * play enterAnim.
     */
    private boolean isSmall;

    @BindView(R.id.vip_viewer_exclusive_iv)
    MeMeDraweeView webpView;
    @BindView(R.id.vip_viewer_exclusive_text_layout)
    LinearLayout textLayout;
    @BindView(R.id.vip_viewer_exclusive_text_tv)
    TextView textView;

    @BindView(R.id.vip_viewer_exclusive_inroom)
    TextView inRoomView;

    @BindView(R.id.vip_viewer_exclusive_root)
    View rootView;

    /**
     * Fades the text bar out; it is posted from onAnimationStart.
     */
    private AnimTask fadeTask;

    /**
     * Posted by show at animateTime + 5 ms as the timed report that the show has finished.
     */
    private AnimTask finishTask;

    /**
     * Sequence number taken from the viewer; a click posts it as a UserIdEvent only when it is
     * positive.
     */
    private long roomId;

    private String text;

    private Animation fadeOutAnim;

    private Animation enterAnim;

    private RTMSingleViewer viewer;

    private VipAnimFinishListener animFinishListener;

    // Drawable of the current show; cleared once finishTask has reported.
    private AnimatedDrawable2 currentDrawable;

    /**
     * Built with the default constructor, so it posts to the looper of the thread that creates the
     * view; reset clears everything queued on it.
     */
    Handler handler = new Handler();

    public VipExclusiveView(Context context, boolean isBigPattern) {
        super(context);
        isSmall = !isBigPattern;
        initView();
    }

    /**
     * Drops every posted task and nulls both tasks, so new tasks come only from the next
     * setContent; it also stops the text bar's view and property animations.
     */
    private void reset(){
        handler.removeCallbacksAndMessages(null);
        fadeTask = null;
        finishTask = null;
        textLayout.clearAnimation();
        textLayout.animate().cancel();
        ImageLoader.with(webpView).load("");
    }

    private AnimationListener animListener = new AnimationListener() {
        @Override
        public void onAnimationStart(AnimatedDrawable2 drawable) {
            // The text starts transparent and fades to full over 400 ms, delayed by the viewer's
            // cached state when that is positive and by 600 ms otherwise.
            textLayout.setAlpha(0);
            textLayout.setVisibility(View.VISIBLE);
            textLayout.animate().alpha(1).setDuration(400)
                    .setStartDelay(viewer.getCachedState() > 0 ? viewer.getCachedState() : 600).start();

            // Starts the 500 ms fade early so that it ends at the animate time: 3000 gives a post
            // at 2500 ms, while 400 or less is posted at the time itself.
            if(viewer.getAnimateTime() > 500){
                handler.postDelayed(fadeTask,viewer.getAnimateTime() - 500);
            }else{
                handler.postDelayed(fadeTask,viewer.getAnimateTime());
            }

            // Only the small pattern slides the root in, and only once initAnimations has loaded
            // enterAnim.
            if(isSmall) {
                if (enterAnim != null) {
                    rootView.clearAnimation();
                    rootView.startAnimation(enterAnim);
                }
            }
        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {
            // Ignores a stop from a drawable that is no longer current, for example after
            // finishTask has reported and nulled currentDrawable. If the stop comes first, reset
            // removes finishTask, so the two paths do not both report one show.
            if (drawable != currentDrawable) {
                return;
            }
            currentDrawable = null;
            // Hides the view before reset stops pending tasks and the listener is told.
            rootView.setVisibility(View.INVISIBLE);
            reset();
            if (animFinishListener != null){
                animFinishListener.onAnimFinish("bottom");
            }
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
    };


    private void initAnimations(){
        // Built lazily once and then reused; show and onAttachedToWindow both call this, so the
        // animations exist before show posts any task.
        if (fadeOutAnim == null){
            fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnim.setDuration(500);
            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting GONE at the end keeps the bar hidden after the alpha animation is
                    // removed.
                    textLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (enterAnim == null) {
            enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.exclusive_view_layout_enter);
        }
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.vipviewer_exclusive_view, this, true);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);

        int fullScreenWidth = DisplayUtils.getScreenDimension(true);
        int smallScreenWidth = DisplayUtils.getScreenDimension(false);

        // The big pattern scales a 375x110 design to the screen's short side: 1080 px gives a
        // height of 316 and a text bottom margin of 54 (316*19/110, truncated).
        int width = DisplayUtils.getScreenShortSide();
        int height = (int) (width * 110 / 375.0f);

        rootView.getLayoutParams().width = fullScreenWidth;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textLayout.getLayoutParams();
        layoutParams.bottomMargin = (int) (height * 19 / 110.0f);

        // The small pattern uses the design size directly in dp and gives the root the small
        // screen width.
        if(isSmall){
            height = DisplayUtils.dpToPxDefault(110.0f);
            width = DisplayUtils.dpToPxDefault(375.0f);
            layoutParams.bottomMargin = DisplayUtils.dpToPxDefault(19.0f);
            rootView.getLayoutParams().width = smallScreenWidth;
        }

        // The text bar is the image width minus 206 dp, and the nickname gets whatever remains
        // after the in-room label's natural width, measured with unspecified specs.
        layoutParams.width = width - DisplayUtils.dpToPxDefault(206.0f);
        rootView.getLayoutParams().height = height;
        webpView.getLayoutParams().width = width;
        webpView.getLayoutParams().height = height;

        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        inRoomView.measure(widthMeasureSpec,heightMeasureSpec);
        textView.setWidth(layoutParams.width - inRoomView.getMeasuredWidth());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomId > 0) {
                    EventBus.getDefault().post(new UserIdEvent(roomId));
                }
            }
        });
        // Stays unclickable until show turns clicks on.
        setClickable(false);
    }

    private void loadWebp(){
        ImageLoader loader = ImageLoader.with(webpView);
        loader.scaleType(ScalingUtils.ScaleType.CENTER_CROP);
        loader.controllerListener(new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Only an animated result gets the listener; a still image leaves currentDrawable
                // unset and leaves the report to finishTask.
                if(animatable != null) {
                    // Recording the drawable here lets onAnimationStop tell this show's drawable
                    // apart from an earlier one.
                    currentDrawable = (AnimatedDrawable2) animatable;
                    ((AnimatedDrawable2) animatable).setAnimationListener(animListener);
                }
            }

        });
        // Loads from the same local path that the cache check in show looked at.
        loader.load(ExclusiveResourceManager.getInstance().getLocalPath(viewer.getAniUrl()));

    }


    public void show(){
        initAnimations();
        if (ExclusiveResourceManager.getInstance().isCached(viewer.getAniUrl())) {
            loadWebp();
            rootView.setVisibility(VISIBLE);
            // The extra 5 ms puts the timed finish just after the text fade ends at animateTime,
            // for example 3005 ms when animateTime is 3000.
            handler.postDelayed(finishTask,viewer.getAnimateTime() + 5);
        } else {
            // The URL is captured here so the io-thread subscriber downloads the file for this
            // viewer.
            final String aniUrl = viewer.getAniUrl();
            Observable.just(1)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer i) {
                            ExclusiveResourceManager.getInstance().download(aniUrl);
                        }
                    }, new Action1<Throwable>() {
                        // Download errors are swallowed here.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });

            // Nothing is shown, so the listener is told right away; the file may be cached for a
            // later show.
            if(animFinishListener != null){
                animFinishListener.onAnimFinish("bottom");
            }
        }
        // From here on, a click posts the room id.
        setClickable(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending tasks so none of them runs after detach.
        reset();
    }

    public void setAnimFinishListener(VipAnimFinishListener animFinishListener) {
        this.animFinishListener = animFinishListener;
    }

    /**
     * Must run before show, because show, loadWebp and the tasks all read viewer and the new tasks
     * carry this viewer's uid.
     */
    public void setContent(final RTMSingleViewer viewer) {
        this.viewer = viewer;
        this.roomId = viewer.getSeq();
        this.text = viewer.getNick();
        this.fadeTask = new AnimTask(false,viewer.getUid());
        this.finishTask = new AnimTask(true,viewer.getUid());
        textView.setText(text);
    }

    // finishOnly: notify the listener if the same viewer is still shown; otherwise fade out the text
    class AnimTask implements Runnable{
        boolean finishOnly = false;
        long viewerId = 0;
        public AnimTask(boolean triggerOnly, long id){
            this.finishOnly = triggerOnly;
            this.viewerId = id;
        }
        @Override
        public void run() {
            // Reports only while a viewer with the same uid is still set, so a task left over from
            // an earlier viewer stays silent. Clearing currentDrawable makes the later stop
            // callback return early.
            if(finishOnly){
                if (animFinishListener != null && viewer != null && viewer.getUid() == viewerId){
                    currentDrawable = null;
                    animFinishListener.onAnimFinish("bottom");
                }
            }else{
                if (textLayout != null ){
                    textLayout.clearAnimation();
                    textLayout.animate().cancel();
                    textLayout.startAnimation(fadeOutAnim);
                }
            }
        }
    }
}
