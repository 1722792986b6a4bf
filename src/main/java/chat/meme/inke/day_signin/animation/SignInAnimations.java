/*
 * Builds the property animations for the daily sign-in views as static helpers that share no
 * state. The list open/close, reward fly-away, scale-fade-out and horizontal slide start at once.
 * The list and reward animations report completion through OnDaySignInAnimListener.onAnimFinsh.
 * The bounce, scale pulse, alpha pulse and two-view fade-in return an unstarted AnimatorSet that
 * the caller must start, repeat or cancel. Each set chains ObjectAnimators with
 * AnimatorSet.play().with()/after()/before(), so play order comes from which animator each one is
 * tied to, not from statement order.
 */
package chat.meme.inke.day_signin.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import chat.meme.inke.day_signin.services.OnDaySignInAnimListener;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.utils.DisplayUtils;

public class SignInAnimations {

    /**
     * 展示/收起签到View
     * 负责: 子View的位移和透明度动画
     */
    public static void animateSignInItems(final ViewGroup container, final View targetView,
                                          final boolean isOpen, final OnDaySignInAnimListener onDaySignInAnimListener) {
        try {
            ValueAnimator valueAnimator;
            // itemMargin is the 48dp row step. containerY = 2 * itemMargin = 96dp is the collapsed
            // Y that every child starts from when opening and returns to when closing.
            final int itemMargin = DisplayUtils.dpToPxDefault(48.0F);
            int itemHeight;
            //containerY默认距离顶部高度
            int containerY = itemMargin * 2;
            int values[];
            // On open, the target is made transparent so it can fade in once the last item lands.
            // On close, it is removed from layout and brought back at the end.
            if (isOpen) {
                if (targetView != null)
                    targetView.setAlpha(0.f);
            } else {
                if (targetView != null)
                    targetView.setVisibility(View.GONE);
            }

            //始终从第三个View开始
            for (int i = 2; i < container.getChildCount(); i++) {
                final View child = container.getChildAt(i);
                if (isOpen) {
                    // The child stays hidden while its animators are built and started, and is
                    // shown only after start() at the bottom of the loop.
                    child.setVisibility(View.GONE);
                    // Open targets in dp: i=2 goes 96→96, so it only fades in; i=3 goes
                    // 96→(96+9)=105; i=4 goes 96→(144+9)=153. From the fourth child on, each sits
                    // 48dp below the one before, with the 9dp gap added once after the third.
                    itemHeight = itemMargin * i;
                    if (i > 2) {
                        int gap = DisplayUtils.dpToPxDefault(9.0F);
                        values = new int[]{containerY, (itemMargin * (i - 1)) + gap};
                    } else {
                        values = new int[]{containerY, itemHeight};
                    }
                    valueAnimator = ValueAnimator.ofInt(values);
                } else {
                    // Closing runs from wherever the child currently is, read as an int, back up
                    // to containerY.
                    values = new int[]{(int) child.getY(), containerY};
                    valueAnimator = ValueAnimator.ofInt(values);
                }

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        child.setY((int) animation.getAnimatedValue());
                    }
                });

                // The captured index is compared with the child count at the moment the animation
                // ends, so only the last child triggers the follow-up. With two or fewer children
                // nothing animates and no callback is made.
                final int pos = i;
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        //最后一个子View的动画结束, 回调结束事件
                        if (onDaySignInAnimListener != null && pos == container.getChildCount() - 1) {
                            // onAnimFinsh is reported only for closing; opening ends after the
                            // target fade without a callback.
                            if (!isOpen) {
                                onDaySignInAnimListener.onAnimFinsh();
                            }
                            if (targetView != null) {
                                // Both directions fade the target from 0 to 1: 160 ms when
                                // opening, and 200 ms when closing, where it is also switched back
                                // from GONE to VISIBLE.
                                ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0.0f, 1.0f);
                                alpha.setDuration(isOpen ? 160L : 200L);
                                alpha.start();
                                if (!isOpen) {
                                    targetView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });

