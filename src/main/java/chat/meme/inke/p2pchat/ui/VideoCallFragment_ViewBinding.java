/*
 * Connects VideoCallFragment to its inflated layout. It fills the fragment's view fields and sets
 * debounced click listeners that call onCancelClick, onNotDisturbClick and onAcceptClick. Each
 * view that has a listener is also kept privately so unbind can detach it. unbind clears the
 * fragment fields and listeners, and throws if it is called again.
 */
package chat.meme.inke.p2pchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class VideoCallFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated call.
   */
  private VideoCallFragment target;

  private View viewCancelCall;

  private View viewNotDisturb;

  /**
   * The accept view has no fragment field; this reference exists only so unbind can remove its
   * listener.
   */
  private View viewAcceptCall;

  public VideoCallFragment_ViewBinding(final VideoCallFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or its view has another type.
    target.bgDraweeview = Utils.findRequiredViewAsType(source, R.id.bg_draweeview, "field 'bgDraweeview'", MeMeDraweeView.class);
    target.avatarDraweeview = Utils.findRequiredViewAsType(source, R.id.avatar_draweeview, "field 'avatarDraweeview'", MeMeDraweeView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.callHintView = Utils.findRequiredViewAsType(source, R.id.call_hint_view, "field 'callHintView'", TextView.class);
    target.cancelCallHintView = Utils.findRequiredViewAsType(source, R.id.cancel_call_hint_view, "field 'cancelCallHintView'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_root, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_call_view, "field 'cancelCallView' and method 'onCancelClick'");
    target.cancelCallView = Utils.castView(view, R.id.cancel_call_view, "field 'cancelCallView'", ImageView.class);
    viewCancelCall = view;
    // Debouncing keeps a quick double tap from running onCancelClick twice, which would otherwise
    // send two cancel or refuse requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.not_disturb_view, "field 'notDisturbView' and method 'onNotDisturbClick'");
    target.notDisturbView = Utils.castView(view, R.id.not_disturb_view, "field 'notDisturbView'", ImageView.class);
    viewNotDisturb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotDisturbClick();
      }
    });
    // Only the handler is bound here, so the fragment refers to the accept button only by id, in
    // its ConstraintSet.
    view = Utils.findRequiredView(source, R.id.accept_call_view, "method 'onAcceptClick'");
    viewAcceptCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target before clearing the field, so a second unbind reaches the exception instead of
    // clearing fields again.
    VideoCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgDraweeview = null;
    target.avatarDraweeview = null;
    target.nameView = null;
    target.callHintView = null;
    target.cancelCallHintView = null;
    target.constraintLayout = null;
    target.cancelCallView = null;
    target.notDisturbView = null;

    // Removing the listeners drops their captured reference to the fragment.
    viewCancelCall.setOnClickListener(null);
    viewCancelCall = null;
    viewNotDisturb.setOnClickListener(null);
    viewNotDisturb = null;
    viewAcceptCall.setOnClickListener(null);
    viewAcceptCall = null;
  }
}
