/*
 * Connects the confirm view's child views and click handlers to its fields and methods. The
 * constructor looks up each required view by id in the source view, casts it to the field's type
 * and stores it in the target. The go and close views get click listeners that call onClickGo and
 * onClickClose. unbind may run only once; it clears the fields and listeners so the views stop
 * holding the target.
 */
package chat.meme.inke.day_signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class DaySignInConfirmDialog$DaySignInConfirmView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DaySignInConfirmDialog.DaySignInConfirmView target;

  /**
   * Kept apart from target.goTv so unbind can still remove the listener after the target's fields
   * are nulled.
   */
  private View goTvView;

  private View closeView;

  public DaySignInConfirmDialog$DaySignInConfirmView_ViewBinding(final DaySignInConfirmDialog.DaySignInConfirmView target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_confirm_title_tv, "field 'titleTv'", TextView.class);
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_confirm_gift_iv, "field 'giftIv'", MeMeDraweeView.class);
    target.giftTempIv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_confirm_gift_temp_iv, "field 'giftTempIv'", MeMeDraweeView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_confirm_tip_tv, "field 'tipsTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_confirm_count_tv, "field 'countTv'", TextView.class);
    // The go view is both a field and a click target, so it is found untyped first, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.day_sign_in_confirm_go_tv, "field 'goTv' and method 'onClickGo'");
    target.goTv = Utils.castView(view, R.id.day_sign_in_confirm_go_tv, "field 'goTv'", TextView.class);
    goTvView = view;
    // The debouncing listener filters rapid repeated taps before onClickGo runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGo();
      }
    });
    target.confirmRadiationIv = Utils.findRequiredViewAsType(source, R.id.day_sign_in_confirm_radiation_iv, "field 'confirmRadiationIv'", ImageView.class);
    // The close view has no field, only a click handler, so closeView is its only reference.
    view = Utils.findRequiredView(source, R.id.day_sign_in_confirm_close_iv, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    DaySignInConfirmDialog.DaySignInConfirmView target = this.target;
    if (target == null) {
      // A second unbind call fails here instead of touching views that were already released.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTv = null;
    target.giftIv = null;
    target.giftTempIv = null;
    target.tipsTv = null;
    target.countTv = null;
    target.goTv = null;
    target.confirmRadiationIv = null;

    goTvView.setOnClickListener(null);
    goTvView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
