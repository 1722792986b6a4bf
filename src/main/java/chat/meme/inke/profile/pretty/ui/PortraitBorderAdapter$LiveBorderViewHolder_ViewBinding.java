/*
 * Looks up the four child views of a live-border list row by resource id and stores them in the
 * matching fields of the given holder, then clears those fields again on unbind. The constructor
 * must run before unbind, and unbind works only once.
 */
package chat.meme.inke.profile.pretty.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class PortraitBorderAdapter$LiveBorderViewHolder_ViewBinding implements Unbinder {
  private PortraitBorderAdapter.LiveBorderViewHolder holder;

  public PortraitBorderAdapter$LiveBorderViewHolder_ViewBinding(PortraitBorderAdapter.LiveBorderViewHolder target,
      View source) {
    this.holder = target;

    // findRequiredViewAsType fails if the id is missing from the row or the view has another type,
    // and the quoted field name appears in that error.
    target.meMeDraweeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_decorate_view, "field 'meMeDraweeView'", MeMeDraweeView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_pretty_title_view, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_time_view, "field 'timeView'", TextView.class);
    target.useView = Utils.findRequiredViewAsType(source, R.id.item_pretty_use_view, "field 'useView'", TextView.class);
  }

  @Override
  public void unbind() {
    PortraitBorderAdapter.LiveBorderViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, so a second unbind call hits the check above and
    // throws instead of clearing again.
    this.holder = null;

    target.meMeDraweeView = null;
    target.titleView = null;
    target.timeView = null;
    target.useView = null;
  }
}
