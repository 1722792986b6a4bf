/*
 * Sets FloatingFollowedLiveView's five child fields by id from the inflated view. The two title
 * views and the two drawee views are checked against their types, and the detail layout is bound
 * as a plain View. A missing view fails the binding. unbind nulls every field, and a second unbind
 * throws.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class FloatingFollowedLiveView_ViewBinding implements Unbinder {
  private FloatingFollowedLiveView target;

  public FloatingFollowedLiveView_ViewBinding(FloatingFollowedLiveView target, View source) {
    this.target = target;

    target.iconDraweeView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconDraweeView'", MeMeDraweeView.class);
    target.defaultTitleView = Utils.findRequiredViewAsType(source, R.id.default_title, "field 'defaultTitleView'", TextView.class);
    target.detailLayout = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
    target.detailTitleView = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitleView'", TextView.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.icon_group_view, "field 'groupView'", MeMeDraweeView.class);
  }

  @Override
  public void unbind() {
    FloatingFollowedLiveView target = this.target;
    // The target is nulled before the fields, so repeated unbinding is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconDraweeView = null;
    target.defaultTitleView = null;
    target.detailLayout = null;
    target.detailTitleView = null;
    target.groupView = null;
  }
}
