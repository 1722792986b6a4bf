/*
 * Binds the activity's image view, close button and share bar from the given root view into its
 * fields, failing if any required view is missing. unbind nulls those fields and the target, and a
 * second call throws IllegalStateException.
 */
package chat.meme.inke.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.view.ShareBottomView;

import ludoking.chat.R;

public class ShowScreenShotActivity_ViewBinding implements Unbinder {
  private ShowScreenShotActivity target;

  public ShowScreenShotActivity_ViewBinding(ShowScreenShotActivity target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", MeMeDraweeView.class);
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.shareBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_share_view, "field 'shareBottomView'", ShareBottomView.class);
  }

  @Override
  public void unbind() {
    ShowScreenShotActivity target = this.target;
    // The target is cleared after the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.closeButton = null;
    target.shareBottomView = null;
  }
}
