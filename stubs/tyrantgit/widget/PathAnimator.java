// Stand-in for HeartLayout (tyrantgit.widget), not served: the animator HeartLayout uses. The child starts
// at (initX, parent height - initY), follows a cubic curve animLength (+/- animLengthRand) up with x drifting
// by up to xRand, grows in quickly and fades out, then leaves the parent.
package tyrantgit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike HeartLayout's animator, which also turns each heart by a random angle as it rises, this
 * stub never rotates the child.
 */
public class PathAnimator extends AbstractPathAnimator {
    private final List<ValueAnimator> running = new ArrayList<>();

    public PathAnimator(Config config) {
        super(config);
    }

    private Path createPath(int parentHeight) {
        int factor = Math.max(1, mConfig.bezierFactor);
        float startX = mConfig.initX;
        float startY = parentHeight - mConfig.initY;
        int rand = mConfig.animLengthRand > 0 ? mRandom.nextInt(mConfig.animLengthRand) : 0;
        float length = mConfig.animLength + rand;
        float endY = startY - length;
        int drift = mConfig.xRand > 0 ? mRandom.nextInt(mConfig.xRand * 2 + 1) - mConfig.xRand : 0;
        float endX = startX + drift;
        int swing = mConfig.xPointFactor > 0 ? mRandom.nextInt(mConfig.xPointFactor * 2 + 1) - mConfig.xPointFactor : 0;
        Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(startX + swing, startY - length / factor, endX - swing, endY + length / factor, endX, endY);
        return path;
    }

    @Override
    public void start(final View child, final ViewGroup parent) {
        parent.addView(child, new FrameLayout.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
        final PathMeasure measure = new PathMeasure(createPath(parent.getHeight()), false);
        final float length = measure.getLength();
        final float[] pos = new float[2];
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mConfig.animDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                measure.getPosTan(length * f, pos, null);
                child.setTranslationX(pos[0] - child.getWidth() / 2f);
                child.setTranslationY(pos[1] - child.getHeight());
                float scale = f < 0.1f ? 0.2f + 8f * f : 1f;
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setAlpha(1f - f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animator);
                parent.removeView(child);
            }
        });
        running.add(animator);
        animator.start();
    }

    @Override
    public void cancelAll() {
        for (ValueAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
    }
}
