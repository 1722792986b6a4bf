/*
 * Binds ImGameResultHolder's five view fields after the base holder's bindings and nulls them on
 * unbind. Every lookup is required, so a layout that lacks any of these ids, or has a different
 * view type there, fails when the binding is built.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImGameResultHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
  private ImGameResultHolder target;

  public ImGameResultHolder_ViewBinding(ImGameResultHolder target, View source) {
    super(target, source);
    this.target = target;

    target.coverView = Utils.findRequiredViewAsType(source, R.id.im_game_result_cover_view, "field 'coverView'", MeMeDraweeView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.im_game_result_name_view, "field 'nameView'", TextView.class);
    target.resultView = Utils.findRequiredViewAsType(source, R.id.im_game_result_view, "field 'resultView'", TextView.class);
    target.otherPortraitView = Utils.findRequiredViewAsType(source, R.id.im_game_result_other_portrait_iv, "field 'otherPortraitView'", MeMeDraweeView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.im_game_result_score_view, "field 'scoreView'", TextView.class);
  }

  @Override
  public void unbind() {
    ImGameResultHolder target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.nameView = null;
    target.resultView = null;
    target.otherPortraitView = null;
    target.scoreView = null;

    super.unbind();
  }
}
