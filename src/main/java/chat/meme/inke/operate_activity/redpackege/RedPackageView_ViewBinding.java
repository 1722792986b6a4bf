/*
 * Fills RedPackageView's three view fields by id from a source view, failing with the field name
 * if a view is missing or has the wrong type; unbind sets the fields back to null.
 */
package chat.meme.inke.operate_activity.redpackege;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.infrastructure.wiget.MarqueeTextView;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class RedPackageView_ViewBinding implements Unbinder {
  private RedPackageView target;

  public RedPackageView_ViewBinding(RedPackageView target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.view_icon_view, "field 'iconView'", MeMeDraweeView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.view_text_view, "field 'textView'", MarqueeTextView.class);
    target.textCountDownView = Utils.findRequiredViewAsType(source, R.id.view_text_countdown_view, "field 'textCountDownView'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPackageView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.textView = null;
    target.textCountDownView = null;
  }
}
