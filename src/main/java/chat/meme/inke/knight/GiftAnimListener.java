/*
 * Listens to a Fresco image load for a big-gift animation. It hides the animation view when
 * loading fails, the drawable is missing, or the animation stops or resets, and it forwards each
 * drawn frame to a GuardGiftRenderer as progress. Hiding also clears the view's draw handler, so
 * nothing more is painted through it.
 */
package chat.meme.inke.knight;

import android.graphics.drawable.Animatable;
import android.view.View;

import chat.meme.inke.gift.BigGiftAnimView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import timber.log.Timber;

public class GiftAnimListener extends BaseControllerListener {

  private final BigGiftAnimView animView;
  private final GuardGiftRenderer drawer;

  public GiftAnimListener(BigGiftAnimView animView, GuardGiftRenderer drawer) {
    this.animView = animView;
    this.drawer = drawer;
  }

  /**
   * This is the one end path for every failure and stop case. Subclasses override it and call
   * super to keep this hiding step.
   */
  protected void hideAnim(String msg) {
    Timber.tag("").d(msg);
    animView.setVisibility(View.GONE);
    animView.setDrawHandler(null);
  }

  @Override public void onFailure(String id, Throwable throwable) {
    hideAnim(id);
  }

  @Override public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    super.onFinalImageSet(id, imageInfo, animatable);

    if (animatable == null) {
      hideAnim("");
      return;
    }
    // Assumes Fresco's animated drawable, since any other Animatable fails this cast.
    AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;

    animatedDrawable2.setAnimationListener(new AnimationListener() {
      @Override public void onAnimationStart(AnimatedDrawable2 drawable) {

      }

      @Override public void onAnimationStop(AnimatedDrawable2 drawable) {
        hideAnim("onAnimationStop");
      }

      @Override public void onAnimationReset(AnimatedDrawable2 drawable) {
        hideAnim("onAnimationReset");
      }

      @Override public void onAnimationRepeat(AnimatedDrawable2 drawable) {
      }

      @Override public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
        // Passes the total frame count and the current frame, so the renderer can place itself on
        // its own timeline.
        drawer.setProgress(drawable.getFrameCount(), frameNumber);
      }
    });
  }

  @Override public void onIntermediateImageFailed(String id, Throwable throwable) {
    hideAnim("onIntermediateImageFailed");
  }
}
