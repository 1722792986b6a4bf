/*
 * Binds the three text views of Fomo3DBaseFragment from an inflated layout and clears them again
 * on unbind.
 */
package chat.meme.inke.operate_activity.fomo_3d;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class Fomo3DBaseFragment_ViewBinding implements Unbinder {
  private Fomo3DBaseFragment target;

  public Fomo3DBaseFragment_ViewBinding(Fomo3DBaseFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view or is not a TextView.
    target.currentSetNumView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_top_left_view, "field 'currentSetNumView'", TextView.class);
    target.currentAwardView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_award_view, "field 'currentAwardView'", TextView.class);
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.fomo_3d_top_count_down_view, "field 'countDownView'", TextView.class);
  }

  @Override
  public void unbind() {
    Fomo3DBaseFragment target = this.target;
    // Because the first unbind clears target, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentSetNumView = null;
    target.currentAwardView = null;
    target.countDownView = null;
  }
}
