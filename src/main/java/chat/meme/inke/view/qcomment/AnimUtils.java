/*
 * Provides static animation helpers: one plays a scale-and-slide hand-off between two views and
 * keeps the running set in a shared static field so cancelAnimations can stop it, and the other
 * cycles trailing dots on a label through a Runnable that reposts itself.
 */
package chat.meme.inke.view.qcomment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

public class AnimUtils {

    private static String[] dots = new String[]{".", "..", "..."};

    /**
     * Listeners are removed before cancel so the caller's listener gets no cancel or end callback;
     * nulling the field makes a second call do nothing.
     */
    public static void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    private static AnimatorSet animatorSet;

    public static void playTransition(final View hello, final View sorry, final Animator.AnimatorListener listener) {
        animatorSet = new AnimatorSet();
        ObjectAnimator helloInX = ObjectAnimator.ofFloat(hello, View.SCALE_X, 0, 1);
        ObjectAnimator helloInY = ObjectAnimator.ofFloat(hello, View.SCALE_Y, 0, 1);
        ObjectAnimator helloOutX = ObjectAnimator.ofFloat(hello, View.SCALE_X, 1, 0);
        ObjectAnimator helloOutY = ObjectAnimator.ofFloat(hello, View.SCALE_Y, 1, 0);
        ObjectAnimator sorryInX = ObjectAnimator.ofFloat(sorry, View.SCALE_X, 0, 1);
        ObjectAnimator sorryInY = ObjectAnimator.ofFloat(sorry, View.SCALE_Y, 0, 1);
        ObjectAnimator sorryInSlideY = ObjectAnimator.ofFloat(sorry, View.TRANSLATION_Y, 100, 0);
        ObjectAnimator sorryOutSlideX = ObjectAnimator.ofFloat(sorry, View.TRANSLATION_X, 0, -400);
        animatorSet.addListener(listener);
        // With the default 300 ms durations, hello scales in first; when that ends, hello scales
        // out while sorry scales in and slides up 100 px into place.
        animatorSet.play(helloInX).with(helloInY).before(helloOutX);
        animatorSet.play(helloOutY).with(helloOutX);
        animatorSet.play(sorryInX).with(sorryInY).with(sorryInSlideY).with(helloOutX);
        animatorSet.play(sorryInSlideY).with(helloOutX);
        // after(1500) starts the 400 px leftward slide of sorry 1500 ms after the set starts.
        animatorSet.play(sorryOutSlideX).after(1500);
        animatorSet.start();
    }

    // Cycles trailing dots after the text every 200 ms until the view is gone.
    public static void animateLoadingText(final TextView textView, final String text) {
        textView.setText(text + dots[2]);
        textView.post(new Runnable() {
            int index = 0;

            @Override
            public void run() {
                if (textView.getVisibility() == View.GONE) return;
                // The first tick captures the laid-out width so the label doesn't shrink as the
                // dots get shorter; with no width yet, minWidth stays 0 and the check repeats next
                // tick.
                if (textView.getMinWidth() == 0) {
                    textView.setMinWidth(textView.getWidth());
                }
                textView.setText(text + dots[index % dots.length]);
                index++;
                textView.postDelayed(this, 200);
            }
        });
    }
}
