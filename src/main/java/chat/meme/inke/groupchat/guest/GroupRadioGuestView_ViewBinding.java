/*
 * Connects the guest view's layout to its fields and click methods, and disconnects them again.
 * The constructor looks up each required view, casts and assigns the view-backed fields, and sets
 * debouncing click listeners that call onClickMute, onClickClose or onClickRoot. It keeps the
 * clicked views so unbind can remove their listeners. unbind may run only once, and it throws on a
 * second call.
 */
package chat.meme.inke.groupchat.guest;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class GroupRadioGuestView_ViewBinding implements Unbinder {
  private GroupRadioGuestView target;

  private View muteView;

  private View closeView;

  private View rootView;

  public GroupRadioGuestView_ViewBinding(final GroupRadioGuestView target, View source) {
    this.target = target;

    View view;
    // The mute icon is both a field and a click target, so it is found once and then cast, rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClickMute'");
    target.iv_mute = Utils.castView(view, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    muteView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that come in quick succession, so
    // one tap toggles mute only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMute();
      }
    });
    target.iv_line = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'iv_line'", ImageView.class);
    target.btn_container = Utils.findRequiredView(source, R.id.btn_container, "field 'btn_container'");
    target.portrait_view = Utils.findRequiredViewAsType(source, R.id.portrait_view, "field 'portrait_view'", MeMeDraweeView.class);
    target.wave_view = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'wave_view'", MeMeDraweeView.class);
    // The close and root views have no fields, so they are kept only so their listeners can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRoot();
      }
    });
  }

  @Override
  public void unbind() {
    GroupRadioGuestView target = this.target;
    // A second unbind fails here, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mute = null;
    target.iv_line = null;
    target.btn_container = null;
    target.portrait_view = null;
    target.wave_view = null;

    // Clearing the listeners stops the views from keeping the target referenced after unbinding.
    muteView.setOnClickListener(null);
    muteView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
