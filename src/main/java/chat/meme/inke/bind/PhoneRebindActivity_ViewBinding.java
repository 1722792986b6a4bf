/*
 * Connects PhoneRebindActivity to its layout. The toolbar and number views are found by id and
 * stored in the activity's fields, and the rebind button gets a debounced click handler that calls
 * onReBindClick. unbind clears the fields and that listener, and throws if called twice.
 */
package chat.meme.inke.bind;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class PhoneRebindActivity_ViewBinding implements Unbinder {
  private PhoneRebindActivity target;

  private View rebindClickView;

  public PhoneRebindActivity_ViewBinding(final PhoneRebindActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneNumView = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNumView'", TextView.class);
    // The button has no field on the activity; rebindClickView is kept only so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.rebind_btn, "method 'onReBindClick'");
    rebindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReBindClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneRebindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.phoneNumView = null;

    rebindClickView.setOnClickListener(null);
    rebindClickView = null;
  }
}
