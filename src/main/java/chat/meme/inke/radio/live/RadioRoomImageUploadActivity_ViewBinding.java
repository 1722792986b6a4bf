/*
 * Butter Knife binding for RadioRoomImageUploadActivity. The constructor looks up the preview,
 * progress bar and both buttons in source, stores them in the activity's fields, and routes the
 * cancel and apply clicks to onCancelClick and onApplyClick. unbind clears those fields and click
 * listeners, and may be called only once.
 */
package chat.meme.inke.radio.live;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class RadioRoomImageUploadActivity_ViewBinding implements Unbinder {
  private RadioRoomImageUploadActivity target;

  private View cancelClickView;
  private View applyClickView;

  public RadioRoomImageUploadActivity_ViewBinding(final RadioRoomImageUploadActivity target,
                                                  View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or has the wrong type, so a layout
    // change that drops one of these views fails here at bind time.
    target.imageDraweeView = Utils.findRequiredViewAsType(source,
        R.id.image_drawee, "field 'imageDraweeView'", MeMeDraweeView.class);
    target.progressBar = Utils.findRequiredViewAsType(source,
        R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source,
        R.id.cancel_view, "field 'cancelView' and method 'onCancelClick'");
    target.cancelView = view;
    cancelClickView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in the same frame as the
    // one before, so a double tap does not finish the screen or apply twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source,
        R.id.apply_view, "field 'applyView' and method 'onApplyClick'");
    target.applyView = view;
    applyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    RadioRoomImageUploadActivity target = this.target;
    // A second call throws, because this.target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageDraweeView = null;
    target.progressBar = null;
    target.cancelView = null;
    target.applyView = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    applyClickView.setOnClickListener(null);
    applyClickView = null;
  }
}
