/*
 * Assigns the title TextView of an inflated country row to a CountryCodeAdapter.CountryInfoHolder,
 * and sets it back to null on unbind. Each binding is single-use. After unbind clears the target,
 * a second call throws IllegalStateException rather than doing nothing.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class CountryCodeAdapter$CountryInfoHolder_ViewBinding implements Unbinder {
  private CountryCodeAdapter.CountryInfoHolder target;

  public CountryCodeAdapter$CountryInfoHolder_ViewBinding(CountryCodeAdapter.CountryInfoHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryCodeAdapter.CountryInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
