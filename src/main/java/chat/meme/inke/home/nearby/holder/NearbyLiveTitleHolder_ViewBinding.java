/*
 * Binds the title view of NearbyLiveTitleHolder and connects a debounced click on more_view to
 * onMoreClick(). unbind() clears the title field and removes the click listener. More_view is kept
 * only in this binding, not in the holder.
 */
package chat.meme.inke.home.nearby.holder;

import android.view.View;
import android.widget.TextView;

import ludoking.chat.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NearbyLiveTitleHolder_ViewBinding implements Unbinder {
  private NearbyLiveTitleHolder target;

  private View moreView;

  public NearbyLiveTitleHolder_ViewBinding(final NearbyLiveTitleHolder target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // The description names the method this view serves, and it is used in the exception message
    // if the id is missing.
    view = Utils.findRequiredView(source, ludoking.chat.R.id.more_view, "method 'onMoreClick'");
    moreView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs, so a quick double tap
    // calls onMoreClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    NearbyLiveTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    // Removing the listener releases its reference to the holder before the view reference is
    // dropped.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
