/*
 * Plays queued text broadcasts one at a time in a VIP banner. Each message first shows an animated
 * background, then reveals a scrolling marquee that is hidden after ten seconds, before the next
 * message starts. enqueueMessage feeds a concurrent queue, playNext drains it, and isShowing
 * records whether a message is in progress. Runnables posted on the marquee view drive the timing,
 * and a window detach listener cancels them and hides the banner.
 */
package chat.meme.inke.prop;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.image.FrescoControllerListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

import java.util.concurrent.ConcurrentLinkedQueue;

import ludoking.chat.R;

public class VipMarqueeController implements MarqueeTextView.MarqueeListener {
    private static final String logTag = "e";
    private final ConcurrentLinkedQueue<String> messageQueue = new ConcurrentLinkedQueue<>();
    private final View rootView;
    private final SimpleDraweeView backgroundView;
    private final MarqueeTextView marqueeView;
    /**
     * True from the start of a broadcast until playNext finds the queue empty. A detach does not
     * clear it.
     */
    private volatile boolean isShowing;
    private Runnable startRunnable;
    private Runnable hideRunnable;
    private ViewTreeObserver.OnWindowAttachListener detachListener;

    public VipMarqueeController(View root) {
        rootView = root;
        backgroundView = root.findViewById(R.id.vip_marquee_bg);
        marqueeView = root.findViewById(R.id.vip_marquee_tv);
    }

    private void setupMarquee() {
        // Both edge fades are 45dp wide and inset 2dp at the top and bottom. If 45dp were 90px and
        // 2dp were 4px, a 300x40 container would get a left rect of (0,4,90,36) and a right rect
        // of (210,4,300,36).
        marqueeView.setTopGradient(new MarqueeTextView.GradientProvider() {
            @Override
            public RectF createRect(int containerW, int containerH) {
                int yMarge = DisplayUtils.dpToPxDefault(2.00f);
                int xMarge = DisplayUtils.dpToPxDefault(45.00f);
                return new RectF(0, yMarge, xMarge, containerH - yMarge);
            }

            @Override
            public int getStartColor() {
                return 0xff47344b;
            }

            @Override
            public int getEndColor() {
                // Zero is fully transparent, so the left fade runs from the colour into clear.
                return 0;
            }
        });
        marqueeView.setBottomGradient(new MarqueeTextView.GradientProvider() {
            @Override
            public RectF createRect(int containerW, int containerH) {
                int yMarge = DisplayUtils.dpToPxDefault(2.00f);
                int xMarge = DisplayUtils.dpToPxDefault(45.00f);
                return new RectF(containerW - xMarge, yMarge, containerW, containerH - yMarge);
            }

            @Override
            public int getStartColor() {
                return 0;
            }

            @Override
            public int getEndColor() {
                return 0xff422f45;
            }
        });
        // Registered again on every reveal, because setupMarquee runs each time the marquee
        // becomes visible.
        marqueeView.setMarqueeListener(this);
        marqueeView.setSpeed(2);
    }

    private void playNext() {
        // Taking one message per call keeps broadcasts sequential. The next call comes only from
        // the hide runnable or from enqueueMessage.
        if (!this.messageQueue.isEmpty()) {
            this.playBroadcastAnimation(this.messageQueue.poll());
        } else {
            this.isShowing = false;
        }
    }

    private void scrollMessage(String message) {
        // The view's auto-finish and the hide runnable both use 10000 ms. Any earlier hide
        // runnable is cancelled first, so only the latest one hides the banner and advances the
        // queue.
        this.marqueeView.setAutoFinishDelay(10000);
        this.marqueeView.showTextWithDelay(message, MarqueeTextView.MarqueeAction.Marquee_While_Incomplete_Display, 100);
        this.marqueeView.removeCallbacks(this.hideRunnable);
        Runnable runnable = () -> {
            this.hideView();
            this.playNext();
        };
        this.hideRunnable = runnable;
        this.marqueeView.postDelayed(runnable, 10000L);
    }

    private void playBroadcastAnimation(final String message) {
        // An empty message is skipped here without touching isShowing or the queue.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        this.isShowing = true;
        // Replacing the listener keeps a single detach handler registered across broadcasts.
        if (this.detachListener != null) {
            this.marqueeView.getViewTreeObserver().removeOnWindowAttachListener(this.detachListener);
        }
        this.detachListener = new ViewTreeObserver.OnWindowAttachListener() {
                    @Override
                    public void onWindowAttached() {
                    }

                    @Override
                    public void onWindowDetached() {
                        // On detach the banner is hidden and both pending runnables are cancelled,
                        // so the queue stops advancing until a new message is enqueued.
                        VipMarqueeController.this.marqueeView.getViewTreeObserver().removeOnWindowAttachListener(this);
                        VipMarqueeController.this.hideView();
                        VipMarqueeController.this.marqueeView.removeCallbacks(VipMarqueeController.this.hideRunnable);
                        VipMarqueeController.this.marqueeView.removeCallbacks(VipMarqueeController.this.startRunnable);
                    }
                };
        this.marqueeView.getViewTreeObserver().addOnWindowAttachListener(this.detachListener);
        this.rootView.setVisibility(View.VISIBLE);
        // The marquee stays hidden while the background animation plays, and revealMarquee shows
        // it.
        this.marqueeView.setVisibility(View.GONE);
        FrescoControllerListener controllerListener = new FrescoControllerListener(null);
        controllerListener.setAnimationListener(new BaseAnimationListener() {

            @Override
            public void onAnimationStart(AnimatedDrawable2 drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationStop(AnimatedDrawable2 drawable) {
                super.onAnimationStop(drawable);
                VipMarqueeController.this.revealMarquee(message);
            }

            @Override
            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                super.onAnimationFrame(drawable, frameNumber);
                // The marquee can be revealed when the animation stops, when it reaches frame 16,
                // or when the 3000 ms fallback fires. Whichever comes first wins, because
                // revealMarquee cancels the fallback and ignores any call made once the marquee is
                // visible.
                if (frameNumber == 16) {
                    VipMarqueeController.this.revealMarquee(message);
                }
            }
        });
        this.startRunnable = () -> {
            this.revealMarquee(message);
        };
        // Fallback so that the text still appears if the animation reports neither frame 16 nor a
        // stop.
        this.marqueeView.postDelayed(this.startRunnable, 3000L);
        ImageLoader imageLoader = ImageLoader.from(this.backgroundView);
        imageLoader.setControllerListener(controllerListener);
        imageLoader.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageLoader.load(R.drawable.vip_broadcast_animation);
    }

    private void revealMarquee(String message) {
        this.marqueeView.removeCallbacks(this.startRunnable);
        if (this.marqueeView.getVisibility() != View.VISIBLE) {
            this.marqueeView.setVisibility(View.VISIBLE);
            this.setupMarquee();
            this.scrollMessage(message);
        }
    }

    public void enqueueMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            Log.w(logTag, "enqueueMessage: message is empty!");
        } else {
            this.messageQueue.offer(message);
            // Playback starts when idle or when the root has been hidden, for example after detach.
            if (!this.isShowing || this.rootView.getVisibility() != View.VISIBLE) {
                this.playNext();
            }
        }
    }

    /**
     * Hides the whole banner root. It does not cancel pending runnables or change isShowing.
     */
    public void hideView() {
        this.rootView.setVisibility(View.GONE);
    }

    @Override
    public void startMarqueeShow() {

    }

    @Override
    public void finish() {

    }
}
