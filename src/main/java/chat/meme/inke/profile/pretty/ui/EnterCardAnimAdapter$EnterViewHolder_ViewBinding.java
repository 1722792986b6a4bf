/*
 * Connects the five views of an EnterCardAnimAdapter row holder to the view ids in the row layout
 * and detaches them again. The constructor looks each id up under the row's root view;
 * Utils.findRequiredViewAsType requires each view to exist and to have the stated type. unbind
 * nulls the same fields and can succeed only once, because a second call throws.
 */
package chat.meme.inke.profile.pretty.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class EnterCardAnimAdapter$EnterViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can null the holder's fields; it becomes null after the first unbind.
   */
  private EnterCardAnimAdapter.EnterViewHolder target;

  public EnterCardAnimAdapter$EnterViewHolder_ViewBinding(EnterCardAnimAdapter.EnterViewHolder target,
      View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.item_pretty_label_view, "field 'labelView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_pretty_title_view, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_time_view, "field 'timeView'", TextView.class);
    target.useView = Utils.findRequiredViewAsType(source, R.id.item_pretty_use_view, "field 'useView'", TextView.class);
    target.meMeDraweeView = Utils.findRequiredViewAsType(source, R.id.item_pretty_pic_view, "field 'meMeDraweeView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    EnterCardAnimAdapter.EnterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above.
    this.target = null;

    target.labelView = null;
    target.titleView = null;
    target.timeView = null;
    target.useView = null;
    target.meMeDraweeView = null;
  }
}
