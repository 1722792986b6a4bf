/*
 * Binds BigWebPActivity's image view, progress bar and banner to its fields, and routes the close
 * button's clicks to onClickCloseWebp. unbind clears those fields and the listener; calling it a
 * second time throws.
 */
package chat.meme.inke.profile.pretty;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class BigWebPActivity_ViewBinding implements Unbinder {
  private BigWebPActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View closeView;

  public BigWebPActivity_ViewBinding(final BigWebPActivity target, View source) {
    this.target = target;

    View view;
    target.webpShowView = Utils.findRequiredViewAsType(source, R.id.webp_show_view, "field 'webpShowView'", MeMeDraweeView.class);
    target.webpLoadingView = Utils.findRequiredViewAsType(source, R.id.webp_loading_view, "field 'webpLoadingView'", ProgressBar.class);
    target.exclusiveView = Utils.findRequiredView(source, R.id.item_pretty_enter_act, "field 'exclusiveView'");
    view = Utils.findRequiredView(source, R.id.webp_close_view, "method 'onClickCloseWebp'");
    closeView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive right after one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseWebp();
      }
    });
  }

  @Override
  public void unbind() {
    BigWebPActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webpShowView = null;
    target.webpLoadingView = null;
    target.exclusiveView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
