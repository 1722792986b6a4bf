/*
 * Connects an AirPkViewHolder to its layout through ButterKnife. The constructor finds the
 * required message TextView in the source view and stores it on the holder, and unbind clears it
 * again.
 */
package chat.meme.inke.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ReactionAdapter$AirPkViewHolder_ViewBinding implements Unbinder {
  private ReactionAdapter.AirPkViewHolder target;

  public ReactionAdapter$AirPkViewHolder_ViewBinding(ReactionAdapter.AirPkViewHolder target,
      View source) {
    this.target = target;

    target.msgTv = Utils.findRequiredViewAsType(source, R.id.air_pk_reaction_msg, "field 'msgTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReactionAdapter.AirPkViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
  }
}
