/*
 * Shows the like heart as a short burst: the image grows from 1x to 6x over 400 ms while its alpha
 * falls from 1 to 0 over 400 ms, starting 50 ms later. Neither animator has a target property, so
 * each update listener writes its value onto this view. The scale animator's listener also drives
 * visibility: it shows the view when the animation starts and hides it when it ends or is
 * cancelled. playAnimation starts both animators together. onDetachedFromWindow cancels both, and
 * through that listener this also hides the view.
 */
package chat.meme.inke.moments.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import ludoking.chat.R;

public class HeartAnimView extends AppCompatImageView {
    private ValueAnimator alphaAnimator;
    private ValueAnimator scaleAnimator;

    public HeartAnimView(Context context) {
        this(context, null);
    }

    public void playAnimation() {
        this.scaleAnimator.start();
        this.alphaAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.scaleAnimator != null) {
            this.scaleAnimator.cancel();
        }
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
        }
    }

    public HeartAnimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeartAnimView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setImageResource(R.drawable.like_heart);
        this.scaleAnimator = ObjectAnimator.ofFloat(new float[]{1.0f, 6.0f});
        this.scaleAnimator.setDuration(400);
        this.scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                HeartAnimView.this.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Scale ends at 400 ms but the fade runs until 450 ms (50 ms delay plus 400 ms),
                // so the view is hidden before the fade's last part is seen.
                HeartAnimView.this.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                HeartAnimView.this.setVisibility(View.VISIBLE);
            }
        });
        this.scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Both axes scale by the same value around the view's pivot, which by default is
                // its centre.
                HeartAnimView.this.setScaleY(scale);
                HeartAnimView.this.setScaleX(scale);
            }
        });
        this.alphaAnimator = ObjectAnimator.ofFloat(new float[]{1.0f, 0.0f});
        this.alphaAnimator.setDuration(400);
        this.alphaAnimator.setStartDelay(50);
        this.alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                HeartAnimView.this.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
    }
}
