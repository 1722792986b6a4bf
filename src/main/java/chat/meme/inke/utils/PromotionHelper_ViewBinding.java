/*
 * Binds PromotionHelper's views from an inflated layout. The constructor looks up the close
 * button, WebView and progress bar by id, assigns them to the helper's fields and routes close
 * clicks to onClose through a debouncing listener. unbind clears the fields and the listener and
 * may be called only once.
 */
package chat.meme.inke.utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PromotionHelper_ViewBinding implements Unbinder {
  /** Binding target. Cleared to null in {@link #unbind()}. */
  private PromotionHelper target;

  /** Close button view holding the click listener. Cleared to null in {@link #unbind()}. */
  private View sourceView;

  public PromotionHelper_ViewBinding(final PromotionHelper target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_close_promotion, "field 'closeButton' and method 'onClose'");
    target.closeButton = Utils.castView(view, R.id.btn_close_promotion, "field 'closeButton'", ImageView.class);
    sourceView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view_promotion, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PromotionHelper target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.webView = null;
    target.progressBar = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
