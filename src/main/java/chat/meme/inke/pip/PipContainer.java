/*
 * Makes a FrameLayout that sits directly in a WindowManager window draggable. When movable, touch
 * moves rewrite the window's LayoutParams x and y and push them with updateViewLayout. On release,
 * springs carry the window to the nearest left or right screen edge, with its vertical end point
 * predicted by a fling. setWindowParams must supply the same LayoutParams the window was added
 * with, because every move and animation changes that object.
 */
package chat.meme.inke.pip;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import chat.meme.inke.utils.DynamicAnimUtils;

/**
 * Window容器，只能接受WindowManager.LayoutParams
 **/
public class PipContainer extends FrameLayout {

    private WindowManager windowManager;

    /**
     * Finger position inside the view at ACTION_DOWN; the Y value also includes the status bar
     * height.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private float downRawX;
    private float downRawY;

    private boolean dragged; // 默认抬起时不拦截Touch事件，需要处理click
    /**
     * Stays 0 when the system status_bar_height resource cannot be found.
     */
    private int statusBarHeight;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private int maxFlingVelocity;
    private SpringAnimation springY;
    private SpringAnimation springX;

    private WindowManager.LayoutParams layoutParams;
    // Screen size cache, not support orientation change.
    private int screenWidthCache = -1;
    /**
     * -1 means not yet read; the first call to a getter fills it from the display metrics.
     */
    private int screenHeightCache = -1;
    /**
     * False by default, so touches get plain FrameLayout handling until setMovable(true) is
     * called.
     */
    private boolean movable = false;

    public PipContainer(Context context) {
        super(context);
    }

    public PipContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PipContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier springs with new ones that start from the current params and move
     * toward the target, and starts both together.
     */
    private void animateTo(int tx, int ty) {
        springX = createSpring(layoutParams, xProperty, tx);
        springY = createSpring(layoutParams, yProperty, ty);
        DynamicAnimUtils.startAnimations(springX, springY);
    }

    /**
     * A damping ratio below 1 gives a slight overshoot, and a stiffness of 200 matches
     * SpringForce's low-stiffness preset.
     */
    private <K> SpringAnimation createSpring(K object, FloatPropertyCompat<K> property, float finalPos) {
        SpringAnimation spring = new SpringAnimation(object, property, finalPos);
        final SpringForce springForce = spring.getSpring();
        springForce.setDampingRatio(0.75F);
        springForce.setStiffness(200.0F);
        return spring;
    }

    private void cancelAnimations(DynamicAnimation... animations) {
        if (animations != null) {
            for (DynamicAnimation animation : animations) {
                if (animation != null && animation.isRunning()) {
                    animation.cancel();
                }
            }
        }
    }

    /**
     * Animated values are truncated to int. The window is updated only while the view is attached,
     * so after detach only the params object changes.
     */
    private final FloatPropertyCompat xProperty = new FloatPropertyCompat<WindowManager.LayoutParams>(
            "x") {

        @Override
        public float getValue(WindowManager.LayoutParams object) {
            return object.x;
        }

        @Override
        public void setValue(WindowManager.LayoutParams botFakeWindowLayoutParams, float trans) {
            botFakeWindowLayoutParams.x = (int) trans;
            if (windowManager != null && isAttachedToWindow()) {
                windowManager.updateViewLayout(PipContainer.this, botFakeWindowLayoutParams);
            }
        }
    };
    private final FloatPropertyCompat yProperty = new FloatPropertyCompat<WindowManager
            .LayoutParams>("y") {

        @Override
        public void setValue(WindowManager.LayoutParams botFakeWindowLayoutParams, float trans) {
            botFakeWindowLayoutParams.y = (int) trans;
            if (windowManager != null && isAttachedToWindow()) {
                windowManager.updateViewLayout(PipContainer.this, botFakeWindowLayoutParams);
            }
        }

        @Override
        public float getValue(WindowManager.LayoutParams object) {
            return object.y;
        }
    };

    private int getScreenHeight() {
        if (screenHeightCache == -1) {
            screenHeightCache = getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeightCache;
    }

    private int getScreenWidth() {
        if (screenWidthCache == -1) {
            screenWidthCache = getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidthCache;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The WindowManager is obtained on attach; until then ACTION_MOVE leaves the window where
        // it is.
        windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        try {
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the springs on detach so they no longer write to the params.
        cancelAnimations(springX, springY);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These objects are created here (the tracker again on each attach), so a movable
        // container must be inflated from a layout and have setWindowParams called before its
        // first touch.
        velocityTracker = VelocityTracker.obtain();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!movable) {
            return super.onTouchEvent(event);
        }
        // Any new touch stops a running snap animation, so the finger takes over from wherever the
        // window is.
        cancelAnimations(springX, springY);
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragged = false;
                // Example: a down at view point (40, 30) with a 60 px status bar gives offsets
                // (40, 90); a move to raw (500, 700) then places the window at (460, 610).
                touchOffsetX = event.getX();
                touchOffsetY = event.getY() + statusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                if (windowManager != null) {
                    layoutParams.x = (int) (event.getRawX() - touchOffsetX);
                    layoutParams.y = (int) (event.getRawY() - touchOffsetY);
                    windowManager.updateViewLayout(PipContainer.this, layoutParams);
                    if (!dragged) {
                        // A total movement of 10 px on either axis from the down point marks the
                        // gesture as a drag; once set, it stays set until the next ACTION_DOWN.
                        dragged = Math.abs(event.getRawX() - downRawX) >= 10.0F
                                || Math.abs(event.getRawY() - downRawY) >= 10.0F;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float xVelocity = velocityTracker.getXVelocity();
                final float yVelocity = velocityTracker.getYVelocity();
                // The fling only predicts the final Y, clamped to 0 through the screen height; its
                // final X is not used.
                scroller.fling(layoutParams.x, layoutParams.y,
                        (int) xVelocity, (int) yVelocity,
                        0, getScreenWidth(),
                        0, getScreenHeight());

                final int endY = scroller.getFinalY();
                // Snaps by which half of the screen the finger is lifted in. Example: screen 1080,
                // view 300, lift at rawX 700 with x 400 animates to x 780; lift at rawX 200 with x
                // 150 animates to x 0. When the window is already flush with that edge nothing
                // animates, and the fling's Y is not applied.
                if (event.getRawX() >= getScreenWidth() / 2
                        && (layoutParams.x + getWidth()) < getScreenWidth()) {
                    animateTo(getScreenWidth() - getWidth(), endY);
                } else if (layoutParams.x > 0
                        && event.getRawX() < getScreenWidth() / 2) {
                    animateTo(0, endY);
                }
                velocityTracker.clear();
                // When the gesture was a drag, super is skipped so the release is not treated as a
                // click.
                return dragged || super.onTouchEvent(event);
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setWindowParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }


}
