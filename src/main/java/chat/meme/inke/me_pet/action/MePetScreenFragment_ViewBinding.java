/*
 * Binds the animation dialog's views to its fields in the ButterKnife style. The skip and close
 * views are both bound as fields and routed to the same skip handler, with their own references
 * kept here so unbind can detach the listeners. Unbind clears everything once and throws if called
 * again.
 */
package chat.meme.inke.me_pet.action;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class MePetScreenFragment_ViewBinding implements Unbinder {
  private MePetScreenFragment target;

  private View skipClickView;

  private View closeClickView;

  /**
   * Missing ids fail at bind time, since the lookups use the required-view helpers.
   */
  public MePetScreenFragment_ViewBinding(final MePetScreenFragment target, View source) {
    this.target = target;

    View view;
    target.screenAnimView = Utils.findRequiredViewAsType(source, R.id.me_pet_screen_anim_view, "field 'screenAnimView'", MeMeDraweeView.class);
    view = Utils.findRequiredView(source, R.id.me_pet_screen_skip_view, "field 'skipView' and method 'onClickSkipButton'");
    target.skipView = Utils.castView(view, R.id.me_pet_screen_skip_view, "field 'skipView'", TextView.class);
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkipButton();
      }
    });
    // Close uses the same handler as skip, so either button closes the dialog the same way.
    view = Utils.findRequiredView(source, R.id.me_pet_screen_close_view, "field 'closeView' and method 'onClickSkipButton'");
    target.closeView = Utils.castView(view, R.id.me_pet_screen_close_view, "field 'closeView'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkipButton();
      }
    });
  }

  @Override
  public void unbind() {
    MePetScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenAnimView = null;
    target.skipView = null;
    target.closeView = null;

    // Removing the listeners stops a late click from reaching a dialog whose fields are already
    // cleared.
    skipClickView.setOnClickListener(null);
    skipClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