                // Children fade 0→1 on open and 1→0 on close, in step with their move.
                float[] aplphaValue = {isOpen ? 0.0f : 1.0f, isOpen ? 1.0f : 0.0f};
                ObjectAnimator alpha = ObjectAnimator.ofFloat(child, View.ALPHA, aplphaValue);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(valueAnimator).with(alpha);
                // The set's duration is applied to both child animators, so move and fade end
                // together at 200 ms.
                animatorSet.setDuration(200L);
                animatorSet.start();
                child.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 播放奖励动画
     */
    public static void playRewardAnimation(final MeMeDraweeView target, final MeMeDraweeView mImRewardIconShow,
                                           final OnDaySignInAnimListener listener) {
        // A null target returns without calling the listener.
        if (target == null) {
            return;
        }
        target.clearAnimation();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0f, 1.5f);
        scaleX.setDuration(500L);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0f, 1.5f);
        scaleY.setDuration(500L);
        ObjectAnimator rotateY = ObjectAnimator.ofFloat(target, View.ROTATION_Y, 0.0f, 360.0f);
        rotateY.setDuration(300L);
        // The offset is a fraction of the screen. With a 1080 px short side and a 1920 px long
        // side, it moves 1080/2.5 = 432 px right and 1920/2.5 = 768 px down.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, 0.0f,
                (float) (DisplayUtils.getScreenShortSide() / 2.5d));
        translationX.setDuration(500L);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0.0f,
                (float) (DisplayUtils.getScreenLongSide() / 2.5d));
        translationY.setDuration(500L);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.5f, 0.2f);
        scaleX2.setDuration(400L);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.5f, 0.2f);
        scaleY2.setDuration(400L);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1.0f, 0.0f);
        alpha.setDuration(600L);

        AnimatorSet animatorSet = new AnimatorSet();
        // Sequence: scale up to 1.5 (500 ms), then a full Y-axis spin (300 ms), then the fly-away
        // group together. That group moves, shrinks 1.5→0.2 over 400 ms and fades out over 600 ms,
        // so the set lasts about 500+300+600 = 1400 ms.
        animatorSet.play(scaleX).with(scaleY).before(rotateY);
        animatorSet.play(translationX).with(translationY).with(scaleY2)
                .with(scaleX2).with(alpha).after(rotateY);

        animatorSet.start();
        // Completion is reported once the whole set, including the 600 ms fade, has ended.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onAnimFinsh();
                }
            }
        });

        // The second icon is revealed when the target starts flying, which is after the spin.
        translationX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mImRewardIconShow != null && mImRewardIconShow.getVisibility() != View.VISIBLE) {
                    mImRewardIconShow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 播放缩放弹跳动画
     */
    public static AnimatorSet playBounceAnimation(View target) {
        // clearAnimation affects only a view Animation; Animators already running on this view are
        // not stopped here.
        target.clearAnimation();
        if (target.getAnimation() != null) {
            target.getAnimation().cancel();
        }
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0f, 1.5f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0f, 1.5f);
        scaleX1.setDuration(300L);
        scaleY1.setDuration(300L);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.5f, 1.3f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.5f, 1.3f);
        scaleX2.setDuration(160L);
        scaleY2.setDuration(160L);

        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.3f, 1.4f);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.3f, 1.4f);
        scaleX3.setDuration(120L);
        scaleY3.setDuration(120L);

        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.4f, 1.3f);
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.4f, 1.3f);
        scaleX4.setDuration(80L);
        scaleY4.setDuration(80L);

        //终点状态,停留1s
        ObjectAnimator scaleX5 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.3f, 1.3f);
        ObjectAnimator scaleY5 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.3f, 1.3f);
        scaleX5.setDuration(1000L);
        scaleY5.setDuration(1000L);

        ObjectAnimator scaleX6 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.3f, 1.0f);
        ObjectAnimator scaleY6 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.3f, 1.0f);
        scaleX6.setDuration(160L);
        scaleY6.setDuration(160L);

        // Each pair is chained after the previous Y animator, and the pair durations match, so
        // this equals chaining after the pair. Scale goes 1→1.5→1.3→1.4→1.3, holds 1.3 for 1 s,
        // then returns to 1, for a total of 300+160+120+80+1000+160 = 1820 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX1).with(scaleY1);
        animatorSet.play(scaleX2).with(scaleY2).after(scaleY1);
        animatorSet.play(scaleX3).with(scaleY3).after(scaleY2);
        animatorSet.play(scaleX4).with(scaleY4).after(scaleY3);
        animatorSet.play(scaleX5).with(scaleY5).after(scaleY4);
        animatorSet.play(scaleX6).with(scaleY6).after(scaleY5);

        return animatorSet;
    }

    public static AnimatorSet fadeInViews(View target1, View target2) {
        // The two views fade in together over 400 ms. The set is returned unstarted.
        ObjectAnimator firstFadeIn = ObjectAnimator.ofFloat(target1, View.ALPHA, 0.f, 1.f);
        firstFadeIn.setDuration(400L);
        ObjectAnimator secondFadeIn = ObjectAnimator.ofFloat(target2, View.ALPHA, 0.f, 1.f);
        secondFadeIn.setDuration(400L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(firstFadeIn).with(secondFadeIn);
        return animatorSet;
    }

    /**
     * 缩放后淡出, 结束时隐藏并恢复透明度
     */
    public static void playScaleFadeOut(final View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0f, 0.9f);
        scaleX.setDuration(300L);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0f, 0.9f);
        scaleY.setDuration(300L);
        // The view becomes visible only when the shrink actually starts, after the 200 ms delay.
        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (target != null){
                    target.setVisibility(View.VISIBLE);
                }
            }
        });
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.9f, 1.0f);
        scaleX2.setDuration(600L);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.9f, 1.0f);
        scaleY2.setDuration(600L);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1.0f, 0.0f);
        alpha.setDuration(1000L);

        AnimatorSet animatorSet = new AnimatorSet();
        // after(200L) delays the first pair. Timeline: wait 200 ms, shrink to 0.9 for 300, grow
        // back for 600, fade out for 1000, about 2100 ms in all.
        animatorSet.play(scaleX).with(scaleY).after(200L);
        animatorSet.play(scaleX2).with(scaleY2).after(scaleY);
        animatorSet.play(alpha).after(scaleX2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Alpha is reset to 1 while the view is invisible, so the next time it is shown it
                // starts opaque instead of fully transparent.
                if (target != null){
                    target.setVisibility(View.INVISIBLE);
                    target.setAlpha(1.f);
                }
            }
        });

        animatorSet.start();
    }

    public static void slideHorizontally(boolean isRockOn,View view){
        float values = DisplayUtils.dpToPxDefault(44.0F);
        // isRockOn true slides from 44dp back to 0; false slides from 0 out to 44dp. Both ends are
        // fixed, so the view jumps to the start value first, whatever its current translation.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, isRockOn ? values : 0,!isRockOn?values:0);
        translationX.setDuration(300L);
        translationX.start();
    }

    public static AnimatorSet playScalePulse(View target) {
        ObjectAnimator growX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.8f, 1.0f);
        growX.setDuration(300L);
        ObjectAnimator growY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.8f, 1.0f);
        growY.setDuration(300L);

        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0f, 0.8f);
        shrinkX.setDuration(700L);
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0f, 0.8f);
        shrinkY.setDuration(700L);


        // Grows 0.8→1.0 in 300 ms, then shrinks back over 700 ms. It ends at its starting scale of
        // 0.8, so repeated runs have no jump.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(growX).with(growY);
        animatorSet.play(shrinkX).with(shrinkY).after(growY);

        return animatorSet;
    }

    public static AnimatorSet playAlphaPulse(View target) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(target, View.ALPHA, 0.3f, 0.8f);
        fadeIn.setDuration(800L);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(target, View.ALPHA, 0.8f, 0.3f);
        fadeOut.setDuration(800L);
        // 先从0.8淡到0.3, 再从0.3恢复到0.8
        AnimatorSet animatorSet = new AnimatorSet();
        // after(fadeOut) makes fadeIn wait for fadeOut to finish. One cycle lasts 1600 ms and ends
        // at 0.8, its starting alpha, so it can be repeated smoothly.
        animatorSet.play(fadeIn).after(fadeOut);

        return animatorSet;
    }
}
