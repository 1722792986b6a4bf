/*
 * Closes a cast preview dialog once an animation ends: when the animation finishes, the listener
 * calls dismiss on the dialog held by the given DismissAction, so the dialog stays open while the
 * animation plays.
 */
package chat.meme.inke.operate_activity.cast_preview;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    private final CastPreviewDialog.DismissAction holder;

    DismissAnimationListener(final CastPreviewDialog.DismissAction holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        holder.dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
