/*
 * Binds and releases LevelBigView's six view fields. The constructor looks up each id in the
 * source view and assigns the result to the target's field. unbind nulls all six fields and drops
 * the target, so each binding can be unbound only once.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class LevelBigView_ViewBinding implements Unbinder {
  private LevelBigView target;

  public LevelBigView_ViewBinding(LevelBigView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.bgFirstRingView = Utils.findRequiredViewAsType(source, R.id.bg_ring_first, "field 'bgFirstRingView'", ImageView.class);
    target.bgSecondRingView = Utils.findRequiredViewAsType(source, R.id.bg_ring_second, "field 'bgSecondRingView'", ImageView.class);
    target.userPortraitView = Utils.findRequiredViewAsType(source, R.id.user_portrait, "field 'userPortraitView'", MeMeDraweeView.class);
    target.bottomDecorateFirstView = Utils.findRequiredViewAsType(source, R.id.bottom_icon, "field 'bottomDecorateFirstView'", ImageView.class);
    target.bottomDecorateSecondView = Utils.findRequiredViewAsType(source, R.id.bottom_center_icon, "field 'bottomDecorateSecondView'", ImageView.class);
    target.levelValueView = Utils.findRequiredViewAsType(source, R.id.level_value, "field 'levelValueView'", TextView.class);
  }

  @Override
  public void unbind() {
    LevelBigView target = this.target;
    // A second unbind fails at once instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgFirstRingView = null;
    target.bgSecondRingView = null;
    target.userPortraitView = null;
    target.bottomDecorateFirstView = null;
    target.bottomDecorateSecondView = null;
    target.levelValueView = null;
  }
}
