/*
 * Fills MyFreeCoinListActivity's three view fields by looking up their ids in the given source
 * view, and nulls them again on unbind. Each lookup is required, so a layout without one of these
 * ids fails at bind time with a message naming the field.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class MyFreeCoinListActivity_ViewBinding implements Unbinder {
  private MyFreeCoinListActivity target;

  public MyFreeCoinListActivity_ViewBinding(MyFreeCoinListActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MyFreeCoinListActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.listView = null;
    target.toolbar = null;
  }
}
