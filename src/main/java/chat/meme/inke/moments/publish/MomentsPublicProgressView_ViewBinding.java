/*
 * ButterKnife binding for the publish progress banner. The constructor finds each required child
 * by id, stores it in the target's fields, and attaches debounced click listeners: the state icon
 * calls onCloseClick and the retry view calls onRetryClick. The clickable views are also kept here
 * so unbind can detach their listeners after nulling the target's fields.
 */
package chat.meme.inke.moments.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MomentsPublicProgressView_ViewBinding implements Unbinder {
  private MomentsPublicProgressView target;

  private View publishStateClickView;
  private View retryClickView;

  /**
   * Each required lookup fails immediately if its id is missing from source.
   */
  public MomentsPublicProgressView_ViewBinding(MomentsPublicProgressView target, View source) {
    this.target = target;

    target.previewDraweeView = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'previewDraweeView'", MeMeDraweeView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.publishStateTextView = Utils.findRequiredViewAsType(source, R.id.publish_state_text, "field 'publishStateTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.publish_state, "field 'publishStateView' and method 'onCloseClick'");
    target.publishStateView = Utils.castView(view, R.id.publish_state, "field 'publishStateView'", ImageView.class);
    publishStateClickView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so one tap cannot open the cancel
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The retry view is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView' and method 'onRetryClick'");
    target.retryView = view;
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    MomentsPublicProgressView target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewDraweeView = null;
    target.progressBar = null;
    target.publishStateTextView = null;
    target.publishStateView = null;
    target.retryView = null;

    // Detaching the listeners stops the views from calling back into the released banner.
    publishStateClickView.setOnClickListener(null);
    publishStateClickView = null;
    retryClickView.setOnClickListener(null);
    retryClickView = null;
  }
}
