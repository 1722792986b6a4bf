/*
 * Animates an image flying from sourceView to targetView inside container, then shrinks the source
 * and grows the target. A temporary ImageView is moved along a quadratic Bezier path built by
 * BezierPointEvaluator. When the path ends, the ImageView is removed and the callback is told. The
 * four scale animators are chained after the path animator in one AnimatorSet, so they share its
 * duration and start delay.
 */
package chat.meme.inke.wish;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.utils.DisplayUtils;

public class WishFlyAnimator {
  private View sourceView;
  private View targetView;
  private ViewGroup container;
  WishGuideCallback callback;
  public WishFlyAnimator(ViewGroup container, View sourceView, View targetView,
      WishGuideCallback callback) {
    this.container = container;
    this.sourceView = sourceView;
    this.targetView = targetView;
    this.callback = callback;
  }
  /**
   * Always returns true. Every child of the set gets duration, so the path takes duration and the
   * scales take another duration after it: 400 gives about 800 ms plus animationStartDelay.
   */
  public boolean startFlyAnimation(Context context, int duration, int flyingImageResourceId,
      int imageWidth, int imageHeight, long animationStartDelay) {

    final int[] startViewLocation = new int[2];
    final int[] endViewLocation = new int[2];
    final int[] containerLocation = new int[2];

    container.getLocationInWindow(containerLocation);
    sourceView.getLocationInWindow(startViewLocation);
    targetView.getLocationInWindow(endViewLocation);

    PointF startP = new PointF();
    PointF endP = new PointF();
    PointF controlP = new PointF();// 控制点
    if (StreamingApplication.getInstance()
        .getResources()
        .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      // With the default pivot at the centre, pivotX equals width / 2 and the two terms cancel:
      // getX 100, width 80, pivotX 40 gives 100. The width half uses integer division, so an odd
      // width of 81 subtracts 40.
      startP.x = sourceView.getX()
          - sourceView.getWidth() / 2
          + sourceView.getPivotX();//sourceView.getX()比当前Centerx还小1/2 width. also need to add pivotx.
      startP.y = DisplayUtils.getScreenDimension(false) / 2 + sourceView.getPivotY();
      endP.x = targetView.getX() + targetView.getWidth() / 2;
      // The end point is the target's horizontal centre, with a y that leaves room for the whole
      // image plus a 20 dp margin below it, using the same height value as the start y.
      endP.y = DisplayUtils.getScreenDimension(false) - imageHeight - DisplayUtils.dpToPxDefault(20.0f);
      //控制点的坐标
      controlP.x = endP.x;
      controlP.y = startP.y;
    } else {// 横屏的动画坐标与竖屏不同
      startP.x = sourceView.getX()
          - sourceView.getWidth() / 2
          + sourceView.getPivotX();//sourceView.getX()比当前Centerx还小1/2 width. also need to add pivotx.
      // Landscape uses the screen's short side as the height instead; the x values are computed as
      // in portrait.
      startP.y = DisplayUtils.getScreenShortSide() / 2 + sourceView.getPivotY();

      endP.x = targetView.getX() + targetView.getWidth() / 2;
      endP.y = DisplayUtils.getScreenShortSide() - imageHeight - DisplayUtils.dpToPxDefault(20.0f);
      // 控制点的坐标
      controlP.x = endP.x;
      controlP.y = startP.y;
    }
    final ImageView flyView = new ImageView(context);
    // The view must be attached before its layout params are read, because addView supplies
    // default params.
    container.addView(flyView);
    flyView.setImageResource(flyingImageResourceId);
    flyView.getLayoutParams().width = imageWidth;
    flyView.getLayoutParams().height = imageHeight;
    flyView.setVisibility(View.VISIBLE);
    flyView.setX(startP.x);
    flyView.setY(startP.y);
    ValueAnimator valueAnimator = ValueAnimator.ofObject(
        new BezierPointEvaluator(controlP), startP, endP);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        //将当前点的坐标作为flyView的坐标
        PointF currentPoint = (PointF) animation.getAnimatedValue();
        flyView.setX(currentPoint.x);
        flyView.setY(currentPoint.y);
      }
    });
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
      }

      // This fires when the path ends and before the scale animators start, so the callback runs
      // while the views are still scaling.
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        container.removeView(flyView);
        //之后弹出礼物面板.
        if (callback != null) {
          callback.openGiftPanelAndSendWish();
        }
      }
    });
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(sourceView, "scaleX", 1.0f, 0.5f);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(sourceView, "scaleY", 1.0f, 0.5f);

    ObjectAnimator scaleXAnimatorEnd = ObjectAnimator.ofFloat(targetView, "scaleX", 0.8f, 1.0f);
    ObjectAnimator scaleYAnimatorEnd = ObjectAnimator.ofFloat(targetView, "scaleY", 0.8f, 1.0f);
    scaleXAnimatorEnd.setInterpolator(new AccelerateInterpolator());
    scaleYAnimatorEnd.setInterpolator(new AccelerateInterpolator());
    AnimatorSet set = new AnimatorSet();
    set.play(scaleXAnimatorEnd)
        .with(scaleYAnimatorEnd)
        .with(scaleXAnimator)
        .with(scaleYAnimator)
        .after(valueAnimator);
    set.setDuration(duration);
    set.setStartDelay(animationStartDelay);
    set.start();
    return true;
  }
  /**
   * Quadratic Bezier: (1-t)²·start + 2t(1-t)·control + t²·end. At t = 0.5 the weights are 0.25,
   * 0.5 and 0.25, so start 0, control 100 and end 200 give 100. Each call returns a new PointF.
   */
  public class BezierPointEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint;

    public BezierPointEvaluator(PointF controlPoint) {
      this.controlPoint = controlPoint;
    }

    @Override public PointF evaluate(float t, PointF startValue, PointF endValue) {
      PointF point = new PointF();
      point.x = (1 - t) * (1 - t) * startValue.x
          + 2 * t * (1 - t) * controlPoint.x
          + t * t * (endValue.x);
      point.y = (1 - t) * (1 - t) * startValue.y
          + 2 * t * (1 - t) * controlPoint.y
          + t * t * (endValue.y);
      return point;
    }
  }
}
