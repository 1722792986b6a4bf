/*
 * Connects OneWallDialogFragment's view fields and its pay and close clicks to the inflated
 * layout, and unbind undoes that. Each field is found with a required-view helper whose message
 * names the field. Both clicks go through DebouncingOnClickListener to clickPay and clickClose.
 * unbind works once: a second call throws IllegalStateException because the target has already
 * been cleared.
 */
package chat.meme.inke.onewall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class OneWallDialogFragment_ViewBinding implements Unbinder {
  private OneWallDialogFragment target;

  /**
   * Kept so unbind can detach the pay listener; the close view is kept for the same reason.
   */
  private View payClickView;

  private View closeClickView;

  public OneWallDialogFragment_ViewBinding(final OneWallDialogFragment target, View source) {
    this.target = target;

    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintLayout'", ConstraintLayout.class);
    target.webpIv = Utils.findRequiredViewAsType(source, R.id.one_wall_webp, "field 'webpIv'", MeMeDraweeView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.one_wall_tips_tv, "field 'tipsTv'", TextView.class);
    View view;
    // One lookup serves both the payView field and its click handler, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.one_wall_pay_tv, "field 'payView' and method 'clickPay'");
    target.payView = Utils.castView(view, R.id.one_wall_pay_tv, "field 'payView'", TextView.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPay();
      }
    });
    target.headAdornIconView = Utils.findRequiredViewAsType(source, R.id.head_adorn_icon_view, "field 'headAdornIconView'", ImageView.class);
    target.oneWallSubTipsTv = Utils.findRequiredViewAsType(source, R.id.one_wall_sub_tips_tv, "field 'oneWallSubTipsTv'", TextView.class);
    target.adornTextView = Utils.findRequiredViewAsType(source, R.id.adorn_text_view, "field 'adornTextView'", TextView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.one_wall_background_view, "field 'backgroundView'", MeMeDraweeView.class);
    target.bgAdornView = Utils.findRequiredViewAsType(source, R.id.bg_adorn_view, "field 'bgAdornView'", ImageView.class);
    // The close icon has no field, only the click that forwards to clickClose.
    view = Utils.findRequiredView(source, R.id.one_wall_close_iv, "method 'clickClose'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    OneWallDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.webpIv = null;
    target.tipsTv = null;
    target.payView = null;
    target.headAdornIconView = null;
    target.oneWallSubTipsTv = null;
    target.adornTextView = null;
    target.backgroundView = null;
    target.bgAdornView = null;

    // Clearing the listeners drops their captured references to the fragment before the view
    // references are released.
    payClickView.setOnClickListener(null);
    payClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
