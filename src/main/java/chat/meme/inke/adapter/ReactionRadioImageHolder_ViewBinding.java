/*
 * Adds the image views of ReactionRadioImageHolder on top of the base radio bindings. The
 * superclass call binds the shared header views first. This constructor then binds the image, its
 * container, the overlay, the spinner and the failure badge, all as required views. A click on the
 * container calls onImageCLick. unbind clears these fields and the container listener, then lets
 * the superclass clear the rest.
 */
package chat.meme.inke.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ReactionRadioImageHolder_ViewBinding extends ReactionBaseRadioHolder_ViewBinding {
  /**
   * Separate from the superclass's target field; each level checks its own field to detect a
   * repeated unbind.
   */
  private ReactionRadioImageHolder target;

  private View imageContainerClickView;

  @UiThread
  public ReactionRadioImageHolder_ViewBinding(final ReactionRadioImageHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imageDraweeview = Utils.findRequiredViewAsType(source, R.id.image_draweeview, "field 'imageDraweeview'", MeMeDraweeView.class);
    // One lookup serves as both the field and the click target, so the container is both displayed
    // and clickable.
    view = Utils.findRequiredView(source, R.id.image_container, "field 'imageContainerView' and method 'onImageCLick'");
    target.imageContainerView = view;
    imageContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageCLick();
      }
    });
    target.overlayMaskView = Utils.findRequiredView(source, R.id.overlay_mask_view, "field 'overlayMaskView'");
    target.progressBarView = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBarView'");
    target.uploadFailedView = Utils.findRequiredView(source, R.id.upload_failed_view, "field 'uploadFailedView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReactionRadioImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageDraweeview = null;
    target.imageContainerView = null;
    target.overlayMaskView = null;
    target.progressBarView = null;
    target.uploadFailedView = null;

    // Detaching the listener releases the anonymous callback that holds the holder.
    imageContainerClickView.setOnClickListener(null);
    imageContainerClickView = null;

    super.unbind();
  }
}
