/*
 * Shows a name with an animated gradient color span for VIP and SVIP levels, and plain text
 * otherwise or when the effect is disabled. setVipText() builds the span and a looping animator
 * that shifts the span's offset. The animator runs only while a start has been requested and the
 * window is visible; updateAnimationState() reconciles these whenever either changes. Each frame
 * re-sets the text so the view redraws with the new offset.
 */
package chat.meme.inke.svip;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import chat.meme.inke.svip.span.GradientColorSpan;

public class VipTextView extends AppCompatTextView {

  private boolean vipEffectEnabled = true;
  private ObjectAnimator animator;
  private boolean animating;
  private boolean windowVisible;
  /**
   * Set by startAnimation() and cleared by stopAnimation() or a new setVipText(); animating
   * records whether the animator is actually running.
   */
  private boolean animationRequested;

  /**
   * Lets ObjectAnimator read and write the span's offset directly rather than looking up a setter
   * by name.
   */
  private final Property<GradientColorSpan, Float> colorProperty = new Property<GradientColorSpan, Float>(Float.class,
      "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
    @Override
    public Float get(GradientColorSpan cs) {
      return cs.getOffset();
    }

    @Override
    public void set(GradientColorSpan cs, Float value) {
      cs.setOffset(value);
    }
  };

  public VipTextView(Context context) {
    this(context, null);
  }

  public VipTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void startAnimation() {
    animationRequested = true;
    updateAnimationState();
  }

  /**
   * Acts only on a change: if setVipText() runs before the window is visible, the request is kept
   * and the animator starts when onWindowVisibilityChanged() reports VISIBLE.
   */
  private void updateAnimationState() {
    boolean shouldAnimate = windowVisible && animationRequested;
    if (shouldAnimate != animating) {
      if (shouldAnimate) {
        if (animator != null) {
          animator.start();
        }
      } else {
        if (animator != null) {
          animator.cancel();
        }
      }
      animating = shouldAnimate;
    }
  }

  public void stopAnimation() {
    animationRequested = false;
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
    updateAnimationState();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    updateAnimationState();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    windowVisible = false;
    updateAnimationState();
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    windowVisible = visibility == View.VISIBLE;
    updateAnimationState();
  }

  public void setVipEffectEnable(boolean enable) {
    vipEffectEnabled = enable;
  }

  /**
   * 设置vip名称，分3个等级
   */
  public void setVipText(String txt, int userVipLevel) {
    // The old animator and both flags are dropped, so the new span starts from a clean state.
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    animationRequested = false;
    animating = false;

    if (!vipEffectEnabled) {
      setText(txt);
      return;
    }

    GradientColorSpan cs;
    // Level 3 passes both checks; SVIP is tested first, so it gets the SVIP colors.
    if (VipUtils.isSvip(userVipLevel)) {
      cs = new GradientColorSpan(new int[]{Color.parseColor("#d18b32"), Color.parseColor("#f4cb6c")}, txt);
    } else if (VipUtils.isVip(userVipLevel)) {
      cs = new GradientColorSpan(new int[]{Color.parseColor("#9b8869"), Color.parseColor("#c6ab8a")}, txt);
    } else {
      setText(txt);
      return;
    }

    final SpannableString spannable = new SpannableString(txt);
    spannable.setSpan(cs, 0, txt.length(), 0);
    setText(spannable);
    animator = ObjectAnimator.ofFloat(cs, colorProperty, 0, 100);

    animator.setEvaluator(new FloatEvaluator());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // If the effect is turned off mid-run, the next frame cancels the animator instead of
        // redrawing.
        if (vipEffectEnabled) {
          setText(spannable);
        } else if (animation.isRunning()) {
          animationRequested = false;
          animation.cancel();
        }
      }
    });

    animator.setInterpolator(new LinearInterpolator());
    // One pass from offset 0 to 100 takes two minutes and repeats until cancelled.
    animator.setDuration(120000);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    startAnimation();
  }
}
