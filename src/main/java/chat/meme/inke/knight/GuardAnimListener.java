/*
 * Listens to a Fresco load of the guard animation. Once the animated drawable arrives, it resizes
 * the target view to the screen's short side while keeping the drawable's aspect ratio, then feeds
 * each frame number to a GuardAvatarRenderer. Failure, a missing drawable, or the animation
 * stopping or resetting all run the end callback.
 */
package chat.meme.inke.knight;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import chat.meme.inke.gift.BigGiftAnimView;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

import timber.log.Timber;

public class GuardAnimListener extends BaseControllerListener {

  private final GuardAvatarRenderer avatarRenderer;
  private final Runnable endAction;
  private final BigGiftAnimView view;

  public GuardAnimListener(BigGiftAnimView view, Runnable endAction, GuardAvatarRenderer renderer) {
    this.endAction = endAction;
    this.view = view;
    this.avatarRenderer = renderer;
  }

  /**
   * Every end path funnels here. endAction runs without a null check, so the constructor needs a
   * non-null one.
   */
  private void reportEnd(String tag) {
    Timber.tag("").w("动画结束 " + tag);
    endAction.run();
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
    reportEnd("onAnimationRepeat");
  }

  @Override
  public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    super.onFinalImageSet(id, imageInfo, animatable);

    if (animatable != null) {
      AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
      int resWidth = animatedDrawable2.getIntrinsicWidth();
      int resHeight = animatedDrawable2.getIntrinsicHeight();
      int shortSide = DisplayUtils.getScreenShortSide();
      int longSide = DisplayUtils.getScreenLongSide();
      int width = resWidth;
      int height = resHeight;

      // 宽度自适应，高度自动算
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // Math.min picks the smaller dimension whatever order the helpers return them in, so the
      // width is always the screen's short side.
      int w = Math.min(shortSide, longSide);
      if (layoutParams.width != w) {
        layoutParams.width = w;
      }
      // Multiplying before dividing keeps integer precision: a 750x1334 drawable on a 1080 side
      // gives 1080*1334/750 = 1920.
      int h = layoutParams.width * height / width;
      if (layoutParams.height != h) {
        layoutParams.height = h;
      }
      // Setting the params again requests a layout, so the new size takes effect.
      view.setLayoutParams(layoutParams);

      animatedDrawable2.setAnimationListener(new AnimationListener() {
        @Override
        public void onAnimationStart(AnimatedDrawable2 drawable) {
        }

        @Override
        public void onAnimationStop(AnimatedDrawable2 drawable) {
          reportEnd("onAnimationStop");
        }

        @Override
        public void onAnimationReset(AnimatedDrawable2 drawable) {
          reportEnd("onAnimationReset");
        }

        @Override
        public void onAnimationRepeat(AnimatedDrawable2 drawable) {
        }

        @Override
        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
          // Drives the avatar bounce; GuardAvatarRenderer picks its vertical offset from this
          // frame number.
          avatarRenderer.setFrame(frameNumber);
        }
      });
    } else {
      reportEnd("animatable is NULL");
    }

  }

  @Override
  public void onIntermediateImageFailed(String id, Throwable throwable) {
    reportEnd("onIntermediateImageFailed");
  }
}
