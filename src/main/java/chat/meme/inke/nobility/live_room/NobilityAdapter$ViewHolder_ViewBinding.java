/*
 * Looks up seven child views by id inside the source view and assigns them to the matching fields
 * of NobilityAdapter.ViewHolder. findRequiredViewAsType and findRequiredView throw if an id is
 * missing or a view has the wrong type, so a layout mismatch fails when the holder is built rather
 * than later. unbind nulls every field and marks the binding as cleared.
 */
package chat.meme.inke.nobility.live_room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class NobilityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NobilityAdapter.ViewHolder target;

  public NobilityAdapter$ViewHolder_ViewBinding(NobilityAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description goes into the exception message when the id is missing or the
    // view has another type.
    target.portraitView = Utils.findRequiredViewAsType(source, R.id.item_nobility_portrait_view, "field 'portraitView'", MeMeDraweeView.class);
    target.frameView = Utils.findRequiredViewAsType(source, R.id.item_nobility_frame_view, "field 'frameView'", ImageView.class);
    target.nickView = Utils.findRequiredViewAsType(source, R.id.item_nobility_nick_view, "field 'nickView'", TextView.class);
    target.titleNobilityIv = Utils.findRequiredViewAsType(source, R.id.item_title_nobility_iv, "field 'titleNobilityIv'", ImageView.class);
    target.titleNobilityTv = Utils.findRequiredViewAsType(source, R.id.item_title_nobility_tv, "field 'titleNobilityTv'", TextView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.item_nobility_background_view, "field 'backgroundView'", ImageView.class);
    // Only a plain View is needed here, so no type check is made.
    target.portraitContainerView = Utils.findRequiredView(source, R.id.item_nobility_portrait_container, "field 'portraitContainerView'");
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first. A second unbind then finds null and throws
    // IllegalStateException instead of clearing twice.
    NobilityAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.portraitView = null;
    target.frameView = null;
    target.nickView = null;
    target.titleNobilityIv = null;
    target.titleNobilityTv = null;
    target.backgroundView = null;
    target.portraitContainerView = null;
  }
}
