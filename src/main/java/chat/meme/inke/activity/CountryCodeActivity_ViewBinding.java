/*
 * Binds the toolbar, list and fast scroller of CountryCodeActivity from its layout, failing at
 * once if an id is missing or has the wrong type, and clears all three on unbind.
 */
package chat.meme.inke.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.view.FastScroller;

import ludoking.chat.R;

public class CountryCodeActivity_ViewBinding implements Unbinder {
  private CountryCodeActivity target;

  public CountryCodeActivity_ViewBinding(CountryCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.codeList = Utils.findRequiredViewAsType(source, R.id.code_list, "field 'codeList'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
  }

  @Override
  public void unbind() {
    CountryCodeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.codeList = null;
    target.fastScroller = null;
  }
}
