/*
 * Wires the detail screen to its layout. The constructor finds the title bar, title, background,
 * seat and list views, stores them in the activity's fields, and routes taps on the back button to
 * onClickBack. unbind clears those fields and the back listener, and throws if it is called twice.
 */
package chat.meme.inke.svip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SVipDetailActivity_ViewBinding implements Unbinder {
  private SVipDetailActivity target;

  /**
   * Kept so unbind can remove the listener from the same back button view.
   */
  private View backView;

  public SVipDetailActivity_ViewBinding(final SVipDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredView(source, R.id.svip_top_background_iv, "field 'titleBarView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.svip_title_vip_tv, "field 'titleTv'", TextView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.svip_bottom_background_view, "field 'backgroundView'", ImageView.class);
    target.seatView = Utils.findRequiredView(source, R.id.svip_detail_seat_view, "field 'seatView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.svip_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The back button is looked up only for its click handler; no field holds it.
    view = Utils.findRequiredView(source, R.id.svip_back_ib, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SVipDetailActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarView = null;
    target.titleTv = null;
    target.backgroundView = null;
    target.seatView = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
