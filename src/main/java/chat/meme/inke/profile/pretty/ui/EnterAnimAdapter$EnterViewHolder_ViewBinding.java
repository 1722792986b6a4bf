/*
 * Binds the six view fields of EnterAnimAdapter.EnterViewHolder to children of its item view by
 * resource id, and clears them again in unbind. findRequiredViewAsType throws when a view is
 * absent or of another type, so both item layouts the adapter inflates must contain all six ids.
 * unbind works once; a second call throws IllegalStateException.
 */
package chat.meme.inke.profile.pretty.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class EnterAnimAdapter$EnterViewHolder_ViewBinding implements Unbinder {
  private EnterAnimAdapter.EnterViewHolder target;

  public EnterAnimAdapter$EnterViewHolder_ViewBinding(EnterAnimAdapter.EnterViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.picBackView = Utils.findRequiredViewAsType(source, R.id.item_pretty_pic_back_view, "field 'picBackView'", ImageView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.item_pretty_label_view, "field 'labelView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_pretty_title_view, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_time_view, "field 'timeView'", TextView.class);
    target.useView = Utils.findRequiredViewAsType(source, R.id.item_pretty_use_view, "field 'useView'", TextView.class);
    target.typeContainer = Utils.findRequiredViewAsType(source, R.id.word_container, "field 'typeContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EnterAnimAdapter.EnterViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picBackView = null;
    target.labelView = null;
    target.titleView = null;
    target.timeView = null;
    target.useView = null;
    target.typeContainer = null;
  }
}
