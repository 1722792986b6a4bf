/*
 * ButterKnife binding for MeMePopWindow. The constructor finds both item views in the inflated
 * source, assigns them to the popup's fields, and attaches debounced click listeners that forward
 * to clickItem1 and clickItem2. unbind clears the fields and listeners.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MeMePopWindow_ViewBinding implements Unbinder {
  private MeMePopWindow target;

  private View item1View;
  private View item2View;

  public MeMePopWindow_ViewBinding(final MeMePopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.pop_item1, "field 'item1' and method 'clickItem1'");
    target.item1 = Utils.castView(view, R.id.pop_item1, "field 'item1'", TextView.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View ignore3) {
      target.clickItem1();
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_item2, "field 'item2' and method 'clickItem2'");
    target.item2 = Utils.castView(view, R.id.pop_item2, "field 'item2'", TextView.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View ignore3) {
      target.clickItem2();
      }
    });
  }

  @Override
  public void unbind() {
    MeMePopWindow target = this.target;
    // A second unbind throws here, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item1 = null;
    target.item2 = null;

    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
  }
}
