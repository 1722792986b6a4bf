/*
 * Wires the three views of one share row to its holder for ButterKnife and releases them again.
 * The lookups run in order and stop at the first missing or mistyped view.
 */
package chat.meme.inke.answer.view.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class ResurgenceShareAdapter$ResurgenceShareHolder_ViewBinding implements Unbinder {
  private ResurgenceShareAdapter.ResurgenceShareHolder target;

  public ResurgenceShareAdapter$ResurgenceShareHolder_ViewBinding(ResurgenceShareAdapter.ResurgenceShareHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing from source or the view has another type.
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.adapter_share_icon, "field 'shareIcon'", AppCompatImageView.class);
    target.shareTv = Utils.findRequiredViewAsType(source, R.id.adapter_share_text, "field 'shareTv'", AppCompatTextView.class);
    target.shareItemLayout = Utils.findRequiredViewAsType(source, R.id.share_item_layout, "field 'shareItemLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ResurgenceShareAdapter.ResurgenceShareHolder target = this.target;
    // Allowed once: target is cleared right away, so a second call throws instead of nulling the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareIcon = null;
    target.shareTv = null;
    target.shareItemLayout = null;
  }
}
