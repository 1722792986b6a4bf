/*
 * Shows a short broadcast notice in a caller-supplied root view: the gift icon scales in, the text
 * slides in and is then selected, and five seconds later hideRunnable plays the exit animations
 * and sets the root to GONE. The current root, the pending hideRunnable and the started animations
 * live in fields, so hide can remove the timer and cancel whatever is still moving, and a new show
 * can cancel the previous notice's timer. A window-detach listener drops the pending hide when the
 * root leaves its window.
 */
package chat.meme.inke.achievement.collect;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.dynamicanimation.animation.DynamicAnimation;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DynamicAnimUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import ludoking.chat.R;

public class AchievementNoticeView {
    /**
     * Root of the most recently shown notice; null until the first show.
     */
    private View noticeView;

    private DynamicAnimation[] iconShowAnims;
    private DynamicAnimation[] iconHideAnims;
    private DynamicAnimation textShowAnim;
    private DynamicAnimation textHideMoveAnim;
    private DynamicAnimation textHideFadeAnim;

    /**
     * Pending delayed hide for the current notice, posted on its root view.
     */
    private Runnable hideRunnable;

    public void hide() {
        // Applies only once a notice has been shown; before that there is no view to hide or timer
        // to remove.
        if (hideRunnable != null && noticeView != null) {
            noticeView.setVisibility(View.GONE);
            noticeView.removeCallbacks(hideRunnable);
        }

        cancelAnimations(iconShowAnims);
        cancelAnimations(iconHideAnims);
        cancelAnimations(textShowAnim, textHideMoveAnim, textHideFadeAnim);
    }

    /**
     * Varargs lets this take the stored arrays and the single text animations alike. A null
     * element ends the loop through the caught exception, leaving later entries in the same call
     * uncancelled.
     */
    private void cancelAnimations(DynamicAnimation... anims) {
        if (anims == null) {
            return;
        }
        try {
            for (DynamicAnimation anim : anims) {
                if (anim.isRunning()) {
                    anim.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void show(View root, String name, String giftImg) {
        if (root == null) {
            return;
        }
        // Showing while a notice is up restarts the timer: the old root's hide is removed before
        // the new one is posted, so it cannot fire midway through the new notice.
        if (hideRunnable != null && noticeView != null) {
            noticeView.removeCallbacks(hideRunnable);
        }
        this.noticeView = root;
        root.setVisibility(View.VISIBLE);
        SimpleDraweeView icon = (SimpleDraweeView) root.findViewById(R.id.achievement_notice_iv);
        TextView text = (TextView) root.findViewById(R.id.achievement_notice_tv);
        ImageLoader.with(icon).load(giftImg);

        String content = text.getResources().getString(R.string.collect_task_complete_broadcast, name);
        text.setText(content);
        text.setAlpha(1.0f);

        iconShowAnims = DynamicAnimUtils.createScaleXYAnimations(icon, 0.5f, 200.0f, 0.0f, 1.0f);
        DynamicAnimUtils.startAnimations(iconShowAnims);
        textShowAnim = DynamicAnimUtils.createTranslationXAnimation(text, 1.0f, 200.0f, 0.0f, 1.0f);
        // Selecting the text once it has arrived lets a marquee-ellipsized TextView start
        // scrolling; the canceled flag is ignored, so this also runs when the slide is cancelled.
        textShowAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                text.setSelected(true);
            }
        });

        DynamicAnimUtils.startAnimations(textShowAnim);

        hideRunnable = new Runnable() {
            @Override
            public void run() {
                iconHideAnims = DynamicAnimUtils.createScaleXYAnimations(icon, 0.75f, 200.0f, 1.0f, 0.0f);
                DynamicAnimUtils.startAnimations(iconHideAnims);

                // The text scales in X and moves in X together; only the end of the translation
                // hides the root.
                textHideMoveAnim = DynamicAnimUtils.createScaleXAnimation(text, 1.0f, 200.0f, 1.0f, 0.0f);
                textHideFadeAnim = DynamicAnimUtils.createTranslationXAnimation(text, 1.0f, 200.0f, 1.0f, 0.0f);
                textHideFadeAnim.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        root.setVisibility(View.GONE);
                    }
                });
                DynamicAnimUtils.startAnimations(textHideFadeAnim, textHideMoveAnim);
            }
        };
        // Five seconds after show the exit animations begin; their end, not this timer, sets the
        // root to GONE.
        root.postDelayed(hideRunnable, 5 * 1000);
        // Each show adds one such listener, and it removes itself on the first detach.
        root.getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
            @Override
            public void onWindowAttached() {

            }

            @Override
            public void onWindowDetached() {
                try {
                    // Detaching cancels the pending hide and hides the root, so it reappears only
                    // through a new show.
                    if (hideRunnable != null) {
                        root.setVisibility(View.GONE);
                        root.removeCallbacks(hideRunnable);
                    }
                    root.getViewTreeObserver().removeOnWindowAttachListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
