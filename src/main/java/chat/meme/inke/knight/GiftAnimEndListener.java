/*
 * Adds to the base gift-animation listener's hide step: a second view is hidden as well, and then
 * an optional callback runs.
 */
package chat.meme.inke.knight;

import android.view.View;

import chat.meme.inke.gift.BigGiftAnimView;

class GiftAnimEndListener extends GiftAnimListener {

  final BigGiftAnimView view;
  final Runnable endAction;

  GiftAnimEndListener(
      GuardManager guardManager, BigGiftAnimView animView,
      GuardGiftRenderer drawer,
      BigGiftAnimView view, Runnable endAction) {
    super(animView, drawer);
    this.view = view;
    this.endAction = endAction;
  }

  @Override protected void hideAnim(String msg) {
    super.hideAnim(msg);
    view.setVisibility(View.GONE);
    // A null endAction just skips the callback, after both views are already gone.
    if (endAction != null) {
      endAction.run();
    }
  }
}
