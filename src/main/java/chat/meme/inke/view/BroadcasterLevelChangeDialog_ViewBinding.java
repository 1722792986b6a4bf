/*
 * Binds a BroadcasterLevelChangeDialog to its inflated layout. The constructor looks up each
 * required view by id, stores it on the dialog, and attaches debounced click listeners that call
 * onLearnModeClick and onCloseDialog. unbind undoes all of this and may run only once.
 */
package chat.meme.inke.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class BroadcasterLevelChangeDialog_ViewBinding implements Unbinder {
  private BroadcasterLevelChangeDialog target;

  /**
   * Held only so unbind can detach the click listeners; the close view has no matching field on
   * the dialog.
   */
  private View learnMoreClickView;

  private View closeClickView;

  public BroadcasterLevelChangeDialog_ViewBinding(final BroadcasterLevelChangeDialog target, View
      source) {
    this.target = target;

    View view;
    target.bgDraweeView = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgDraweeView'", MeMeDraweeView
        .class);
    target.levelValueView = Utils.findRequiredViewAsType(source, R.id.level_value, "field 'levelValueView'", TextView
        .class);
    target.decorateRibbonView = Utils.findRequiredViewAsType(source, R.id.decorate_ribbon, "field 'decorateRibbonView'", ImageView
        .class);
    target.decorateBgView = Utils.findRequiredView(source, R.id.decorate_bg, "field 'decorateBgView'");
    view = Utils.findRequiredView(source, R.id.learn_more, "field 'learnMoreView' and method 'onLearnModeClick'");
    target.learnMoreView = view;
    learnMoreClickView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLearnModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_close, "method 'onCloseDialog'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseDialog();
      }
    });
  }

  @Override
  public void unbind() {
    BroadcasterLevelChangeDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgDraweeView = null;
    target.levelValueView = null;
    target.decorateRibbonView = null;
    target.decorateBgView = null;
    target.learnMoreView = null;

    // Clearing the listeners drops the anonymous classes that still reference the dialog.
    learnMoreClickView.setOnClickListener(null);
    learnMoreClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
