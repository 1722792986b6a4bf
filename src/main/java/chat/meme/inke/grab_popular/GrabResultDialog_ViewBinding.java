/*
 * Fills the dialog's seven view fields from the inflated layout by id in the constructor, where
 * each required lookup throws if its view is missing. unbind clears all seven, so the dialog holds
 * no views after teardown. unbind works once; a second call throws.
 */
package chat.meme.inke.grab_popular;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class GrabResultDialog_ViewBinding implements Unbinder {
  private GrabResultDialog target;

  public GrabResultDialog_ViewBinding(GrabResultDialog target, View source) {
    this.target = target;

    // Typed as RecyclerView so the dialog can set its layout manager and adapter.
    target.mGrabGiftsView = Utils.findRequiredViewAsType(source, R.id.grab_gifts, "field 'mGrabGiftsView'", RecyclerView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mNoGrabClose = Utils.findRequiredViewAsType(source, R.id.close_inner, "field 'mNoGrabClose'", ImageView.class);
    // The no-grab panel is looked up as a plain View with no type check, because the dialog only
    // changes its visibility.
    target.mNoGrabViewGroup = Utils.findRequiredView(source, R.id.no_grab_result, "field 'mNoGrabViewGroup'");
    target.mRankAction = Utils.findRequiredViewAsType(source, R.id.gift_grab_btn, "field 'mRankAction'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mNograbText = Utils.findRequiredViewAsType(source, R.id.tv_nogrb, "field 'mNograbText'", TextView.class);
  }

  @Override
  public void unbind() {
    GrabResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGrabGiftsView = null;
    target.mClose = null;
    target.mNoGrabClose = null;
    target.mNoGrabViewGroup = null;
    target.mRankAction = null;
    target.mTitle = null;
    target.mNograbText = null;
  }
}
