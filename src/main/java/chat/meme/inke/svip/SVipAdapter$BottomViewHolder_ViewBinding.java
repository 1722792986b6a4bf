/*
 * Wires the bottom row holder to its layout: the constructor finds the help text view, stores it
 * in the holder and routes its clicks to the holder's help handler, and unbind undoes both the
 * field and the listener.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private SVipAdapter.BottomViewHolder target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View helpView;

  public SVipAdapter$BottomViewHolder_ViewBinding(final SVipAdapter.BottomViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_bottom_svip_help_tv, "field 'helpTv' and method 'onClickHelp'");
    target.helpTv = Utils.castView(view, R.id.item_bottom_svip_help_tv, "field 'helpTv'", TextView.class);
    helpView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
  }

  @Override
  public void unbind() {
    SVipAdapter.BottomViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpTv = null;

    helpView.setOnClickListener(null);
    helpView = null;
  }
}
